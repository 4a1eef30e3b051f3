/*
 * Shows a bottom popup with the comments of one feed and lets the user read, post, reply to and
 * delete comments, open a commenter's profile and insert emoji. The constructor builds the views,
 * wires all listeners in initView, shows the popup and then fetches the first page. Each fetch
 * sets the header count, reports it to the callback and appends the page, and load-more keeps
 * fetching until the adapter holds as many rows as the reported total. last_id is the paging
 * cursor. isCommentDynamic together with mInfo decides whether a send posts a top-level comment or
 * a reply; a successful send resets the cursor and reloads from the first page.
 */
package com.lantavan.ttlive_client.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.lantavan.bobo_client.R;
import com.lantavan.show.CommentInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.EmojiTool;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.BindPhoneActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The adapter calls onLoadMoreRequested when the list scrolls near its end, using the preload
 * distance set in initView.
 */
public class PopSVCommit implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * PopupWindow对象
     */
    private PopupWindow popupWindow;
    /**
     * Shows and hides the soft keyboard for editTV.
     */
    private InputMethodManager imm;

    private View contentview;
    /**
     * Receives the total comment count after every successful page fetch.
     */
    private commitCntUpdateCallBack callback;
    /**
     * Paging cursor: "" requests the first page, each response's lastid replaces it, and a
     * successful send resets it to "".
     */
    private String last_id = "";
    private RecyclerView listview;
    private TextView commitCntTV;
    private ImageView closeIV;
    EditText editTV;
    private ImageView sendTV;
    CommitListAdapter mCommitListAdapter;
    private String selecdid;
    private View mParentView;
    private ImageView mEmoji;
    private RelativeLayout mEmoji_rl;
    /**
     * True while the emoji button shows the emoji icon and the panel is hidden, so the next tap
     * opens the panel.
     */
    private boolean mIsShowEmoji = true;
    /**
     * True sends a top-level comment; false sends a reply to mInfo. It turns false when another
     * user's comment is tapped and back to true whenever the edit box becomes empty.
     */
    boolean isCommentDynamic = true;
    String feed_id;
    /**
     * Total count string from the latest response, compared with the number of loaded rows to
     * decide whether more pages exist.
     */
    private String mCount;

    Context mContext;
    /**
     * Reply prefix put into the edit box. It is stripped from the text before sending and is not
     * cleared afterwards.
     */
    String mHintText;
    private LinearLayout loadingLayout;
    /**
     * Comment tapped last; it supplies the reply target and the id used by deleteCommit.
     */
    CommentInfo mInfo;
    private PopDismissBack dismissBack;

    @Override
    public void onLoadMoreRequested() {
        // For example, with 20 rows loaded and a total of "45" the next page is fetched; at 45
        // rows loadMoreEnd stops further requests.
        if (mCommitListAdapter.getData().size() < Integer.valueOf(mCount)) {
            getDynamicDetailInfo();
        } else {
            mCommitListAdapter.loadMoreEnd();
        }
    }

    public interface PopDismissBack {
        void DismissBack();
    }

    public interface commitCntUpdateCallBack {
        void returnCommitCnt(int cnt);
    }

    public void setDismissBack(PopDismissBack dismissBack) {
        this.dismissBack = dismissBack;
    }

    private void initView(View view) {
        listview = view.findViewById(R.id.sv_commit_listview);
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        mCommitListAdapter = new CommitListAdapter(R.layout.sv_commit_list_item, null);
        // Load-more fires once the list is within 10 items of its end.
        mCommitListAdapter.setPreLoadNumber(10);
        mCommitListAdapter.setEnableLoadMore(true);
        listview.setAdapter(mCommitListAdapter);
        mCommitListAdapter.setOnLoadMoreListener(this, listview);
        loadingLayout = view.findViewById(R.id.commitLoadingLayout);
        commitCntTV = view.findViewById(R.id.sv_commit_cnt_tv);
        closeIV = view.findViewById(R.id.sv_close_iv);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindSoftInputFromWindow();
                popupWindow.dismiss();
            }
        });
        // Tapping your own comment offers deletion; tapping anyone else's switches to reply mode.
        // The ids are compared as strings because the current user id is numeric.
        mCommitListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mInfo = mCommitListAdapter.getData().get(position);
            if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mInfo.getUser_id())) {
                deleteCommit(position);
            } else {
                isCommentDynamic = false;
                showSoftInputFromWindow();
                // The cursor is placed after the prefix, so the user types straight after the
                // nickname.
                mHintText = "回复" + mInfo.getNickname() + ": ";
                Logger.e(mHintText);
                editTV.setText(mHintText);
                editTV.setSelection(mHintText.length());
            }
        });

        // Name and avatar taps arrive here because convert registers both views with
        // addOnClickListener.
        mCommitListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            CommentInfo commentInfo = mCommitListAdapter.getData().get(position);
            switch (view1.getId()) {
                case R.id.sv_user_name_tv:
                case R.id.sv_user_logo_iv:
                    toUserInfo(commentInfo.getUser_id());
                    break;
            }
        });
        editTV = view.findViewById(R.id.sv_commit_editTV);
        sendTV = view.findViewById(R.id.sv_commit_sendTV);
        // Closes the emoji panel when the field is touched. Returning false lets the EditText
        // still handle the touch, so it gains focus.
        editTV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEmoji_rl.getVisibility() == View.VISIBLE) {
                    mIsShowEmoji = true;
                    mEmoji.setImageResource(R.drawable.chat_bottom_emo);
                    mEmoji_rl.setVisibility(View.GONE);
                }
                return false;
            }
        });
        editTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, including the setText("") after a send, returns to top-level
                // comment mode.
                if (TextUtils.isEmpty(s.toString())) {
                    isCommentDynamic = true;
                }
            }
        });
        mEmoji_rl = view.findViewById(R.id.emoji_rl);
        ViewPager viewPager = view.findViewById(R.id.emoji_viewPager);
        LinearLayout dots = view.findViewById(R.id.emoji_ll);
        mEmoji = view.findViewById(R.id.emoji);
        // Switches between emoji panel and keyboard; opening the panel hides the keyboard so the
        // two do not overlap.
        mEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowEmoji) {
                    mIsShowEmoji = false;
                    mEmoji.setImageResource(R.drawable.chat_bottom_keyboard);
                    mEmoji_rl.setVisibility(View.VISIBLE);
                    hindSoftInputFromWindow();
                } else {
                    mIsShowEmoji = true;
                    mEmoji.setImageResource(R.drawable.chat_bottom_emo);
                    mEmoji_rl.setVisibility(View.GONE);
                }
            }
        });
        // Built with the pager, the dot row, the context and the edit field; the instance is not
        // kept.
        new EmojiTool(viewPager, dots, mContext, editTV);
        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editTV.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // If no phone is bound, nothing is sent; the dialog's confirm button opens
                // BindPhoneActivity.
                if (!SpUtil.getBoolean("isBindPhone")) {
                    DialogUtils.initCommonDialog(mContext, "应国家法律要求，在使用信息发布等互联网服务，需提供基于移动电话等方式的真实身份信息", "取消", "确定", v1 -> {
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    });
                    return;
                }
                // The reply prefix and all newlines are removed before the emptiness check, so a
                // message holding only the prefix or only line breaks is not sent.
                if (!TextUtils.isEmpty(mHintText)) {
                    if (content.contains(mHintText)) {
                        content = content.replace(mHintText, "");
                    }
                }
                if (content.contains("\n")) {
                    content = content.replace("\n", "");
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // A top-level comment passes "0" for both the commented user and the parent
                // comment id; convert treats a parent user id of "0" as a top-level row.
                if (isCommentDynamic) {
                    sendComment(content, feed_id, "" + TTLiveConstants.CONSTANTUSER.getUserID(), "0", "0");
                } else {
                    sendComment(content, feed_id, "" + TTLiveConstants.CONSTANTUSER.getUserID(), mInfo.getUser_id(), mInfo.getComment_id());
                }
                // Clearing the box also fires afterTextChanged, which restores top-level mode.
                editTV.setText("");
                hindSoftInputFromWindow();
            }
        });

    }

    /**
     * Order matters: initView must create the views before the popup is shown, and the first fetch
     * runs last because its callback writes to those views. The popup spans the full width and is
     * 485dp tall.
     */
    public PopSVCommit(View parent, Activity context, String feed_id, commitCntUpdateCallBack callback) {
        this.callback = callback;
        this.feed_id = feed_id;
        this.mContext = context;
        mParentView = parent;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        contentview = LayoutInflater.from(context).inflate(R.layout.sv_commit_list_layout, null);
        int height = PixelUtil.dip2px(context, 485);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, height);
        initView(contentview);
        showPopWindow(parent);
        getDynamicDetailInfo();
    }

    private void showPopWindow(View view) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // Runs for every dismissal path. dismissBack is checked when the popup is dismissed, so a
        // listener set after construction is still called.
        popupWindow.setOnDismissListener(() -> {
            if (dismissBack != null) {
                dismissBack.DismissBack();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Shows the same popup again with its loaded list kept, and resets the emoji panel to hidden.
     * Nothing happens without a parent view.
     */
    public void show() {
        if (mParentView != null) {
            mEmoji.setImageResource(R.drawable.chat_bottom_emo);
            mEmoji_rl.setVisibility(View.GONE);
            popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Deletion happens only after the bottom dialog is confirmed and the server reports success;
     * only then is the row at position removed locally. The comment id comes from mInfo, which the
     * item click set from the same row.
     */
    private void deleteCommit(int position) {
        DialogUtils.initBottomDailog(mContext, "删除", v2 -> {
            DynamicInterFaceImpl.delComment(feed_id, mInfo.getComment_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
                @Override
                public void returnSuccessMsg(String msg) {
                    ToastUtils.showShort(mContext, "删除评论成功");
                    if (mCommitListAdapter != null) {
                        mCommitListAdapter.remove(position);
                    }
                }

                @Override
                public void returnErrorMsg(String msg) {
                    ToastUtils.showShort(mContext, "删除失败");
                }
            });
        });
    }

    /**
     * On success the cursor is reset and the list cleared before refetching, so the list restarts
     * from the first page and the count is refreshed. On failure the server message is shown.
     */
    final void sendComment(String content, String feed_id, String user, String commented_user, String parent_comment_id) {
        DynamicInterFaceImpl.sendComment(content, feed_id, user, commented_user, parent_comment_id, new DynamicInterFaceImpl.sendCommentCallBack() {
            @Override
            public void returnSuccessMsg(String msg) {
                last_id = "";
                if (mCommitListAdapter != null) {
                    mCommitListAdapter.getData().clear();
                    mCommitListAdapter.notifyDataSetChanged();
                }
                getDynamicDetailInfo();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });

    }

    /**
     * The user id string is parsed as a long for FriendBaseInfo and passed with the bundle to the
     * profile screen.
     */
    private void toUserInfo(String userID) {
        if (mContext != null) {
            FriendBaseInfo baseInfo = new FriendBaseInfo();
            baseInfo.setFriendId(Long.parseLong(userID));
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", baseInfo);
            bundle.putString("TYPE", "USER");
            bundle.putBoolean("isFromMainPage", true);
            switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
        }
    }

    /**
     * Binds each row: avatar, nickname, content with expressions converted and a relative time
     * suffix, plus a quoted parent block for replies.
     */
    class CommitListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

        CommitListAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder viewholder, CommentInfo bean) {
            CircleImageView logoIV = viewholder.itemView.findViewById(R.id.sv_user_logo_iv);
            LinearLayout replyComment = viewholder.itemView.findViewById(R.id.reply_comment);
            GlideUtils.displayImage(mContext, R.drawable.default_head_icon, UserHelper.htmlReplace(bean.getLogo()), logoIV);
            viewholder.setText(R.id.sv_user_name_tv, bean.getNickname());
            viewholder.addOnClickListener(R.id.sv_user_name_tv);
            viewholder.addOnClickListener(R.id.sv_user_logo_iv);
            // The two leading spaces separate the time from the comment text.
            String time = "  " + timedateAll(bean.getAddtime());
            SpannableString spanString = FaceConversionUtil.getInstace().getExpressionString(mContext, bean.getContent() + time);
            // Both spans cover the last time.length() characters, where the time suffix was
            // appended, giving it a grey colour and a 13dp size.
            int start = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e8e")), start - time.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(SmartUtil.dp2px(13));
            spanString.setSpan(absoluteSizeSpan, start - time.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewholder.setText(R.id.sv_commit_info_tv, spanString);
            // A parent user id other than "0" marks a reply, so the parent nickname and content
            // are shown above it.
            if (!("0".equals(bean.getParent_user_id()))) {
                replyComment.setVisibility(View.VISIBLE);
                viewholder.setText(R.id.repley_content, "@" + bean.getParent_nick());
                viewholder.setText(R.id.repley_partent_content, bean.getParent_content());
            } else {
                replyComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns addtime, seconds since the epoch as a string, into a label: minutes ago under one hour
     * (a zero-minute age still reads as one minute), hours ago under 24 hours, otherwise month and
     * day.
     */
    private static String timedateAll(String time) {

        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy-MM-dd");
        int i = Integer.parseInt(time);

        long lcc = Long.valueOf(i);

        // Converts seconds to milliseconds so the value can be compared with currentTimeMillis.
        long millis = lcc * 1000;

        long nowTime = System.currentTimeMillis() - millis;

        // Integer division truncates, so an age of 90 minutes (5,400,000 ms) gives hourre 1 and
        // the label "1" hours ago.
        int hourre = (int) (nowTime / 1000 / 60 / 60);
        if (hourre < 24) {
            if (hourre == 0) {
                int minute = (int) (nowTime / 1000 / 60);
                if (minute == 0) {
                    return "1分钟前";
                } else {
                    return minute + "分钟前";
                }
            } else {
                return hourre + "小时前";
            }
        } else {
            int times = Integer.parseInt(time);

            @SuppressWarnings("deprecation")

            String re_StrTime = sdr.format(new Date(times * 1000L));
            String[] arr = re_StrTime.split("-");
            // The yyyy-MM-dd string splits into three parts; parts 1 and 2 join as MM-dd.
            return arr[1] + "-" + arr[2];
        }
    }

    /**
     * Requests up to 20 comments after last_id. Success stores the total, hides the loading view,
     * advances the cursor, updates the header and callback, and appends the page. Failure marks
     * load-more as failed so it can be retried, shows the message and reveals the list anyway.
     */
    private void getDynamicDetailInfo() {
        DynamicInterFaceImpl.GetCommentlist(feed_id, last_id, "20", new DynamicInterFaceImpl.GetCommentlistBack() {
            @Override
            public void GetCommentlistWin(List<CommentInfo> list, String lastid, String commentNum) {
                mCount = commentNum;
                loadingLayout.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                last_id = lastid;
                // The header text wraps the formatted total between the fixed prefix and suffix.
                commitCntTV.setText("共" + CommonUtil.conversion(Integer.parseInt(commentNum), Integer.valueOf(1), "w", 10000.00) + "条评论");
                callback.returnCommitCnt(Integer.parseInt(commentNum));
                // Release the load-more state before appending so the next page can be requested.
                mCommitListAdapter.loadMoreComplete();
                mCommitListAdapter.addData(list);
            }

            @Override
            public void GetCommentlistEro(String msg) {
                mCommitListAdapter.loadMoreFail();
                ToastUtils.showShort(mContext, msg);
                loadingLayout.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The field is made focusable and given focus first, because showSoftInput only opens the
     * keyboard for the view that has focus.
     */
    private void showSoftInputFromWindow() {
        editTV.setFocusable(true);
        editTV.setFocusableInTouchMode(true);
        editTV.requestFocus();
        imm.showSoftInput(editTV, 0);
    }

    /**
     * Uses editTV's window token, so it hides the keyboard for the popup's window.
     */
    final void hindSoftInputFromWindow() {
        imm.hideSoftInputFromWindow(editTV.getWindowToken(), 0);
    }

    /**
     * The bundle is optional. ctx is cast to Activity for the slide transition, so it must be an
     * Activity, as the constructor's context is.
     */
    public void switchActivity(Context ctx, Class<?> toActivity, Bundle bundle) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, toActivity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ctx.startActivity(intent);
            ((Activity) ctx).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
