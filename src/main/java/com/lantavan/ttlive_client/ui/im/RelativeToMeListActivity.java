/*
 * Shows a list of ten rows built on the spot when the screen is created. Each row has the texts
 * "1" to "10" and two images that use the same drawable. Pull-to-refresh is off and load-more is
 * on. The list listener callbacks and the right-button click have empty bodies, so these actions
 * change nothing.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

public class RelativeToMeListActivity extends BaseActivity implements XListView1.IXListViewListener
{
	private XListView1 sceneListView;
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter comListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_relative_to_me_list);

		sceneListView = (XListView1) findViewById(R.id.scene_listview1);
		// Load-more lets onLoadMore fire, while refresh is off so onRefresh is not triggered by a
		// pull.
		sceneListView.setPullLoadEnable(true);
		sceneListView.setPullRefreshEnable(false);
		sceneListView.setXListViewListener(this);
		loadData();
	}

	/**
	 * Fills rows first, then either creates the adapter or tells the existing one the data
	 * changed.
	 */
	private void loadData() {
		fillListContent();
		setAdapter();
	}

	private void fillListContent() {
		// Clearing first means repeated loads replace the ten rows instead of adding to them.
		rows.clear();
		for (int i = 0; i < 10; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_relative_to_me_list_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			List<RowContent> contents = new ArrayList<RowContent>();
			RowContent rowContent_nickName = new RowContent();
			// Entries of type 0 carry text and entries of type 2 carry an image id. Layout_id here
			// is the target view id inside the row layout.
			rowContent_nickName.setType(0);
			rowContent_nickName.setLayout_id(R.id.nickNameTV);
			// Evaluated left to right as int addition first: for i = 0 this gives 1 + "" = "1".
			rowContent_nickName.setText(i + 1 + "");
			contents.add(rowContent_nickName);

			RowContent rowContent_comment = new RowContent();
			rowContent_comment.setType(0);
			rowContent_comment.setLayout_id(R.id.commitTV);
			rowContent_comment.setText((i + 1) + "");
			contents.add(rowContent_comment);

			RowContent rowContent_date = new RowContent();
			rowContent_date.setType(0);
			rowContent_date.setLayout_id(R.id.dateTV);
			rowContent_date.setText((i + 1) + "");
			contents.add(rowContent_date);

			RowContent headImage = new RowContent();
			headImage.setType(2);
			headImage.setLayout_id(R.id.headPhotoImage);
			headImage.setImage_id(R.drawable.login_def);
			contents.add(headImage);

			RowContent photoImage = new RowContent();
			photoImage.setType(2);
			photoImage.setLayout_id(R.id.photoImage);
			photoImage.setImage_id(R.drawable.login_def);
			contents.add(photoImage);

			row.setRowContents(contents);
			rows.add(row);
		}
	}

	private void setAdapter() {
		if (comListAdapter == null) {
			// The adapter keeps the same rows list that fillListContent clears and refills, so
			// notifyDataSetChanged is enough on later loads.
			comListAdapter = new CommonListAdapter(MyApplication.getInstance(), rows);
			sceneListView.setAdapter(comListAdapter);
		} else {
			comListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTitleName()
	{
		return "与我相关";
	}

	@Override
	public void getLeftBtnStyle(Button recoverBtn, ImageButton leftBtn, TextView leftText)
	{
		leftBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button recoverBtn, ImageButton rightBtn) {
		recoverBtn.setVisibility(View.VISIBLE);
		recoverBtn.setText("清空");
		// The white colour comes from the AgentWeb library's resources, not this app's R.
		recoverBtn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
	}

	@Override
	protected void onRightClick(View view) {

	}

	@Override
	protected void onLeftClick(View view) {
		finish();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		
	}
}
