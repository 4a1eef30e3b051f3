/*
 * Shows a feed's comments in a bottom popup and lets the user post, reply to or delete them. Pages
 * of 20 come from DynamicInterFaceImpl.GetCommentlist, keyed by the last_id cursor, and load-more
 * keeps asking until the list reaches the total held in mCount. Tapping a row either offers to
 * delete one's own comment or opens a reply editor. Closing any editor calls commit, and a
 * successful send resets the cursor, empties the list and reloads the first page.
 */
package com.lantavan.ttlive_client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.lantavan.bobo_client.R;
import com.lantavan.show.CommentInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@SuppressLint("ViewConstructor")
public class CustomCommentPopup extends BottomPopupView implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    private Activity mContext;
    private RecyclerView recyclerView;
    CommitListAdapter mCommitListAdapter;
    private LinearLayout mLoadingLayout;
    private TextView mTitle_tv;
    private String feed_id;
    /**
     * Paging cursor: empty asks for the first page, each response replaces it, and a successful
     * send resets it to empty.
     */
    private String last_id = "";
    /**
     * Total comment count as text from the latest list response; onLoadMoreRequested parses it to
     * decide whether more pages exist.
     */
    private String mCount;
    /**
     * Reply prefix such as 回复X: that is handed to the editor; commit removes it from the typed
     * text before sending.
     */
    private String mHintText;
    /**
     * True sends a top-level comment on the feed and false sends a reply to mInfo; it is set just
     * before each editor opens.
     */
    private boolean isCommentDynamic = true;

    private CommentInfo mInfo;


    public CustomCommentPopup(Activity context, String feed_id) {
        super(context);
        mContext = context;
        this.feed_id = feed_id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTitle_tv = findViewById(R.id.title_tv);
        mLoadingLayout = findViewById(R.id.commitLoadingLayout);
        findViewById(R.id.close_iv).setOnClickListener(v -> this.dismiss());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The adapter starts empty. With a preload number of 10, load-more fires once the user
        // scrolls within 10 rows of the end rather than at the very last row.
        mCommitListAdapter = new CommitListAdapter(R.layout.sv_commit_list_item, null);
        mCommitListAdapter.setOnLoadMoreListener(this, recyclerView);
        mCommitListAdapter.setPreLoadNumber(10);
        mCommitListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(mCommitListAdapter);

        // Child clicks only arrive for the avatar and the name, because convert registers just
        // those two views with addOnClickListener; both open the author's profile.
        mCommitListAdapter.setOnItemChildClickListener(((adapter, view, position) -> {

            CommentInfo info = (CommentInfo) mCommitListAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.sv_user_logo_iv:
                case R.id.sv_user_name_tv:
                    toUserInfo(info.getUser_id());
                    break;
            }
        }));
        mCommitListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mInfo = (CommentInfo) mCommitListAdapter.getData().get(position);
                // The current user's numeric id is compared as a string with the comment's user
                // id; a match means the user wrote the comment and gets the delete option instead
                // of a reply.
                if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mInfo.getUser_id())){
                    deleteCommit(position);
                } else {
                    // Reply mode: the hint carries the author's nickname and goes to the editor,
                    // and commit strips it again so only the user's words are sent.
                    isCommentDynamic = false;
                    mHintText = "回复" + mInfo.getNickname() + ": ";
                    Logger.e(mHintText);
                    CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(mContext, mHintText);
                    showCommentPopup(textBottomPopup);
                }
            }
        });

        getDynamicDetailInfo();
        findViewById(R.id.comment_tv).setOnClickListener(this);
        findViewById(R.id.comment_iv).setOnClickListener(this);
        findViewById(R.id.comment_send_iv).setOnClickListener(this);
    }
    /**
     * Sending happens on dismiss: whatever the editor holds when it closes goes to commit, and
     * commit drops an empty result.
     */
    private void showCommentPopup(CustomEditTextBottomPopup textBottomPopup){
        new XPopup.Builder(mContext)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        commit(textBottomPopup.getComment());
                    }
                })
                .asCustom(textBottomPopup)
                .show();
    }
    @Override
    protected int getMaxHeight() {
        // Caps the popup at three quarters of the window height; for example, a 2000 px window
        // gives 1500.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.75f);
    }

    /**
     * Confirms through a bottom dialog; on success the row at the tapped position is removed
     * locally instead of reloading the list.
     */
    private void deleteCommit(int position) {
        DialogUtils.initBottomDailog(mContext,"删除",(v)->{
           DynamicInterFaceImpl.delComment(feed_id,mInfo.getComment_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
               @Override
               public void returnSuccessMsg(String msg) {
                   ToastUtils.show("删除评论成功");
                   if (mCommitListAdapter != null){
                       mCommitListAdapter.remove(position);
                   }
               }
               @Override
               public void returnErrorMsg(String msg) {
                   ToastUtils.show("删除失败");
               }
           });
        });
    }

    /**
     * 发表评论
     */
    public void commit(String comment) {
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        // Removes every occurrence of the reply prefix, so 回复X: 好 becomes 好.
        if ((!TextUtils.isEmpty(mHintText)) && comment.contains(mHintText)){
           comment = comment.replace(mHintText, "");
        }
        if (comment.contains("\n")) {
            comment = comment.replace("\n", "");
        }
        // A top-level comment sends 0 for both parent ids, the same value convert reads as having
        // no parent.
        if (isCommentDynamic) {
            sendComment(comment, feed_id, TTLiveConstants.CONSTANTUSER.getUserID() + "", "0", "0");
        } else {
            //回复评论
            sendComment(comment, feed_id, TTLiveConstants.CONSTANTUSER.getUserID() + "", mInfo.getUser_id(), mInfo.getComment_id());
        }
    }

    /*
     *  发送评论
     * 	@contentStr 评论内容
     * 	@feed_id 动态id
     * 	@user_id 用户id
     * 	@parent_user_id 回复人用户id，（给用户评论需要传入）
     * 	@parent_comment_id 回复评论id， (给评论回复传入)
     * */
    private void sendComment(String contentStr, String feed_id, String user_id, String parent_user_id, String parent_comment_id) {
        DynamicInterFaceImpl.sendComment(contentStr, feed_id, user_id, parent_user_id, parent_comment_id, new DynamicInterFaceImpl.sendCommentCallBack() {
            @Override
            public void returnSuccessMsg(String msg) {
                // The list is rebuilt from the first page so the new comment appears; the data is
                // cleared in place, so notifyDataSetChanged is needed for the old rows to vanish.
                last_id = "";
                if (mCommitListAdapter!= null) {
                    mCommitListAdapter.getData().clear();
                    mCommitListAdapter.notifyDataSetChanged();
                }
                getDynamicDetailInfo();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
    /*
     *  获取评论列表
     *
     * */
    private void getDynamicDetailInfo() {
        DynamicInterFaceImpl.GetCommentlist(feed_id, last_id, "20", new DynamicInterFaceImpl.GetCommentlistBack() {
            @Override
            public void GetCommentlistWin(List<CommentInfo> list, String last_id, String comment_count) {

                mCount = comment_count;
                mLoadingLayout.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                // The callback's parameter hides the field, so the outer instance is named to
                // store the new cursor.
                CustomCommentPopup.this.last_id = last_id;
                // comment_count must be an integer string or parseInt throws;
                // CommonUtil.conversion formats it with a w suffix and a 10000 divisor.
                mTitle_tv.setText("共" + CommonUtil.conversion(Integer.parseInt(comment_count), 1, "w", 1 * 10000d) + "条评论");
                mCommitListAdapter.loadMoreComplete();
                mCommitListAdapter.addData(list);
            }

            @Override
            public void GetCommentlistEro(String msg) {
                mCommitListAdapter.loadMoreComplete();
                ToastUtils.show(msg);
                mLoadingLayout.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
            }
        });
    }




    /**
     * Binds a CommentInfo to a row: the author's avatar and name, the content with a relative time
     * at the end, and, for replies, the quoted parent.
     */
    class CommitListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

        CommitListAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentInfo item) {
            final CircleImageView user_logo_iv = helper.itemView.findViewById(R.id.sv_user_logo_iv);
            final LinearLayout reply_comment = helper.itemView.findViewById(R.id.reply_comment);
            //评论用户头像
            GlideUtils.displayImage(mContext, R.drawable.default_head_icon, UserHelper.htmlReplace(item.getLogo()), user_logo_iv);
            //评论用户名
            helper.setText(R.id.sv_user_name_tv,item.getNickname());
            helper.addOnClickListener(R.id.sv_user_name_tv);
            helper.addOnClickListener(R.id.sv_user_logo_iv);

            //评论内容、时间
            String time ="  "+timedateAll(item.getAddtime());
            // The time is appended with two leading spaces and styled grey at 13 dp. Its span is
            // counted back from the end so it covers only the time: hi plus "  5分钟前" gives a
            // length of 8 and styles 2 to 8.
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, item.getContent() + time);
            int index = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e8e")), index - time.length(), spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(SmartUtil.dp2px(13)), index - time.length(), spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.sv_commit_info_tv, spannableString);

            // A parent user id of 0 marks a top-level comment and hides the reply block; any other
            // value shows @ with the parent's nickname, plus the parent's text.
            if ("0".equals(item.getParent_user_id())) {
                reply_comment.setVisibility(GONE);
            } else {
                reply_comment.setVisibility(VISIBLE);
                helper.setText(R.id.repley_content,"@" + item.getParent_nick());
                helper.setText(R.id.repley_partent_content,item.getParent_content());
            }



        }
        /**
         * addtime is Unix seconds as text, and the age in whole hours and minutes picks the label.
         * Under a minute gives 1分钟前, 30 minutes gives 30分钟前, 90 minutes gives 1小时前, and 24 hours
         * or more gives the month and day in MM-dd form.
         */
        private String timedateAll(String addtime) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String re_time;
            // Casting to long before multiplying by 1000 avoids int overflow, since 1,600,000,000
            // seconds times 1000 exceeds the int range; addtime itself must still fit an int for
            // parseInt.
            long first_alive_time = (long) (Integer.parseInt(addtime)) * 1000;
            long second_alive_time = System.currentTimeMillis();
            long time = second_alive_time - first_alive_time;
            int hour = (int) (time / (60 * 60 * 1000));
            int minute = (int) (time / (60 * 1000));

            if (hour < 24) {
                if (hour == 0) {
                    if (minute == 0) {
                        re_time = 1 + "分钟前";
                    } else {
                        re_time = minute + "分钟前";
                    }
                } else {
                    re_time = hour + "小时前";
                }
            } else {
                int date_= Integer.parseInt(addtime);
                String from_date = sdf.format(new Date((long) date_ * 1000));
                String[] from_date_str = from_date.split("-");
                re_time = from_date_str[1]+"-"+from_date_str[2];
            }

            return re_time;

        }

    }
    /**
     * Opens the author's profile with a FriendBaseInfo that carries only the id; userId must be a
     * numeric string or parseLong throws.
     */
    private void toUserInfo(String userId){
        if (mContext!= null) {

            FriendBaseInfo mFriendBaseInfo = new FriendBaseInfo();
            mFriendBaseInfo.setFriendId(Long.parseLong(userId));
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("user", mFriendBaseInfo);
            mBundle.putString("TYPE","USER");
            mBundle.putBoolean("isFromMainPage",true);
            switchActivity(mContext, IMNewUserInfoActivity.class, mBundle);
        }
    }
    /**
     * @note Activity 跳转
     */
    public void switchActivity(Activity mActivity, Class<?> mClass, Bundle mBundle) {
        if (mActivity != null) {
            Intent mIntent = new Intent(mActivity, mClass);
            if (mBundle != null)
                mIntent.putExtras(mBundle);
            mActivity.startActivity(mIntent);
            mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }


    /**
     * Asks for another page while fewer comments are loaded than the last reported total;
     * otherwise loadMoreEnd stops further requests. For example, 20 loaded of 45 loads more, and
     * 45 of 45 ends.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommitListAdapter.getData().size() < Integer.valueOf(mCount)){
            getDynamicDetailInfo();
        } else {
            mCommitListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onClick(View v) {
        // All three compose controls start a top-level comment with an empty hint.
        switch (v.getId()) {
            case R.id.comment_send_iv:
            case R.id.comment_iv:
            case R.id.comment_tv:
                isCommentDynamic = true;
                showCommentPopup(new CustomEditTextBottomPopup(mContext, ""));
                break;
        }

    }

}
