/*
 * Lists red packet receivers, one FortuneInfo per row. Each row shows the receiver's avatar, a
 * shortened nickname, the receive time, and the amount rounded to one decimal with the "T币"
 * suffix. A best-luck badge appears only when the item's best flag is nonzero and the constructor
 * flag allows it. formatData turns a timestamp in seconds into a time of day for today, or into a
 * date for anything earlier.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.show.FortuneInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RedPacketLuckRankAdapter extends BaseAdapter<FortuneInfo> {
    /**
     * Switch from the constructor for the best-luck badge. When it is false, the badge is hidden
     * on every row, whatever the item's flag.
     */
    private boolean myno1Visable;

    public RedPacketLuckRankAdapter(Context context, boolean myno1Visable) {
        super(context);
        this.myno1Visable = myno1Visable;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.item_redlucky, null);
            holder.luckHand = (ImageView) view.findViewById(R.id.luck_hand_iv);
            holder.luckNickName = (TextView) view.findViewById(R.id.luck_nickname_tv);
            holder.luckTime = (TextView) view.findViewById(R.id.luck_time_tv);
            holder.luckMoney = (TextView) view.findViewById(R.id.lucky_ranktotal_tv);
            holder.luckNo1 = (ImageView) view.findViewById(R.id.luck_no1_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FortuneInfo item = getItemAt(position);
        if (item != null) {

            // The default picture is set first, so a recycled row does not keep an earlier
            // receiver's avatar while the new one loads or when there is none.
            holder.luckHand.setImageResource(R.drawable.login_def);
            if (!TextUtils.isEmpty(item.getReceiver().getAvatar_id())) {
                GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(item.getReceiver().getAvatar_id()), holder.luckHand);
            }
            // Nicknames over 10 characters are cut to their first 10 plus "...".
            if (item.getReceiver().getNick_name().length() > 10) {
                holder.luckNickName.setText(item.getReceiver().getNick_name().substring(0, 10) + "...");
            } else {
                holder.luckNickName.setText(item.getReceiver().getNick_name());
            }
            String s = formatData(item.getReceive_time());
            holder.luckTime.setText(s);
            //转换为1位小数
            double money = item.getMoney();
            BigDecimal bigmoney = BigDecimal.valueOf(money);
            // Rounds half up to one decimal place. For example, 1.25 becomes 1.3
            // and 1.24 becomes 1.2. Whole amounts still print as "3.0T币".
            bigmoney = bigmoney.setScale(1, BigDecimal.ROUND_HALF_UP);//保留位数
            double f2 = bigmoney.doubleValue();
            holder.luckMoney.setText(f2 + "T币");
            // Both conditions must hold. Otherwise the badge is set to GONE, which also clears
            // rows recycled from a badged entry.
            if (item.getBest_flag() != 0 && myno1Visable) {
                holder.luckNo1.setVisibility(View.VISIBLE);
            } else {
                holder.luckNo1.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class ViewHolder {
        ImageView luckHand;
        TextView luckNickName;
        TextView luckTime;
        TextView luckMoney;
        ImageView luckNo1;
    }

    /**
     * 将时间戳转换为时间
     */
    public static String formatData(long timeStamp) {
        // Zero is treated as no time and gives an empty label.
        if (timeStamp == 0) {
            return "";
        }
        // Converts seconds to milliseconds and builds the local start of today, one millisecond
        // past midnight. A time before that point prints as "yyyy-MM-dd", and any other time as
        // "HH:mm:ss". For example, a packet received at 09:05:03 today shows "09:05:03", while one
        // from yesterday evening shows only its date.
        long millis = timeStamp * 1000;
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 1);
        long today0 = calendar.getTimeInMillis();

        String pattern;
        if (today0 > millis) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = "HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date(millis));
        return date;
    }
}
