/*
 * Shows a list of FansBean rows, each with an avatar, a nickname, a follow button and a relative
 * add time, and lets the user open a profile or toggle following. getView binds a row and installs
 * its click listeners. A follow click stores the row's position and button in fields, registers
 * setLiveNotifyMeCallBack with the IM service and sends a SetLiveNotifyMeRequest. When the
 * matching response arrives, the callback posts dealLiveNotifyResponse to the UI thread, which
 * uses those stored fields to flip the row's hxfollow flag and restyle the button. The static time
 * helpers turn second-based timestamp strings into year, month-day and full-date text for the time
 * label.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.FansBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FansAdapter extends android.widget.BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so addMore and the
	 * setHxfollow/setIsread changes act on that same list object.
	 */
	private ArrayList<FansBean> mylist = new ArrayList<FansBean>();
	/**
	 * Row index of the most recent follow click; dealLiveNotifyResponse reads it when a response
	 * arrives, so it refers to the last row clicked.
	 */
	private int postion;

	public FansAdapter(Context mcontext, ArrayList<FansBean> mylist) {
		super();
		this.context = mcontext;
		this.mylist = mylist;
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private Context context;
    /**
     * Follow button of the most recently clicked row; dealLiveNotifyResponse restyles it.
     */
    private TextView textView;
	/**
	 * Reuses convertView through its ViewHolder tag, so each visual state (red dot, background,
	 * button style, time text) is set on both branches to overwrite what a recycled row showed
	 * before.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.item_fansitem, null);
			holder.headPhoto = (CircleImageView) convertView
					.findViewById(R.id.item_myabout_pic);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.item_myabout_name);
			holder.tv_addflow = (TextView) convertView
					.findViewById(R.id.tv_addflow);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.rootLayout);
			holder.view_red = convertView.findViewById(R.id.view_red);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FansBean fansBean = mylist.get(position);
		// An isread of "0" marks an unseen fan, with the red dot shown and a lighter background;
		// any other value hides the dot.
		if (fansBean.getIsread().equals("0")) {
			holder.view_red.setVisibility(View.VISIBLE);
			holder.rootLayout.setBackgroundColor(Color.parseColor("#14161E"));
		} else {
			holder.view_red.setVisibility(View.GONE);
			holder.rootLayout.setBackgroundColor(Color.parseColor("#0e0f1a"));
		}
		// An hxfollow of 1 shows the dark "互相关注" (mutual follow) button; any other value shows the
		// red "关注" (follow) one.
		if (fansBean.getHxfollow() == 1) {
			holder.tv_addflow
					.setBackgroundDrawable(context.getDrawable(R.drawable.fans_btn_bgblack));
			holder.tv_addflow.setText("互相关注");
		} else {
			holder.tv_addflow
					.setBackgroundDrawable(context.getDrawable(R.drawable.fans_btn_bgred));
			holder.tv_addflow.setText("关注");
		}
		// Entries from the current year show MM-dd. That becomes "今天" (today) when it matches
		// today's MM-dd, and "昨天" (yesterday) when the full date equals the day before today.
		// Entries from other years show yyyy-MM-dd.
		String time = timedatetoyear(fansBean.getAddtime());
		Calendar cale = null;
		cale = Calendar.getInstance();
		int year = cale.get(Calendar.YEAR);
		if (time.equals(String.valueOf(year))){

			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String str = formatter.format(curDate);
			String time1=timedate(fansBean.getAddtime());
			if (time1.equals(str)) {
				time1="今天";
			}

			// Rebuilds today's date as yyyy-MM-dd from the current year and MM-dd, so
			// getSpecifiedDayBefore can step back one day.
			String ck =String.valueOf(year)+"-"+ str;
			String summaryCn = getSpecifiedDayBefore(ck);
			String time2=timedateAll(fansBean.getAddtime());
			if (time2.equals(summaryCn)) {
				time1="昨天";
			}
			holder.tv_time.setText(time1);
		}else {
			String time1=timedateAll(fansBean.getAddtime());
			holder.tv_time.setText(time1);
		}
		Logger.e(fansBean.getUserPhoto()+"__xxx_");
		GlideUtils.displayImage(context, R.drawable.default_head_icon,
				HttpRequest.getInstance().getPicURL(fansBean.getUserPhoto()),
				holder.headPhoto);
		// Opens IMNewUserInfoActivity for this fan with a FriendBaseInfo whose id is parsed from
		// getUserID; a non-numeric id makes Long.parseLong throw.
		holder.headPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isNotFastClick()) {
					FriendBaseInfo friend = new FriendBaseInfo();
					friend.setFriendId(Long.parseLong(fansBean.getUserID()));
					Bundle data = new Bundle();
					data.putSerializable("user", friend);
					data.putString("TYPE", "USER");
					data.putBoolean("isFromMainPage", true);
					Intent mIntent = new Intent(context,
							IMNewUserInfoActivity.class);
					mIntent.putExtras(data);
					context.startActivity(mIntent);
				}

			}
		});
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isNotFastClick()) {
					FriendBaseInfo friend = new FriendBaseInfo();
					friend.setFriendId(Long.parseLong(fansBean.getUserID()));
					Bundle data = new Bundle();
					data.putSerializable("user", friend);
					data.putString("TYPE", "USER");
					data.putBoolean("isFromMainPage", true);
					Intent mIntent = new Intent(context,
							IMNewUserInfoActivity.class);
					mIntent.putExtras(data);
					context.startActivity(mIntent);
					// Unlike the avatar click, a row click also marks the fan read, and
					// notifyDataSetChanged rebinds the row so the red dot disappears.
					fansBean.setIsread("1");
					FansAdapter.this.notifyDataSetChanged();
				}
			}
		});
		holder.nickName.setText(fansBean.getNickName());
		holder.tv_addflow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNotFastClick()) {
					// Both branches send the same request except for checkOpt, which is 0 when the
					// row shows mutual follow and 1 otherwise. In each branch the callback is
					// registered again and the button and position are stored for it. The button
					// itself only changes when a successful response comes back.
					if (fansBean.getHxfollow() == 1) {
                        textView = holder.tv_addflow;
                        postion = position;
						IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
						SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
						request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						request.setChannelId(Long.parseLong("0"));
						request.setAncherUId(Long.parseLong(fansBean.getUserID()));
						request.setCheckOpt(0);
						IMManager.SetLiveNotifyMeRequest(request);
					} else {
                        textView = holder.tv_addflow;
                        postion = position;
						IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
						SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
						request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						request.setChannelId(Long.parseLong("0"));
						request.setAncherUId(Long.parseLong(fansBean.getUserID()));
						request.setCheckOpt(1);
						IMManager.SetLiveNotifyMeRequest(request);
					}
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		CircleImageView headPhoto;
		TextView nickName;
		TextView tv_addflow;
		TextView tv_time;
		RelativeLayout rootLayout;
		View view_red;
	}

	/**
	 * Parses a yyyy-MM-dd string and returns the previous day in the same format. Calendar is
	 * lenient by default, so setting DATE to day - 1 when day is 1 rolls back to the last day of
	 * the previous month, and into the previous year in January.
	 */
	@SuppressLint("SimpleDateFormat") 
	public static String getSpecifiedDayBefore(String specifiedDay) {
	    Calendar c = Calendar.getInstance();
	    Date date = null;
	    try {
	        date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    c.setTime(date);
	    int day = c.get(Calendar.DATE);
	    c.set(Calendar.DATE, day - 1);

	    String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	    return dayBefore;
	}

	/**
	 * Appends to the shared list and refreshes, so further pages extend the rows already shown.
	 */
	public void addMore(ArrayList<FansBean> mylist) {
		this.mylist.addAll(mylist);
		notifyDataSetChanged();
	}

	/**
	 * Sends a follow request for persionId through UserInterFaceImpl and shows a success toast
	 * when the callback fires, whatever arg0 holds.
	 */
	private void addFollowAnchor(final String persionId) {
		UserInterFaceImpl.addAttention(persionId,
				new UserInterFaceImpl.addAttentionCallBack() {

					@Override
					public void getAttentionCallbackResult(int arg0) {
						ToastUtils.showShort(context, "关注成功");
					}
				});
	}

	/**
	 * Cancels the follow of persionId and shows a toast on the success callback; no failure
	 * callback is handled here.
	 */
	private void cancleFollowAnchor(final String persionId) {

		UserInterFaceImpl.cancleAttention(persionId,
				new UserInterFaceImpl.getCancleAttentionCallBack() {
					@Override
					public void getCancleAttentionSuccess() {
						ToastUtils.showShort(context, "取消关注成功");
					}
				});
	}

	/*
	 * 将时间戳转换为时间
	 */
	public static String timedatetoyear(String s) {
		// s is a Unix time in seconds. Multiplying by the long literal 1000l makes the product
		// long, so values above 2147483 do not overflow as an int product would. The result is the
		// four-digit year in the default time zone.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		Long lt = new Long(s);
		int i = Integer.parseInt(s);
		Date date = new Date(i * 1000l);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 将时间戳转换为时间
	 */
	public static String timedate(String s) {
		// Same seconds-to-milliseconds conversion as timedatetoyear, formatted as MM-dd.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
		Long lt = new Long(s);
		int i = Integer.parseInt(s);
		Date date = new Date(i *1000l);
		res = simpleDateFormat.format(date);
		return res;
	}

	/*
	 * 将时间戳转换为时间
	 */
	public static String timedateAll(String s) {
		// Same conversion, formatted as yyyy-MM-dd, the same form getSpecifiedDayBefore returns,
		// so the two strings can be compared directly.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Long lt = new Long(s);
		int i = Integer.parseInt(s);
		Date date = new Date(i *1000l);
		res = simpleDateFormat.format(date);
		return res;
	}

    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        // Maps responseType to a MsgResponseType by ordinal, and the bounds check skips
        // out-of-range codes instead of throwing. Only SetLiveNotifyMeResponseType is handled. Its
        // decoded Cmd_resp goes to dealLiveNotifyResponse on the UI thread of
        // MyApplication.curActivity, because that method updates views.
        @Override
        public void onShowResponseCallBack(byte[] bytes, int type, final int responseType, int unused, int respArg1, int respArg2, String s) {
            if (responseType < MsgResponseType.values().length) {
                MsgResponseType msResType = MsgResponseType.values()[responseType];
                Logger.i("ShowCallBack"+responseType);
                switch (msResType) {
                    case SetLiveNotifyMeResponseType:
                        final Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(type, bytes, respArg1, respArg2, s);
                        MyApplication.curActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealLiveNotifyResponse(cmd_resp);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Applies a response only when its anchor id equals the user id at postion, so a reply for
     * another user is ignored. An error code of 0 flips hxfollow and the button to the opposite
     * state. Any other code shows "关注失败" (follow failed) with the code.
     */
    private void dealLiveNotifyResponse(Cmd_resp cmd_resp){
        long roomId = cmd_resp.getAncherUId();
        if (roomId==Long.parseLong(mylist.get(postion).getUserID())) {
            if (cmd_resp.getErrorCode()==0) {
                if (mylist.get(postion).getHxfollow() == 1) {
                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.fans_btn_bgred));
                    textView.setText("关注");
                    mylist.get(postion).setHxfollow(0);
                } else {
                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.fans_btn_bgblack));
                    textView.setText("互相关注");
                    mylist.get(postion).setHxfollow(1);
                }
            }else {
                ToastUtils.showShort(MyApplication.getInstance(),"关注失败"+cmd_resp.getErrorCode());
            }
        }
    }
}
