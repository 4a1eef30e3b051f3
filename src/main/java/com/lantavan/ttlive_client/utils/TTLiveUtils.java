/*
 * Static helpers for the client's views and device: widening a child's touch area through its
 * parent's TouchDelegate, showing and hiding the soft keyboard, splitting chat text into single
 * characters and bracketed face tokens, and reading network, SIM, MAC and system details. The
 * friend and group helpers scan the shared lists TTLiveConstants.myFriendList and myGroupList by
 * id and act on the first match. These lists must be filled elsewhere before the lookups return
 * anything but their defaults. No method here keeps state of its own.
 */
package com.lantavan.ttlive_client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class TTLiveUtils {

	/**
	 * 扩大View的触摸和点击响应范围,最大不超过其父View范围
	 *
	 * @param view 需要扩大的View
	 * @param size 各方向扩大的尺寸（dp）
	 */
	public static void expandHitArea(final View view, final int size) {
		// A null view returns at once, before the parent is read or anything is posted.
		if (view == null) {
			return;
		}

		final View parent = (View) view.getParent();
		// Posting to the parent's queue reads the hit rect after the pending layout pass; read
		// earlier, the rect may still be all zeros.
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.getHitRect(bounds);
				// size is in dp and is scaled to pixels by DENSITY, e.g. size 10 at density 3
				// grows each side by 30 px.
				bounds.right += size* TTLiveConstants.DENSITY;
				bounds.left -= size*TTLiveConstants.DENSITY;
				bounds.bottom += size*TTLiveConstants.DENSITY;
				bounds.top -= size*TTLiveConstants.DENSITY;


				// A parent holds a single TouchDelegate, so calling this for a second child of the
				// same parent replaces the first child's expanded area.
				parent.setTouchDelegate(new TouchDelegate(bounds, view));
			}
		});

	}


	/**
	 * Same as the overload above, but with a separate dp amount per side in the order right, left,
	 * bottom, top. The view must be non-null and have a View parent.
	 */
	public static void expandHitArea(final View view, final int right, final int left, final int bottom, final int top) {
		final View parent = (View) view.getParent();
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.getHitRect(bounds);
				bounds.right += right*TTLiveConstants.DENSITY;
				bounds.left -= left*TTLiveConstants.DENSITY;
				bounds.bottom += bottom*TTLiveConstants.DENSITY;
				bounds.top -= top*TTLiveConstants.DENSITY;

				parent.setTouchDelegate(new TouchDelegate(bounds, view));
			}
		});

	}


	public static void getHeadImage(ImageView imageView ) {
		// The image is set only when the login flag is true and the logo path is non-empty;
		// otherwise the ImageView keeps what it already showed.
		if (SpUtil.getBoolean("user_islogin")) {
			if (TTLiveConstants.CONSTANTUSER.getLogo() != null
					&& !TTLiveConstants.CONSTANTUSER.getLogo().equals("")) {
				imageView.setImageBitmap(ImageUtils.getBitmapAutoResize(TTLiveConstants.CONSTANTUSER.getLogo()));
			}
		}
	}

	/**
	 * 隐藏软键盘
	 *
	 */
	public static void hideSoftInputView(Activity activity) {
		InputMethodManager manager = ((InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// The keyboard is hidden through the focused view's window token; with no focused view,
		// nothing happens.
		if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示软键盘
	 *
	 * @param activity
	 */
	public static void showSoftInputView(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Focus is requested first because the input method shows the keyboard for the focused
			// view.
			view.requestFocus();
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 隐藏键盘
	 *
	 * @param view
	 */
	public static void hideInputKeyboard(View view, Activity ac) {
		// A null activity makes this a no-op; the view must be non-null because its window token
		// is read.
		if (ac != null) {
			InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 *
	 * @param view
	 */
	public static void showInputKeyboard(View view, Activity ac) {
		if (ac != null) {
			InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 将消息内容拆分为单个文字（"no"）和表情（"yes"）
	 */
	public static List<String[]> getContentData(String strContent)
	{
		List<String[]> list = new ArrayList<>();
		// Backslashes are stripped first so escaped quotes match the plain "\">" search below.
		strContent=strContent.replace("\\","");
		int strHeadBegin=strContent.indexOf("\">");
		// For markup such as a span, only the text between the first "\">" and the first "</span>"
		// is kept. If either marker is missing, the whole string goes on.
		if (strHeadBegin!=-1){
			int strTailBegin=strContent.indexOf("</span>");
			if (strTailBegin!=-1){
				strContent=strContent.substring(strHeadBegin+2,strTailBegin);
			}
		}
		// Each "&nbsp;" (6 characters) becomes one space.
		while (true){
			int index=strContent.indexOf("&nbsp;");
			if (index==-1){
				break;
			}
			String strTail=strContent.substring(0,index);
			String strHead=strContent.substring(index+6);
			strContent=strTail+" "+strHead;
		}
		// First pass: each character before a token that starts with /f[" becomes ("no", char),
		// and the token up to its "]" becomes ("yes", token). The loop stops when no closed token
		// remains.
		while (true) {
			int index = strContent.indexOf("/f[\"");
			if (index == -1 || strContent.indexOf("]", index) == -1) {
				break;
			}
			String strText = strContent.substring(0, index);
			String strSystem = strContent.substring(index);
			if (!strText.equals("")) {
				char [] chaText=strText.toCharArray();
				for (int i = 0; i <chaText.length ; i++) {
					list.add(new String[]{"no", chaText[i]+""});
				}
			}
			int index2 = strSystem.indexOf("]") + 1;
			String strWhichFace = strSystem.substring(0, index2);
			strContent = strSystem.substring(index2);
			list.add(new String[]{"yes", strWhichFace});
		}


		if (!strContent.equals("")) {
			// Second pass does the same for plain "[...]" tokens in what is left, e.g. "ab[x]c"
			// gives ("no","a"), ("no","b"), ("yes","[x]"), and then "c" is added below.
			while (true) {
				int index = strContent.indexOf("[");
				if (index == -1 || strContent.indexOf("]", index) == -1) {
					break;
				}
				String strText = strContent.substring(0, index);
				String strSystem = strContent.substring(index);

				if (!strText.equals("")) {
					char [] chaText=strText.toCharArray();
					for (int i = 0; i <chaText.length ; i++) {
						list.add(new String[]{"no", chaText[i]+""});
					}
				}
				int index2 = strSystem.indexOf("]") + 1;
				String strWhichFace = strSystem.substring(0, index2);
				strContent = strSystem.substring(index2);
				list.add(new String[]{"yes", strWhichFace});
			}
			// 剩余内容（包括未闭合的"["）按普通文字处理
			for (int i = 0; i < strContent.length(); i++) {
				list.add(new String[]{"no", strContent.charAt(i) + ""});
			}

		}


		return list;
	}
	public String getAstro(int month, int day) {
		// 星座名称
		String[] astro = new String[] { "魔羯座水瓶座双鱼座白羊座金牛座双子座巨蟹座狮子座处女座天秤座天蝎座射手座魔羯座" };
		// 两个星座分割日
		int[] arr = new int[] { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		// Each name is three characters long, and the first name is repeated at the end of the
		// string. Month must be 1 to 12. Example: month 1, day 10 is below 20, so start is 0 and
		// the first name is returned; month 12, day 25 gives start 36, the repeated first name.
		int start = month * 3 - (day < arr[month - 1] ? 3 : 0);
		return astro[0].substring(start, start + 3);
	}
	/**
	 * 判断是否存在Sd
	 *
	 * @return 是否存在
	 */
	public static boolean checkSdCard() {
		// This is true only for MEDIA_MOUNTED; a read-only mount or a missing card gives false.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新好友在内存中的备注名
	 * @param friendUid
	 * @param remark
     */
	public static void updateFriendRemark (long friendUid,String remark){
		// This is a linear scan, and only the first friend with a matching id gets the new remark.
		if(TTLiveConstants.myFriendList.size()>0){
			for (FriendBaseInfo info : TTLiveConstants.myFriendList){
				if(info.getFriendId() == friendUid){
					info.setRemark(remark);
					break;
				}
			}
		}
	}

	/**
	 * 根据好友id获取好友在内存中的备注名
	 * @param friendUid
	 */
	public static String getFrindRemark (long friendUid) {
		// Null is returned both when no friend has this id and when the matching friend's remark
		// is null.
		if (TTLiveConstants.myFriendList.size() > 0) {
			for (FriendBaseInfo info : TTLiveConstants.myFriendList) {
				if (info.getFriendId() == friendUid) {
					return info.getRemark();
				}
			}
		}
		return null;
	}

	/**
	 * 根据用户uid判断是否已经是我的好友
	 * @param uid
	 * @return
	 */
	public static boolean checkisMyfriend(long uid) {
		if (TTLiveConstants.myFriendList.size() > 0) {
			for (FriendBaseInfo info : TTLiveConstants.myFriendList) {
				if (info.getFriendId() == uid) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据用户uid从内存中获取好友信息
	 * @param uid
	 * @return
	 */
	public static FriendBaseInfo getFriendBaseInfo(long uid) {
		if (TTLiveConstants.myFriendList.size() > 0) {
			for (FriendBaseInfo info : TTLiveConstants.myFriendList) {
				if (info.getFriendId() == uid) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * 根据我的UID从内存中删除该好友的信息
	 * @param uid
	 * @return
	 */
	public static boolean delMyfriend(long uid) {
		if (TTLiveConstants.myFriendList.size() > 0) {
			for (FriendBaseInfo info : TTLiveConstants.myFriendList) {
				if (info.getFriendId() == uid) {
					// Returning straight after remove stops the for-each iterator from advancing
					// over the changed list, which would throw ConcurrentModificationException.
					synchronized (TTLiveConstants.myFriendList){
						TTLiveConstants.myFriendList.remove(info);
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * 根据Id判断该群是否已经是我加入的群
	 * @param GroupId
	 * @return
	 */
	public static boolean checkisMyGroup(long GroupId) {
		for (GroupBaseInfo info : TTLiveConstants.myGroupList) {
			if (info.getGroupId() == GroupId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据Id获取自己在该群的角色
	 * @param GroupId
	 * @return
	 */
	public static int getGroupMyRole(long GroupId) {
		for (GroupBaseInfo info : TTLiveConstants.myGroupList) {
			if (info.getGroupId() == GroupId) {
				return info.getUser_role();
			}
		}
		// The value 2 is returned when the group is not in myGroupList.
		return 2;
	}

	/**
	 * 根据Id获取该群是否接收消息
	 * @param GroupId
	 * @return
	 */
	public static int getGroupAcceptMsgMode(long GroupId) {
		for (GroupBaseInfo info : TTLiveConstants.myGroupList) {
			if (info.getGroupId() == GroupId) {
				return info.getMsg_mode();
			}
		}
		// The value 1 is returned when the group is not in myGroupList.
		return 1;

	}
	/**
	 * 根据Id获取群信息
	 * @param GroupId
	 * @return
	 */
	public static GroupBaseInfo getGroupInfo(long GroupId) {
		for (GroupBaseInfo info : TTLiveConstants.myGroupList) {
			if (info.getGroupId() == GroupId) {
				return info;
			}
		}
		return null;

	}

	/**
	 * 获取本机MAC地址
	 *
	 * @return
	 */
	public static String getLocalMacAddress() {
		String result = null;
		try {
			// The wlan0 address file is tried first.
			File wlanFile = new File("sys/class/net/wlan0/address");
			if (wlanFile.exists()) {
				FileInputStream fis = new FileInputStream(
						"sys/class/net/wlan0/address");
				try {
					byte[] buffer = new byte[8192];
					int byteCount = fis.read(buffer);
					if (byteCount > 0) {
						result = new String(buffer, 0, byteCount, "utf-8");
					}
				} finally {
					fis.close();
				}
			}
			// eth0 is read only when wlan0 was missing or yielded no text.
			if (result == null || result.length() == 0) {
				FileInputStream fis = new FileInputStream(
						"sys/class/net/eth0/address");
				try {
					byte[] buffer = new byte[8192];
					int byteCount = fis.read(buffer);
					if (byteCount > 0) {
						result = new String(buffer, 0, byteCount, "utf-8");
					}
				} finally {
					fis.close();
				}
			}
			if (result.length() == 0) {
				return "";
			}
		} catch (Exception io) {
			Logger.i("" + io.toString());
		}
		Logger.i(result);
		// trim removes surrounding whitespace, such as the line break that ends the file's
		// contents.
		return result == null ? "" : result.trim();
	}

	/**
	 * 设置VIP等级图标
	 * @param type
	 * @param ivViptype
     */
	public static void setVipType(int type, ImageView ivViptype) {
		// Values 1 to 6 map to the matching VIP drawables. Value 0 and any other value set
		// resource id 0, which names no drawable.
		switch (type) {
			case 0:
				ivViptype.setImageResource(0);
				break;
			case 1:
				ivViptype.setImageResource(R.drawable.vip1);
				break;
			case 2:
				ivViptype.setImageResource(R.drawable.vip2);
				break;
			case 3:
				ivViptype.setImageResource(R.drawable.vip3);
				break;
			case 4:
				ivViptype.setImageResource(R.drawable.vip4);
				break;
			case 5:
				ivViptype.setImageResource(R.drawable.vip5);
				break;
			case 6:
				ivViptype.setImageResource(R.drawable.vip6);
				break;
			default:
				ivViptype.setImageResource(0);
				break;
		}
	}


    /**
     * 获取接入网络类型
     *
     * @param context 上下文环境参数
     */
    public static String getCurrentNetType(Context context) {
        String type = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The text "null" means no active network. This differs from "", which is returned for
        // unmatched types and subtypes, e.g. Ethernet or an HSPA mobile link.
        if (null == networkInfo) {
            type = "null";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                type = "2g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                type = "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                type = "4g";
            }

        }
        return type;
    }

    /**
     * 获取Android系统版本号
     * @return
     */
    public static String getAndroidSystemVersion(){
        // Returns the API level as a decimal string, e.g. "28".
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机型号和其厂商
     * @return
     */
    public static String getPhoneModelAndManufacturer(){
        return "手机型号：" + Build.MODEL + "  手机厂商：" + Build.MANUFACTURER;
    }

    /**
     * 获取本机SIMID也就是电话卡的ID
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getSIMId(Context context){
        // Concatenation turns a null subscriber id into the text "null". SuppressLint only
        // silences the lint check; the platform still enforces its permission at runtime.
        return "" + ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

}
