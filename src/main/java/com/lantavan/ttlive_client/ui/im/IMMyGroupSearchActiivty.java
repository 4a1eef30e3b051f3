/*
 * Runs a live search over the user's own groups in TTLiveConstants.myGroupList, filtering on every
 * text change and opening a group chat when a result is tapped. afterTextChanged drives the flow.
 * Empty text hides the list, the empty-result view and the delete icon. Otherwise searchResult
 * rebuilds matchGroupList, fillInListContent turns the matches into rows and setAdapter shows
 * them. The adapter is created once over the rows list and refreshed afterwards, so rows and
 * matchGroupList must stay in the same order for click positions to pick the right group. The
 * keyboard is raised on create and on every resume.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群搜索
 */
public class IMMyGroupSearchActiivty extends BaseActivity implements View.OnClickListener{
	
//	Views
	private ListView searchRstListView;
	/**
	 * Shown only when a non-empty search finds nothing.
	 */
	private LinearLayout noDataLayout;//为空时
	private EditText editTV;
	private ImageView delIV;//删除按钮
	private Button searchBtn;
	private CommonListAdapter commListAdapter;
//	Datas
	private List<GroupBaseInfo> groupList;//所有的群聊列表
	private List<GroupBaseInfo> matchGroupList=new ArrayList<GroupBaseInfo>();
	private List<ListRow> rows=new ArrayList<ListRow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_contact_search_layout, true);
		initView();
		setData();
		setListener();
		showSoftInput();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showSoftInput();
	}
	
	private void initView() {
		searchRstListView=(ListView) findViewById(R.id.search_list);
		noDataLayout=(LinearLayout) findViewById(R.id.lin_searchnull);
		editTV=(EditText) findViewById(R.id.edit_search);
		delIV=(ImageView) findViewById(R.id.search_delete);
		searchBtn=(Button) findViewById(R.id.btn_search);
		
		editTV.setHint("群ID/群昵称");
		delIV.setVisibility(View.GONE);
	}
	
	private void setListener() {
		editTV.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String keyWords=s.toString();
				if(TextUtils.isEmpty(keyWords)){
					searchNull();
				}else{
					//搜索结果
					delIV.setVisibility(View.VISIBLE);
					searchResult(keyWords);
				}	
			}
		});
		
		delIV.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}
	
	private void setData() {
		groupList=TTLiveConstants.myGroupList;
	}
	
	private void searchNull() {
		noDataLayout.setVisibility(View.GONE);
		searchRstListView.setVisibility(View.GONE);
		
		delIV.setVisibility(View.GONE);
	}

	private void searchResult(String keywords) {
		int listSize;
		listSize=groupList.size();
		matchGroupList.clear();
		for (int i = 0; i < listSize; i++) {
			GroupBaseInfo c=groupList.get(i);
			
			String groupName=c.getGroupName();
			// Groups with no name are skipped entirely, so they cannot be found even by ID or
			// number.
			if(TextUtils.isEmpty(groupName))continue;
			
			// A group matches if its name contains the text, its ID equals the text exactly, or
			// its group number contains the text. For "12", a group with ID 12 matches, one with
			// ID 123 does not match on ID, but a group number of 5123 still matches.
			if(groupName.contains(keywords)
					|| keywords.equals(String.valueOf(c.getGroupId()))
					|| String.valueOf(c.getGroupNum()).contains(keywords)){
				matchGroupList.add(c);
			}
		}
		// With no matches the old rows are left as they were, but the list is hidden.
		if(matchGroupList.size()==0){
			noDataLayout.setVisibility(View.VISIBLE);
			searchRstListView.setVisibility(View.GONE);
		}else{
			noDataLayout.setVisibility(View.GONE);
			searchRstListView.setVisibility(View.VISIBLE);
			fillInListContent();
			setAdapter();
		}
		
	}
	
	private void fillInListContent() {
		rows.clear();
		int listSize=matchGroupList.size();
		for (int i = 0; i < listSize; i++) {
			ListRow listRow=new ListRow();
			List<RowContent> rowContents=new ArrayList<RowContent>();
			listRow.setLayout_id(R.layout.im_contact_search_item);
			listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			
			RowContent content=new RowContent();// 索引
			content.setLayout_id(R.id.indexTV);
			content.setType(0);
			content.setVisible(View.GONE);
			rowContents.add(content);
			
			RowContent nicknameTV=new RowContent();
			nicknameTV.setLayout_id(R.id.nickNameTV);
			nicknameTV.setType(0);
			nicknameTV.setShowHighLightKeyWords(true);
			// The name is highlighted with the trimmed search text, while matching above used the
			// untrimmed text.
			nicknameTV.setSpannelString(setNickName(matchGroupList.get(i).getGroupName()));
			rowContents.add(nicknameTV);
			
			RowContent groupInfoTV=new RowContent();
			groupInfoTV.setLayout_id(R.id.ttNumTV);
			groupInfoTV.setType(0);
			// Shows the group ID, not the group number that is also used for matching.
			groupInfoTV.setText("群号："+matchGroupList.get(i).getGroupId());
			rowContents.add(groupInfoTV);
			
			RowContent content3=new RowContent();
			content3.setLayout_id(R.id.headPhotoImage);
			content3.setType(2);
			// The avatar URL is built from the stored avatar value, with the default group logo
			// drawable also set and a square shape.
			content3.setImageURL(HttpRequest.getInstance().getPicURL(matchGroupList.get(i).getGroupAvatar()));
			content3.setImage_id(R.drawable.im_group_def_logo);
			content3.setCircleImage(false);
			rowContents.add(content3);
			
			RowContent content4=new RowContent();
			content4.setLayout_id(R.id.friendInfoLayout);
			content4.setType(5);
			content4.setClicked(true);
			rowContents.add(content4);
			//一行创建完成
			listRow.setRowContents(rowContents);
			// These two entries are added after setRowContents, but to the same list object, so
			// they still belong to the row.
			RowContent content5=new RowContent();
			content5.setLayout_id(R.id.moreLayout);
			content5.setType(5);
			content5.setVisible(View.GONE);
			rowContents.add(content5);
			
			RowContent devider=new RowContent();
			devider.setLayout_id(R.id.im_devider_line);
			devider.setType(0);
			devider.setVisible(View.VISIBLE);
			rowContents.add(devider);
			listRow.setRowContents(rowContents);
			rows.add(listRow);
		}
	}
	
	/**
	 * Colors the first occurrence of the trimmed search text in the name, e.g. "ab" in "xabyab"
	 * spans indexes 1 to 3; if it is not found, the plain name is returned.
	 */
	private SpannableString setNickName(String nickName){
		String editStr=editTV.getText().toString().trim();
		int index=nickName.indexOf(editStr);
		SpannableString spannable = new SpannableString(nickName);
		if(index>=0)
		spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff1054)), index, index+editStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	
	private void setAdapter() {
		// Later searches reuse this adapter, which reads the same rows list that fillInListContent
		// refills in place.
		if (commListAdapter == null) {
			commListAdapter = new CommonListAdapter(this, rows, 
					new CommonListAdapter.viewOnClickInterface() {
				@Override
				public void onClick(View v, int position) {
					switch (v.getId()) {
					case R.id.friendInfoLayout://用户搜索结果
						
						// position indexes matchGroupList directly because fillInListContent built
						// one row per match, in order.
						GroupBaseInfo msg=matchGroupList.get(position);
						Bundle msgBd = new Bundle();
						msgBd.putSerializable("msg", msg);
						// imtype 2 marks a group chat; "imgroup" carries the group's ID bean
						// alongside the full group info.
						msgBd.putInt("imtype", 2);//2代表群
						msgBd.putSerializable("imgroup", msg.getGroupIdBean());
						// The chat is launched from the app's current activity, and this search
						// screen is closed behind it.
						switchActivity(MyApplication.curActivity,ChatActivity.class,msgBd);
						finish();
						break;

					}
					
				}
			}, null);
			searchRstListView.setAdapter(commListAdapter);
		} else {
			commListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_delete:
			// Setting empty text triggers the text watcher, which hides the results and the delete
			// icon.
			editTV.setText("");
			break;
		case R.id.btn_search://取消
			finish();
			overridePendingTransition(0, 0);//finish之后直接消失
			break;
		}
		
	}
	
	//设置键盘显示
	private void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focus and keyboard are requested only when the input method manager reports itself
		// active.
		if (imm.isActive()) {  
			editTV.requestFocus();
			imm.showSoftInput(editTV, InputMethodManager.SHOW_FORCED);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(0, 0);//finish之后直接消失
				// Back is consumed here so the default handling does not run, and the screen
				// closes without an animation.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
