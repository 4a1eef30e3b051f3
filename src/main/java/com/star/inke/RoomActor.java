package com.star.inke;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopSVCommit;
import com.star.inke.widget.MarqueTextView;

import java.text.DecimalFormat;

/**
 * The information layer over one page of the home short-video list: the author, the text, the
 * music with its turning disc, and the like and comment counts. A tap on the like toggles the
 * like on the server and updates the count; a tap on the comments opens the comment list.
 */
public class RoomActor extends FrameLayout implements View.OnClickListener {
    /** Local broadcast that starts the goods advert animation of the current page. */
    public static final String startAdvAnim = "com.star.inke.startAdvAnim";

    public interface RoomActorCallback {
        void startOrPause();

        void loadDate();

        void notifyData();
    }

    private final Activity activity;
    private final View parentView;
    private final View roomView;
    private final ImageView headImage;
    private final TextView anchorTV;
    private final TextView infoTV;
    private final ImageView zanImage;
    private final TextView zanTV;
    private final TextView commitTV;
    private final ImageView musicImage;
    private final MarqueTextView musicNameTV;
    private final ImageView addFollow;
    private final Animation rotateAnimation;
    private Dynamic_Result_Feeds curVideoFeedInfo;
    private ShortVideoListFragment.RoomFragmentCallback roomFragmentCallback;
    private RoomActorCallback roomActorCallback;
    private boolean likeRequest;

    /** host: the activity that holds the list; pager: the list; parent: the view comment popups show over. */
    public RoomActor(Context context, Activity host, View pager, View parent) {
        super(context);
        activity = host;
        parentView = parent;
        roomView = LayoutInflater.from(context).inflate(R.layout.fragment_room1, this, true);
        headImage = (ImageView) roomView.findViewById(R.id.cur_sv_headImage);
        anchorTV = (TextView) roomView.findViewById(R.id.cur_sv_anchorTV);
        infoTV = (TextView) roomView.findViewById(R.id.cur_sv_infoTV);
        zanImage = (ImageView) roomView.findViewById(R.id.cur_sv_zanImage);
        zanTV = (TextView) roomView.findViewById(R.id.cur_sv_zanTV);
        commitTV = (TextView) roomView.findViewById(R.id.cur_sv_commitTV);
        musicImage = (ImageView) roomView.findViewById(R.id.cur_sv_musicImage);
        musicNameTV = (MarqueTextView) roomView.findViewById(R.id.cur_sv_musicNameTV);
        addFollow = (ImageView) roomView.findViewById(R.id.cur_sv_addfollow);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sv_rotate_anim);
        zanImage.setOnClickListener(this);
        zanTV.setOnClickListener(this);
        roomView.findViewById(R.id.cur_sv_commitImage).setOnClickListener(this);
        commitTV.setOnClickListener(this);
        roomView.findViewById(R.id.cur_sv_addHeartLayout).setOnClickListener(this);
    }

    public void setRoomFragmentCallback(ShortVideoListFragment.RoomFragmentCallback callback) {
        roomFragmentCallback = callback;
    }

    public void setRoomActorCallback(RoomActorCallback callback) {
        roomActorCallback = callback;
    }

    public Dynamic_Result_Feeds getCurVideoFeedInfo() {
        return curVideoFeedInfo;
    }

    public View getMcur_room() {
        return roomView.findViewById(R.id.mcur_room);
    }

    /** The follow button. */
    public View getaddiv() {
        return addFollow;
    }

    public void showUIData(Dynamic_Result_Feeds info) {
        curVideoFeedInfo = info;
        if (info == null) return;
        zanImage.setImageResource(info.getLike() == 1 ? R.drawable.sv_zan_has : R.drawable.sv_zan_not);
        zanTV.setText(formatNumStr(info.getLike_count()));
        commitTV.setText(formatNumStr(info.getComment_count()));
        anchorTV.setText("@" + info.getNickname());
        infoTV.setText(info.getContent());
        infoTV.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
        boolean own = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(info.getUser_id());
        addFollow.setVisibility(own ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.getLogo())) {
            GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(info.getLogo()), headImage);
        } else {
            headImage.setImageResource(R.drawable.sv_head_default);
        }
        DynamicVideoInfo videoInfo = info.getVideoInfo();
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getMusicname()) && !"null".equals(videoInfo.getMusicname())) {
            musicNameTV.setText(videoInfo.getMusicname() + "-" + videoInfo.getMusicauthor());
        } else {
            musicNameTV.setText(info.getNickname() + "-原声录制");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cur_sv_zanImage || id == R.id.cur_sv_zanTV) {
            dealZanOrNot();
        } else if (id == R.id.cur_sv_commitImage || id == R.id.cur_sv_commitTV) {
            dealCommitClick();
        } else if (id == R.id.cur_sv_addHeartLayout) {
            if (roomActorCallback != null) roomActorCallback.startOrPause();
            if (roomFragmentCallback != null) roomFragmentCallback.pauseOrPlayVideo();
        }
    }

    private void dealZanOrNot() {
        if (!SpUtil.getBoolean("user_islogin")) {
            UserHelper.toLoginActivity(getContext(), 0);
            return;
        }
        final Dynamic_Result_Feeds feed = curVideoFeedInfo;
        if (feed == null || likeRequest) return;
        likeRequest = true;
        if (feed.getLike() != 1) {
            zanImage.setImageResource(R.drawable.sv_zan_has);
            DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(), feed.getUser_id(),
                    new DynamicInterFaceImpl.addLikeCallBack() {
                        @Override
                        public void returnSuccessMsg(String likeId) {
                            feed.setLike_id(likeId);
                            feed.setLike(1);
                            feed.setLike_count(feed.getLike_count() + 1);
                            showUIData(feed);
                            likeRequest = false;
                        }

                        @Override
                        public void returnErrorMsg(String msg) {
                            zanImage.setImageResource(R.drawable.sv_zan_not);
                            ToastUtils.showShort(activity, msg);
                            likeRequest = false;
                        }
                    });
        } else {
            DynamicInterFaceImpl.cancleLike(feed.getLike_id(), feed.getFeed_id(), new DynamicInterFaceImpl.cancleLikeCallBack() {
                @Override
                public void returnSuccessMsg() {
                    feed.setLike(0);
                    feed.setLike_count(feed.getLike_count() - 1);
                    showUIData(feed);
                    likeRequest = false;
                }

                @Override
                public void returnErrorMsg(String msg) {
                    ToastUtils.showShort(activity, msg);
                    likeRequest = false;
                }
            });
        }
    }

    private void dealCommitClick() {
        if (!SpUtil.getBoolean("user_islogin")) {
            UserHelper.toLoginActivity(getContext(), 0);
            return;
        }
        final Dynamic_Result_Feeds feed = curVideoFeedInfo;
        new PopSVCommit(parentView != null ? parentView : this, activity, feed == null ? null : feed.getFeed_id(),
                new PopSVCommit.commitCntUpdateCallBack() {
                    @Override
                    public void returnCommitCnt(int cnt) {
                        if (feed == null) return;
                        feed.setComment_count(cnt);
                        commitTV.setText(formatNumStr(cnt));
                    }
                });
    }

    /** Numbers above 10000 are shown in units of 10000 with one decimal and a "w". */
    public String formatNumStr(long number) {
        DecimalFormat df = new DecimalFormat("0.0");
        return number > 10000 ? df.format(number / 10000.0) + "w" : String.valueOf(number);
    }

    public void startMusicAnim() {
        musicImage.startAnimation(rotateAnimation);
    }

    public void stopMusicAnim() {
        musicImage.clearAnimation();
    }

    public void startMusicNameAnim() {
        musicNameTV.setFocus();
        musicNameTV.setSelected(true);
    }

    public void stopMusicNameAnim() {
        musicNameTV.setSelected(false);
        musicNameTV.clearFocus();
    }

    public void reStartMusicDotAnim() {
        setDotsVisible(View.VISIBLE);
    }

    public void stopMusicDotAnim() {
        setDotsVisible(View.INVISIBLE);
    }

    private void setDotsVisible(int visibility) {
        int[] dots = {R.id.cur_sv_musicDotIV1, R.id.cur_sv_musicDotIV2, R.id.cur_sv_musicDotIV3, R.id.cur_sv_musicDotIV4};
        for (int dot : dots) {
            View v = roomView.findViewById(dot);
            v.clearAnimation();
            v.setVisibility(visibility);
        }
    }

    public void onResume() {
        startMusicAnim();
        startMusicNameAnim();
    }

    public void onPause() {
        stopMusicAnim();
        stopMusicNameAnim();
    }
}
