/*
 * Searches the chat history held in TTLiveConstants.chatHistorylist as the user types. On each
 * text change, listed punctuation is first stripped from the box. afterTextChanged then either
 * shows the empty panel or filters the history by sender nickname or message text and lists the
 * matches. Tapping a match stores it in TTLiveConstants.SEARCH_MSG and opens
 * IMChatMsgRecordActivity with the friend id and source type this screen was started with.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.IMSearchChatHistoryAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class IMSearchChatHistoryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private InputMethodManager inputManager;
	private EditText searchEd;
	private ImageView clearBtn;
	private Button cancleBtn;
	private ListView searchHistoryListView;
	private LinearLayout noSearchDataLayout;
	private IMSearchChatHistoryAdapter adapter;
	private List<ChatMsg> chatHistoryList = new ArrayList<ChatMsg>();
	private List<ChatMsg> searchList = new ArrayList<ChatMsg>();
	/**
	 * Read from the extras in onCreate, defaulting to -1 when a key is absent. Both stay 0 when
	 * there are no extras at all, and both are passed on unchanged when a result is opened.
	 */
	private long friendId;
	private int sourceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_search_chathistory, true);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			friendId = b.getLong("friendid", -1);
			sourceType = b.getInt("sourceType", -1);
		}
		initView();
		setListener();
	}

	private void initView() {
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEd = (EditText) findViewById(R.id.edit_search);
		searchEd.requestFocus();
		// Toggles the soft keyboard, which opens it when hidden, so typing can start in the
		// focused box.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		clearBtn = (ImageView) findViewById(R.id.search_delete);
		cancleBtn = (Button) findViewById(R.id.btn_search);
		searchHistoryListView = (ListView) findViewById(R.id.search_chathistory_list);
		noSearchDataLayout = (LinearLayout) findViewById(R.id.nosearch_data_layout);
		clearBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		searchEd.setHint("可以搜索关键字进行查询");
		searchHistoryListView.setOnItemClickListener(this);
		// Cleared on entry; only onItemClick sets it again.
		TTLiveConstants.SEARCH_MSG = null;
		// This is the same list object as the shared history, so each search sees whatever it
		// holds at that moment.
		chatHistoryList = TTLiveConstants.chatHistorylist;
	}
	
	private void setListener() {
		searchEd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = searchEd.getText().toString();
				String str = stringFilter(editable.toString());        
				if (!editable.equals(str)) {  
					// Moves the cursor back by the number of removed characters. Typing "ab!" with
					// the cursor at 3 gives "ab" with the cursor at 2, and the clamp keeps it
					// inside the new text. setText fires this watcher again, but the text then
					// filters to itself, so it stops.
					int cursor = searchEd.getSelectionEnd() - (editable.length() - str.length());
					searchEd.setText(str);         
					searchEd.setSelection(Math.max(0, Math.min(cursor, str.length())));
				} 
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String contructor = s.toString();
				if (TextUtils.isEmpty(contructor)) {
					searchNoData();
					clearBtn.setVisibility(View.GONE);
				} else {
					searchData(contructor);
					clearBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
    public static String stringFilter(String str) throws PatternSyntaxException {     
        // Each character in the class is removed, both ASCII and full-width punctuation;
        // characters outside the class pass through unchanged.
        String regEx="[`~~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";  
        Pattern p = Pattern.compile(regEx);     
        Matcher m = p.matcher(str);     
        return m.replaceAll("");     
   } 
	
	private void searchNoData(){
		noSearchDataLayout.setVisibility(View.VISIBLE);
		searchHistoryListView.setVisibility(View.GONE);
	}
	
	private void searchData(String search){
		getSearchData(search);
	}
	
	private void setAdapter(String search) {
		if (searchList == null || searchList.size() <= 0) {
			searchNoData();
		} else {
			// A new adapter carrying the search term is built on every search that has results.
			adapter = new IMSearchChatHistoryAdapter(this,search);
			adapter.data.clear();
			adapter.data.addAll(searchList);
			searchHistoryListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			noSearchDataLayout.setVisibility(View.GONE);
			searchHistoryListView.setVisibility(View.VISIBLE);
		}
	}
	
	private void getSearchData(String search) {
		searchList.clear();
		if (chatHistoryList != null && chatHistoryList.size() > 0) {
			for (int i = 0; i < chatHistoryList.size(); i++) {
				// Messages with content type 1, 2, 5, 6, 11 or 90 are skipped and never match.
				if (chatHistoryList.get(i).getContentType() == 6
						|| chatHistoryList.get(i).getContentType() == 90
						|| chatHistoryList.get(i).getContentType() == 5
						|| chatHistoryList.get(i).getContentType() == 11
						|| chatHistoryList.get(i).getContentType() == 2
						|| chatHistoryList.get(i).getContentType() == 1) {
				} else {
					if (!TextUtils.isEmpty(chatHistoryList.get(i).getUserNickName())) {
						if (chatHistoryList.get(i).getUserNickName().contains(search)
								|| Utils.getAtMessage(chatHistoryList.get(i).getMessage()).contains(search)) {
							searchList.add(chatHistoryList.get(i));
						}
					} else {
						// A message with no nickname is matched against the current user's
						// nickname instead, or against its message text.
						if (TTLiveConstants.CONSTANTUSER.getNickName().contains(search) 
								|| Utils.getAtMessage(chatHistoryList.get(i).getMessage()).contains(search)) {
							searchList.add(chatHistoryList.get(i));
						}
					}
				}
			}
		} else {
			searchNoData();
		}
		// searchList is never null here; an empty result shows the no-data panel.
		if (searchList != null && searchList.size() > 0) {
			setAdapter(search);
		} else {
			searchNoData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			inputManager.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.search_delete:
			// Setting empty text runs afterTextChanged, which shows the no-data panel and hides
			// this button.
			searchEd.setText("");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes searchList, which lines up with the adapter because setAdapter copies
		// it in the same order. The friend id is sent as a string, although it was read as a long.
		TTLiveConstants.SEARCH_MSG = searchList.get(position);
		inputManager.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
		Bundle b = new Bundle();
		b.putString("friendid", friendId+"");
		b.putInt("sourceType", sourceType);
		switchActivity(mContext, IMChatMsgRecordActivity.class, b);
	}
}
