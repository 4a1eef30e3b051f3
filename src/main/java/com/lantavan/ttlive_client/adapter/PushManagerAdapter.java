/*
 * Binds followed anchors with avatar, nickname, number and a push switch. The switch reflects each
 * anchor's stored push value, and a tap sends the opposite setting through
 * UserInterFaceImpl.openOrCloseAnchorNotify. On success the row position goes to the
 * PushManagerRefreshCallback given to the constructor; on failure the switch is reset from the
 * stored value. Nothing in this adapter writes the push value itself.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.List;

public class PushManagerAdapter extends BaseAdapter<AttentionAnchorInfo> {
    private PushManagerRefreshCallback mCallBack;

    /**
     * Receives the row position after the server accepts turning notifications on
     * (isCheckCallback) or off (noCheckCallaack); neither is called when the request fails.
     */
    public interface PushManagerRefreshCallback {
        public void isCheckCallback(int position);

        public void noCheckCallaack(int position);
    }

    public PushManagerAdapter(Context context, PushManagerRefreshCallback callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    public List<AttentionAnchorInfo> getItems(List<Integer> list) {
        return super.getItems(list);
    }

    private class ViewHolder {
        public ImageView anchorHeader;
        public TextView  anchorNickname;
        public TextView  anchorTTNum;
        public CheckBox  pushSet;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_liveingmsg_list, null);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_title));
            holder.anchorHeader = (ImageView) convertView.findViewById(R.id.liveingmsgsetting_img);
            holder.anchorNickname = (TextView) convertView.findViewById(R.id.msgfrom_name);
            holder.anchorTTNum = (TextView) convertView.findViewById(R.id.msg_content);
            holder.pushSet = (CheckBox) convertView.findViewById(R.id.live_switch_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AttentionAnchorInfo managerInfo = getItemAt(position);
        if (managerInfo != null) {
            // The default avatar is set first so a recycled row does not show the previous
            // anchor's image; with no logo it stays, otherwise the circular load replaces it.
            holder.anchorHeader.setImageResource(R.drawable.login_def);
            if (!TextUtils.isEmpty(managerInfo.getLogo())) {
                GlideUtils.displayImageCircle(mContext,
                        HttpRequest.getInstance().getPicURL(managerInfo.getLogo()),
                        holder.anchorHeader);
            }
            holder.anchorNickname.setText(managerInfo.getNickName());
            holder.anchorTTNum.setText("bb号:" + managerInfo.getTTnum());

            // Only "1" checks the switch; any other value leaves it unchecked.
            if (managerInfo.getPush().equals("1")) {
                holder.pushSet.setChecked(true);
            } else {
                holder.pushSet.setChecked(false);
            }
            // Re-enabled at each bind, so a recycled row whose request is still pending becomes
            // tappable again.
            holder.pushSet.setEnabled(true);
            final ViewHolder finalHolder = holder;
            holder.pushSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch stays disabled until the server answers (a failure shows the stored
                    // value again) or the row is rebound, which stops repeated taps from sending
                    // overlapping requests.
                    finalHolder.pushSet.setEnabled(false);
                    // Only "0" sends an enable request; any other stored value, including "1",
                    // sends "0". Example: a stored "0" shows the enable toast and sends "1", and
                    // on success calls isCheckCallback(position).
                    if (managerInfo.getPush().equals("0")) {
                        ToastUtils.show(mContext, "开启直播通知", Toast.LENGTH_LONG);
                        UserInterFaceImpl.openOrCloseAnchorNotify(managerInfo.getAnchorid(), "1",
                                new UserInterFaceImpl.openOrCloseAnchorNotifyCallback() {
                                    @Override
                                    public void anchorNotifySuccessCallback(int pushId) {
                                        mCallBack.isCheckCallback(position);
                                        finalHolder.pushSet.setEnabled(true);
                                    }

                                    @Override
                                    public void anchorNotifyErrorCallback() {
                                        // The CheckBox already toggled itself on tap, so it is set
                                        // back to match the unchanged stored value.
                                        finalHolder.pushSet.setChecked(managerInfo.getPush().equals("1"));
                                        finalHolder.pushSet.setEnabled(true);
                                    }
                                });
                    } else {
                        ToastUtils.show(mContext, "关闭直播通知", Toast.LENGTH_LONG);
                        UserInterFaceImpl.openOrCloseAnchorNotify(managerInfo.getAnchorid(), "0",
                                new UserInterFaceImpl.openOrCloseAnchorNotifyCallback() {
                                    @Override
                                    public void anchorNotifySuccessCallback(int pushId) {
                                        mCallBack.noCheckCallaack(position);
                                        finalHolder.pushSet.setEnabled(true);
                                    }

                                    @Override
                                    public void anchorNotifyErrorCallback() {
                                        // Same reset as the enable path: the stored value, still
                                        // untouched, decides the checked state.
                                        finalHolder.pushSet.setChecked(managerInfo.getPush().equals("1"));
                                        finalHolder.pushSet.setEnabled(true);
                                    }
                                });
                    }
                }
            });
        }
        return convertView;
    }
}
