/*
 * Lists chat messages that match a search keyword, turning the speaker name and the message text
 * into HTML font runs so that keyword matches are tinted, then rendering them with Html.fromHtml.
 * Each row also shows an avatar and a formatted time. getNameHtmlText tints every match in a name,
 * while getMsgHtmlText tints only the first match in a message. The static filterName pulls a
 * nickname out of JSON embedded between braces.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.sql.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class IMSearchChatHistoryAdapter extends BaseAdapter<ChatMsg> {

	private Context context;
	private String keyWords;

	public IMSearchChatHistoryAdapter(Context context,String keyWords) {
		super(context);
		this.context = context;
		this.keyWords = keyWords;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_chathistory_item, null);
			holder.headPic = (ImageView) convertView.findViewById(R.id.msg_img);
			holder.msgSpeakerName = (TextView) convertView.findViewById(R.id.msgfrom_name);
			holder.msgContent = (TextView) convertView.findViewById(R.id.msg_content);
			holder.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChatMsg item = getItemAt(position);

		// The default image goes in first so a recycled row never keeps the previous avatar,
		// whether or not the new message has one.
		holder.headPic.setImageResource(R.drawable.login_def);

		if(!TextUtils.isEmpty(item.getSelfAvatarImage())){
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(item.getSelfAvatarImage()), holder.headPic);
		}
		String speakerName = "";
		// Source type 1 reloads the avatar as a circle and falls back to the cached friend head
		// photo; type 2 keeps the square avatar. Any other type leaves speakerName empty. Both
		// branches use the current user's nickname when the message has none.
		if (item.getSourceType() == 1) {
			if (!TextUtils.isEmpty(item.getUserNickName())) {
				speakerName = getNameHtmlText(item.getUserNickName(),keyWords);
			} else {
				speakerName = getNameHtmlText(TTLiveConstants.CONSTANTUSER.getNickName(),keyWords);
			}
			holder.headPic.setImageResource(R.drawable.login_def);
			if(!TextUtils.isEmpty(item.getSelfAvatarImage())){
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(item.getSelfAvatarImage()), holder.headPic);
			}else{
				GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(Cache.ChatFriendHeadPhotoCache.getHeadPhotoId()), holder.headPic);
			}
		}else if(item.getSourceType()==2){
			if (!TextUtils.isEmpty(item.getUserNickName())) {
				speakerName = getNameHtmlText(item.getUserNickName(),keyWords);
			} else {
				speakerName = getNameHtmlText(TTLiveConstants.CONSTANTUSER.getNickName(),keyWords);
			}

		}

		holder.msgSpeakerName.setText(Html.fromHtml(speakerName));

		// The message passes through Utils.getAtMessage before it is highlighted.
		String content = getMsgHtmlText(Utils.getAtMessage(item.getMessage()), keyWords);

		holder.msgContent.setText(Html.fromHtml(content));
		// getTime is read as milliseconds since the epoch by java.sql.Date.
		String timeText = DateUtils.formatDate(new Date(item.getTime()));
		holder.msgTime.setText(timeText);

		return convertView;
	}

	private String getNameHtmlText(String str,String key) {
		String strhtml = "";
		if (str.indexOf(key) != -1) {
			// Pattern.quote makes regex symbols in the key match literally. A limit of -1 keeps
			// trailing empty pieces, so a key goes between every pair of pieces: "abXab" with key
			// "ab" splits into "", "X" and "", giving red "ab", grey "X" and red "ab".
			String[] array = str.split(Pattern.quote(key), -1);
			if(array!=null&&array.length>0){
				for (int i = 0; i < array.length; i++) {
					if (i > 0) {
						strhtml += "<font color='#f95a45'>" + TextUtils.htmlEncode(key) + "</font>";
					}
					// Pieces that are empty or the literal text "null" are dropped. HTML-escaping
					// makes characters such as < and & show as typed.
					if(!TextUtils.isEmpty(array[i])&&!"null".equals(array[i])){
						strhtml += "<font color='#333333'>" + TextUtils.htmlEncode(array[i]) + "</font>";
					}
				}
			}else{
				// A split with a negative limit does not return an empty array. Here only the
				// red key is output.
				strhtml += "<font color='#f95a45'>" + TextUtils.htmlEncode(key) + "</font>";
			}
		}else{
			strhtml += "<font color='#333333'>" + TextUtils.htmlEncode(str) + "</font>";
		}

		return strhtml;
	}

	private String getMsgHtmlText(String str, String key) {
		int last = 0;
		String strhtml = "";
		// For "hello world" and key "o", first is 4 and last is 5, which gives grey "hell", red
		// "o" and grey " world"; the "o" in "world" stays grey.
		if (str.indexOf(key) != -1) {
			Pattern p = Pattern.compile(Pattern.quote(key));
			Matcher m = p.matcher(str);
			if (m.find()) {
				int first = m.start();
				last = m.end();
				if (first > 0 && first > 0) {
					strhtml += "<font color='#999999'>" + TextUtils.htmlEncode(str.substring(0, first)) + "</font>";
				}
				strhtml += "<font color='#f95a45'>" + TextUtils.htmlEncode(str.substring(first, last)) + "</font>";
			}
			if (last < str.length()) {
				strhtml += "<font color='#999999'>" + TextUtils.htmlEncode(str.substring(last, str.length())) + "</font>";
			}
		} else {
			strhtml += "<font color='#999999'>" + TextUtils.htmlEncode(str) + "</font>";
		}
		return strhtml;
	}

	private class ViewHolder {
		ImageView headPic;
		TextView msgSpeakerName, msgContent, msgTime;
	}

	/**
	 * The text from the first '{' to the last '}' is parsed as JSON. If it has "nickname", the
	 * whole string becomes that value: 'Hi {"nickname":"Ann"}' gives "Ann". Otherwise the braced
	 * span is cut out only when something follows it, so 'a{"x":1}b' gives "ab". On a parse error
	 * the stack trace is printed and the input comes back unchanged.
	 */
	public static String filterName(String str) {
		if (str.contains("{") && str.contains("}")) {
			int begIndex = 0;
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) == '{') {
					begIndex = i;
					break;
				}
			}
			int endIndex = 0;
			endIndex = str.lastIndexOf("}");
			try {
				JSONObject json = new JSONObject(str.substring(begIndex, endIndex + 1));
				if (json.has("nickname")) {
					str = json.getString("nickname");
				} else {
					if (begIndex < str.lastIndexOf("}") && str.lastIndexOf("}") + 1 < str.length()) {
						str = str.substring(0, begIndex) + str.substring(str.lastIndexOf("}") + 1, str.length());

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

}
