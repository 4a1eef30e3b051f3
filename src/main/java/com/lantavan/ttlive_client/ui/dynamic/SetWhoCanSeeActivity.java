/*
 * Lets the user pick one visibility option, marks it with a check image, and returns it as
 * "setPublishType" when confirm is pressed. Two of the options use friend lists kept in public
 * static fields. SetSelectFriendActivity reads these fields to preselect and replaces them before
 * returning RESULT_OK; onActivityResult then marks the option and redraws up to three avatars plus
 * a count. Picking any option clears the lists it does not use. Confirm also packs the friend ids
 * and a joined name string for options 3 and 4.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.ui.im.SortModel;

import java.util.ArrayList;
import java.util.List;

public class SetWhoCanSeeActivity extends BaseActivity {
	private ImageView allSeeImage;
	private ImageView friendSeeImage;
	private ImageView privateSeeImage;
	private ImageView someSeeImage;
	private ImageView someNotSeeImage;
	private LinearLayout allSeeLayout;
	private LinearLayout friendSeeLayout;
	private LinearLayout privateSeeLayout;
	private LinearLayout SomeSeeLayout;
	private LinearLayout someNotSeeLayout;
	private GridView someSeeGridView;
	private GridView someNotSeeGridView;
	private TextView someSeeTV;
	private TextView someNotSeeTV;
	/**
	 * Selected option: 1 allSeeLayout, 2 friendSeeLayout, 5 privateSeeLayout, 3 SomeSeeLayout, 4
	 * SomeNotSeeLayout; it stays 0 until an option is set.
	 */
	private int type;

	private List<ListRow> canSeeRows = new ArrayList<ListRow>();
	private List<ListRow> noSeeRows = new ArrayList<ListRow>();
	/**
	 * Shared with SetSelectFriendActivity. Because they are static, they outlive this activity, so
	 * reopening it restores the last friend choice.
	 */
	public static List<SortModel> canSeeFriendList = new ArrayList<SortModel>();
	public static List<SortModel> noSeeFriendList = new ArrayList<SortModel>();

	private CommonListAdapter commonListAdapter1;
	private CommonListAdapter commonListAdapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_set_who_can_see);
		initView();
		// A non-empty list left from before restores its option on open; if both hold friends, the
		// can-see option wins and showSelectIamge(3) clears the other list.
		if (canSeeFriendList.size() > 0) {
			type = 3;
			showSelectIamge(type);
			showCanSeeFriendList();
			setCanSeeFriendAdapter();
		} else if (noSeeFriendList.size() > 0) {
			type = 4;
			showSelectIamge(type);
			showNotCanSeeFriendList();
			setNoSeeFriendAdapter();
		}
	}

	private void initView() {
		allSeeImage = (ImageView) findViewById(R.id.allSeeImage);
		friendSeeImage = (ImageView) findViewById(R.id.friendSeeImage);
		privateSeeImage = (ImageView) findViewById(R.id.privateSeeImage);
		someSeeImage = (ImageView) findViewById(R.id.someSeeImage);
		someNotSeeImage = (ImageView) findViewById(R.id.someNotSeeImage);
		allSeeLayout = (LinearLayout) findViewById(R.id.allSeeLayout);
		friendSeeLayout = (LinearLayout) findViewById(R.id.friendSeeLayout);
		privateSeeLayout = (LinearLayout) findViewById(R.id.privateSeeLayout);
		SomeSeeLayout = (LinearLayout) findViewById(R.id.SomeSeeLayout);
		someNotSeeLayout = (LinearLayout) findViewById(R.id.SomeNotSeeLayout);

		someSeeGridView = (GridView) findViewById(R.id.seeMemberGridView);
		someNotSeeGridView = (GridView) findViewById(R.id.noSeeMemberGridView);
		someSeeTV = (TextView) findViewById(R.id.seeMemberCntTV);
		someNotSeeTV = (TextView) findViewById(R.id.notSeeMemberCntTV);
		allSeeLayout.setOnClickListener(this);
		friendSeeLayout.setOnClickListener(this);
		privateSeeLayout.setOnClickListener(this);
		SomeSeeLayout.setOnClickListener(this);
		someNotSeeLayout.setOnClickListener(this);

	}

	@Override
	public void getLeftBtnStyle(Button leftTextButton, ImageButton leftImageButton, TextView tvTitle) {
		leftImageButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightButton, ImageButton rightButton1) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("确定");
	}

	@Override
	public String getTitleName() {
		return "谁可以看";
	}

	@Override
	protected void onLeftClick(View view) {
		finishActivity();
	}

	;

	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		Intent intent = new Intent();
		
		// Sent even when no option was set, in which case it is 0.
		intent.putExtra("setPublishType", type);
		
		// Ids go in list order, and names are joined with "、" without a trailing separator, so A,
		// B, C become "A、B、C".
		if (type == 3) {
			int size = canSeeFriendList.size();
			long[] array = new long[size];
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				array[i] = canSeeFriendList.get(i).getFriendId();
				if(i < size - 1){
					stringBuilder.append(canSeeFriendList.get(i).getFriendNickName() + "、");
				}else{
					stringBuilder.append(canSeeFriendList.get(i).getFriendNickName());
				}
			}
			intent.putExtra("setArray", array);
			intent.putExtra("nameStr", stringBuilder.toString());
		} else if (type == 4) {
			int size = noSeeFriendList.size();
			long[] array = new long[size];
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				array[i] = noSeeFriendList.get(i).getFriendId();
				if(i < size - 1){
					stringBuilder.append(noSeeFriendList.get(i).getFriendNickName() + "、");
				}else{
					stringBuilder.append(noSeeFriendList.get(i).getFriendNickName());
				}
			}
			intent.putExtra("setArray", array);
			intent.putExtra("nameStr", stringBuilder.toString());
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.allSeeLayout:
			showSelectIamge(1);
			break;
		case R.id.friendSeeLayout:
			showSelectIamge(2);
			break;
		case R.id.privateSeeLayout:
			showSelectIamge(5);
			break;
		case R.id.SomeSeeLayout:
			// These two rows don't mark their option here; it is marked in onActivityResult once
			// the picker returns RESULT_OK, with the request code equal to the option code.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			switchActivityForResult(mContext, SetSelectFriendActivity.class, bundle, 3);
			break;
		case R.id.SomeNotSeeLayout:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("type", 4);
			switchActivityForResult(mContext, SetSelectFriendActivity.class, bundle2, 4);
			break;

		}

	}

	/**
	 * Shows the check on just the row matching type_temp and stores the option in type. It then
	 * clears the friend lists the option doesn't use, so an earlier pick for another option is not
	 * returned.
	 */
	private void showSelectIamge(int type_temp) {
		if (type_temp == 1) {
			allSeeImage.setVisibility(View.VISIBLE);
		} else {
			allSeeImage.setVisibility(View.INVISIBLE);
		}
		if (type_temp == 2) {
			friendSeeImage.setVisibility(View.VISIBLE);
		} else {
			friendSeeImage.setVisibility(View.INVISIBLE);
		}
		if (type_temp == 5) {
			privateSeeImage.setVisibility(View.VISIBLE);
		} else {
			privateSeeImage.setVisibility(View.INVISIBLE);
		}
		if (type_temp == 3) {
			someSeeImage.setVisibility(View.VISIBLE);
		} else {
			someSeeImage.setVisibility(View.INVISIBLE);
		}
		if (type_temp == 4) {
			someNotSeeImage.setVisibility(View.VISIBLE);
		} else {
			someNotSeeImage.setVisibility(View.INVISIBLE);
		}
		type = type_temp;
		if (type == 1 || type == 2 || type == 5) {
			clearCanSeeFriendList();
			clearNotSeeFriendList();
		} else if (type == 3) {
			clearNotSeeFriendList();
		} else if (type == 4) {
			clearCanSeeFriendList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == 3) {
				if (canSeeFriendList != null) {
					showSelectIamge(3);
					showCanSeeFriendList();
					setCanSeeFriendAdapter();
				}
			} else if (requestCode == 4) {
				if (noSeeFriendList != null) {
					showSelectIamge(4);
					showNotCanSeeFriendList();
					setNoSeeFriendAdapter();
				}
			}
		}
	}

	private void clearCanSeeFriendList() {
		canSeeFriendList.clear();
		canSeeRows.clear();
		setCanSeeFriendAdapter();
	}

	private void clearNotSeeFriendList() {
		noSeeFriendList.clear();
		noSeeRows.clear();
		setNoSeeFriendAdapter();
	}

	private void showCanSeeFriendList() {
		canSeeRows.clear();
		int length = canSeeFriendList.size();
		// Only the first three friends get preview avatars, while the count text shows the full
		// list size.
		if (length > 3) {
			length = 3;
		}
		for (int i = 0; i < length; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_group_info_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();

			RowContent rowContent1 = new RowContent();
			rowContent1.setType(2);
			rowContent1.setLayout_id(R.id.goupMemberImage);
			if (canSeeFriendList.get(i).getAvatar() != null)
				rowContent1.setImageURL(canSeeFriendList.get(i).getAvatar());
			else
				rowContent1.setImage_id(R.drawable.chat_def_avatar);
			rowContent1.setCircleImage(false);
			rowContents.add(rowContent1);
			row.setRowContents(rowContents);
			canSeeRows.add(row);
		}
	}

	private void showNotCanSeeFriendList() {
		noSeeRows.clear();
		int length = noSeeFriendList.size();
		if (length > 3) {
			length = 3;
		}
		for (int i = 0; i < length; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_group_info_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();

			RowContent rowContent1 = new RowContent();
			rowContent1.setType(2);
			rowContent1.setLayout_id(R.id.goupMemberImage);
			if (noSeeFriendList.get(i).getAvatar() != null)
				rowContent1.setImageURL(noSeeFriendList.get(i).getAvatar());
			else
				rowContent1.setImage_id(R.drawable.chat_def_avatar);
			rowContent1.setCircleImage(false);
			rowContents.add(rowContent1);
			row.setRowContents(rowContents);
			noSeeRows.add(row);
		}
	}

	/**
	 * The adapter is created once over canSeeRows, so the rows must be changed in place and
	 * followed by this call for the change to show.
	 */
	private void setCanSeeFriendAdapter() {
		if (commonListAdapter1 == null) {
			commonListAdapter1 = new CommonListAdapter(mContext, canSeeRows);
			someSeeGridView.setAdapter(commonListAdapter1);
		} else {
			commonListAdapter1.notifyDataSetChanged();
		}
		int memberCnt = canSeeFriendList.size();
		if (memberCnt > 0) {
			// Empty text rather than "0" when nobody is chosen.
			someSeeTV.setText("" + memberCnt);
		} else {
			someSeeTV.setText("");
		}

	}

	private void setNoSeeFriendAdapter() {
		if (commonListAdapter2 == null) {
			commonListAdapter2 = new CommonListAdapter(mContext, noSeeRows);
			someNotSeeGridView.setAdapter(commonListAdapter2);
		} else {
			commonListAdapter2.notifyDataSetChanged();
		}
		int memberCnt = noSeeFriendList.size();
		if (memberCnt > 0) {
			someNotSeeTV.setText("" + memberCnt);
		} else {
			someNotSeeTV.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
