/*
 * Lets the user pick a live-stream category from a list fetched from the server and returns the
 * choice to the caller. The caller's selectIndex marks which row shows the selected icon. The
 * getLabelList callback fills labelList, fillInListContent turns it into rows, and setAdapter
 * shows them. Tapping a row returns its name, id and position with RESULT_OK and closes the
 * screen; the back button closes it without setting a result.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowCatListActivity extends BaseActivity {
	private CommonListAdapter commonListAdapter;
	private ListView commonListView;
	private List<ListRow> rows = new ArrayList<>();
	/**
	 * Position of the highlighted row. -1, the default when the caller passes none, highlights no
	 * row.
	 */
	private int selectIndex = -1;
    /**
     * Row positions index this list, because fillInListContent builds one row per entry in the
     * same order.
     */
    private List<VideoCatLabel> labelList = new ArrayList<>(1);

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_layout3, false);
		RelativeLayout main = (RelativeLayout) findViewById(R.id.main);

		selectIndex = getIntent().getIntExtra("selectIndex", -1);

		commonListView = (ListView) findViewById(R.id.listView);
		commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectIndex = position;
				// The caller reads catName, catId and selectIndex from this Intent. selectIndex
				// matches the extra this screen reads on create.
				Intent intent = new Intent(ShowCatListActivity.this, FamousManCheckActivity.class);
				intent.putExtra("catName", labelList.get(position).getName());
				intent.putExtra("catId", labelList.get(position).getId());
				intent.putExtra("selectIndex", selectIndex);
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
		});
		getLabelList();
	}

	private void fillInListContent() {
		// Clears and refills the same rows list that setAdapter hands to the adapter.
		rows.clear();
		int size = labelList.size();
		// Each row has three cells: the category logo (type 2), its name (type 0), and a selection
		// icon (type 2). The icon is icon_cat_selected for selectIndex and icon_cat_default
		// otherwise, and all three stay visible.
		for (int i = 0; i < size; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.activity_show_cat_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			List<RowContent> contents = new ArrayList<RowContent>();
			RowContent content = new RowContent();	
			content.setImageURL(labelList.get(i).getLogo());
			content.setCircleImage(false);
			content.setLayout_id(R.id.catImage);
			content.setType(2);
			contents.add(content);

			content = new RowContent();
			content.setText(labelList.get(i).getName());
			content.setLayout_id(R.id.catNameTV);
			content.setType(0);
			contents.add(content);

			content = new RowContent();
			content.setLayout_id(R.id.selectImage);
			content.setType(2);
			if (i == selectIndex) {
				content.setVisible(View.VISIBLE);
				content.setImage_id(R.drawable.icon_cat_selected);
			} else {
				content.setVisible(View.VISIBLE);
				content.setImage_id(R.drawable.icon_cat_default);
			}
			contents.add(content);

			row.setRowContents(contents);
			rows.add(row);
		}

	}
	
	@Override
	protected void onRightClick(View v) {

	}
	
	
	private void setAdapter() {
		// The adapter is created on the first load; later loads only notify it.
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(mContext, rows);
			commonListView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public void getRightBtnStyle(Button rightTextBtn, ImageButton rightImgBtn) {

	}

	@Override
	public void getLeftBtnStyle(Button leftTextBtn, ImageButton leftImgBtn,
			TextView baseLeftSpaceLineIV) {
		// Shows the back image button and hides the divider beside it; onLeftClick then finishes
		// without setting a result.
		leftImgBtn.setVisibility(View.VISIBLE);
		baseLeftSpaceLineIV.setVisibility(View.GONE);
	}

	@Override
	public String getTitleName() {
		return "选择直播栏目";
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	public void getLabelList(){
		SceneInterfaceImply.getVideoLabelListRequest(new SceneInterfaceImply.getVideoLabelCallback() {
			@Override
			public void onError(String erroMsg) {
				ToastUtils.showShort(mContext,erroMsg);
			}

			@Override
			public void getVideoLabelList(List<VideoCatLabel> list) {
				// A null list keeps the previous labelList, which is empty on the first load, but
				// the rows are still rebuilt and shown.
				if(list!=null){
					labelList = list;
				}
				fillInListContent();
				setAdapter();
			}
		});
	}


}
