/*
 * Binds feed entries into list rows and passes most taps in a row to the BtnClickCallback given at
 * construction. getItemViewType sorts each entry into one of five layouts by whether it has text
 * and whether it has one picture or a video versus several pictures. getView then inflates or
 * recycles the matching layout, fills it and wires its listeners; rows without own media also
 * render the quoted entry of a forward. One player is shared by the whole adapter: when a media
 * row whose position equals selectpostion binds, playVideo hands that row's TextureView surface to
 * prepare, or waits for onSurfaceTextureAvailable, and the prepared, completion, info and error
 * listeners then start, replay, reveal and retry playback. The owner sets selectpostion to a
 * numeric string before such rows bind, may toggle setScrollState so picture grids show
 * placeholders, and controls playback with setPause, setPlay, setDisplay and releaseWithoutStop.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CollapsibleTextView;
import com.lantavan.ttlive_client.widget.CustomRoundedImageView;
import com.lantavan.ttlive_client.widget.MyGridView;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.galvivan.shortvideo.utils.Const;
import com.dravilix.player.widget.GalviVanPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends BaseAdapter<Dynamic_Result_Feeds>, whose getItemAt, mContext and notifyDataSetChanged
 * this class uses. It implements TextureView.SurfaceTextureListener so that playVideo can register
 * the adapter itself on the selected row's TextureView and build the player once that view's
 * surface exists.
 */
public class DynamicListAdapter extends BaseAdapter<Dynamic_Result_Feeds> implements TextureView.SurfaceTextureListener{
    /**
     * Created once in either constructor. Types 1 to 4 inflate through it, while type 0 calls
     * LayoutInflater.from(mContext) directly; every inflation passes a null parent.
     */
    private LayoutInflater inflater;
    /**
     * True while the owner reports scrolling. Grid rows bound in that state get
     * DynamicImgGridViewResAdapter placeholder cells instead of the image grid adapter; the value
     * is read only inside getView, so it takes effect at the next bind.
     */
    private boolean scrollState = false;
    /**
     * Only showSuggestFollow reads this value, and only to compare it with -1; a caller that
     * passes -1 lets row 0 show the suggested-follow strip.
     */
    private int mScreenWidth;
    /**
     * Receives the row taps; the listeners call it without a null check, so both constructors need
     * a non-null callback.
     */
    private BtnClickCallback mBtnClickCallback;
    /**
     * Set by showSuggestFollow from SuggestedFollowsHelper.setHorizontalAdapter when row 0 shows
     * suggestions, and returned by the getter below; it stays null until that happens.
     */
    private SuggestedFollowHorizontalAdapter mSuggestedFollowHorizontalAdapter;

    public SuggestedFollowHorizontalAdapter getSuggestedFollowHorizontalAdapter() {
        return mSuggestedFollowHorizontalAdapter;
    }
    /**
     * Refers to the same list object that TTLiveConstants.myFriendList held when the adapter was
     * built, so later changes to that list's contents are seen here, but a later reassignment of
     * the static field is not. Rows scan it to replace a nickname with a friend remark.
     */
    private List<FriendBaseInfo> myFriendList = TTLiveConstants.myFriendList;
    /**
     * Written by releaseWithoutStop from the player's current position and consumed once by
     * mOnPrepareListener, which seeks to it and resets it to 0; a value of 0 means start from the
     * beginning.
     */
    private long lastPlayPos = 0;//最后一次播放位置
    /**
     * Defaults to true; the four-argument constructor can turn it off, which hides iv_more in
     * every row type and keeps the suggested-follow strip hidden.
     */
    private boolean isShow = true;
    /**
     * Set only by setPause when it actually pauses a playing player, and cleared by setPlay.
     * setPlay therefore resumes only playback that setPause stopped and leaves a video the user
     * paused with the play icon alone.
     */
    private boolean isScorllPause;
    /**
     * Row position of the video to autoplay, kept as a string and parsed with Integer.parseInt by
     * getView, for video rows of types 1 and 3, and by playVideo.
     */
    private String selectpostion;
    /**
     * Holder of the type 0 row currently being bound; getView overwrites it on each type 0 bind,
     * so listeners that must refer to their own row use the final copy holder1.
     */
    ViewHolder1 vh1;
    /**
     * TextureView of the row chosen for autoplay, set by getView just before playVideo;
     * onInfoListener makes it visible.
     */
    private TextureView mTextureView;
    /**
     * Copy of mTextureView taken in playVideo; when the surface is not ready, this is the view the
     * adapter registers itself on for surface callbacks.
     */
    private TextureView mSurfaceView;
    /**
     * Surface wrapping the selected row's SurfaceTexture. prepare does nothing while it is null;
     * onSurfaceTextureAvailable replaces it and releaseWithoutStop clears it.
     */
    private Surface surface;

    private DynamicCommentLvAdapter.MoreCommentClickCallback mcallback = new DynamicCommentLvAdapter.MoreCommentClickCallback() {
        @Override
        public void moreCommentClick(String feedId) {
            mBtnClickCallback.setContentClickCallback("", feedId);
        }

        @Override
        public void clickCommitUserName(long userid) {
            mBtnClickCallback.clickCommitUserName(userid);
        }

        @Override
        public void clickCommitContent(int commentPosition, int itemPosition) {
            mBtnClickCallback.setCommentListItemClickCallback(commentPosition, getItemAt(itemPosition).getFeed_id(),
                    getItemAt(itemPosition));
        }
    };

    /**
     * Pauses only a player that is currently playing and records that in isScorllPause; with no
     * player, or a player already paused, the flag is left untouched.
     */
    public void setPause(){
        if(mPLMediaPlayer!=null&&mPLMediaPlayer.isPlaying()){
            isScorllPause =  true;
           mPLMediaPlayer.pause();
        }
    }

    /**
     * Restarts the player only when setPause paused it and it is still paused; the flag is cleared
     * first, so repeated calls start it at most once.
     */
    public void setPlay(){
        if(isScorllPause&&mPLMediaPlayer!=null&&!mPLMediaPlayer.isPlaying()){
            isScorllPause =  false;
            mPLMediaPlayer.start();
        }
    }
    /**
     * Stops and releases the player and drops the adapter's reference. Afterwards the
     * play buttons, setPause and setPlay do nothing until prepare() creates a new player.
     */
    public void setDisplay(){
        if(mPLMediaPlayer!=null){
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }
    /**
     * Stores which row autoplays. Rows read it while binding, so a change only takes effect when
     * getView next runs for that position; only the string argument is kept.
     */
    public void setSelectpostion(String selectpostion,boolean isDFCPlaying){
        this.selectpostion =  selectpostion;
    }

    /**
     * Starts playback for the autoplay row once getView has set mTextureView; the URL comes from
     * the item at selectpostion, not from scrollPosition. When the TextureView already has a
     * SurfaceTexture the player is prepared at once; otherwise the view is made visible and the
     * adapter waits for onSurfaceTextureAvailable, which builds the player itself.
     */
    private void playVideo(int scrollPosition){
        if(mTextureView!=null){
        // getView calls this only for a row whose item has video info and whose position equals
        // selectpostion, so this lookup resolves to that same item and its video URL.
        videourl = getItemAt(Integer.parseInt(selectpostion)).getVideoInfo().getUrl();
        mSurfaceView = mTextureView;
        SurfaceTexture st = mSurfaceView.getSurfaceTexture();
        if (st != null) {
            // The Surface is stored before prepare runs, because prepare returns early while
            // surface is null.
            surface = new Surface(st);
            prepare();
        } else {
            // With the adapter registered as listener, onSurfaceTextureAvailable later receives
            // the texture and creates the player for the videourl set above.
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setSurfaceTextureListener(this);
        }
        }
    }
    /**
     * Stores the callback and the value compared in showSuggestFollow; this constructor keeps
     * isShow true, so iv_more is shown and suggestions may appear.
     */
    public DynamicListAdapter(Context context, BtnClickCallback callback,int screenWidth) {
        super(context);
        mBtnClickCallback = callback;
        inflater = LayoutInflater.from(context);
        mScreenWidth =  screenWidth;
    }
    /**
     * Same as the three-argument constructor, except that isShow is supplied; false hides iv_more
     * in every row and keeps the suggested-follow strip hidden.
     */
    public DynamicListAdapter(Context context, BtnClickCallback callback,boolean isShow,int screenWidth) {
        super(context);
        mBtnClickCallback = callback;
        inflater = LayoutInflater.from(context);
        mScreenWidth =  screenWidth;
        this.isShow = isShow;
    }

    /**
     * Affects only rows bound afterwards: grid rows of types 2 and 4 and forwarded multi-picture
     * blocks in type 0 choose placeholders while this is true and the image adapter when false, so
     * pictures load only after a rebind with false.
     */
    public void setScrollState(boolean state) {
        scrollState = state;
    }
    /**
     * 接口回调，ListItem点击事件
     */
    public interface BtnClickCallback {
        /**
         * Called from the more button of each row type with the label "更多按钮", the tapped
         * more-button layout, the row position, the feed id and the author's user id.
         */
        void setMoreBtnClickCallback(String msg, RelativeLayout layout, int position, String feedId, String userid);

        void setLocationClickCallback(double latitude, double longitude);

        /**
         * Called when a grid cell is tapped; position is the tapped cell index, and picList holds
         * one entry per picture with its URL plus the on-screen location and size of the matching
         * grid child.
         */
        void setGridViewItemClickCallback(String msg, int position, List<DynamicPicShowInfo> picList);

        void setCommentListItemClickCallback(int position, String feedId, Dynamic_Result_Feeds feeds);

        void setCommentListItemLongClickCallback(int position, String feedId, Dynamic_Result_Feeds feeds);

        /**
         * Called for taps on the text, the row body and the picture area, always with the feed id;
         * the label is empty, "内容的点击" or "查看详情" depending on the source.
         */
        void setContentClickCallback(String msg, String feedId);

        /**
         * Receives the full feed content when the collapsible text is long-pressed.
         */
        void setContentLongClickCallback(String content);

        /**
         * Called by the three action areas of each row with the label "分享", "评论" or "点赞", the row
         * position, an action layout and the feed fetched again through getItemAt(position).
         */
        void setCommitClickCallback(String msg, int position, RelativeLayout layout, Dynamic_Result_Feeds feeds);

        /**
         * Called when the avatar is tapped, with the feed author's user id.
         */
        void setUserIconClickCallback(String msg, String userid);//头像点击回调

        /**
         * Same as the avatar callback but for a tap on the shown name, which may be a friend
         * remark instead of the nickname.
         */
        void setUserNameClickCallback(String msg, String userid);

        /**
         * Called from a type "0" row with ref_content_type 3 when SpUtil reports the user is not
         * logged in; logged-in users get a toast instead.
         */
        void startIntent();

        void clickCommitUserName(long userid);

        /**
         * Called when the forwarded entry's nickname is tapped, with the user id taken from
         * ref_content.
         */
        void setShareUserNickClickCallback(String msg, String userid);

        /**
         * Called for a single picture tap with position 0 and the feed type. Own pictures and
         * forwarded pictures of type "0" pass an empty url; forwarded pictures of type "1" pass a
         * share_url with an empty picList.
         */
        void setImageViewClickCallback(String msg, int position, List<DynamicPicShowInfo> picList, String type,
                                       String url);

        /**
         * Called with the forwarded entry's feed id when its block is tapped in a type "0" row
         * with ref_content_type 1; an empty id shows a toast instead.
         */
        void setShareLayoutClickCallback(String msg, String feedId);

        /**
         * Opens a video feed; used by taps on a row's TextureView, on a forwarded video cover, and
         * by cover taps on feeds that have no resource pictures.
         */
        void setVideoImageClick(int position, String feedId, Dynamic_Result_Feeds feeds);
    }

    /**
     * Must cover each value getItemViewType returns, 0 to 4, so that ListView recycles a layout
     * only into rows of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    private String videourl;
    /**
     * Checks run in order and the first match wins. Examples: text without pictures or video gives
     * 0; empty text with one picture or any video gives 1; empty text with three pictures and no
     * video gives 2; text with one picture or a video gives 3; text with three pictures and no
     * video gives 4. A video wins over several pictures: empty text, three pictures and a video
     * gives 1, and the same with text gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        Dynamic_Result_Feeds feeds = getItemAt(position);
        // getContent and getResource are dereferenced directly, so each feed needs non-null
        // content and resource values.
        if (feeds.getContent().length() > 0 && feeds.getResource().length() == 0 && feeds.getVideoInfo() ==null)
            //title一行
            return 0;
        else if (feeds.getContent().length() == 0
                && (feeds.getResource().length() == 1||feeds.getVideoInfo() !=null))
            //一张图，content没有数据
            return 1;
        else if (feeds.getContent().length() == 0 && feeds.getResource().length() > 1)
            //多张图，content没有数据
            return 2;
        else if (feeds.getContent().length() > 0&&(feeds.getResource().length() == 1||feeds.getVideoInfo() !=null))
            //title+1张图
            return 3;
        else if (feeds.getContent().length() > 0 && feeds.getResource().length() > 1)
            //title+多张图
            return 4;

        // Reached only by empty text with no pictures and no video, which falls back to the text
        // layout.
        return 0;
    }

    /**
     * Binds one row: parses the feed's resource array, picks the layout through getItemViewType,
     * gets a view (recycled for types 0, 2 and 4, freshly inflated each time for 1 and 3), fills
     * it in the switch and returns it. Any exception during binding is printed and the view built
     * so far is returned, so one malformed feed does not stop the list from drawing.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view, so an exception before the type dispatch returns
        // convertView unchanged.
        View view = convertView;
        try {
            final Dynamic_Result_Feeds item = getItemAt(position);
            JSONArray jsonArray = item.getResource();
            List<String> listres = new ArrayList<String>(1);

            // Copies the resource JSON array into a string list; an entry that cannot be read as a
            // string is printed and skipped, so listres can be shorter than the array. Types 1 to
            // 4 use this list for their pictures and grids.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    listres.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Read for every row before dispatch, so every feed needs a non-null ref_content; only
            // type 0 rows with a forwarded multi-picture entry use the list.
            List<String> shareListres = item.getRef_content().getResource();
            boolean isNewView = convertView == null ? true : false;
            int itemViewType = getItemViewType(position);
            item.getLocation();
            // Type 0 reuses convertView and its tagged ViewHolder1; ListView hands back only views
            // of the same type, since each of the five types is declared by getViewTypeCount.
            if (itemViewType == 0) {
                if (convertView == null) {
                    vh1 = new ViewHolder1();
                    view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_list_item_type1, null);
                } else {
                    vh1 = (ViewHolder1) view.getTag();
                }
            } else if (itemViewType == 1) {
                // 视频/单图条目每次都重新创建
                view = inflater.inflate(R.layout.dynamic_list_item_type2, null);
            } else if (itemViewType == 2) {
                // Types 2 and 4 reuse convertView; their holders are created or fetched from the
                // tag inside the switch.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.dynamic_list_item_type3, null);
                }
            } else if (itemViewType == 3) {
                // Type 3, like type 1 above, ignores convertView and inflates a new row on every
                // bind, so each bind also builds a new holder.
                view = inflater.inflate(R.layout.dynamic_list_item_type4, null);
            } else if (itemViewType == 4) {
                if (convertView == null) {
                    view = inflater.inflate(R.layout.dynamic_list_item_type5, null);
                }
            } else {
                // getItemViewType only returns 0 to 4, so this returns convertView unbound for any
                // other value.
                return convertView;
            }


            switch (itemViewType) {
                case 0:
                    // title一行
                    if (convertView == null) {
                        // Runs only for a freshly inflated row; a recycled row keeps the
                        // references found here through its tag.
                        vh1.head_icon = view.findViewById(R.id.dynamic_list_item_headicon);
                        vh1.username = (TextView) view.findViewById(R.id.dynamic_list_item_username);
                        vh1.but_more = view.findViewById(R.id.dynamic_list_item_more);
                        vh1.content = (CollapsibleTextView) view.findViewById(R.id.dynamic_list_item_content1);
                        vh1.rlayout = (RelativeLayout) view.findViewById(R.id.layout_dynamic_list_item);
                        vh1.dynamic_share_layout = view.findViewById(R.id.dynamic_share_layout);
                        // The share views are looked up for every new row, because the row may
                        // later be recycled for a forwarded feed.
                        if (vh1.dynamic_share_layout != null) {
                            vh1.share_usernick = (TextView) view.findViewById(R.id.dynamic_share_usernick);
                            vh1.share_content = (TextView) view.findViewById(R.id.dynamic_share_content);
                            vh1.share_img = (ImageView) view.findViewById(R.id.dynamic_share_img);
                            vh1.share_img_layout = (RelativeLayout) view.findViewById(R.id.share_img_layout);
                            vh1.living_img = (ImageView) view.findViewById(R.id.living_img);
                            vh1.share_gv = (MyGridView) view.findViewById(R.id.dynamic_share_gv);
                            vh1.dynamic_share_gv_layout= (RelativeLayout) view.findViewById(R.id.dynamic_share_gv_layout);
                            vh1.share_sv_img_layout= (RelativeLayout) view.findViewById(R.id.share_sv_img_layout);
                            vh1.dynamic_sv_share_play_img= (ImageView) view.findViewById(R.id.dynamic_sv_share_play_img);
                            vh1.dynamic_sv_share_img= (ImageView) view.findViewById(R.id.dynamic_sv_share_img);
                            vh1.share_img_is_deled = (ImageView) view.findViewById(R.id.dynamic_share_img_is_deled);
                            vh1.share_layout_is_locked = (LinearLayout) view.findViewById(R.id.dynamic_share_img_is_locked);
                        }
                        vh1.location = (TextView) view.findViewById(R.id.dynamic_list_item_loaction1);
                        vh1.addtime = (TextView) view.findViewById(R.id.dynamic_list_item_addtime1);
                        vh1.dynamic_like_count = (TextView) view.findViewById(R.id.tv_dynamic_like_count);
                        vh1.dynamic_comment_count = (TextView) view.findViewById(R.id.tv_dynamic_comment_count);
                        vh1.dynamic_share_count = (TextView) view.findViewById(R.id.tv_dynamic_share_count);
                        vh1.layout_comment = (RelativeLayout) view.findViewById(R.id.layout_comment);
                        vh1.layout_comment_header_itme3 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme3);
                        vh1.layout_comment_header_itme2 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme2);
                        vh1.layout_comment_header_itme1 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme1);
                        vh1.comment_good_pic = (ImageView) view.findViewById(R.id.comment_good_pic);
                        vh1.iv_more = (ImageView) view.findViewById(R.id.iv_more);
                        // The tag lets the next recycled bind of this view fetch the same holder
                        // in the else branch above.
                        view.setTag(vh1);
                    }
                    // Final copy for the inner listeners, since vh1 is replaced on the next type 0
                    // bind and a listener reading vh1 later could reach another row.
                    final ViewHolder1 holder1 = vh1;
                    // Visibility is set both ways on every bind, because a recycled view may still
                    // carry the state of the row it showed before.
                    if (!isShow){
                        vh1.iv_more.setVisibility(View.GONE);
                    }else {
                        vh1.iv_more.setVisibility(View.VISIBLE);
                    }
                    // Any like value other than 1 shows good_pic1; exactly 1 shows good_pic2.
                    if (item.getLike()!=1){
                        vh1.comment_good_pic.setImageResource(R.drawable.good_pic1);
                    }else {
                        vh1.comment_good_pic.setImageResource(R.drawable.good_pic2);
                    }
                    vh1.username.setText(item.getNickname());
                    // Starts from the feed nickname, then replaces it with the non-empty remark of
                    // any friend whose id, turned into a string, equals the feed user id; with
                    // several matches the last one in the list wins.
                    for (int i = 0; i < myFriendList.size(); i++) {
                        if (String.valueOf(myFriendList.get(i).getFriendId()).equals(item.getUser_id())&&!myFriendList.get(i).getRemark().isEmpty()) {
                            vh1.username.setText(myFriendList.get(i).getRemark());
                        }
                    }
                    // A null or empty logo falls back to the default head drawable; otherwise the
                    // trimmed logo goes through HttpRequest.getPicURL and is drawn as a circle.
                    if (!TextUtils.isEmpty(item.getLogo())){
                        Logger.e(item.getLogo()+"_______________");
                        GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(item.getLogo().trim()),vh1.head_icon);
                    }else {
                        vh1.head_icon.setImageResource(R.drawable.default_head_icon);
                    }

                    if (item.getContent().length() != 0) {//标题不为空
                        vh1.content.setVisibility(View.VISIBLE);
                        // The row position and the stored showAllWordState go to
                        // CollapsibleTextView together with the tap, line-count and long-press
                        // handlers.
                        vh1.content.setText("" + item.getContent(), new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                mBtnClickCallback.setContentClickCallback("", item.getFeed_id());
                            }
                        },position,item.getShowAllWordState(),new CollapsibleTextView.textViewLineCntCallback() {
                            @Override
                            public void returnTextViewLineNum(int lineCnt,int position) {
                                // showAllWordState -1 marks a feed whose line count is not known
                                // yet. The first report stores lineCnt and refreshes the list so
                                // the row is bound again with it; later reports for that feed are
                                // ignored, which keeps the refresh from repeating on every bind.
                                if (item.getShowAllWordState()==-1){
                                    item.setShowAllWordState(lineCnt);
                                    notifyDataSetChanged();
                                }
                            }
                        },new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mBtnClickCallback.setContentLongClickCallback(item.getContent());
                                return true;
                            }
                        });
                    } else {//标题为空
                        vh1.content.setVisibility(View.GONE);
                    }
                    // The forwarded block depends on the feed type string, then on
                    // ref_content_type. Type "0" reads the quoted entry from ref_content, type "1"
                    // reads share_nick, share_resource and share_url, and any other type hides the
                    // block; getType must not be null.
                    if (item.getType().equals("0")) {//type=0时
                        vh1.dynamic_share_layout.setClickable(true);
                        vh1.share_usernick.setClickable(true);
                        vh1.share_usernick.setVisibility(View.VISIBLE);
                        // ref_content_type 1 shows the quoted entry itself, 0 hides the block, and
                        // 2 and 3 show share_layout_is_locked or share_img_is_deled instead of
                        // content; other values leave the block as it was.
                        if (item.getRef_content_type() == 1) {// ref_content_type为1时
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.share_img_is_deled.setVisibility(View.GONE);
                            vh1.share_layout_is_locked.setVisibility(View.GONE);
                            vh1.dynamic_share_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // An empty forwarded feed id cannot be opened, so the tap only
                                    // shows a toast.
                                    if (item.getRef_content().getFeed_id().length() > 0) {
                                        mBtnClickCallback.setShareLayoutClickCallback("", item.getRef_content().getFeed_id());
                                    } else {
                                        ToastUtils.showShort(mContext, "无法查看源动态");
                                    }
                                }

                            });
                            vh1.share_usernick.setText("" + item.getRef_content().getNickname());
                            vh1.share_usernick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mBtnClickCallback.setShareUserNickClickCallback("", item.getRef_content().getUser_id());
                                }
                            });
                            if (item.getRef_content().getContent().length() != 0) {//转发的标题不为空
                                vh1.share_content.setVisibility(View.VISIBLE);
                                vh1.share_content.setText("" + item.getRef_content().getContent());
                            } else {
                                vh1.share_content.setVisibility(View.GONE);
                            }
                            // The single-picture, video and neither branches set the cover views,
                            // then the separate check below handles more than one picture.
                            // Example: a forwarded entry with three pictures and a video first
                            // shows the video cover here, then the grid check hides that cover and
                            // shows the grid, so the grid wins.
                            if (item.getRef_content().getResource() != null && item.getRef_content().getResource().size() == 1) {//转发的图片只有一张
                                vh1.share_img_layout.setVisibility(View.VISIBLE);
                                vh1.share_img.setVisibility(View.VISIBLE);
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                                vh1.living_img.setVisibility(View.GONE);
                                vh1.share_gv.setVisibility(View.GONE);
                                vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                                vh1.share_layout_is_locked.setVisibility(View.GONE);
                                vh1.share_img_is_deled.setVisibility(View.GONE);

                                // The placeholder is set first so that a recycled row does not
                                // keep the previous row's picture while the new one loads.
                                vh1.share_img.setImageResource(R.drawable.im_search_bg);
                                GlideUtils.displayImage(mContext,R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(item.getRef_content().getResource().get(0)),vh1.share_img);
                                // Builds one DynamicPicShowInfo per forwarded picture for the
                                // viewer and sends it with index 0 and an empty url.
                                vh1.share_img.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();
                                        for (int i = 0; i < item.getRef_content().getResource().size(); i++) {
                                            DynamicPicShowInfo info = new DynamicPicShowInfo();
                                            info.setImageUrl(item.getRef_content().getResource().get(i));
                                            // v is the tapped share_img, whose own id is
                                            // dynamic_share_img, so findViewById returns v itself
                                            // and every entry gets the location and size of that
                                            // one view.
                                            ImageView imageView = (ImageView) v.findViewById(R.id.dynamic_share_img);

                                            int[] location = new int[2];

                                            imageView.getLocationOnScreen(location);
                                            info.setLocationX(location[0]);
                                            info.setLocationY(location[1]);
                                            info.setBitmapWith(imageView.getWidth());
                                            info.setBitmapHeight(imageView.getHeight());

                                            images.add(info);
                                        }
                                        mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(), "");
                                    }
                                });
                            }else if(item.getRef_content().getVideoInfo()!=null){
                                // Forwarded video: shows the cover layout and hides the picture,
                                // grid and marker views.
                                vh1.share_img_layout.setVisibility(View.VISIBLE);
                                vh1.share_sv_img_layout.setVisibility(View.VISIBLE);
                                vh1.share_img.setVisibility(View.GONE);
                                vh1.living_img.setVisibility(View.GONE);
                                vh1.share_gv.setVisibility(View.GONE);
                                vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                                vh1.share_layout_is_locked.setVisibility(View.GONE);
                                vh1.share_img_is_deled.setVisibility(View.GONE);
                                // Loads the cover as a blurred bitmap; when it arrives,
                                // setVideoImageSize1 sizes the cover and its layout from the
                                // bitmap's width and height, and the blurred bitmap becomes the
                                // layout background behind the sharp cover loaded next.
                                Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getRef_content().getVideoInfo().getImg()))
                                        .asBitmap()
                                    .transform(new BlurTransformation(mContext))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                BitmapDrawable bmpDraw=new BitmapDrawable(mContext.getResources(),resource);
                                                int width=resource.getWidth();
                                                int height=resource.getHeight();
                                                // holder1 is used rather than vh1 because this
                                                // callback runs later, when vh1 may already point at
                                                // another row.
                                                setVideoImageSize1(holder1.dynamic_sv_share_img, width, height,null, holder1.share_sv_img_layout);
                                                holder1.share_sv_img_layout.setBackground(bmpDraw);
                                            }
                                        });
                                // A second, unblurred load of the same cover URL fills the cover
                                // image itself.
                                Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getRef_content().getVideoInfo().getImg())).into(vh1.dynamic_sv_share_img);
                                // The forwarded cover opens the forwarding feed's own id and item,
                                // not the quoted entry's.
                                vh1.dynamic_sv_share_img.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        mBtnClickCallback.setVideoImageClick(position, item.getFeed_id(),item);
                                    }
                                });
                            }else {
                                // Neither one picture nor a video: hides both covers; the grid
                                // check below still runs.
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                                vh1.share_img_layout.setVisibility(View.GONE);
                                vh1.share_img.setVisibility(View.GONE);
                            }

                            // More than one forwarded picture shows the grid and hides all
                            // single-cover and marker views; otherwise the grid is hidden.
                            if (item.getRef_content().getResource() != null && item.getRef_content().getResource().size() > 1) {//转发的图片有多张
                                vh1.dynamic_share_gv_layout.setVisibility(View.VISIBLE);
                                vh1.share_gv.setVisibility(View.VISIBLE);
                                vh1.share_img.setVisibility(View.GONE);
                                vh1.share_img_layout.setVisibility(View.GONE);
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                                vh1.living_img.setVisibility(View.GONE);
                                vh1.share_layout_is_locked.setVisibility(View.GONE);
                                vh1.share_img_is_deled.setVisibility(View.GONE);
                                // While scrolling the cells are placeholders only; otherwise a
                                // fresh DynamicImgGridViewAdapter is built from the forwarded
                                // resource list.
                                if (!scrollState) {
                                    initShareGridViewAdapter(isNewView, vh1.share_gv, vh1.shareGvAdapter, shareListres);
                                } else {
                                    initShareGridViewResAdapter(isNewView, shareListres.size(), vh1.shareGvResAdapter, vh1.share_gv);
                                }

                                vh1.share_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override

                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The listener's position parameter shadows the row
                                        // position: it is the tapped cell index and is what the
                                        // callback receives.
                                        List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                                        for (int i = 0; i < item.getRef_content().getResource().size(); i++) {
                                            DynamicPicShowInfo info = new DynamicPicShowInfo();
                                            info.setImageUrl(item.getRef_content().getResource().get(i));
                                            // Child i of the grid is taken as the view for picture
                                            // i, so the grid's children must line up with the
                                            // resource order.
                                            ImageView imageView = (ImageView) parent.getChildAt(i).findViewById(
                                                    R.id.dynamic_gv_item_img);

                                            int[] location = new int[2];

                                            imageView.getLocationOnScreen(location);
                                            info.setLocationX(location[0]);
                                            info.setLocationY(location[1]);
                                            info.setBitmapWith(imageView.getWidth());
                                            info.setBitmapHeight(imageView.getHeight());

                                            images.add(info);
                                        }
                                        mBtnClickCallback.setGridViewItemClickCallback("图片item" + position, position, images);
                                    }
                                });
                            } else {
                                vh1.share_gv.setVisibility(View.GONE);
                                vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                            }
                        } else if (item.getRef_content_type() == 0) {//ref_content_type为0时
                            // With ref_content_type 0 nothing is quoted, so the whole block is
                            // hidden.
                            vh1.dynamic_share_layout.setVisibility(View.GONE);
                        } else if (item.getRef_content_type() == 2) {//ref_content_type为2时
                            // An empty quoted nickname hides the nickname view; the block itself
                            // stays visible and a tap on it only shows a toast.
                            if (item.getRef_content().getNickname().length() > 0) {
                                vh1.share_usernick.setText("" + item.getRef_content().getNickname());
                            } else {
                                vh1.share_usernick.setVisibility(View.GONE);
                            }
                            vh1.share_usernick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mBtnClickCallback.setShareUserNickClickCallback("", item.getRef_content().getUser_id());
                                }
                            });
                            vh1.share_content.setVisibility(View.GONE);
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.dynamic_share_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showShort(mContext, "动态已设置权限，无法查看");
                                }
                            });
                            // Shows share_layout_is_locked and hides every content view, so no
                            // picture of the quoted entry appears.
                            vh1.share_layout_is_locked.setVisibility(View.VISIBLE);
                            vh1.share_img_is_deled.setVisibility(View.GONE);
                            vh1.share_img.setVisibility(View.GONE);
                            vh1.share_img_layout.setVisibility(View.GONE);
                            vh1.share_sv_img_layout.setVisibility(View.GONE);
                            vh1.living_img.setVisibility(View.GONE);
                            vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                            vh1.share_gv.setVisibility(View.GONE);
                        } else if (item.getRef_content_type() == 3) {//ref_content_type为3时
                            // Same layout as ref_content_type 2, but share_img_is_deled is shown
                            // instead of the locked view, and what a tap does depends on login
                            // state.
                            if (item.getRef_content() != null && item.getRef_content().getNickname() != null && item.getRef_content().getNickname().length() > 0) {
                                vh1.share_usernick.setText("" + item.getRef_content().getNickname());
                            } else {
                                vh1.share_usernick.setVisibility(View.GONE);
                            }
                            vh1.share_usernick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mBtnClickCallback.setShareUserNickClickCallback("", item.getRef_content().getUser_id());
                                }
                            });
                            vh1.share_content.setVisibility(View.GONE);
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.dynamic_share_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The user_islogin flag is read from SpUtil at tap time: a
                                    // user who is not logged in goes to startIntent, others see a
                                    // toast.
                                    if (!SpUtil.getBoolean("user_islogin")) {
                                        mBtnClickCallback.startIntent();
                                    } else {
                                        ToastUtils.showShort(mContext, "动态已被删除，无法查看");
                                    }

                                }
                            });
                            vh1.share_img_is_deled.setVisibility(View.VISIBLE);
                            vh1.share_layout_is_locked.setVisibility(View.GONE);
                            vh1.share_img.setVisibility(View.GONE);
                            vh1.share_img_layout.setVisibility(View.GONE);
                            vh1.share_sv_img_layout.setVisibility(View.GONE);
                            vh1.living_img.setVisibility(View.GONE);
                            vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                            vh1.share_gv.setVisibility(View.GONE);
                        }
                    } else if (item.getType().equals("1")) {
                        // Type "1" blocks are not clickable as a whole and hide share_content
                        // first; the sub-branches show it again only when ref_content has text.
                        vh1.dynamic_share_layout.setClickable(false);//type=1时，动态不可点击
                        vh1.share_content.setVisibility(View.GONE);
                        vh1.share_usernick.setClickable(false);
                        vh1.share_usernick.setVisibility(View.VISIBLE);
                        if (item.getRef_content_type() == 1) {//ref_content_type为1时
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.share_sv_img_layout.setVisibility(View.GONE);
                            vh1.living_img.setVisibility(View.GONE);
                            vh1.share_img_is_deled.setVisibility(View.GONE);
                            vh1.share_layout_is_locked.setVisibility(View.GONE);
                            // With ref_content_type 1, type "1" rows take the nickname from
                            // ref_content.share_nick and a single picture from
                            // ref_content.share_resource.
                            vh1.share_usernick.setText("" + item.getRef_content().getShare_nick());
                            if (item.getRef_content().getContent().length() != 0) {//标题不为空
                                vh1.share_content.setVisibility(View.VISIBLE);
                                vh1.share_content.setText("" + item.getRef_content().getContent());
                            } else {
                                vh1.share_content.setVisibility(View.GONE);
                            }
                            // A non-empty share_resource is drawn as one picture, and a tap passes
                            // ref_content.share_url with an empty picture list.
                            if (item.getRef_content().getShare_resource() != null && item.getRef_content().getShare_resource().length() > 0) {//转发的图片不为空
                                vh1.share_img.setVisibility(View.VISIBLE);
                                vh1.share_gv.setVisibility(View.GONE);
                                vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                                vh1.share_layout_is_locked.setVisibility(View.GONE);
                                vh1.share_img_is_deled.setVisibility(View.GONE);
                                vh1.share_img.setImageResource(R.drawable.im_search_bg);
                                GlideUtils.displayImage(mContext,R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(item.getRef_content().getShare_resource()),vh1.share_img);
                                vh1.share_img.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();
                                        mBtnClickCallback.setImageViewClickCallback("跳转到到直播间", 0, images, item.getType(),
                                                item.getRef_content().getShare_url());
                                    }
                                });
                            }
                        } else if (item.getRef_content_type() == 0) {//ref_content_type为0时
                            // With ref_content_type 0, type "1" rows use the feed's own share_nick
                            // and share_resource rather than ref_content; the block is made
                            // visible when either is non-empty.
                            if (item.getShare_nick().length() > 0) {
                                vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                                vh1.share_usernick.setVisibility(View.VISIBLE);
                                vh1.share_usernick.setText(item.getShare_nick());
                            } else {
                                vh1.share_usernick.setVisibility(View.GONE);
                            }
                            if (item.getShare_resource().length() > 0) {
                                vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                                vh1.share_img_layout.setVisibility(View.VISIBLE);
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                                vh1.share_img.setVisibility(View.VISIBLE);
                                vh1.living_img.setVisibility(View.GONE);
                                vh1.share_gv.setVisibility(View.GONE);
                                vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                                vh1.share_layout_is_locked.setVisibility(View.GONE);
                                vh1.share_img_is_deled.setVisibility(View.GONE);
                                vh1.share_img.setImageResource(R.drawable.im_search_bg);
                                // Loaded with Glide directly, with im_search_bg as placeholder; a
                                // tap passes the feed's own share_url.
                                Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getShare_resource())).placeholder(R.drawable.im_search_bg).into(vh1.share_img);
                                vh1.share_img.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();
                                        mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(),
                                                item.getShare_url());
                                    }
                                });
                            } else {
                                vh1.share_img_layout.setVisibility(View.GONE);
                                vh1.share_sv_img_layout.setVisibility(View.GONE);
                            }
                        } else if (item.getRef_content_type() == 2) {//ref_content_type为2时
                            // ref_content_type 2 shows the quoted nickname, the locked view and a
                            // toast on tap, with the picture and grid views hidden.
                            if (item.getRef_content().getNickname().length() > 0) {
                                vh1.share_usernick.setText("" + item.getRef_content().getNickname());
                            } else {
                                vh1.share_usernick.setVisibility(View.GONE);
                            }
                            vh1.share_usernick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mBtnClickCallback.setShareUserNickClickCallback("", item.getRef_content().getUser_id());
                                }
                            });

                            vh1.share_content.setVisibility(View.GONE);
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.dynamic_share_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showShort(mContext, "动态已设置权限，无法查看");
                                }
                            });
                            vh1.share_layout_is_locked.setVisibility(View.VISIBLE);
                            vh1.share_img_is_deled.setVisibility(View.GONE);
                            vh1.share_img.setVisibility(View.GONE);
                            vh1.share_gv.setVisibility(View.GONE);
                            vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                        } else if (item.getRef_content_type() == 3) {//ref_content_type为3时
                            // ref_content_type 3 in type "1" rows answers a tap with a toast in
                            // every case, without reading the login flag.
                            if (item.getRef_content().getNickname().length() > 0) {
                                vh1.share_usernick.setText("" + item.getRef_content().getNickname());
                            } else {
                                vh1.share_usernick.setVisibility(View.GONE);
                            }
                            vh1.share_usernick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mBtnClickCallback.setShareUserNickClickCallback("", item.getRef_content().getUser_id());
                                }
                            });
                            vh1.share_content.setVisibility(View.GONE);
                            vh1.dynamic_share_layout.setVisibility(View.VISIBLE);
                            vh1.dynamic_share_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showShort(mContext, "动态已被删除，无法查看");
                                }
                            });
                            vh1.share_img_is_deled.setVisibility(View.VISIBLE);
                            vh1.share_layout_is_locked.setVisibility(View.GONE);
                            vh1.share_img.setVisibility(View.GONE);
                            vh1.dynamic_share_gv_layout.setVisibility(View.GONE);
                            vh1.share_gv.setVisibility(View.GONE);
                        }

                    } else {
                        // Types other than "0" and "1" hide the forwarded block entirely.
                        vh1.dynamic_share_layout.setVisibility(View.GONE);
                    }
                    // Counters and listeners below are set on every type 0 bind, fresh or
                    // recycled, so they always match the current item.
                    vh1.addtime.setText("" + item.getAddtime());
                    vh1.layout_comment.setVisibility(View.VISIBLE);
                    vh1.dynamic_like_count.setText("" + CommonUtil.conversion(item.getLike_count(),1,"w",10000));
                    vh1.dynamic_comment_count.setText("" + CommonUtil.conversion(item.getComment_count(),1,"w",10000));
                    vh1.dynamic_share_count.setText("" + CommonUtil.conversion(item.getForward_count(),1,"w",10000));
                    // Listeners capture this bind's final position and fetch the item again
                    // through getItemAt when tapped; a recycled row gets new listeners on its next
                    // bind, replacing these.
                    vh1.layout_comment_header_itme3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("分享", position, holder1.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    vh1.layout_comment_header_itme2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("评论", position, holder1.layout_comment_header_itme2, getItemAt(position));
                        }
                    });
                    vh1.layout_comment_header_itme1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("点赞", position, holder1.layout_comment_header_itme1, getItemAt(position));
                        }
                    });

                    vh1.head_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserIconClickCallback("头像", item.getUser_id());
                        }
                    });

                    vh1.username.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserNameClickCallback("用户昵称", item.getUser_id());
                        }
                    });

                    vh1.but_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setMoreBtnClickCallback("更多按钮", vh1.but_more, position, item.getFeed_id(),
                                    item.getUser_id());
                        }
                    });

                    // The text view and the row layout both report the same content tap with the
                    // feed id.
                    vh1.content.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("内容的点击", item.getFeed_id());

                        }
                    });

                    vh1.rlayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("内容的点击", item.getFeed_id());

                        }
                    });

                    break;
                // Single-media rows: a new ViewHolder2 and a new view are made on every bind and
                // each field is looked up fresh; the holder is stored as the tag but not read back
                // by getView.
                case 1:
                    // 只有图片
                    final ViewHolder2 holder2 = new ViewHolder2();
                    holder2.head_icon = view.findViewById(R.id.dynamic_list_item_headicon);
                    holder2.username = (TextView) view.findViewById(R.id.dynamic_list_item_username);
                    holder2.tv_postion = (TextView) view.findViewById(R.id.tv_postion);
                    holder2.but_more = view.findViewById(R.id.dynamic_list_item_more);
                    holder2.rl_itemrl = (RelativeLayout) view.findViewById(R.id.rl_itemrl);
                    holder2.rlayout = (RelativeLayout) view.findViewById(R.id.layout_dynamic_list_item);
                    holder2.img2 = (ImageView) view.findViewById(R.id.dynamic_list_item_img2);
                    holder2.video_img2 = (ImageView) view.findViewById(R.id.dynamic_list_item_video_img2);
                    holder2.layout_img2 = (RelativeLayout) view.findViewById(R.id.dynamic_list_item_img2_layout);
                    holder2.location = (TextView) view.findViewById(R.id.dynamic_list_item_loaction2);
                    holder2.addtime = (TextView) view.findViewById(R.id.dynamic_list_item_addtime2);
                    holder2.dynamic_like_count = (TextView) view.findViewById(R.id.tv_dynamic_like_count);
                    holder2.dynamic_comment_count = (TextView) view.findViewById(R.id.tv_dynamic_comment_count);
                    holder2.dynamic_share_count = (TextView) view.findViewById(R.id.tv_dynamic_share_count);
                    holder2.layout_comment = (RelativeLayout) view.findViewById(R.id.layout_comment);
                    holder2.layout_comment_header_itme3 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme3);
                    holder2.layout_comment_header_itme2 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme2);
                    holder2.layout_comment_header_itme1 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme1);
                    holder2.comment_good_pic = (ImageView) view.findViewById(R.id.comment_good_pic);
                    holder2.sv_play_pic_img2 = (ImageView) view.findViewById(R.id.sv_play_pic_img2);
                    holder2.texture_view  = (TextureView) view.findViewById(R.id.texture_view);
                    holder2.suggest_layout= (LinearLayout) view.findViewById(R.id.suggest_layout);
                    holder2.more_tv= (TextView) view.findViewById(R.id.more_tv);
                    holder2.recycler_view= (RecyclerView) view.findViewById(R.id.recycler_view);
                    holder2.iv_more= (ImageView) view.findViewById(R.id.iv_more);
                    view.setTag(holder2);
                    // Row 0 of this type may show the suggested-follow strip; every other row
                    // hides it.
                    showSuggestFollow(position ,holder2.more_tv ,holder2.recycler_view,holder2.suggest_layout);

                    if (item.getLike()!=1){
                        holder2.comment_good_pic.setImageResource(R.drawable.good_pic1);
                    }else {
                        holder2.comment_good_pic.setImageResource(R.drawable.good_pic2);
                    }
                    if (!TextUtils.isEmpty(item.getLogo())){
                        GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(item.getLogo().trim()),holder2.head_icon);
                    }else {
                        holder2.head_icon.setImageResource(R.drawable.default_head_icon);
                    }
                    holder2.username.setText(item.getNickname());
                    holder2.tv_postion.setText(position +"");
                    for (int i = 0; i < myFriendList.size(); i++) {
                        if (String.valueOf(myFriendList.get(i).getFriendId()).equals(item.getUser_id())&&!myFriendList.get(i).getRemark().isEmpty()) {
                            holder2.username.setText(myFriendList.get(i).getRemark());
                        }
                    }
                    if (!isShow){
                        holder2.iv_more.setVisibility(View.GONE);
                    }else {
                        holder2.iv_more.setVisibility(View.VISIBLE);
                    }
                    // A video feed shows the TextureView and the cover and hides the picture view;
                    // a picture feed hides the video views and shows one picture.
                    if (item.getVideoInfo()!=null){
                        holder2.img2.setVisibility(View.GONE);
                        holder2.texture_view.setVisibility(View.VISIBLE);
                        holder2.video_img2.setVisibility(View.VISIBLE);
                        // The copy blurred with radius 20 becomes the background of layout_img2
                        // and drives setVideoImageSize1, which sizes the cover, the TextureView
                        // and the layout from the bitmap's proportions.
                        Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getVideoInfo().getImg())).asBitmap()
                            .transform(new BlurTransformation(mContext,20))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    int width=resource.getWidth();
                                    int height=resource.getHeight();
                                   BitmapDrawable bmpDraw=new BitmapDrawable(mContext.getResources(),resource);
                                    setVideoImageSize1(holder2.video_img2, width, height,holder2.texture_view, holder2.layout_img2);
                                    holder2.layout_img2.setBackground(bmpDraw);
                                }
                            });
                        Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getVideoInfo().getImg())).into(holder2.video_img2);
                        holder2.sv_play_pic_img2.setVisibility(View.VISIBLE);
                        // Toggles the shared player, whichever row it is playing: pausing stores
                        // play_pause true in SpUtil and shows the play icon, starting stores false
                        // and shows the pause icon. With no player the tap does nothing.
                        holder2.sv_play_pic_img2.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if(mPLMediaPlayer!=null){
                                    if (mPLMediaPlayer.isPlaying()) {
                                        mPLMediaPlayer.pause();
                                        SpUtil.put("play_pause",true);
                                        holder2.sv_play_pic_img2.setImageResource(R.drawable.yf_music_play_icon);
                                    }else{
                                        mPLMediaPlayer.start();
                                        SpUtil.put("play_pause",false);
                                        holder2.sv_play_pic_img2.setImageResource(R.drawable.yf_music_pause_icon);
                                    }
                                }
                            }
                        });
                    }else {
                        holder2.video_img2.setVisibility(View.GONE);
                        holder2.sv_play_pic_img2.setVisibility(View.GONE);
                        holder2.img2.setVisibility(View.VISIBLE);
                        holder2.img2.setImageResource(R.drawable.im_search_bg);
                        // Only exactly one readable resource is loaded; any other count leaves the
                        // placeholder.
                        if(listres.size()==1){
                            GlideUtils.displayImage(mContext,R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(listres.get(0)),holder2.img2);
                        }else {
                            holder2.img2.setImageResource(R.drawable.im_search_bg);
                        }
                    }
                    holder2.addtime.setText("" + item.getAddtime());
                    holder2.layout_comment.setVisibility(View.VISIBLE);
                    holder2.dynamic_like_count.setText("" + CommonUtil.conversion(item.getLike_count(),1,"w",10000));
                    holder2.dynamic_comment_count.setText("" + CommonUtil.conversion(item.getComment_count(),1,"w",10000));
                    holder2.dynamic_share_count.setText("" + CommonUtil.conversion(item.getForward_count(),1,"w",10000));
                    holder2.layout_comment_header_itme3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("分享", position, holder2.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    holder2.layout_comment_header_itme2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("评论", position, holder2.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    holder2.layout_comment_header_itme1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("点赞", position, holder2.layout_comment_header_itme3, getItemAt(position));
                        }
                    });

                    holder2.head_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserIconClickCallback("头像", item.getUser_id());
                        }
                    });

                    holder2.username.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserNameClickCallback("用户昵称", item.getUser_id());
                        }
                    });

                    holder2.but_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setMoreBtnClickCallback("更多按钮", holder2.but_more, position, item.getFeed_id(),
                                    item.getUser_id());
                        }
                    });

                    // Taps on the picture area and on the row body both open the feed details with
                    // the label "查看详情".
                    holder2.layout_img2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("查看详情", item.getFeed_id());
                        }
                    });

                    holder2.rlayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("查看详情", item.getFeed_id());
                        }
                    });
                    // Tapping the TextureView opens the video through setVideoImageClick, while
                    // the play icon only toggles the player.
                    holder2.texture_view.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);
                        }
                    });
                    // For a video feed with no resource entries the loop adds nothing, so the
                    // cover tap falls through to setVideoImageClick; with resource pictures it
                    // opens the picture viewer instead.
                    holder2.video_img2.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();
                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) v.findViewById(R.id.dynamic_list_item_img2);
                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);
                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (images.size() > 0) {
                                mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(), "");
                            }else if (item.getVideoInfo()!=null){
                                mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);
                            }
                        }
                    });
                    // Pictures go to the viewer with index 0; a feed with no readable pictures but
                    // a video goes to setVideoImageClick, and with neither the tap does nothing.
                    holder2.img2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) v.findViewById(R.id.dynamic_list_item_img2);
                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);
                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (images.size() > 0) {
                                mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(), "");
                            } else if (item.getVideoInfo()!=null){
                                mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);

                            }
                        }
                    });


                    // Autoplays only the selected row, and only when TTLiveConstants.isdfcplaying
                    // is false. selectpostion must parse as an integer; if it is null or not a
                    // number, parseInt throws here, the outer catch prints it, and the row,
                    // already bound above, is returned without playback.
                    if(item.getVideoInfo()!=null&&!TTLiveConstants.isdfcplaying&&position==Integer.parseInt(selectpostion)){
                        // img_pageimg is set before playVideo so that onInfoListener can hide this
                        // cover once the player reports info code 3.
                        img_pageimg =  holder2.video_img2;
                        mTextureView = (TextureView) view.findViewById(R.id.texture_view);
                        holder2.texture_view.setVisibility(View.VISIBLE);
                        playVideo(position);
                        holder2.sv_play_pic_img2.setImageResource(R.drawable.yf_music_pause_icon);
                        // The icon becomes the pause image but fully transparent, so it stays
                        // clickable for pausing without covering the video.
                        holder2.sv_play_pic_img2.setImageAlpha(0);
                    }
                    break;
                // Picture-only rows with several pictures: the holder is made for a new view and
                // fetched from the tag for a recycled one, and every bind rebuilds the grid
                // adapter.
                case 2:
                    final ViewHolder3 holder3;
                    // Only a freshly inflated view gets a new holder and tag; a recycled type 2
                    // view brings its holder from the tag.
                    if (convertView == null) {
                        holder3 = new ViewHolder3();
                        holder3.head_icon = view.findViewById(R.id.dynamic_list_item_headicon);
                        holder3.username = (TextView) view.findViewById(R.id.dynamic_list_item_username);
                        holder3.but_more = view.findViewById(R.id.dynamic_list_item_more);
                        holder3.gridview3 = (MyGridView) view.findViewById(R.id.dynamic_list_item_gv3);
                        holder3.layout_gv3 = (RelativeLayout) view.findViewById(R.id.dynamic_list_item_gv3_layout);
                        holder3.rlayout = (RelativeLayout) view.findViewById(R.id.layout_dynamic_list_item);
                        holder3.location = (TextView) view.findViewById(R.id.dynamic_list_item_loaction3);
                        holder3.addtime = (TextView) view.findViewById(R.id.dynamic_list_item_addtime3);
                        holder3.dynamic_like_count = (TextView) view.findViewById(R.id.tv_dynamic_like_count);
                        holder3.dynamic_comment_count = (TextView) view.findViewById(R.id.tv_dynamic_comment_count);
                        holder3.dynamic_share_count = (TextView) view.findViewById(R.id.tv_dynamic_share_count);
                        holder3.layout_comment = (RelativeLayout) view.findViewById(R.id.layout_comment);
                        holder3.layout_comment_header_itme3 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme3);
                        holder3.layout_comment_header_itme2 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme2);
                        holder3.layout_comment_header_itme1 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme1);
                        holder3.comment_good_pic  = (ImageView) view.findViewById(R.id.comment_good_pic);
                        holder3.iv_more= (ImageView) view.findViewById(R.id.iv_more);
                        view.setTag(holder3);
                    } else {
                        holder3 = (ViewHolder3) view.getTag();
                    }
                    
                    if (item.getLike()!=1){
                        holder3.comment_good_pic.setImageResource(R.drawable.good_pic1);
                    }else {
                        holder3.comment_good_pic.setImageResource(R.drawable.good_pic2);
                    }
                    if (!isShow){
                        holder3.iv_more.setVisibility(View.GONE);
                    }else {
                        holder3.iv_more.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(item.getLogo())){
                        GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(item.getLogo().trim()),holder3.head_icon);
                    }else {
                        holder3.head_icon.setImageResource(R.drawable.default_head_icon);
                    }

                    holder3.username.setText(item.getNickname());
                    for (int i = 0; i < myFriendList.size(); i++) {
                        if (String.valueOf(myFriendList.get(i).getFriendId()).equals(item.getUser_id())&&!myFriendList.get(i).getRemark().isEmpty()) {
                            holder3.username.setText(myFriendList.get(i).getRemark());
                        }
                    }
                    holder3.addtime.setText("" + item.getAddtime());
                    holder3.layout_comment.setVisibility(View.VISIBLE);
                    holder3.dynamic_like_count.setText("" + CommonUtil.conversion(item.getLike_count(),1,"w",10000));
                    holder3.dynamic_comment_count.setText("" + CommonUtil.conversion(item.getComment_count(),1,"w",10000));
                    holder3.dynamic_share_count.setText("" + CommonUtil.conversion(item.getForward_count(),1,"w",10000));
                    holder3.layout_comment_header_itme3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("分享", position, holder3.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    holder3.layout_comment_header_itme2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("评论", position, holder3.layout_comment_header_itme2, getItemAt(position));
                        }
                    });
                    holder3.layout_comment_header_itme1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("点赞", position, holder3.layout_comment_header_itme1, getItemAt(position));
                        }
                    });
                    
                    // Placeholders while scrolling, the image adapter otherwise; both size the
                    // grid from the parsed listres, not from the raw JSON length.
                    if (scrollState) {
                        initShareGridViewResAdapter(isNewView, listres.size(), holder3.gvResAdapter, holder3.gridview3);
                    } else {
                        initImageGridViewAdapter(isNewView, holder3.gridview3, holder3.picListAdapter, listres);
                    }

                    holder3.head_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserIconClickCallback("头像", item.getUser_id());
                        }
                    });

                    holder3.username.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserNameClickCallback("用户昵称", item.getUser_id());
                        }
                    });

                    holder3.but_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setMoreBtnClickCallback("更多按钮", holder3.but_more, position, item.getFeed_id(),
                                    item.getUser_id());
                        }
                    });

                    holder3.layout_gv3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("查看详情", item.getFeed_id());
                        }
                    });

                    holder3.rlayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("查看详情", item.getFeed_id());
                        }
                    });

                    // Each picture's URL comes from the raw resource array and its on-screen
                    // rectangle from grid child i; the callback gets the tapped cell index, which
                    // shadows the row position.
                    holder3.gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) parent.getChildAt(i).findViewById(R.id.dynamic_gv_item_img);

                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);

                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            mBtnClickCallback.setGridViewItemClickCallback(
                                    "图片item" + position, position, images);

                        }
                    });

                    break;
                // Text plus one picture or a video: like type 1, a new view and holder are made on
                // every bind, with the collapsible text added.
                case 3:
                    // 有图片和文字内容
                    final ViewHolder4 holder4 = new ViewHolder4();
                    // iv_more is looked up and its visibility set from isShow before the other
                    // fields.
                    holder4.iv_more= (ImageView) view.findViewById(R.id.iv_more);
                    if(isShow){
                        holder4.iv_more.setVisibility(View.VISIBLE);
                    }else{
                        holder4.iv_more.setVisibility(View.GONE);
                    }
                    holder4.head_icon = view.findViewById(R.id.dynamic_list_item_headicon);
                    holder4.username = (TextView) view.findViewById(R.id.dynamic_list_item_username);
                    holder4.tv_postion= (TextView) view.findViewById(R.id.tv_postion);
                    holder4.but_more = view.findViewById(R.id.dynamic_list_item_more);
                    holder4.tv4 = (CollapsibleTextView) view.findViewById(R.id.dynamic_list_item_content4);
                    holder4.img4 = (ImageView) view.findViewById(R.id.dynamic_list_item_img4);
                    holder4.video_img4 = (ImageView) view.findViewById(R.id.dynamic_list_item_video_img4);
                    holder4.layout_img4 = (RelativeLayout) view.findViewById(R.id.dynamic_list_item_img4_layout);
                    holder4.location = (TextView) view.findViewById(R.id.dynamic_list_item_loaction4);
                    holder4.addtime = (TextView) view.findViewById(R.id.dynamic_list_item_addtime4);
                    holder4.dynamic_like_count = (TextView) view.findViewById(R.id.tv_dynamic_like_count);
                    holder4.dynamic_comment_count = (TextView) view.findViewById(R.id.tv_dynamic_comment_count);
                    holder4.dynamic_share_count = (TextView) view.findViewById(R.id.tv_dynamic_share_count);
                    holder4.layout_comment = (RelativeLayout) view.findViewById(R.id.layout_comment);
                    holder4.layout_comment_header_itme3 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme3);
                    holder4.layout_comment_header_itme2 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme2);
                    holder4.layout_comment_header_itme1 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme1);
                    holder4.comment_good_pic   = (ImageView) view.findViewById(R.id.comment_good_pic);
                    holder4.sv_play_pic_img4 = (ImageView) view.findViewById(R.id.sv_play_pic_img4);
                    holder4.texture_view  = (TextureView) view.findViewById(R.id.texture_view);
                    holder4.suggest_layout= (LinearLayout) view.findViewById(R.id.suggest_layout);
                    holder4.more_tv= (TextView) view.findViewById(R.id.more_tv);
                    holder4.recycler_view= (RecyclerView) view.findViewById(R.id.recycler_view);
                    view.setTag(holder4);
                    // Same suggested-follow rule as type 1: only row 0 can show the strip.
                    showSuggestFollow(position , holder4.more_tv ,holder4.recycler_view,holder4.suggest_layout);
                    if (item.getLike()!=1){
                        holder4.comment_good_pic.setImageResource(R.drawable.good_pic1);
                    }else {
                        holder4.comment_good_pic.setImageResource(R.drawable.good_pic2);
                    }
                    if (!TextUtils.isEmpty(item.getLogo())){
                        GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(item.getLogo().trim()),holder4.head_icon);
                    }else {
                        holder4.head_icon.setImageResource(R.drawable.default_head_icon);
                    }

                    holder4.username.setText(item.getNickname());
                    holder4.tv_postion.setText(""+position);
                    for (int i = 0; i < myFriendList.size(); i++) {
                        if (String.valueOf(myFriendList.get(i).getFriendId()).equals(item.getUser_id())&&!myFriendList.get(i).getRemark().isEmpty()) {
                            holder4.username.setText(myFriendList.get(i).getRemark());
                        }
                    }

                    // The text view is always shown, because type 3 requires non-empty content.
                    holder4.tv4.setVisibility(View.VISIBLE);
                    holder4.tv4.setText("" + item.getContent(), new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("", item.getFeed_id());
                        }
                    },position,item.getShowAllWordState(),new CollapsibleTextView.textViewLineCntCallback() {
                        @Override
                        public void returnTextViewLineNum(int lineCnt,int position) {
                            if (item.getShowAllWordState()==-1){
                                item.setShowAllWordState(lineCnt);
                                notifyDataSetChanged();
                            }
                        }
                    },new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mBtnClickCallback.setContentLongClickCallback(item.getContent());
                            return true;
                        }
                    });

                    // Registered for every type 3 row, video or picture; a tap opens the video
                    // through setVideoImageClick.
                    holder4.texture_view.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);
                        }
                    });

                    // Same cover handling as type 1, but with the default blur radius and the type
                    // 3 views.
                    if (item.getVideoInfo()!=null){
                        holder4.video_img4.setVisibility(View.VISIBLE);
                        holder4.texture_view.setVisibility(View.VISIBLE);
                        holder4.img4.setVisibility(View.GONE);
                        Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getVideoInfo().getImg()))
                                .asBitmap()

                                .transform(new BlurTransformation(mContext))

                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int width=resource.getWidth();
                                        int height=resource.getHeight();
                                        BitmapDrawable bmpDraw=new BitmapDrawable(mContext.getResources(),resource);
                                        setVideoImageSize1(holder4.video_img4, width, height,holder4.texture_view, holder4.layout_img4);
                                        holder4.layout_img4.setBackground(bmpDraw);
                                    }
                                });
                        Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(item.getVideoInfo().getImg())).into(holder4.video_img4);
                        holder4.sv_play_pic_img4.setVisibility(View.VISIBLE);
                    // Same toggle as type 1, without writing play_pause to SpUtil.
                    holder4.sv_play_pic_img4.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if(mPLMediaPlayer!=null&&mPLMediaPlayer.isPlaying()){
                                mPLMediaPlayer.pause();
                                holder4.sv_play_pic_img4.setImageResource(R.drawable.yf_music_play_icon);
                            }else if(mPLMediaPlayer!=null){
                                mPLMediaPlayer.start();
                                holder4.sv_play_pic_img4.setImageResource(R.drawable.yf_music_pause_icon);
                            }
                        }
                    });
                    }else {
                        // Picture branch: cover and play icon are hidden, and the single picture
                        // is loaded only when listres holds exactly one entry.
                        holder4.sv_play_pic_img4.setVisibility(View.GONE);
                        holder4.video_img4.setVisibility(View.GONE);
                        holder4.img4.setVisibility(View.VISIBLE);
                        if(listres.size()==1){
                            holder4.img4.setImageResource(R.drawable.im_search_bg);
                            GlideUtils.displayImage(mContext,R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(listres.get(0)),holder4.img4);
                        }else {
                            holder4.img4.setImageResource(R.drawable.im_search_bg);
                        }
                    }
                    holder4.addtime.setText("" + item.getAddtime());
                    holder4.layout_comment.setVisibility(View.VISIBLE);
                    holder4.dynamic_like_count.setText("" + CommonUtil.conversion(item.getLike_count(),1,"w",10000));
                    holder4.dynamic_comment_count.setText("" + CommonUtil.conversion(item.getComment_count(),1,"w",10000));
                    holder4.dynamic_share_count.setText("" + CommonUtil.conversion(item.getForward_count(),1,"w",10000));
                    holder4.layout_comment_header_itme3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("分享", position, holder4.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    holder4.layout_comment_header_itme2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("评论", position, holder4.layout_comment_header_itme2, getItemAt(position));
                        }
                    });
                    holder4.layout_comment_header_itme1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("点赞", position, holder4.layout_comment_header_itme1, getItemAt(position));
                        }
                    });

                    holder4.head_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserIconClickCallback("头像", item.getUser_id());
                        }
                    });

                    holder4.username.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserNameClickCallback("用户昵称", item.getUser_id());
                        }
                    });

                    holder4.but_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setMoreBtnClickCallback("更多按钮", holder4.but_more, position, item.getFeed_id(),
                                    item.getUser_id());
                        }
                    });

                    // Behaves like the type 1 cover tap: pictures open the viewer, otherwise a
                    // video opens through setVideoImageClick.
                    holder4.video_img4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) v.findViewById(R.id.dynamic_list_item_img4);
                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);
                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (images.size() > 0) {
                                mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(), "");
                            }else if(item.getVideoInfo()!=null){
                                mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);
                            }

                        }
                    });

                    holder4.img4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) v.findViewById(R.id.dynamic_list_item_img4);
                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);
                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (images.size() > 0) {
                                mBtnClickCallback.setImageViewClickCallback("大图", 0, images, item.getType(), "");
                            }else if(item.getVideoInfo()!=null){
                                mBtnClickCallback.setVideoImageClick(position,item.getFeed_id(),item);
                            }
                        }
                    });

                    holder4.tv4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("内容的点击", item.getFeed_id());

                        }
                    });

                    // Autoplay check for type 3; it does not read TTLiveConstants.isdfcplaying,
                    // and the same parse rule for selectpostion applies.
                    if(item.getVideoInfo()!=null&&position==Integer.parseInt(selectpostion)){
                        mTextureView = (TextureView) view.findViewById(R.id.texture_view);
                        playVideo(position);
                        img_pageimg =  holder4.video_img4;
                        // The cover is hidden right away here instead of waiting for the player's
                        // info code 3.
                        holder4.video_img4.setVisibility(View.GONE);
                        holder4.sv_play_pic_img4.setImageResource(R.drawable.yf_music_pause_icon);
                        holder4.sv_play_pic_img4.setImageAlpha(0);

                    }


                    break;
                // Text plus several pictures: recycled like type 2, with a collapsible text above
                // the grid.
                case 4:
                    // 多张图片和文字内容
                    final ViewHolder5 holder5;
                    // Only a freshly inflated view gets a new holder and tag; a recycled type 4
                    // view brings its holder from the tag.
                    if (convertView == null) {
                        holder5 = new ViewHolder5();
                        holder5.iv_more= (ImageView) view.findViewById(R.id.iv_more);

                        holder5.gridview5 = (MyGridView) view.findViewById(R.id.dynamic_list_item_gv5);
                        holder5.head_icon = view.findViewById(R.id.dynamic_list_item_headicon);
                        holder5.username = (TextView) view.findViewById(R.id.dynamic_list_item_username);
                        holder5.but_more = view.findViewById(R.id.dynamic_list_item_more);
                        holder5.tv5 = (CollapsibleTextView) view.findViewById(R.id.dynamic_list_item_content5);
                        holder5.location = (TextView) view.findViewById(R.id.dynamic_list_item_loaction5);
                        holder5.addtime = (TextView) view.findViewById(R.id.dynamic_list_item_addtime5);
                        holder5.dynamic_like_count = (TextView) view.findViewById(R.id.tv_dynamic_like_count);
                        holder5.dynamic_comment_count = (TextView) view.findViewById(R.id.tv_dynamic_comment_count);
                        holder5.dynamic_share_count = (TextView) view.findViewById(R.id.tv_dynamic_share_count);
                        holder5.layout_comment = (RelativeLayout) view.findViewById(R.id.layout_comment);
                        holder5.layout_comment_header_itme3 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme3);
                        holder5.layout_comment_header_itme2 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme2);
                        holder5.layout_comment_header_itme1 = (RelativeLayout) view.findViewById(R.id.layout_comment_header_itme1);
                        holder5.comment_good_pic   = (ImageView) view.findViewById(R.id.comment_good_pic);
                        view.setTag(holder5);
                    } else {
                        holder5 = (ViewHolder5) view.getTag();
                    }
                    if (!isShow){
                        holder5.iv_more.setVisibility(View.GONE);
                    }else {
                        holder5.iv_more.setVisibility(View.VISIBLE);
                    }
                    if (item.getLike()!=1){
                        holder5.comment_good_pic.setImageResource(R.drawable.good_pic1);
                    }else {
                        holder5.comment_good_pic.setImageResource(R.drawable.good_pic2);
                    }

                    holder5.username.setText(item.getNickname());
                    for (int i = 0; i < myFriendList.size(); i++) {
                        if (String.valueOf(myFriendList.get(i).getFriendId()).equals(item.getUser_id())&&!myFriendList.get(i).getRemark().isEmpty()) {
                            holder5.username.setText(myFriendList.get(i).getRemark());
                        }
                    }
                    if (!TextUtils.isEmpty(item.getLogo())){
                        GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(item.getLogo().trim()),holder5.head_icon);
                    }else {
                        holder5.head_icon.setImageResource(R.drawable.default_head_icon);
                    }

                    holder5.tv5.setVisibility(View.VISIBLE);
                    holder5.tv5.setText(item.getContent(), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("", item.getFeed_id());
                        }
                    },position,item.getShowAllWordState(),new CollapsibleTextView.textViewLineCntCallback() {
                        @Override public void returnTextViewLineNum(int lineCnt,int position) {
                            // Same one-time line-count store and refresh as in types 0 and 3.
                            if (item.getShowAllWordState()==-1){
                                item.setShowAllWordState(lineCnt);
                                notifyDataSetChanged();
                            }
                        }
                    },new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mBtnClickCallback.setContentLongClickCallback(item.getContent());
                            return true;
                        }
                    });

                    holder5.addtime.setText("" + item.getAddtime());
                    holder5.layout_comment.setVisibility(View.VISIBLE);
                    holder5.dynamic_like_count.setText("" + CommonUtil.conversion(item.getLike_count(),1,"w",10000));
                    holder5.dynamic_comment_count.setText("" + CommonUtil.conversion(item.getComment_count(),1,"w",10000));
                    holder5.dynamic_share_count.setText("" + CommonUtil.conversion(item.getForward_count(),1,"w",10000));
                    holder5.layout_comment_header_itme3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("分享", position, holder5.layout_comment_header_itme3, getItemAt(position));
                        }
                    });
                    holder5.layout_comment_header_itme2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("评论", position, holder5.layout_comment_header_itme2, getItemAt(position));
                        }
                    });
                    holder5.layout_comment_header_itme1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setCommitClickCallback("点赞", position, holder5.layout_comment_header_itme1, getItemAt(position));
                        }
                    });



                    // Placeholders while scrolling, the image adapter otherwise, sized from the
                    // parsed listres.
                    if (scrollState) {
                        initShareGridViewResAdapter(isNewView, listres.size(), holder5.gvResAdapter, holder5.gridview5);
                    } else {
                        initImageGridViewAdapter(isNewView, holder5.gridview5, holder5.picListAdapter, listres);
                    }

                    holder5.head_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserIconClickCallback("头像", item.getUser_id());
                        }
                    });

                    holder5.username.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setUserNameClickCallback("用户昵称", item.getUser_id());
                        }
                    });

                    holder5.but_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setMoreBtnClickCallback("更多按钮", holder5.but_more, position, item.getFeed_id(),
                                    item.getUser_id());
                        }
                    });

                    // Same viewer list as type 2: URLs from the raw resource array, rectangles
                    // from grid child i, and the tapped cell index passed on.
                    holder5.gridview5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<DynamicPicShowInfo> images = new ArrayList<DynamicPicShowInfo>();

                            for (int i = 0; i < item.getResource().length(); i++) {
                                try {
                                    DynamicPicShowInfo info = new DynamicPicShowInfo();
                                    info.setImageUrl(item.getResource().getString(i));
                                    ImageView imageView = (ImageView) parent.getChildAt(i).findViewById(R.id.dynamic_gv_item_img);
                                    int[] location = new int[2];

                                    imageView.getLocationOnScreen(location);
                                    info.setLocationX(location[0]);
                                    info.setLocationY(location[1]);
                                    info.setBitmapWith(imageView.getWidth());
                                    info.setBitmapHeight(imageView.getHeight());

                                    images.add(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            mBtnClickCallback.setGridViewItemClickCallback(
                                    "图片item" + position, position, images);

                        }
                    });

                    holder5.tv5.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mBtnClickCallback.setContentClickCallback("内容的点击", item.getFeed_id());

                        }
                    });

                    break;
            }
        } catch (Exception e) {
            // Exceptions from any branch end here: the stack trace is printed and the partly bound
            // view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Shows the suggested-follow strip only when isShow is true, the row is position 0, the
     * constructor got -1 as screenWidth, and SuggestedFollowsHelper.mData has at least one entry.
     * Then SuggestedFollowsHelper builds the horizontal adapter, which is kept for
     * getSuggestedFollowHorizontalAdapter; in every other case the layout is hidden.
     */
    private   void showSuggestFollow(int position , TextView tv , RecyclerView recyclerView , LinearLayout ll){
        if(isShow&&position ==0&& -1 == mScreenWidth&&SuggestedFollowsHelper.mData!=null&&SuggestedFollowsHelper.mData.size()>0){
            ll.setVisibility(View.VISIBLE);
            mSuggestedFollowHorizontalAdapter= SuggestedFollowsHelper.setHorizontalAdapter(mContext,tv,recyclerView);
        }else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Cover image of the autoplay row, hidden by onInfoListener once the player reports info code
     * 3.
     */
    private  ImageView img_pageimg;
    /**
     * The one player shared by all rows; each path that creates a player first stops and releases
     * the previous one, and setDisplay and releaseWithoutStop set this back to null.
     */
    private  GalviVanPlayer mPLMediaPlayer;
    /**
     * Runs when the TextureView registered in playVideo gets its surface. It swaps a new Surface
     * in for the cached one, releases any existing player and then the old Surface, and builds a
     * fresh player for videourl that starts in mOnPrepareListener.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface oldSurface = this.surface;
        this.surface = new Surface(surface);
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setSurface(this.surface);
        }
        // The old player is stopped and released before the old Surface it may still draw into.
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
        // The adapter's context is cast to Activity for the player factory, so the adapter must be
        // built with an Activity context.
        mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer((android.app.Activity) mContext, 1);
        try {
            mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
            mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
            mPLMediaPlayer.setOnInfoListener(onInfoListener);
            mPLMediaPlayer.setOnErrorListener(mOnErrorListener);
            // An IOException from setDataSource is printed, leaving the new player created but not
            // prepared.
            mPLMediaPlayer.setDataSource(videourl);
            mPLMediaPlayer.setSurface(this.surface);
            // Preparation is asynchronous and playback begins in mOnPrepareListener; an
            // UnsatisfiedLinkError from the player is printed rather than thrown.
            mPLMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
             e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size changes are not handled here; row sizes come from setVideoImageSize1 when the cover
     * bitmap loads.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Saves the position and releases the player and Surface through releaseWithoutStop; returning
     * true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseWithoutStop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    /**
     * Reacts to two info codes from the player: 3 hides the cover img_pageimg and 10002 makes
     * mTextureView visible; other codes change nothing, and false is returned for all of them.
     */
    private GalviVanPlayer.OnInfoListener onInfoListener = new GalviVanPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(GalviVanPlayer galviVanPlayer, int i, int i1) {
            if (i==3){

                img_pageimg.setVisibility(View.GONE);
            }
            if (i==10002){

                mTextureView.setVisibility(View.VISIBLE);
            }

            return false;
        }
    };
    /**
     * When a video ends, prepare builds a new player for the same URL and surface, so the selected
     * video replays from the start unless lastPlayPos holds a saved position. After
     * releaseWithoutStop the surface is null and prepare returns without replaying.
     */
    private GalviVanPlayer.OnCompletionListener onCompletionListener = new GalviVanPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(GalviVanPlayer galviVanPlayer) {
            prepare();
        }
    };

    /**
     * Rebuilds the player for videourl on the cached Surface: any existing player is stopped and
     * released, a new one gets the four shared listeners, and prepareAsync starts loading. Called
     * from playVideo, onCompletionListener and mOnErrorListener.
     */
    private void prepare() {
        // With no surface, either before the TextureView is ready or after releaseWithoutStop,
        // nothing is created; onSurfaceTextureAvailable builds the player once a surface arrives.
        if(surface==null)
            return;
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.setSurface(surface);
        }
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
        // Same Activity cast as in onSurfaceTextureAvailable.
        mPLMediaPlayer = GalviVanPlayer.Factory.createPlayer((android.app.Activity) mContext, 1);
        try {
            mPLMediaPlayer.setOnPreparedListener(mOnPrepareListener);
            mPLMediaPlayer.setOnCompletionListener(onCompletionListener);
            mPLMediaPlayer.setOnInfoListener(onInfoListener);
            mPLMediaPlayer.setOnErrorListener(mOnErrorListener);
            mPLMediaPlayer.setDataSource(videourl);
            mPLMediaPlayer.setSurface(surface);
            mPLMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private GalviVanPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new GalviVanPlayer.OnVideoSizeChangedListener() {
        @Override public void onVideoSizeChanged(GalviVanPlayer galviVanPlayer, int width, int height, int i2, int i3) {
            int w = galviVanPlayer.getVideoWidth();
            int h = galviVanPlayer.getVideoHeight();
            loadVideo(w,h);
        }
    };

    private void loadVideo(int width, int height) {
        int mSurfaceW;
        int mSurfaceH;
        if (height > width) {
            mSurfaceW = ScreenUtils.getScreenWidth(mContext) * 2 / 3;
            double ratio = Double.parseDouble(height + "") / Double.parseDouble(width + "");
            mSurfaceH = (int) (mSurfaceW * ratio);
        } else {
            double ratio = Double.parseDouble(height + "") / Double.parseDouble(width + "");
            mSurfaceW = ScreenUtils.getScreenWidth(mContext) - PixelUtil.dip2px(mContext, 24);
            mSurfaceH = (int) (mSurfaceW * ratio);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSurfaceW, mSurfaceH);
        params.leftMargin = PixelUtil.dip2px(mContext, 12);
        params.rightMargin = PixelUtil.dip2px(mContext, 12);
        mSurfaceView.setLayoutParams(params);
    }


    /**
     * On a playback error while offline, only a toast is shown. Online, the cached file derived
     * from videourl is deleted and, if that file existed and a player is present, prepare rebuilds
     * the player; if no such file exists nothing is retried. False is returned in every case.
     */
    private GalviVanPlayer.OnErrorListener mOnErrorListener = new GalviVanPlayer.OnErrorListener() {
        public boolean onError(GalviVanPlayer mp, int what, int extra) {
            //播放错误时删除临时文件，并重试播放
            try {
                if (!NetUtils.isConnected(mContext)){
                    ToastUtils.showShort(mContext,"网络不给力！");
                    return false;
                }
                File toDelFile = null;
                // The cached file name is the last path segment of videourl plus ".mp4" inside
                // Const.PATH_VIDEO; for example a url ending in /clips/a1 maps to a1.mp4, and a
                // url without a slash uses the whole string.
                toDelFile = new File(Const.PATH_VIDEO,videourl.substring(videourl.lastIndexOf("/") + 1) + ".mp4");
                if (toDelFile != null && toDelFile.exists()) {
                    toDelFile.delete();//删除下载失败的临时视频文件
                    // prepare replaces the failing player with a new one for the same URL and
                    // surface.
                    if (mPLMediaPlayer!=null)
                        prepare();
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return false;
        }
    };

    /**
     * Starts the newly prepared player. If releaseWithoutStop saved a position, it seeks there
     * first and resets lastPlayPos to 0 so the next preparation starts from the beginning; for
     * example, releasing at position 15000 stores 15000, and the next prepared player seeks to
     * 15000 and starts.
     */
    GalviVanPlayer.OnPreparedListener mOnPrepareListener = new  GalviVanPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(GalviVanPlayer mp) {
            if (lastPlayPos != 0&& mPLMediaPlayer!=null) {
                mPLMediaPlayer.seekTo(lastPlayPos);
                mPLMediaPlayer.start();
                lastPlayPos = 0;

            }
            if (mPLMediaPlayer != null) {
                mPLMediaPlayer.start();
            }
        }
    };

    /**
     * Detaches the display, releases and clears the cached surface, stores the current position in lastPlayPos
     * and releases the player. After this, prepare() returns early until a new surface arrives.
     * Any exception from the player is printed and swallowed.
     */
    public  void releaseWithoutStop() {
        try {
            if(mPLMediaPlayer!=null)
                mPLMediaPlayer.setDisplay(null);
            Surface oldSurface = surface;
            // surface is cleared before the player is released so that prepare, if reached from a
            // completion or error callback, returns early instead of building a new player.
            surface = null;
            // The position is read here because the player reference is cleared below; a position
            // of 0 leaves the earlier saved value in place.
            if(mPLMediaPlayer!=null&&mPLMediaPlayer.getCurrentPosition() > 0){
                lastPlayPos = mPLMediaPlayer.getCurrentPosition();
            }
            if (mPLMediaPlayer != null) {
                // stop is called only while playing; release always follows.
                if (mPLMediaPlayer.isPlaying()) mPLMediaPlayer.stop();
                mPLMediaPlayer.release();
                mPLMediaPlayer = null;
            }
            // The old Surface is released last, after the player that drew into it.
            if (oldSurface != null)
                oldSurface.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for type 0 rows, kept in the view tag. The share fields are looked up when the row is
     * created.
     */
    private class ViewHolder1{
        CustomRoundedImageView head_icon;
        TextView username;
        ImageView iv_more;
        RelativeLayout but_more;
        CollapsibleTextView content;
        RelativeLayout rlayout;

        RelativeLayout dynamic_share_layout;
        TextView share_usernick;
        TextView share_content;
        ImageView share_img;
        RelativeLayout share_img_layout;
        ImageView living_img;
        MyGridView share_gv;
        RelativeLayout share_sv_img_layout;
        ImageView dynamic_sv_share_play_img;
        ImageView dynamic_sv_share_img;
        ImageView share_img_is_deled;
        LinearLayout share_layout_is_locked;
        RelativeLayout dynamic_share_gv_layout;

        TextView location;
        TextView addtime;
        TextView dynamic_like_count;
        TextView dynamic_comment_count;
        TextView dynamic_share_count;
        RelativeLayout layout_comment;
        RelativeLayout layout_comment_header_itme3;
        RelativeLayout layout_comment_header_itme2;
        RelativeLayout layout_comment_header_itme1;
        ImageView comment_good_pic;
        DynamicImgGridViewResAdapter shareGvResAdapter;
        DynamicImgGridViewAdapter shareGvAdapter;
    }

    /**
     * Holder for type 1 rows; getView builds a new one on every bind, and it lives on only through
     * the listeners that captured it.
     */
    private class ViewHolder2{
        CustomRoundedImageView head_icon;
        TextView username;
        ImageView iv_more;
        TextView tv_postion;
        RelativeLayout but_more;
        RelativeLayout rlayout;

        ImageView img2;
        ImageView video_img2;
        TextView location;
        TextView addtime;
        TextView dynamic_like_count;
        TextView dynamic_comment_count;
        TextView dynamic_share_count;
        RelativeLayout layout_comment;
        RelativeLayout layout_comment_header_itme3;
        RelativeLayout layout_comment_header_itme2;
        RelativeLayout layout_comment_header_itme1;
        ImageView sv_play_pic_img2;
        TextureView texture_view;
        RelativeLayout rl_itemrl;
        ImageView comment_good_pic;
        LinearLayout suggest_layout;
        TextView more_tv;
        RecyclerView recycler_view;
        RelativeLayout layout_img2;
    }

    /**
     * Holder for type 2 rows, kept in the view tag and reused for recycled views; the grid helpers
     * set a new adapter on gridview3 each bind.
     */
    private class ViewHolder3{
        CustomRoundedImageView head_icon;
        TextView username;
        ImageView iv_more;
        RelativeLayout but_more;
        MyGridView gridview3;
        RelativeLayout layout_gv3;
        TextView location;
        RelativeLayout rlayout;
        TextView addtime;
        TextView dynamic_like_count;
        TextView dynamic_comment_count;
        TextView dynamic_share_count;
        RelativeLayout layout_comment;
        RelativeLayout layout_comment_header_itme3;
        RelativeLayout layout_comment_header_itme2;
        RelativeLayout layout_comment_header_itme1;
        ImageView comment_good_pic;

        DynamicImgGridViewResAdapter gvResAdapter;
        DynamicImgGridViewAdapter picListAdapter;
    }

    /**
     * Holder for type 3 rows, built fresh on every bind like ViewHolder2, with the collapsible
     * text tv4 added.
     */
    private class ViewHolder4{
        CustomRoundedImageView head_icon;
        TextView username;
        ImageView iv_more;
        RelativeLayout but_more;
        CollapsibleTextView tv4;
        ImageView img4;
        ImageView video_img4;
        TextView location;
        RelativeLayout rl_textture;
        TextView tv_postion;
        TextView addtime;
        TextView dynamic_like_count;
        TextView dynamic_comment_count;
        TextView dynamic_share_count;
        RelativeLayout layout_comment;
        RelativeLayout layout_comment_header_itme3;
        RelativeLayout layout_comment_header_itme2;
        RelativeLayout layout_comment_header_itme1;
        ImageView comment_good_pic;
        ImageView sv_play_pic_img4;
        TextureView texture_view;
        LinearLayout suggest_layout;
        TextView more_tv;
        RecyclerView recycler_view;
        RelativeLayout layout_img4;
    }

    /**
     * Holder for type 4 rows, kept in the view tag like ViewHolder3, with the collapsible text tv5
     * above the grid.
     */
    private class ViewHolder5{
        CustomRoundedImageView head_icon;
        TextView username;
        ImageView iv_more;
        RelativeLayout but_more;
        CollapsibleTextView tv5;
        MyGridView gridview5;
        TextView location;
        TextView addtime;
        TextView dynamic_like_count;
        TextView dynamic_comment_count;
        TextView dynamic_share_count;
        RelativeLayout layout_comment;
        RelativeLayout layout_comment_header_itme3;
        RelativeLayout layout_comment_header_itme2;
        RelativeLayout layout_comment_header_itme1;
        ImageView comment_good_pic;

        DynamicImgGridViewResAdapter gvResAdapter;
        DynamicImgGridViewAdapter picListAdapter;

    }

    private void setVideoImageSize(RoundedImageView view, ImageView tvPlay,int w, int h, boolean isNewView,TextureView mPlayerView) {
        int tvPlayWidth;
        int tvPlayHeight;
        if (h > w) {
            tvPlayWidth = ScreenUtils.getScreenWidth(mContext) * 12 / 25;
            double ratio = 9D / 16D;
            tvPlayHeight = (int) (tvPlayWidth / ratio);
        } else {
            double ratio = Double.parseDouble(h + "") / Double.parseDouble(w + "");
            tvPlayWidth = ScreenUtils.getScreenWidth(mContext) - PixelUtil.dip2px(mContext, 24);
            tvPlayHeight = (int) (tvPlayWidth * ratio);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvPlayWidth, tvPlayHeight);
        params.leftMargin = PixelUtil.dip2px(mContext, 12);
        params.rightMargin = PixelUtil.dip2px(mContext, 12);
        view.setLayoutParams(params);
        if(mPlayerView!=null)
            mPlayerView.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = tvPlayHeight - PixelUtil.dip2px(mContext, 28);

        if (isNewView) {
            if (tvPlayHeight > tvPlayWidth)
                params2.leftMargin = tvPlayWidth - PixelUtil.dip2px(mContext, 13);
            else
                params2.leftMargin = tvPlayWidth - PixelUtil.dip2px(mContext, 28);

        } else {
            params2.leftMargin = tvPlayWidth - PixelUtil.dip2px(mContext, 13);
        }

        tvPlay.setLayoutParams(params2);
        tvPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes a video cover from the cover bitmap's width w and height h. Portrait covers (h greater
     * than w) get 12/25 of the screen width and a fixed 16:9 height; others get the screen width
     * minus 24dp and the cover's own ratio. The layout's height, the cover's width and height and,
     * when given, the TextureView follow from this.
     */
    private void setVideoImageSize1(ImageView view,int w, int h, TextureView mPlayerView,RelativeLayout layout_img) {
        ViewGroup.LayoutParams params2 = layout_img.getLayoutParams();
        int tvPlayWidth;
        int tvPlayHeight;
        // Example on a 1080 pixel wide screen: 1080 * 12 / 25 is 518 after integer division, and
        // 518 / (9/16) is 920.9, truncated to 920, so every portrait cover becomes 518 by 920
        // whatever its exact proportions.
        if (h > w) {
            tvPlayWidth = ScreenUtils.getScreenWidth(mContext) * 12 /25;
            double ratio = 9D / 16D;
            tvPlayHeight = (int) (tvPlayWidth / ratio);
            params2.height = tvPlayHeight;
        } else {
            // Example: a 1280 by 720 cover has ratio 0.5625; if 24dp is 72 pixels on a 1080 pixel
            // screen, the width is 1008 and the height 567. A square cover takes this branch with
            // ratio 1.
            double ratio = Double.parseDouble(h + "") / Double.parseDouble(w + "");
            tvPlayWidth = ScreenUtils.getScreenWidth(mContext) - PixelUtil.dip2px(mContext, 24);
            tvPlayHeight = (int) (tvPlayWidth * ratio);
            params2.height = tvPlayHeight;
        }
        // Only the layout's height changes; its width stays as the layout file or an earlier bind
        // left it.
        layout_img.setLayoutParams(params2);
        // The cover's own LayoutParams object is edited and then also given to the TextureView, so
        // both views share one params instance and later changes to it affect both.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = tvPlayWidth;
        params.height = tvPlayHeight;
        view.setLayoutParams(params);
        if(mPlayerView!=null)
            mPlayerView.setLayoutParams(params);
    }

    /**
     * 初始化GridView适配器
     */
    private void initImageGridViewAdapter(boolean isNewView, GridView gridView, DynamicImgGridViewAdapter gvAdapter,
                                          List<String> list) {
        // Two or four pictures use two columns on a narrower grid, the screen width minus 139dp,
        // so four pictures form a 2 by 2 block; every other count uses three columns across the
        // screen width minus 26dp. Example: five pictures give three columns, that is rows of 3
        // and 2.
        boolean isCol3 = true;
        // 根据图片个数确定展示列数
        int i = list.size();
        switch (i) {
            case 2:
                isCol3 = false;
                break;
            case 4:
                isCol3 = false;
                break;

            default:
                break;
        }

        if (isCol3) {
            gridView.setNumColumns(3);
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 26);
            gridView.setLayoutParams(lp);
        } else {
            gridView.setNumColumns(2);
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 139);
            gridView.setLayoutParams(lp);
        }

        // A new adapter is built on every call with the picture count, the value 124 and the list,
        // then set on the grid.
        gvAdapter = new DynamicImgGridViewAdapter(mContext, list.size(), 124);
        gvAdapter.data.addAll(list);
        gridView.setAdapter(gvAdapter);
    }

    /**
     * 初始化GridView适配器（转发动态用）
     */
    private void initShareGridViewAdapter(boolean isNewView, GridView gridView, DynamicImgGridViewAdapter gvAdapter,
                                          List<String> list) {
        // Same column and width rule as initImageGridViewAdapter, applied to the forwarded entry's
        // pictures: 2 or 4 pictures get two columns, others three.
        boolean isCol3 = true;

        int i = list.size();
        switch (i) {
            case 2:
                isCol3 = false;
                break;
            case 4:
                isCol3 = false;
                break;

            default:
                break;
        }

        if (isCol3) {
            gridView.setNumColumns(3);
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(MyApplication.getInstance())
                    - PixelUtil.dip2px(MyApplication.getInstance(), 26);
            gridView.setLayoutParams(lp);
        } else {
            gridView.setNumColumns(2);
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(MyApplication.getInstance())
                    - PixelUtil.dip2px(MyApplication.getInstance(), 139);
            gridView.setLayoutParams(lp);
        }

        // As in initImageGridViewAdapter, a fresh adapter is built and set on each bind.
        gvAdapter = new DynamicImgGridViewAdapter(mContext, list.size(), 124);
        gvAdapter.data.addAll(list);
        gridView.setAdapter(gvAdapter);
    }

    /**
     * Fills the grid with count placeholder cells, all im_search_bg, for rows bound while
     * scrolling. The column rule matches the image helpers, 2 or 4 cells giving two columns and
     * any other count three, but the grid width is left as it is.
     */
    private void initShareGridViewResAdapter(boolean isNewView, int count, DynamicImgGridViewResAdapter gvAdapter,
                                             final MyGridView gridView) {
        boolean isCol3Share = true;

        if (count == 2 || count == 4)
            isCol3Share = false;

        if (isCol3Share)
            gridView.setNumColumns(3);
        else
            gridView.setNumColumns(2);
        // One placeholder drawable id per picture, so the grid keeps the same number of cells and
        // rows it will have once the real pictures load.
        List<Integer> imgs = new ArrayList<Integer>();
        for (int i = 0; i < count; i++)
            imgs.add(R.drawable.im_search_bg);

        gridView.setAdapter(new DynamicImgGridViewResAdapter(mContext, imgs));
    }



}
