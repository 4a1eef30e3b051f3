/*
 * Shows a bottom popup with a 7-column grid of seven link-user entries. Construction inflates the
 * layout, builds the rows and shows the popup at once. Tapping an entry rebuilds the rows with
 * that position highlighted, refreshes the adapter and reports the position to the callback as
 * text.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.CommonListAdapter.RowType;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;

import java.util.ArrayList;
import java.util.List;

public class PopWindowLinkUserList implements OnItemClickListener  {
	
	private Context context;
	private PopupWindow popupWindow;
	private View contentview;
	private GridView linkUserGridView;
	private CommonListAdapter linkUserListAdapter;
	/**
	 * The adapter holds this list. It is refilled in place, so notifyDataSetChanged sees the new
	 * rows.
	 */
	private List<ListRow> linkUserlistRows = new ArrayList<ListRow>();
	
	private PopWindowLinkUserListCallBack callBack; 

	/** 弹出窗口回调函数 */
	public interface PopWindowLinkUserListCallBack {
		/** 某项点击之后的回调函数 */
		public void onResult(String result);
	}

	/**
	 * Constructing the popup also shows it; there is no public show method.
	 */
	public PopWindowLinkUserList(View parentView, Context context,
			PopWindowLinkUserListCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentview = inflater.inflate(
				R.layout.popwindow_link_userlist, null);
		popupWindow = new PopupWindow(contentview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fillViews(contentview);
		showAsDropDown(parentView);
	}

	/** 设置界面视图 */
	private void fillViews(View rootView) {
		linkUserGridView = (GridView)rootView.findViewById(R.id.linklist_grid);
		linkUserGridView.setOnItemClickListener(this);
		int width = (int)context.getResources().getDimension(R.dimen.dp70);
		// The grid is 8 × dp70 wide while its 7 columns stretch to fill it. For example, dp70 =
		// 140 px gives 1120 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 8,LayoutParams.WRAP_CONTENT);
		linkUserGridView.setLayoutParams(params);
		linkUserGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除item默认的颜色，接管点击事件
		linkUserGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		linkUserGridView.setNumColumns(7);
		// -1 matches no position, so no entry starts highlighted.
		fillLinkUserListDatas(-1);
		setLinkUserAdapter();
	}
	
	/**
	 * Each row has three contents: avatar image (type 2), name text (type 0) and item background
	 * (type 6). The row at selectIndex gets dark text, the "连线" label and the selected background.
	 * Every other row gets grey text and the fixed name.
	 */
	private void fillLinkUserListDatas(int selectIndex){
		linkUserlistRows.clear();
		ListRow row = null;
		RowContent content1 = null;
		RowContent content2 = null;
		RowContent content3 = null;
		for(int i = 0; i < 7; i++){
			row = new ListRow();
			row.setLayout_id(R.layout.popwindow_linklist_item);
			row.setRowType(RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();
			content1 = new RowContent();
			content1.setType(2);
			content1.setLayout_id(R.id.link_user_headpic);
			content1.setImage_id(R.drawable.login_def);
			content2 = new RowContent();
			content2.setType(0);
			content2.setLayout_id(R.id.link_username);
			if(i == selectIndex){
				content2.setColor(context.getResources().getColor(R.color.color_333333));
				content2.setText("连线");
			}else{
				content2.setColor(context.getResources().getColor(R.color.color_grey_999999));
				content2.setText("七公主");				
			}
			content3 = new RowContent();
			content3.setType(6);
			content3.setLayout_id(R.id.linklist_item_layout);
			if(selectIndex == i){
				content3.setImage_id(R.drawable.mynoble_select_bg);
			}else{
				content3.setImage_id(0);
			}
			rowContents.add(content1);
			rowContents.add(content2);
			rowContents.add(content3);
			row.setRowContents(rowContents);
			linkUserlistRows.add(row);
		}
	}

	private void setLinkUserAdapter(){
		// The adapter is created once. Later calls only notify it, since the row list object never
		// changes.
		if(linkUserListAdapter == null){
			linkUserListAdapter = new CommonListAdapter(context,linkUserlistRows);
			linkUserGridView.setAdapter(linkUserListAdapter);
		}else{
			linkUserListAdapter.notifyDataSetChanged();
		}
	}
	/** 显示弹出框 */
	private void showAsDropDown(View parentView) {
		//使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置显示的动画
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// 设置菜单显示的位置
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		// Refreshes the window after showAtLocation applies the focus, background and animation
		// settings.
		popupWindow.update();
	}

	/** 关闭弹出框 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rebuild and refresh come before the callback, so the highlight is in place when the
		// result is reported.
		fillLinkUserListDatas(position);
		setLinkUserAdapter();
		callBack.onResult("点击用户"+position+"进行连线操作~");
	}

	
}
