/*
 * Reads emoji definition lines from the files named in TTLiveConstants.FaceEmoStr into four static
 * maps and a list of ChatEmoji, then cuts that list into fixed-size picker pages. getFileText must
 * run first, because only ParseData fills the maps. Each line gives a file name, a code and a
 * third field. The maps link them as name to code (emojiMap), code to third field (emojiMap2),
 * third field to name (emojiMap3) and code to name (emojiMap4). The maps are static, while emojis
 * and emojiLists belong to the single shared instance.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.utils.FileUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversionUtil {
	
	private static FaceConversionUtil mFaceConversionUtil;

	/**
	 * 每一页表情的个数
	 */
	private int pageSize = 20;
	/**
	 * Cells per page in getGifData. getData takes pageSize entries and then appends a delete cell,
	 * so its pages also hold 21.
	 */
	private int pageGifSize=21;
	
	/**
	 * Name without extension mapped to the second field, the code.
	 */
	private static HashMap<String, String> emojiMap = new HashMap<String, String>();
	/**
	 * Code mapped to the third field.
	 */
	private static HashMap<String, String> emojiMap2 = new HashMap<String, String>();
	/**
	 * Third field mapped to the name without extension.
	 */
	private static HashMap<String, String> emojiMap3 = new HashMap<String, String>();
	/** From the code to the file name, for the codes in a text. */
	private static HashMap<String, String> emojiMap4 = new HashMap<String, String>();

	
	/**
	 * Every entry with a drawable, across all files in load order. Pages are cut from it by
	 * offset.
	 */
	private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
	
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private FaceConversionUtil() {

	}

	/**
	 * Created on the first call, and the same instance is returned afterwards.
	 */
	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * Two passes over the same text. Codes like /f["12345"] are looked up in emojiMap4, and
	 * bracketed text like [abc] in emojiMap3. An exception stops the passes and returns the spans
	 * set so far.
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		
		// Matches the literal /f[" then exactly five digits then "].
		String zhengze = "\\/f\\[\\\"[0-9]{5}\\\"\\]";
		String zhengz2 = "\\[[^\\]]+\\]";
		Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		Pattern sinaPat2 = Pattern.compile(zhengz2, Pattern.CASE_INSENSITIVE);
		try {
			// The code pass runs before the bracket pass, and both scan the whole text.
			dealExpression(context, spannableString, sinaPatten,emojiMap4, 0);
			dealExpression(context, spannableString, sinaPat2,emojiMap3, 0);
		} catch (Exception e) {
			Logger.i( e.getMessage());
		}
		return spannableString;
	}
	/**
	 * 将字符串中的表情代码替换为对应的文字
	 * 
	 * @param context
	 * @param str
	 * @return
	 */
	public String getExpressionStringInfo(Context context, String str) {
		// Each match is replaced by its emojiMap2 value. str.replace swaps every copy of that
		// code, while the matcher keeps scanning the unchanged original. Codes without a value are
		// left as they are.
		String zhengze = "\\/f\\[\\\"[0-9]{5}\\\"\\]";
		Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		Matcher matcher = sinaPatten.matcher(str);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < 0) {
				continue;
			}
			String value = emojiMap2.get(key);
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			str=str.replace(key, value);
		}
		return str;
	}

	public SpannableString addFace(
			Context mContext, int imageId, String text) {
        // Null or empty text returns null instead of a span.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), imageId);
        // The bitmap is scaled to a square with a side of one third of dp2px(74), and one span
        // covers the whole text.
        bitmap = Bitmap.createScaledBitmap(bitmap, PixelUtil.dp2px(74, mContext) /3,  PixelUtil.dp2px(74, mContext) / 3, true);
        ImageSpan span = new ImageSpan(mContext, bitmap);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return spannableString;
}
	private void dealExpressionInfo(Context context, SpannableStringBuilder spannableString, Pattern patten, int start) throws SecurityException,
	IllegalArgumentException, Exception{	
			Matcher matcher = patten.matcher(spannableString);
			while (matcher.find()) {
				String key = matcher.group();
				if (matcher.start() < start) {
					continue;
				}
				String value = emojiMap2.get(key);
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				
					int end = matcher.start() + key.length();
					Logger.i("spannableString-----spannableString:"+String.format(spannableString.toString(),matcher.start(),end,value));
					if(end < spannableString.length()){
						dealExpressionInfo(context, spannableString, patten, end);
					}
					break;
					
			}
	}
	
	/**
	 * 调用自定义的ImageSpan，实现正则匹配替换
	 * 
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception 
	 */
	private void dealExpression(Context context, SpannableString spannableString, Pattern patten,HashMap<String, String> emojiMap, int start) throws SecurityException,
			IllegalArgumentException, Exception{	
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			// Only matches at or after start are converted.
			if (matcher.start() < start) {
				continue;
			}
			String value = emojiMap.get(key);
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			
			// The map value is used as a drawable name. If no such resource exists, the match
			// stays plain text.
			int resId = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
			// 通过上面匹配得到的字符串来生成图片资源id
			if (resId != 0) {
				// Icons are drawn 22dp square, aligned to the bottom of the line.
				int dp16 = PixelUtil.dp2px(22, context);
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, dp16, dp16);
				ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);// 绘制表情图片
				int end = matcher.start() + key.length();
				spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
				
			}
		}
	}
	public void getFileText(Context context){
		// Loads only while emojiLists is empty, so once any page exists, later calls do nothing.
		if(emojiLists.size()<=0){
			for (int i = 0; i < TTLiveConstants.FaceEmoStr.length; i++) {
				// Offset in emojis where this file's entries begin, so each file's pages start
				// with its own entries.
				int begin=emojis.size();
				List<String> list = FileUtils.getEmojiFile(context,TTLiveConstants.FaceEmoStr[i]);
				ParseData(list, context,begin);
				// Running page count after file i. For example, files with 30 and 10 usable icons
				// store 2 and then 3.
				TTLiveConstants.FaceEmo[i]=emojiLists.size();
			}
		}
		
		
	}
	/**
	 * 解析字符
	 * 
	 * @param data
	 */
	private void ParseData(List<String> data, Context context,int begin) {
		if (data == null) {
			return;
		}
		ChatEmoji entry = null;
		try{
			int emojnum=0;
			for (String str : data) {
				// Each line needs three comma-separated fields and a dot in the first field. Any
				// other line is passed over.
				String[] emojires=str.split(",");
				if (emojires.length < 3 || emojires[0].lastIndexOf(".") < 0) {
					continue;
				}
				// Strips the extension, so "smile.png" gives "smile".
				String emojiname=emojires[0].substring(0, emojires[0].lastIndexOf("."));
				// The maps are filled even when no drawable exists. Only the emojis list requires
				// the resource.
				emojiMap.put(emojiname, emojires[1]);
				emojiMap2.put(emojires[1], emojires[2]);
				emojiMap3.put(emojires[2], emojiname);
				emojiMap4.put(emojires[1], emojiname);
				int resId = context.getResources().getIdentifier(emojiname, "drawable", context.getPackageName());
				if(resId != 0){
				entry=new ChatEmoji();
				entry.setId(resId);
				entry.setCharacter(emojires[2]);
				entry.setFaceName(emojiname);
				// The face id is the text between the first four characters and "]. For example,
				// /f["12345"] gives 12345. A code without "] throws, which ends this file's
				// parsing at the catch.
				entry.setFaceId(emojires[1].substring(4, emojires[1].indexOf("\"]")));
				emojis.add(entry);
				emojnum++;
				}
			}
			// Ceiling division by 21, so 30 entries give 2 pages and 42 give 2.
			int groupEmojicount=emojnum%pageGifSize==0?emojnum/pageGifSize :emojnum/pageGifSize +1;
			for (int i = 0; i < groupEmojicount; i++) {
				emojiLists.add(getGifData(i,begin));
				ChatEmoji m = emojiLists.get(i).get(i);
				m.getCharacter();
			}
		}catch(Exception e){
			// Any exception abandons the rest of this file, including pages not yet added.
			e.printStackTrace();
		}
		
	}

	/**
	 * 获取分页数据
	 * 
	 * @param page
	 * @return
	 */
	private List<ChatEmoji> getData(int page,int head) {
		// The page starts at head plus page times 20. A start past the list end makes subList
		// throw.
		int startIndex = page * pageSize + head;
		int endIndex = startIndex + pageSize;

		if (endIndex > emojis.size()) {
			endIndex = emojis.size();
		}

		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		list.addAll(emojis.subList(startIndex, endIndex));
		// Short pages are padded with blank ChatEmoji to 20, so the delete cell below is always
		// added.
		if (list.size() < pageSize) {
			for (int i = list.size(); i < pageSize; i++) {
				ChatEmoji object = new ChatEmoji();
				list.add(object);
			}
		}
		if (list.size() == pageSize) {
			ChatEmoji object = new ChatEmoji();
			object.setId(R.drawable.face_del_icon);
			list.add(object);
		}
		return list;
	}
	
	/**
	 * 获取分页数据
	 * 
	 * @param page
	 * @return
	 */
	private List<ChatEmoji> getGifData(int page,int head) {
		// Takes up to 21 entries from head plus page times 21 and pads with blanks. For example,
		// with 30 entries and head 0, page 1 holds entries 21 to 29 plus 12 blanks.
		int startIndex = page * pageGifSize + head;
		int endIndex = startIndex + pageGifSize;

		if (endIndex > emojis.size()) {
			endIndex = emojis.size();
		}

		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		list.addAll(emojis.subList(startIndex, endIndex));
		if (list.size() < pageGifSize) {
			for (int i = list.size(); i < pageGifSize; i++) {
				ChatEmoji object = new ChatEmoji();
				list.add(object);
			}
		}
		return list;
	}
	public static String getTip(String character){
		// Returns null for an unknown code or before the maps are loaded.
		String tip=emojiMap2.get(character);
		return tip;
	}

	/**
	 * 根据name获取图片
	 * 
	 * @param context
	 * @param character
	 * @return
	 */
	public static ChatEmoji getFace(Context context, String character) {
		
		// The third field leads to the name, and the name leads back to the code, from which the
		// face id is cut as in ParseData. Null is returned when the field is unknown or no
		// drawable exists.
		String value = emojiMap3.get(character);
		
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		int resId = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
		String emojName = emojiMap.get(value);
		ChatEmoji emoji = null;
		if (resId != 0) {
			emoji = new ChatEmoji();

			emoji.setId(resId);
			emoji.setCharacter(character);
			emoji.setFaceName(value);
			emoji.setFaceId(emojName.substring(4, emojName.indexOf("\"]")));
		}
		return emoji;
	}
}
