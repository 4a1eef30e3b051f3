/*
 * Static helpers for a live-chat client. They cover click throttling, the version name,
 * two-decimal rounding, and stripping or unwrapping JSON embedded in chat text. They also build
 * rank badges, duration strings, red-packet and @-mention captions, picture sizes, and clipboard
 * reads and clears. The three click guards share lastClickTime, so a click accepted by any one of
 * them restarts the window for all of them. The red-packet and @-mention helpers first pass the
 * raw text through filterText1, which may replace it with a "content" field, and then parse the
 * result as JSON, keeping default values when parsing fails.
 */
package com.lantavan.ttlive_client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    static final String LOG_TAG = "PullToRefresh";
    /**
     * Starts at 0, so the first guarded click after process start always passes; it is updated
     * only when a click is accepted.
     */
    private static long lastClickTime;
    public static final int DELAY = 2000;

    public static boolean isNotFastClick() {

        long time = System.currentTimeMillis();

        // A rejected click does not move the window, e.g. clicks at 1000 and 2500 ms apart from an
        // accepted one at 0 both measure from 0 (1000 and 2500), so the second passes.
        if ( time - lastClickTime > DELAY ) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * Same test, window and timestamp as isNotFastClick, so the two guards are interchangeable.
     */
    public static boolean isNotFastlongClick() {

        long time = System.currentTimeMillis();

        if ( time - lastClickTime > DELAY ) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static boolean isliveNotFastlongClick() {

        long time = System.currentTimeMillis();

        // Uses a 3000 ms window but the same shared timestamp, so an accept from the 2000 ms
        // guards also blocks this one.
        if ( time - lastClickTime > DELAY + 1000 ) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * Returns null when the package lookup fails; versionCode is only logged.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = null;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int EDUversionCode = packageInfo.versionCode;
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本。。" + EDUversionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static Double getDouble(String value) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0
        // Locale.US forces '.' as the separator so parseDouble can read the formatted text;
        // DecimalFormat rounds half-even, e.g. "2.345" becomes 2.34 and "2.355" becomes 2.36;
        // non-numeric text throws from the BigDecimal constructor.
        return Double.parseDouble(df.format(new BigDecimal(value)));
    }

    // 去掉第一个'{'到最后一个'}'之间的内容
    public static String filterText(String text) {
        if (!(text.contains("{") && text.contains("}"))) {
            return text;
        }
        // The loop finds the same position as indexOf('{').
        int indexFront = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '{') {
                indexFront = i;
                break;
            }
        }
        int indexBehind = text.lastIndexOf("}");
        // Nothing is removed if the last '}' comes before the first '{', e.g. "a{x}b" -> "ab" and
        // "a{x}" -> "a".
        if (indexFront < indexBehind) {
            text = text.substring(0, indexFront) + text.substring(indexBehind + 1, text.length());
        }
        return text;
    }

    /**
     * Copies "nickname" and "avater" from a JSON message into msg; a setter that ran before a
     * missing key or parse error keeps its value.
     */
    public static void filterText(ChatMsg msg) {
        String message = msg.getMessage();
        try {
            JSONObject jsonObject = new JSONObject(message);
            String nickName = jsonObject.getString("nickname");
            msg.setNickName(nickName);
            String selfAvatarImage = jsonObject.getString("avater");
            msg.setSelfAvatarImage(selfAvatarImage);
            // The value is discarded, but a missing "content" key still throws and is caught here.
            jsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //判断是否是不超过7位数字的靓号
    public static boolean isGoodNum(String roomId) {
        // "0" counts as no number.
        if (TextUtils.isEmpty(roomId) || roomId.equals("0"))
            return false;
        // Numeric text of at most seven characters passes, e.g. "1234567" but not "12345678".
        if (RegexUtils.isNumeric(roomId) && roomId.length() < 8)//最多7位
            return true;
        return false;
    }

    public static void setNobleImg(String rand, ImageView iv_noble) {
        // Clears the previous drawable first so a reused view never shows an earlier badge; a null
        // rand throws from the string switch.
        iv_noble.setBackgroundResource(0);
        iv_noble.setVisibility(View.VISIBLE);
        switch (rand) {
            case "0":
                iv_noble.setVisibility(View.GONE);
                break;
            case "1":
                iv_noble.setBackgroundResource(R.drawable.pic_lord);
                break;
            case "2":
                iv_noble.setBackgroundResource(R.drawable.pic_baron);
                break;
            case "3":
                iv_noble.setBackgroundResource(R.drawable.pic_zijue);
                break;
            case "4":
                iv_noble.setBackgroundResource(R.drawable.pic_count);
                break;
            case "5":
                iv_noble.setBackgroundResource(R.drawable.pic_marquis);
                break;
            case "6":
                iv_noble.setBackgroundResource(R.drawable.pic_duke);
                break;
            case "7":
                iv_noble.setBackgroundResource(R.drawable.pic_king);
                break;
            default:
                iv_noble.setVisibility(View.GONE);
                break;
        }
    }

    public static boolean isIdNum(String idNum) {
        // matches() requires the whole string: 14 or 17 digits followed by one digit or letter, so
        // 15 or 18 characters in total.
        String regex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        return Pattern.compile(regex).matcher(idNum).matches();
    }

    /**
     * Takes seconds and returns hours:minutes:seconds, wrapping every 24 hours, e.g. 3725 ->
     * "01:02:05".
     */
    public static String changeTimerFormat(long time) {
        // Whole days are dropped, e.g. 90061 seconds is 1 day plus 5661, giving "01:01:01".
        long hour = time % (60 * 60 * 24) / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        String hourStr = String.valueOf(hour);
        if (hour == 0)
            hourStr = "00:";
        else if (hour < 10)
            hourStr = "0" + hourStr + ":";
        else
            hourStr = hourStr + ":";
        String minuteStr = String.valueOf(minute);
        if (minute == 0)
            minuteStr = "00:";
        else if (minute < 10)
            minuteStr = "0" + minuteStr + ":";
        else
            minuteStr = minuteStr + ":";
        String secondStr = String.valueOf(second);
        if (second == 0) {
            secondStr = "00";
        } else {
            if (second < 10)//不够两位数加个0
                secondStr = "0" + secondStr;
        }
        return hourStr + minuteStr + secondStr;
    }

    public static String getRedPocketSysMsg(String msg, int roomType) {
        String finalMsg = "";
        String senderID = "0", senderName = "", receiverID = "0", receiverName = "";
        msg = Utils.filterText1(msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                senderID = jsonObject.getString("senderid");
                senderName = jsonObject.getString("sendername");
                receiverID = jsonObject.getString("receiverid");
                receiverName = jsonObject.getString("receivername");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // roomType 1 maps to 0 or 1 and roomType 2 maps to 2 or 3, depending on whether the
        // current user sent the packet; any other roomType stays at 0.
        int temp = 0;
        if (roomType == 1) {
            // The user ID is turned into a string to compare with the JSON string field.
            temp = senderID.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "") ? 0 : 1;
        } else if (roomType == 2) {
            temp = senderID.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "") ? 2 : 3;
        }
        switch (temp) {
            case 0:
                finalMsg = receiverName + "领取了你的红包";
                break;
            case 1:
                finalMsg = "你领取了" + senderName + "的红包";
                break;
            case 2:
                // Own packet: a separate message is used when the current user is also the
                // receiver.
                finalMsg = ((TTLiveConstants.CONSTANTUSER.getUserID() + "").equals(receiverID) ? "你领取了自己的红包" : (receiverName + "领取了你的红包"));
                break;
            case 3:
                // Someone else's packet in roomType 2 yields text only when the current user
                // received it; otherwise the result is "".
                finalMsg = (receiverID.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "") ? ("你领取了" + senderName + "的红包") : "");
                break;
        }

        return finalMsg;
    }

    public static String getAtMessage( String msg) {
        String message= "";
        // filterText1 may already have swapped the text for its "content" field, so that field's
        // value is what gets parsed here.
        msg = Utils.filterText1(msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not JSON with a "message" key is returned as filtered.
                message=msg;
            }
        }
        return message;

    }


    public static String getAtMessageUserInfo( String msg) {
        String userInfo = "";
        String senderID, senderName, receiverID="", receiverName;
        msg = Utils.filterText1(msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // A missing "message" key aborts the lookup and leaves the empty result.
                String message=jsonObject.getString("message");
                JSONArray at_userids=jsonObject.getJSONArray("at_userids");
                if (at_userids!=null&&at_userids.length()>0){
                    if (at_userids.length()>0){
                        // Only the first entry is examined.
                        JSONObject at_userid=at_userids.getJSONObject(0);
                        senderID = at_userid.getString("senderId");
                        senderName = at_userid.getString("senderName");
                        receiverID = at_userid.getString("receiverId");
                        receiverName = at_userid.getString("receiverName");
                        // Receiver "-1" gives the @-all prefix and the current user's ID gives the
                        // "someone mentioned you" prefix; any other receiver leaves "".
                        if ("-1".equals(receiverID)){
                            userInfo="[@全体成员]"+senderName+":";
                        }else if (receiverID.equals(TTLiveConstants.CONSTANTUSER.getUserID()+"")){
                            userInfo="[有人@了你]"+senderName+":";
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    // 若第一个'{'到最后一个'}'之间是带content字段的JSON，返回content；否则去掉这段内容
    public static String filterText1(String text) {
        if (!(text.contains("{") && text.contains("}"))) {
            return text;
        }
        int indexFront = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '{') {
                indexFront = i;
                break;
            }
        }
        int indexBehind = text.lastIndexOf("}");
        try {
            // If the last '}' precedes the first '{', substring throws, and the catch returns the
            // text unchanged.
            String tempStr = text.substring(indexFront, indexBehind + 1);
            JSONObject jsonObject = new JSONObject(tempStr);
            // A JSON object with "content" replaces the whole text with that value, e.g.
            // "x{\"content\":\"hi\"}" becomes "hi".
            if (jsonObject.has("content"))
                text = jsonObject.getString("content");
            else {
                // Removal needs something after the last '}', e.g. "a{\"x\":1}b" becomes "ab" but
                // "a{\"x\":1}" is returned unchanged, unlike filterText.
                if (indexFront < indexBehind && indexBehind + 1 < text.length())
                    text = text.substring(0, indexFront) + text.substring(indexBehind + 1, text.length());
            }
        } catch (Exception e) {
            // Braced text that is not valid JSON is returned unchanged.
            e.printStackTrace();
        }

        return text;
    }

    public static String changeTimerFormat1(long time) {
        // Seconds are dropped, e.g. 3725 gives "01:02".
        long hour = time % (60 * 60 * 24) / 3600;
        long minute = time % 3600 / 60;
        String hourStr = String.valueOf(hour);
        if (hour == 0)
            hourStr = "00:";
        else if (hour < 10)
            hourStr = "0" + hourStr + ":";
        else
            hourStr = hourStr + ":";
        String minuteStr = String.valueOf(minute);
        if (minute == 0) {
            minuteStr = "00";
        } else {
            if (minute < 10)//不够两位数加个0
                minuteStr = "0" + minuteStr;
        }
        return hourStr + minuteStr;
    }

    public static void warnDeprecation(String depreacted, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }

    /**
     * 获取唯一标识码
     */
    public static String getUUid() {
        String UUID = java.util.UUID.randomUUID().toString();
        // Skips the four hyphens at indexes 8, 13, 18 and 23, leaving 32 hex characters.
        return UUID.substring(0, 8) + UUID.substring(9, 13) + UUID.substring(14, 18) + UUID.substring(19, 23) + UUID.substring(24);
    }

    public static class ChannelPicLayoutParams {
        /**
         * Splits the screen width minus xOffset evenly, e.g. (1080 - 30) / 3 = 350; a rowCapacity
         * of 0 throws ArithmeticException.
         */
        public static int getPicWidth(Activity context, int xOffset, int bmpWidth, int bmpHeight, int rowCapacity) {
            if (context == null)
                return 0;

            Display display = context.getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            return (screenWidth - xOffset) / rowCapacity;
        }

        public static int getPicHeightByWidth(Activity context, int xOffset, int bmpWidth, int bmpHeight, int rowCapacity) {
            if (context == null)
                return 0;

            Display display = context.getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int width = (screenWidth - xOffset) / rowCapacity;
            // Keeps the bitmap's aspect ratio, multiplying before dividing, e.g. 350 * 100 / 200 =
            // 175.
            return width * bmpHeight / bmpWidth;
        }
    }


    /**
     * 获取剪切板的内容
     */
    @SuppressLint("ServiceCast")
    public static String getCopy(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String cont = "";
        try {
            // An empty clipboard or non-text clip throws inside the chain and the method returns
            // "".
            cont = cmb.getPrimaryClip().getItemAt(0).getText().toString().trim();
            // Keeps only text that starts with "http" and contains one of the two market hosts;
            // anything else becomes "".
            if (!(cont.startsWith("http")&&(cont.contains("market-a.example")||cont.contains("market-b.example")))) {
                cont = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cont;
    }

    /**
     * 清除剪切板的内容
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        try {
            // A null clip makes requireNonNull throw, which is logged, and nothing is cleared.
            clipboardManager.setPrimaryClip(Objects.requireNonNull(clipboardManager.getPrimaryClip()));
            clipboardManager.setText(null);
        } catch (Exception e) {
            Log.e("error", "清空剪切板出错");
        }
    }
}
