/*
 * Lists red-packet records either grabbed or sent, chosen once by rpFrom in the constructor. Each
 * row shows a name, a time and an amount. Amounts and counts are drawn as spannable text, with the
 * numbers in bold and the send-side refund line in two colours.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.MyRedPacketExplainInfo;

public class MyRedPacketAdapter extends BaseAdapter<MyRedPacketExplainInfo> {

    private Context myContext;
    private int rpFrom; //0:抢的红包 1：发的红包
    private int SNAG_PACKETS = 0x00;   //抢包
    private int SEND_PACKETS = 0x01;    //发送包


    public MyRedPacketAdapter(Context mContext,int rpFrom) {
        super(mContext);
        myContext = mContext;
        this.rpFrom = rpFrom;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_redpacket, null);
            holder.RpName = (TextView) convertView.findViewById(R.id.red_name_tv);
            holder.RpTime = (TextView) convertView.findViewById(R.id.red_time_tv);
            holder.RpTotal = (TextView) convertView.findViewById(R.id.red_total_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyRedPacketExplainInfo rpInfo = getItemAt(position);
        // A null item, or an rpFrom value other than 0 or 1, writes no text, so a recycled row
        // keeps whatever it showed before.
        if (null != rpInfo) {
            if(rpFrom == SEND_PACKETS) {
                // Drops the last two characters of the sent total, for example "1234" becomes
                // "12"; the string must be at least two characters long or substring throws.
                String packetTotal = rpInfo.getSendTotal().substring(0,rpInfo.getSendTotal().length()-2);
                // Text longer than 12 characters is cut to its first 12 plus "...", so at most 15
                // characters are shown.
                if(rpInfo.getSendNum().length() > 12){
                    String packetNum = rpInfo.getSendNum().substring(0,12)+"...";
                    setSendRpName(packetTotal,packetNum,holder.RpName);
                }else{
                    setSendRpName(packetTotal,rpInfo.getSendNum(),holder.RpName);
                }
                holder.RpTime.setText(rpInfo.getRpTime());
                setLibraryTotal(rpInfo.getSendLibraryTotal(),holder.RpTotal);
            }else if(rpFrom == SNAG_PACKETS){
                if(rpInfo.getSnagName().length()>12){
                    holder.RpName.setText(rpInfo.getSnagName().substring(0,12)+"...");
                }else{
                    holder.RpName.setText(rpInfo.getSnagName());
                }
                holder.RpTime.setText(rpInfo.getRpTime());
                setSnagRpTotal(rpInfo.getSnagTotal(),holder.RpTotal);
            }

        }
        return convertView;
    }


    /**
     * The suffix is 8 characters long, so the first span colours the total plus "T币" dark and the
     * second colours the bracketed note light; bold runs from 0 to s.length()-8, which covers the
     * total alone. With total "50", s has length 10, the dark span is 0–4, the light span is 4–10
     * and bold is 0–2.
     */
    private void setLibraryTotal(String total,TextView view){

        String s = total+"T币(返还金额)";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(myContext.getResources().getColor(R.color.color_333333)), 0, total.length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(myContext.getResources().getColor(R.color.color_aaaaaa)), total.length()+2, s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length()-8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    /**
     * Bolds the total and the count but not "T币/" or "个". With total "5" and num "3", s is
     * "5T币/3个", so bold covers 0–1 and 4–5.
     */
    private void setSendRpName(String total,String num,TextView view){

        String s = total+"T币/"+num+"个";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), total.length()+3, s.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    /**
     * Only the amount is bolded; the "T币" unit stays in regular weight.
     */
    private void setSnagRpTotal(String total,TextView view){
        String s = total+"T币";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    private class ViewHolder {
        TextView RpName;
        TextView RpTime;
        TextView RpTotal;
    }
}
