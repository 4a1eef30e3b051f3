/*
 * Screen for answering a verification question before adding a user as a friend or joining a
 * group; the "isUser" extra picks which. fillView reads the intent extras, picks the question text
 * and shows the target's profile from TTLiveConstants.searchFriendInfo or searchGroupInfo. For a
 * user it then refreshes that profile from getUserInfo. The "next" button sends the trimmed answer
 * through IMManager. The reply arrives later in one of two receivers, registered in onCreate under
 * their response types and unregistered in onDestroy. On success the screen closes, first opening
 * LiveRoomActivity and resetting the flag when TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY is
 * 1; on failure the answer box is cleared.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.JoinGroupAnswerQuestionRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GroupModel;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 好友添加问题验证页面
 * 
 */
public class QuestionValidateActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText answerET;// 回答答案输入框
	private TextView questionTV;// 问题

	private ImageView headPhotoImage;// 头像
	private TextView nickName;// 用户名
	private TextView ageTV;
	private TextView cityTV;
	private ImageView sexImage;// 性别
	private LinearLayout ageLinearLayout;
	private RelativeLayout layout_usermsg;
	private long fId;// 被添加人ID
	private int addType;// 请求添加类型
	private boolean isUser = false;// 是否为用户（否则为群）

	private GroupModel group = new GroupModel();
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Stays null until getUserInfo succeeds; the profile tap does nothing while it is null.
	 */
	private User userInfo;
	/**
	 * Values 1 to 4 pick a built-in question and 11 takes the text from the "question" extra; the
	 * value is also sent with a friend request.
	 */
	private int qType;// 问题类型

	private TextView groupIntroduceTV;

	private String answer;// 答案
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_validate1);
		// Both receivers are registered whichever mode isUser selects, and only after the views
		// are set up.
		fillView();
		// 好友添加广播
		aImpl.registReceiver(getQuestionReceiver, String.valueOf(MsgResponseType.FriendVerificationResponseType));

		// 群添加回调广播
		aImpl.registReceiver(getGroupQuestionResponseReceiver,
				String.valueOf(MsgResponseType.JoinGroupAnswerQuestionResponse));
	}

	/**
	 * 填充视图
	 */
	private void fillView() {
		layout_usermsg = (RelativeLayout) findViewById(R.id.layout_usermsg);
		layout_usermsg.setOnClickListener(this);

		mRightBtn = (Button) findViewById(R.id.btnRight);//下一步
		mRightBtn.setOnClickListener(this);

		questionTV = (TextView) findViewById(R.id.qv_question);// 问题
		answerET = (EditText) findViewById(R.id.qv_answer);//答案

		// getExtras is read without a null check, so the intent must carry extras; a missing
		// "isUser" reads false and selects group mode, and missing numbers read 0.
		Bundle bd = getIntent().getExtras();
		isUser = bd.getBoolean("isUser");// 判断是否为用户
		fId = bd.getLong("fId");
		addType = bd.getInt("type");
		qType = bd.getInt("qType");

		// Any qType other than 1 to 4 or 11 leaves the layout's own question text in place.
		if (qType == 1) {
			questionTV.setText("我的家乡是？");
		} else if (qType == 2) {
			questionTV.setText("我的职业是？");
		} else if (qType == 3) {
			questionTV.setText("我的名字是？");
		} else if (qType == 4) {
			questionTV.setText("我的手机是？");
		} else if (qType == 11) {
			questionTV.setText(bd.getString("question"));
		}
		nickName = (TextView) findViewById(R.id.nickNameTV);//用户nickName

		headPhotoImage = (ImageView) findViewById(R.id.headPhoto);//头像

		// 根据性别标记不同年龄线颜色
		ageLinearLayout = (LinearLayout) findViewById(R.id.ageLinearLayout);
		sexImage = (ImageView) findViewById(R.id.ageImage);//性别
		ageTV = (TextView) findViewById(R.id.ageTV);
		cityTV = (TextView) findViewById(R.id.cityTV);

		if (isUser) {// 用户
			if (TTLiveConstants.searchFriendInfo != null) {
				nickName.setText(TTLiveConstants.searchFriendInfo
						.getFriendNickName());
				
				// The head picture id is preferred; the avatar field is used only when that id is
				// empty, and with both empty no image is loaded.
				if (!TextUtils.isEmpty(TTLiveConstants.searchFriendInfo.getHeadPicId())) {
					String logo = HttpRequest.getInstance().getPicURL(TTLiveConstants.searchFriendInfo.getHeadPicId());
					GlideUtils.displayImageCircle(mContext, logo, headPhotoImage);
				} else {
					if (!TextUtils.isEmpty(TTLiveConstants.searchFriendInfo
							.getAvatar())) {
						String logo = HttpRequest.getInstance().getPicURL(TTLiveConstants.searchFriendInfo
								.getAvatar());
						
						GlideUtils.displayImageCircle(mContext, logo, headPhotoImage);
					}
				}

				// Gender 0 gets the female icon and pink age badge; any other value gets the male
				// icon and blue badge.
				if (TTLiveConstants.searchFriendInfo.getGender() == 0) {
					sexImage.setImageResource(R.drawable.im_women_icon);
					ageLinearLayout.setBackgroundResource(R.drawable.im_pink_btn);
				} else {
					sexImage.setImageResource(R.drawable.im_man_icon);
					ageLinearLayout.setBackgroundResource(R.drawable.im_blue_btn);
				}
				ageTV.setText(String.valueOf(TTLiveConstants.searchFriendInfo.getAge()));

				if (!TextUtils.isEmpty(TTLiveConstants.searchFriendInfo.getCity())) {
					cityTV.setText(TTLiveConstants.searchFriendInfo.getCity());
				} else {
					cityTV.setText("未知星球");
				}
			}
			// The server lookup runs even when searchFriendInfo is null, and its callback
			// overwrites these views when it returns.
			getOtherUserInfo(fId + "");
			//没有数据时的默认头像图片
			headPhotoImage.setBackgroundResource(R.drawable.login_def);
			ageLinearLayout.setVisibility(View.VISIBLE);
		} else {
			// This is a background placeholder behind whatever image Glide loads into the same
			// view.
			headPhotoImage.setBackgroundResource(R.drawable.im_group_def_logo);// 群
			if (TTLiveConstants.searchGroupInfo != null) {
				
				nickName.setText(TTLiveConstants.searchGroupInfo.getGroupName());
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.searchGroupInfo.getGroupAvatar()), headPhotoImage);
				// For groups the intro goes into the city line, and the age badge is hidden below.
				cityTV.setText(TTLiveConstants.searchGroupInfo.getIntro());
			}
			
			ageLinearLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置界面UI事件及按键点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnRight:
			// The click reuses onRightClick to check and send the answer, then hides the soft
			// keyboard.
			onRightClick(mRightBtn);

			// 收回键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.layout_usermsg:

			// Opening the profile needs the server-loaded user; before it arrives, or after a
			// failed lookup, the tap is ignored.
			if (isUser && userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFriend", false);
				// Only the friend id is filled in; the head photo id travels separately through
				// Cache.
				FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
				friendBaseInfo.setFriendId(userInfo.getUserID());
				bundle.putSerializable("user", friendBaseInfo);
				bundle.putString("TYPE", "USER");
				Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(userInfo.getLogo());
				switchActivity(this, IMNewUserInfoActivity.class, bundle);
			}

			break;
		}

	}

	/**
	 * 标题栏
	 */
	@Override
	public String getTitleName() {
		return getString(R.string.question_validate_title);
	}

	/**
	 * 返回按钮显示
	 */
	@Override
	public void getLeftBtnStyle(Button btnLeft, ImageButton imgbtnLeft,
			TextView tvLeft) {
		imgbtnLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * 右侧按钮文字
	 */
	@Override
	public void getRightBtnStyle(Button btnRight, ImageButton imgbtnRight) {
		btnRight.setText("下一步");
	}

	/**
	 * 返回事件
	 */
	@Override
	protected void onLeftClick(View view) {
		// A flag value of 1 sends the user to LiveRoomActivity instead of the previous screen; the
		// flag is reset to 0 so the rerouting happens once.
		if(TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY==1) {
			switchActivity(mContext, LiveRoomActivity.class, null);
			finishActivity();
			TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
		} else {
			finishActivity();
		}

		
	}

	/**
	 * 添加好友，群 请求
	 */
	@Override
	protected void onRightClick(View view) {
		// The answer is trimmed, so input made only of whitespace counts as empty and nothing is
		// sent.
		String input = answerET.getText().toString().trim();
		if (input == null || input.equals("")) {
			ToastUtils.showShort(mContext, "回答不能为空");
		} else {
			if (isUser) {
				// The request carries the current user id, target id, addType, qType and the
				// answer; the reply comes back to getQuestionReceiver.
				IMManager.sendFriendVerificationRequest(TTLiveConstants.CONSTANTUSER.getUserID(), fId, addType, qType, input, 88);
			} else {

				JoinGroupAnswerQuestionRequest joinGroupAnswerQuestionRequest = new JoinGroupAnswerQuestionRequest();

				// This branch reads searchGroupInfo, so it must still be set when the answer is
				// sent; the reply comes back to getGroupQuestionResponseReceiver.
				joinGroupAnswerQuestionRequest.setGroup_id(TTLiveConstants.searchGroupInfo.getGroupId());
				joinGroupAnswerQuestionRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
				joinGroupAnswerQuestionRequest.setAnswer(input);
				joinGroupAnswerQuestionRequest.setUser_name(TTLiveConstants.CONSTANTUSER.getUserName());

				IMManager.joinGroupAnswerQuestionRequest(joinGroupAnswerQuestionRequest);
			}

		}
	}

	/**
	 * 好友添加回复
	 */
	private UpdateUiReceiver<GetFriendStaListBaseInfo> getQuestionReceiver = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] data, int msgType, int arg1, int arg2, int arg3, int arg4, String text) {
			// IMManager decodes the raw bytes; only an isAllow of 1 counts as accepted.
			if (IMManager.sendFriendVerificationResponse(msgType, data).getIsAllow() == 1) {

				ToastUtils.show(mContext, "验证通过，添加好友成功！", Toast.LENGTH_LONG);
				if(TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY==1) {
					switchActivity(mContext, LiveRoomActivity.class, null);
					finishActivity();
					TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
				} else {
					finishActivity();
				}
			} else {
				// A rejected answer just clears the input, with no message.
				answerET.setText("");
			}
		}

	};

	/**
	 * 群组添加回复
	 */
	private UpdateUiReceiver<GetFriendStaListBaseInfo> getGroupQuestionResponseReceiver = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] data, int msgType, int arg1, int arg2, int arg3, int arg4, String text) {
			// A result code of 0 means the answer was accepted; any other code shows the
			// wrong-answer toast.
			if (IMManager.joinGroupAnswerQuestionResponse(msgType, data).getResult().getCode() == 0) {

				ToastUtils.show(mContext, "验证通过，添加群成功！", Toast.LENGTH_SHORT);
				if(TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY==1) {
					switchActivity(mContext, LiveRoomActivity.class, null);
					finishActivity();
					TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
				} else {
					// When returning normally, the group is appended to myGroupList as an entry
					// holding only its id.
					GroupBaseInfo g = new GroupBaseInfo();
					g.setGroupId(TTLiveConstants.searchGroupInfo.getGroupId());
					TTLiveConstants.myGroupList.add(g);
					finishActivity();
				}
			} else {
				ToastUtils.show(mContext, "答案错误！", Toast.LENGTH_SHORT);
				answerET.setText("");
			}
		}

	};

	@Override
	protected void onDestroy() {
		// Both receivers are removed before super.onDestroy, so no later reply reaches this
		// screen's views.
		aImpl.unRegistReceiver(getQuestionReceiver);
		aImpl.unRegistReceiver(getGroupQuestionResponseReceiver);
		aImpl.realseContext();
		super.onDestroy();
	}

	/**
	 * 通过userid 获取用户信息。
	 * 
	 * @param userId
	 */
	private void getOtherUserInfo(String userId) {
		// The request sends type 1 and the current user's token along with the target id.
		UserInterFaceImpl.getUserInfo(userId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
				new UserInterFaceImpl.getTagUserCallback() {
					@Override
					public void requestTagUserCallbackError(VolleyError error) {
						// A failed lookup leaves userInfo null, which disables the profile tap;
						// the views keep what fillView set.
						userInfo = null;
					}

					@Override
					public void requestTagUserCallback(User user) {
						userInfo = user;
						// Server data replaces what fillView set from searchFriendInfo.
						nickName.setText(userInfo.getNickName());

						if (!TextUtils.isEmpty(userInfo.getLogo())) {
							String logo = HttpRequest.getInstance().getPicURL(userInfo.getLogo());
							
							GlideUtils.displayImageCircle(mContext, logo, headPhotoImage);
						}
						// Sex "0" or "女" gives the female style, any other non-empty value gives
						// the male style, and an empty value leaves the earlier style.
						if (!TextUtils.isEmpty(userInfo.getSex())) {
							if (userInfo.getSex().equals("0")
									|| userInfo.getSex().equals("女")) {
								sexImage.setImageResource(R.drawable.im_women_icon);
								ageLinearLayout.setBackgroundResource(R.drawable.im_pink_btn);
							} else {
								sexImage.setImageResource(R.drawable.im_man_icon);
								ageLinearLayout.setBackgroundResource(R.drawable.im_blue_btn);
							}
						}
						// An empty age or "0" shows "保密" instead of a number.
						if (!TextUtils.isEmpty(userInfo.getAge())
								&& !"0".equals(userInfo.getAge())) {
							ageTV.setText(userInfo.getAge());
						} else {
							ageTV.setText("保密");
						}
						// With a province the line reads province and city joined by a space;
						// otherwise a fixed placeholder is shown.
						if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
							cityTV.setText(userInfo.getProvinceName() + " "
									+ userInfo.getCityName());
						} else {
							cityTV.setText("在火星");
						}
					}
				});
	}

	/* (non-Javadoc)
	 * @see com.lantavan.ttlive_client.common.BaseActivity#getName()
	 */
	@Override
	public String getName() {
		return null;
	}
}
