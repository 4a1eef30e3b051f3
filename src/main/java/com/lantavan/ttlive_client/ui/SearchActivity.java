/*
 * Search screen that looks up rooms by keyword, keeps a local history of keywords, and opens the
 * selected room according to its current state. A search saves the keyword to a local database,
 * reloads the history grid, and asks LiveHomeInterFaceImpl for matching rooms. The callback fills
 * searchRoomList and the list adapter. Tapping a result requires a login, then posts the anchor ID
 * to the latest-work endpoint. Depending on the returned status, it opens a purchase screen, the
 * live room, or a playback screen. The flag isSearch decides whether the main button searches or
 * closes the screen, and both the text watcher and the delete icon keep it in step with the input.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SearchRecordAdapter;
import com.lantavan.ttlive_client.adapter.SearchRoomAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.PhoneLiveSearchRecordDao;
import com.lantavan.ttlive_client.db.SearchRecordDao;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SearchRecord;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key put as true in the Bundle passed to the playback screen.
	 */
	public static final String NOT_SHOW_DELETE="not_show_delete";

	private Button btn_search; // 搜索按钮
	private EditText edit_search;
	private TextView cleanBtn;//清除搜索记录
	private ListView searchList; //搜索结果列表
	private SearchRoomAdapter adapter;
	private String content; // 输入框内容
	private LinearLayout lin_searchbull; //搜索结果空提示
	private LinearLayout search_record_layout;//搜索记录布局 是否显示  与搜索记录是否有内容有关
	private RelativeLayout search_loading; //加载状态
	private List<SearchRecord> recordList;
	private List<Room> searchRoomList = new ArrayList<>();
	private ImageView deleteImg;

	private Context context;
	/**
	 * When true, the button label is "搜索" and tapping it runs a search. When false, the label is
	 * "取消" and tapping it closes the screen.
	 */
	private boolean isSearch=false; //是否可点击搜索按钮 搜索
	/**
	 * In this file searchType keeps its initial value "1", so searches are saved through
	 * SearchRecordDao.
	 */
	private String searchType="1"; //搜索类型 1 搜索直播；2搜索时光岛

    private SearchRecordAdapter recordAdapter;
    private MyGridView recordGrid;

	private SearchRecordDao searchRD;//搜索记录 数据库操作对象

	/**
	 * When the field loses focus, the button always reverts to cancel mode. When it gains focus,
	 * it switches to search mode only if the text is considered non-empty.
	 */
	View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean getFocus) {
			if (getFocus) { //获得焦点
				if (edit_search.getText() != null
						&& !edit_search.getText().equals("")) { //内容不为空
					btn_search.setText("搜索");
					isSearch = true;
				}
			} else { //失去焦点
				btn_search.setText("取消");
				isSearch = false;
			}
		}
	};
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}
		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
			// An empty field puts the button in cancel mode and hides the delete icon. Any other
			// text puts it in search mode and shows the icon.
			if ("".equals(edit_search.getText().toString())) {
				isSearch = false;
				btn_search.setText("取消");
				deleteImg.setVisibility(View.GONE);
			} else {
				isSearch = true;
				btn_search.setText("搜索");
				deleteImg.setVisibility(View.VISIBLE);
			}
		}
	};

	/**点击 搜索结果 事件监听**/
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes searchRoomList, the same list whose contents were copied into
			// the adapter in the search callback.
			Room room = searchRoomList.get(position);
			// Login state comes from the stored "user_islogin" flag. Without a login, the user is
			// sent to the login screen and no request is made.
			boolean isLogin = SpUtil.getBoolean("user_islogin"); //判断是否登录
			if (!isLogin) {
				UserHelper.toLoginActivity(SearchActivity.this, 0);
			} else {
				// A room with no anchor ID is treated as not broadcasting, and a toast is shown
				// instead of a request.
				if(room.getAnchorid() == null){//判断是否开播
					showToast("该频道暂未开播!");
					return;
				}
				getLastOpus(room.getAnchorid(),position);
			}
		}
	};

	/**搜索记录的点击事件**/
	private AdapterView.OnItemClickListener recordListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Tapping a history keyword fills the input and repeats that search straight away.
			String name = recordList.get(position).getKeywords();
			edit_search.setText("" + name);
			getSearchData(name, searchType); //开始搜索
			search_record_layout.setVisibility(View.GONE); //搜索记录布局不显示
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search, true);
		context = this;
		// fillViews must run before fillData and getRecordData, because both of those change the
		// visibility of views it looks up.
		fillViews();
		fillData();
		this.getRecordData();//获取搜索记录
	}

	@Override
	protected void fillViews() {

		adapter = new SearchRoomAdapter(context);
		deleteImg= (ImageView) findViewById(R.id.search_delete);
		deleteImg.setVisibility(View.GONE);//默认隐藏
		deleteImg.setOnClickListener(this);
		searchList = (ListView) findViewById(R.id.search_list);
		searchList.setOnItemClickListener(itemListener);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search.addTextChangedListener(textWatcher);
		lin_searchbull = (LinearLayout) findViewById(R.id.lin_searchnull);
		recordGrid = (MyGridView) findViewById(R.id.search_recordsList);
		recordGrid.setFocusable(false);
        recordGrid.setOnItemClickListener(recordListener);
		cleanBtn = (TextView) findViewById(R.id.search_cleanTV);
		cleanBtn.setOnClickListener(this);
		search_record_layout = (LinearLayout) findViewById(R.id.search_record_layout);
		search_loading = (RelativeLayout) findViewById(R.id.search_loading);
	}
	
	/*
	 * 输入内容不为空时开始搜索
	 */
	private void fillData() {
		// At onCreate, content has not yet been assigned (only onClick sets it), so this call
		// starts a search only if content was set beforehand.
		if (content != null && content.length() > 0) {
			getSearchData(content, searchType);
		}
	}

	/*
	 * 开始搜索
	 */
	private void getSearchData(String content,String searchType) {
		// An empty keyword is rejected with a toast before anything is saved or requested.
		if(content.equals("")){
			ToastUtils.showShort(mContext, "搜索内容不可为空");
			return;
		}
		// The keyword is saved first, so reloading the history right afterwards includes it. The
		// history section is then hidden while the loading view is shown.
		saveDB(content,searchType);
		getRecordData();
		search_record_layout.setVisibility(View.GONE);
		search_loading.setVisibility(View.VISIBLE);
		LiveHomeInterFaceImpl.getSearchRoomList(new LiveHomeInterFaceImpl.getSearchRoomListCallback() {
					@Override
					public void requestSearchRoomListCallback(
							List<Room> roomList) {
						search_loading.setVisibility(View.GONE);
						// The result list replaces searchRoomList, and its items are copied into
						// adapter.data so that item clicks and the visible rows share the same
						// order.
						searchRoomList = roomList;
						adapter.data.clear();
						adapter.data.addAll(searchRoomList);
						searchList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// A non-empty result shows the list. An empty result hides both the list
						// and the history, and shows the empty-result layout with a toast.
						if (searchRoomList.size() > 0) {
							Logger.i("获取到的值..........." + roomList.size());
							lin_searchbull.setVisibility(View.GONE);
							searchList.setVisibility(View.VISIBLE);
							search_record_layout.setVisibility(View.GONE);
						} else {
							search_record_layout.setVisibility(View.GONE);
							searchList.setVisibility(View.GONE);
							lin_searchbull.setVisibility(View.VISIBLE);
							ToastUtils.showShort(context, "未搜索到结果！");
						}
					}
				}, content, "1", "9", "1");
	}
	
	/**
	 * 获取直播间最新作品,以及直播间状态
	 */
	private void getLastOpus(final String anchorid,final int position) {
		// Posts the anchor ID to the latest-work endpoint through Volley, with the listeners
		// deciding which screen to open. The position parameter ties the response back to the
		// tapped search result.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST,HttpRequest.getInstance().getLastOpus(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String json) {
						Logger.e(json);
						try {
							// An empty body and any resultcode other than 200 are ignored without
							// telling the user.
							if(json.length() >0){
								JSONObject jo = new JSONObject(json);
								int resultcode = jo.getInt("resultcode");
								if(resultcode == 200){
									JSONObject lastOpus = jo.optJSONObject("result");
									String type = lastOpus.optString("type");
									String liveingType = lastOpus.optString("status");
									int isget = lastOpus.optInt("isget");
									// Status "1" means live. If type is "1" and isget is 0, the
									// purchase screen opens with the room and its price, cover,
									// work ID and subject. Any other combination stores the room
									// in TTLiveConstants.ROOM, opens LiveRoomActivity, and closes
									// this search screen.
									if(liveingType.equals("1")){//直播
										if(type.equals("1")&&isget==0){//付费且未购买直接弹出付费界面
											Intent intent = new Intent(SearchActivity.this,PhoneLiveBuyActivity.class);
											intent.putExtra("room", (Serializable) searchRoomList.get(position));
											intent.putExtra("liveprice",lastOpus.optString("liveprice"));
											intent.putExtra("converimg",lastOpus.optString("converimg"));
											intent.putExtra("opusid",lastOpus.optString("opusid"));
											intent.putExtra("subject",lastOpus.optString("subject"));
											startActivity(intent);
										}else{//免费且已购买的直接进入直播间
											TTLiveConstants.ROOM = searchRoomList.get(position);
											switchActivity(mContext, LiveRoomActivity.class, null);
											finish();

										}
									}else if(liveingType.equals("2")){//回放
										Bundle bundle = new Bundle();
										PhoneRoom room = new PhoneRoom();
										room.setLiveingType("2");
										room.setLiveaddr(lastOpus.optString("url"));
										room.setLive_id(lastOpus.optString("video_live_id"));
										room.setChannelid(lastOpus.optString("channelid"));
										room.setAnchorid(lastOpus.optString("anchorid"));
										room.setUserName(lastOpus.optString("anchorName"));
										room.setUserPhoto(searchRoomList.get(position).getAnchorpic());
										// type is parsed as an integer and used for both needpay
										// and type; for example, type "1" sets both to 1.
										room.setNeedpay(Integer.parseInt(type));
										room.setOpusid(lastOpus.optString("opusid"));
										room.setTitle(lastOpus.optString("subject"));
										room.setType(Integer.parseInt(type));
										room.setOpusprice(lastOpus.optString("opusprice"));
										bundle.putSerializable("production", room);
										bundle.putBoolean(NOT_SHOW_DELETE, true);
										// The Intent is built from MyApplication.curActivity
										// rather than this activity, but it is started from this
										// activity.
										Intent intent = new Intent(MyApplication.curActivity,PhoneLivePlayBackActivity.class);
										intent.putExtras(bundle);
										startActivity(intent);
									}

								}

							}


						} catch (JSONException e) {
							// A malformed response is only printed, so nothing visible happens on
							// screen.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.i("搜索------=====" + error.toString());
						ToastUtils.show(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT);

					}
				}) {

			@Override
			protected Map<String, String> getParams() {

				// Starts from the shared base parameters and adds anchorid. The loop only logs
				// each key:value pair on its own line before the map is returned.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("anchorid", anchorid);
				Set<Map.Entry<String, String>> set = params.entrySet();
				StringBuffer sb = new StringBuffer();
				for (Map.Entry<String, String> entry : set) {
					sb.append(entry.getKey() + ":" + entry.getValue() + "\n");
				}
				Logger.e(sb.toString());
				return params;
			}
		};
		// Nothing is sent until the request is added to the shared queue; responses then arrive
		// through the listeners above.
		NetworkManager.getInstance().addToRequestQueue(mStringRequest);
	}

	/*
	 * 存储一条数据给DB
	 */
	private void saveDB(String content,String searchType) {//2 搜索时光岛  1搜索直播
		// Type "1" stores the keyword through SearchRecordDao and type "2" through
		// PhoneLiveSearchRecordDao, each stamped with the current time in milliseconds. Any other
		// type stores nothing.
		if("1".equals(searchType)){
			SearchRecordDao saveDb = new SearchRecordDao(context);
			SearchRecord saveSr = new SearchRecord();
			saveSr.setKeywords(content);
			saveSr.setSearchtime(System.currentTimeMillis());
			saveDb.insert(saveSr);
		}else if("2".equals(searchType)){
			PhoneLiveSearchRecordDao saveDb = new PhoneLiveSearchRecordDao(context);
			SearchRecord saveSr = new SearchRecord();
			saveSr.setKeywords(content);
			saveSr.setSearchtime(System.currentTimeMillis());
			saveDb.insert(saveSr);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: //点击按钮

			// The trimmed text is kept in content, so leading or trailing spaces never reach the
			// search.
			content = edit_search.getText().toString().trim();
			if (isSearch) { // 搜索
				if("".equals(content)){
					ToastUtils.showShort(mContext, "搜索内容不可为空");
					return;
				}
				if (content.length() > 0) {
					getSearchData(content,searchType);
					// The soft keyboard is hidden only after a search has been started.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			} else { // 返回
				finishActivity();
			}
			break;
		case R.id.search_cleanTV: //清除搜索记录按钮
			// The history section is hidden before the records are deleted.
			search_record_layout.setVisibility(View.GONE);
			delRecordData();
			break;
		case R.id.search_delete:
			// Clearing the input returns the screen to its starting state: cancel mode, no
			// results, and the history shown only if recordList holds entries.
			edit_search.setText("");
			btn_search.setText("取消");
			if(recordList!=null&&recordList.size()>0){
				search_record_layout.setVisibility(View.VISIBLE);
			}
			lin_searchbull.setVisibility(View.GONE);
			searchList.setVisibility(View.GONE);
			isSearch=false;
			break;
		default:
			break;
		}
	}
	
	/*
	 * 删除所有的搜索记录
	 */
	private void delRecordData(){
		// Deletes every record through SearchRecordDao and empties the in-memory list.
		searchRD = new SearchRecordDao(mContext);
		searchRD.deleteAll();
		recordList.clear();
		
	}

	/*
	 * 获取所有的搜索记录
	 */
	private void getRecordData() {
		recordList = new ArrayList<>();
		searchRD = new SearchRecordDao(mContext);
		// The history comes from SearchRecordDao.select(). A null or empty result hides the
		// section; otherwise a new adapter is attached on every call.
		recordList = searchRD.select();
		if (recordList != null && recordList.size() > 0) {
			search_record_layout.setVisibility(View.VISIBLE);
			recordAdapter = new SearchRecordAdapter(mContext, recordList);
			recordGrid.setAdapter(recordAdapter);
		} else {
			search_record_layout.setVisibility(View.GONE);
		}
	}
	@Override
	public void finishActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
