/*
 * Shows one group announcement, or a group notice when the intent's type is 1, taken from the
 * intent extras, and lets roles 0 and 1 open the editor or delete it. Deleting runs from the right
 * image button through PopWindowDeleteAnnounce to an IMManager request. The reply arrives at a
 * receiver that onCreate registers and onDestroy unregisters. A success code closes the screen;
 * any other code only shows a toast.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopWindowDeleteAnnounce;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 群公告详情
 */
public class IMGroupAnnounceDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Replaced by the serialized "detail" extra when the intent has extras; if that extra is
	 * absent the field can end up null, which initData checks for.
	 */
	private GroupAfficheListItem item = new GroupAfficheListItem();
	private ImageView announcePic;
	private TextView titleTx, nameTx, timeTx, contentTx,group_announce_editor_tv,textViewTitle;
	private long group_id;
	private int type;
	private RelativeLayout mainView;
	private RelativeLayout  editAnnounceLayout;
	private PopWindowDeleteAnnounce popWindowDeleteAnnounce;
	private View halfTransView;
	private int screenWidth;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Handles the DeleteGroupAfficheResponse message registered in onCreate, so it only fires for
	 * replies to the delete request sent from the popup.
	 */
	private UpdateUiReceiver<Result> deleteGroupAfficheResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] data, int param1, int param2, int param3,
				int param4, int param5, String extra) {
			Result re = new Result();
			ParseStruct ps = new ParseStruct(data);
			// ParseStruct reads the buffer in order, so the int result code must be read before
			// the fixed 128-byte GBK error text.
			re.setCode(ps.getInt());
			re.setErrorMsg(ps.getString(128, "GBK"));
			// Only code 0 counts as success and finishes the activity; any other code keeps the
			// screen open with a failure toast.
			if (re.getCode() == 0) {
				ToastUtils.showShort(mContext, "删除群公告成功");
				finish();
			} else {
				ToastUtils.showShort(mContext, "删除群公告失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_announce_detail);
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Registered before any click handler exists, so the delete reply cannot arrive unheard;
		// the same receiver object is passed to unRegistReceiver in onDestroy.
		aImpl.registReceiver(deleteGroupAfficheResponseReceiver,String.valueOf(MsgResponseType.DeleteGroupAfficheResponse));
		initView();
		initData();
	}

	private void initView() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			item = (GroupAfficheListItem) bundle.getSerializable("detail");
		}
		// Both extras default to 0 when absent, so a missing type is treated as an ordinary
		// announcement.
		group_id = getIntent().getLongExtra("groupid",0);
		type = getIntent().getIntExtra("type",0);
		group_announce_editor_tv = (TextView) findViewById(R.id.group_announce_editor_tv);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		mainView = (RelativeLayout) findViewById(R.id.detailMainView);
		titleTx = (TextView) findViewById(R.id.announce_title_detail);
		nameTx = (TextView) findViewById(R.id.announce_username_detail);
		timeTx = (TextView) findViewById(R.id.announce_time_detail);
		contentTx = (TextView) findViewById(R.id.announce_content_detail);
		announcePic = (ImageView) findViewById(R.id.announce_pic_detail);
		editAnnounceLayout = (RelativeLayout) findViewById(R.id.edit_announce_layout);
		editAnnounceLayout.setOnClickListener(this);
		halfTransView = findViewById(R.id.half_trans_view);
		mRightImgBtn = (ImageButton) findViewById(R.id.imgBtnRight);
		if (TTLiveConstants.MY_ROLE != 0 && TTLiveConstants.MY_ROLE != 1) {
			// 不是群主或者管理员，不可删除公告
			mRightImgBtn.setVisibility(View.GONE);
			editAnnounceLayout.setVisibility(View.GONE);
		}else {
			mRightImgBtn.setVisibility(View.VISIBLE);
			editAnnounceLayout.setVisibility(View.VISIBLE);
		}
		mRightImgBtn.setOnClickListener(this);
		//type为1时为群须知，不可删除
		if (type == 1) {
			mRightImgBtn.setVisibility(View.GONE);
		}
	}

	private void initData() {
		// With a null item every field keeps its layout default and no picture sizing is applied.
		if (item != null) {
			if (type == 1) {
				textViewTitle.setText("须知详情");
				group_announce_editor_tv.setText("编辑本群须知");
			}
			titleTx.setText(item.getTitle());
			nameTx.setText(item.getUser_name());
			timeTx.setText(DateUtils.creatShowTime(item.getPub_time()));
			contentTx.setText(item.getContent());
			// A null or empty picture name hides the image; otherwise the name is turned into a
			// full URL by HttpRequest before Glide loads it.
			if (!TextUtils.isEmpty(item.getPicture())) {
				announcePic.setVisibility(View.VISIBLE);
				GlideUtils.displayImage(mContext,
						HttpRequest.getInstance().getPicURL(item.getPicture()), announcePic);
			}else{
				announcePic.setVisibility(View.GONE);
			}
			// 设置图片大小占屏幕的比例
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Width and height get the same value, so the picture box is square; for example a
			// 1080 px wide screen at density 3 gives 1080 - 81 = 999 px on each side.
			params.width = screenWidth - PixelUtil.dp2px(27, mContext);
			params.height = screenWidth - PixelUtil.dp2px(27, mContext);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			announcePic.setLayoutParams(params);
		}
	}

	private void showDelPopWindow() {
		// Mode 1 is passed to the popup; the callback receives plain strings that drive the dim
		// overlay and the delete or cancel choice.
		popWindowDeleteAnnounce = new PopWindowDeleteAnnounce(mainView, mContext, 1, new PopWindowDeleteAnnounce.PopWindowDeleteAnnounceCallBack() {

			@Override
			public void onResult(String netxPos) {
				// The two overlay checks are separate from the DELETE/CANCLE chain below, so a
				// single callback can change the overlay and also act on the choice.
				if (netxPos.equals("hide")) {
					halfTransView.setVisibility(View.GONE);
				}
				if (netxPos.equals("displayImage")) {
					halfTransView.setVisibility(View.VISIBLE);
				}
				if ("DELETE".equals(netxPos)) {
					// 删除公告
					deleteGroupAfficheRequest();
					if (popWindowDeleteAnnounce != null) {
						popWindowDeleteAnnounce.dismiss();
					}
				}else if("CANCLE".equals(netxPos)){
					if (popWindowDeleteAnnounce != null) {
						popWindowDeleteAnnounce.dismiss();
					}
				}
			}
		});
	}

	/** 删除群公告协议请求*/
	private void deleteGroupAfficheRequest() {
		// Sends the current user's ID, the group ID from the intent and the announcement's affiche
		// ID taken from item.
		IMManager.deleteGroupAfficheRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group_id, item.getAffiche_id());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(deleteGroupAfficheResponseReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnRight:
			showDelPopWindow();
			break;
		case R.id.edit_announce_layout:
			// 编辑群公告
			Bundle bundle = new Bundle();
			// The same item, group ID and type go to the editor, so it opens pre-filled and in the
			// same announcement or notice mode.
			bundle.putSerializable("detail", item);
			Intent intent = new Intent(IMGroupAnnounceDetailActivity.this, IMSendGroupAnnounceActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("groupid", group_id);
			intent.putExtra("type",type);
			startActivity(intent);
			break;
		}

	}

	@Override
	public String getTitleName() {
		return getString(R.string.announce_detail);
	}

	@Override
	public void getLeftBtnStyle(Button btnLeft, ImageButton imgLeft,
			TextView btnLeftSkip) {
		imgLeft.setVisibility(View.VISIBLE);
		btnLeftSkip.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button btnRight, ImageButton imgRight) {
		btnRight.setVisibility(View.GONE);
		imgRight.setBackgroundResource(R.drawable.clear_group_announce_bg);
		imgRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
