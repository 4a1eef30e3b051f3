/*
 * Shows a three-page ranking screen: a seven-day anchor gift-income list, a user gift-spending
 * list and a red-packet list. A ViewPager or three title tabs switch between the pages. Each page
 * is an inner RelativeLayout that fetches its own data as soon as it is built, turns the entries
 * into ListRow/RowContent descriptions and hands them to a CommonListAdapter. The red-packet page
 * nests two more lists, sent and grabbed, filtered by the channelID read from the launching
 * Intent. Tapping a ranked entry stores a User with that entry's id in the shared user field and
 * opens IMNewUserInfoActivity with it.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.struct.RedPocketRankInfo;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the three ranking pages and the tab state that mirrors the pager. The inner actors read
 * its channelID, write its user field and open the profile screen through its switchActivity, so
 * they work only as inner, non-static classes of a live instance of this activity.
 */
public class RankListTotalActivity extends BaseActivity {

    /**
     * Page views in pager order. Each view's index must equal the matching STAR_RANK, RICHER_RANK
     * or REDPOCKET_RANK value, because the same ints drive both setCurrentItem and select.
     */
    private List<View> views;
    private TextView starlist_tx, richerlist_tx,redpocketlist_tx;
    private View star_line, richer_line,redpocket_line;

    private ViewPager viewPager;
    /**
     * STAR_RANK, RICHER_RANK and REDPOCKET_RANK serve both as ViewPager page indexes and as the
     * type codes GoodListActor branches on. Changing one value therefore moves both the page it
     * selects and the list it loads.
     */
    private int STAR_RANK = 0;
    private int RICHER_RANK = 1;

    /**
     * Kept as fields only so initViewPager can add them to views; each of these starts its own
     * network fetch from its constructor.
     */
    private GoodListActor starRankActor, richerRankActor;
    private int REDPOCKET_RANK = 2; //红包榜
    private RedPocketRankActor redPocketRankActor; // 红包榜
    /**
     * Shared by GoodListActor and RedPocketSecondActor. Every tap on a recognised ranked entry
     * replaces it with a fresh User before it goes into the Bundle, so it holds the most recently
     * tapped person.
     */
    private User user = null;
    /**
     * Channel the red-packet lists are filtered by. It stays 0 when the launching Intent carries
     * no "channelID" extra, and in that case it is sent to the server as the string "0".
     */
    private long channelID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist_detail);
        fillView();
        initViewPager();
    }

    private void fillView() {
        channelID = getIntent().getLongExtra("channelID", 0);
        starlist_tx = (TextView) findViewById(R.id.star_title);
        richerlist_tx = (TextView) findViewById(R.id.richer_title);
        redpocketlist_tx = (TextView) findViewById(R.id.redpocket_title);
        star_line = findViewById(R.id.star_title_line);
        richer_line = findViewById(R.id.richer_title_line);
        redpocket_line = findViewById(R.id.redpocket_title_line);

        // Each tab label carries its page index, so a tap jumps straight to that page. These ints
        // must match the order in which initViewPager fills views.
        starlist_tx.setOnClickListener(new MyOnClickListener(STAR_RANK));
        richerlist_tx.setOnClickListener(new MyOnClickListener(RICHER_RANK));
        redpocketlist_tx.setOnClickListener(new MyOnClickListener(REDPOCKET_RANK));

    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        views = new ArrayList<View>();

        // Constructing the actors is what loads data. Both GoodListActor instances call loadData
        // from their constructor, and RedPocketRankActor builds two RedPocketSecondActor views
        // that each request their list. Up to four fetches therefore start here, before the pager
        // is even attached.
        starRankActor = new GoodListActor(mContext, STAR_RANK);
        richerRankActor = new GoodListActor(mContext, RICHER_RANK);
        redPocketRankActor = new RedPocketRankActor(mContext);

        // Insertion order fixes the page indexes: star at 0, richer at 1, red packet at 2,
        // matching the three rank constants.
        views.add(starRankActor);
        views.add(richerRankActor);
        views.add(redPocketRankActor);

        // All three page views are created up front here, whichever page the user ends up opening.
        viewPager.setAdapter(new AddViewPagerAdapter(views));
        // Swiping goes through MyOnPageChangeListener, which calls select, so the tab highlight
        // follows the visible page.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);

        // Highlights the star tab directly, so the tab row matches page 0 from the start without
        // depending on the pager listener.
        select(0);
    }

    /**
     * Tab click handler bound to one fixed page index. It moves the pager and calls select. When
     * the page actually changes, the pager listener calls select again with the same index; that
     * repeat has no further effect because select only sets colors and visibilities.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
            select(index);
        }

    }

    /**
     * Only onPageSelected does anything. Scroll offsets and scroll state are ignored, so the
     * highlight changes when a page is selected, not gradually while dragging.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            select(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Highlights the tab for the given page. Its label gets the fixed accent color and its
     * underline is shown; the other two labels turn white and their underlines are set to GONE. A
     * type other than the three rank values leaves all tabs unchanged.
     */
    private void select(int type) {
        if (type == STAR_RANK) {
            starlist_tx.setTextColor(Color.parseColor("#ff5979f0"));
            richerlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            redpocketlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            
            star_line.setVisibility(View.VISIBLE);
            richer_line.setVisibility(View.GONE);
            redpocket_line.setVisibility(View.GONE);
        } else if (type == RICHER_RANK) {
            starlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            richerlist_tx.setTextColor(Color.parseColor("#ff5979f0"));
            redpocketlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            
            star_line.setVisibility(View.GONE);
            richer_line.setVisibility(View.VISIBLE);
            redpocket_line.setVisibility(View.GONE);
        } else if (type == REDPOCKET_RANK) {
            starlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            richerlist_tx.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            redpocketlist_tx.setTextColor(Color.parseColor("#ff5979f0"));
            
            star_line.setVisibility(View.GONE);
            richer_line.setVisibility(View.GONE);
            redpocket_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One gift ranking page, where type selects star (income) or richer (spending) data. loadData
     * fetches the list, MaoPao orders it by rank, setStarListData1 or setRicherListData1 rebuilds
     * rows, and setAdapter shows them and resizes the list. It is also the XListView1 listener for
     * pull-to-refresh and the adapter's click callback for ranked entries.
     */
    class GoodListActor extends RelativeLayout implements View.OnClickListener, XListView1.IXListViewListener,
            CommonListAdapter.viewOnClickInterface {

        /**
         * Created on the first successful load; later loads only call notifyDataSetChanged. rows
         * is never reassigned, only cleared and refilled, so the list object handed to the adapter
         * at creation is the one every later rebuild fills.
         */
        private CommonListAdapter rankTotalListAdapter = null;
        private List<ListRow> rows = new ArrayList<ListRow>();
        /**
         * Latest fetched entries, sorted ascending by getRank(). The list is replaced wholesale on
         * each successful load and read by position in onClick(View,int) to find the tapped user.
         */
        List<ExpendTopUser> ranklist = new ArrayList<ExpendTopUser>();

        Context context;
        private XListView1 rank_listView;
        private LinearLayout nodata_layout;
        private ImageView nodata_img;
        /**
         * True only while a pull-to-refresh or retry is in flight. The callbacks use it to stop
         * the refresh header and then clear it. The constructor load leaves it false, so that load
         * leaves the refresh header alone.
         */
        private boolean isRefresh;
        private int type;
        /**
         * Scratch reference to the entry being turned into a row in the i >= 3 branches. After a
         * rebuild it simply holds the last such entry.
         */
        ExpendTopUser rank;

        /**
         * Inflates the shared list layout into itself, wires the list and the empty-state image,
         * then loads at once, so the view fills with data without any further call.
         */
        public GoodListActor(Context context, int type) {
            super(context);
            this.context = context;
            this.type = type;
            LayoutInflater.from(context).inflate(R.layout.ranklist_detail_common_listview, this,
                    true);
            rank_listView = (XListView1) findViewById(R.id.ranklist_detail_listview);
            nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
            nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
            // The empty-state image is the retry control after a network error, since that error
            // path can switch pull-to-refresh off.
            nodata_img.setOnClickListener(this);

            // The whole ranking comes back in one request, so load-more is off and only
            // pull-to-refresh is offered; onLoadMore is left empty to match.
            rank_listView.setPullLoadEnable(false);
            rank_listView.setPullRefreshEnable(true);
            rank_listView.setXListViewListener(this);

            loadData();
        }

        /**
         * Dispatches on type to the star or richer request; any other type issues nothing. Both
         * callback sets have the same shape: dismiss the loading dialog, end a pending refresh,
         * then build rows and set the adapter, show a toast, or show the empty-state layout. The
         * trailing 2 is passed to the request unchanged.
         */
        private void loadData() {
            if (type == STAR_RANK) {
                LiveHomeInterFaceImpl.getStarRankList(new LiveHomeInterFaceImpl.getRankListCallback() {

                    @Override
                    public void requestRankListList(List<ExpendTopUser> rankListList) {
                        // Dismissed on every callback path, whether or not this actor opened the
                        // dialog; the constructor load opens none.
                        DialogUtils.dismiss();
                        nodata_layout.setVisibility(View.GONE);
                        rank_listView.setVisibility(View.VISIBLE);
                        // Success re-enables pull-to-refresh, undoing the disable done by an
                        // earlier fault or error callback during a refresh.
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            rank_listView.setPullRefreshEnable(true);
                            isRefresh = false;
                        }
                        // Null is treated as a failed fetch and produces a retry toast. An empty
                        // list hides the list view without showing nodata_layout, which leaves the
                        // page blank.
                        if (rankListList != null) {
                            if (rankListList.size() > 0) {
                                ranklist = rankListList;
                                // MaoPao reorders the received list object itself, so ranklist and
                                // rankListList end up as the same sorted list.
                                ranklist = MaoPao(ranklist);
                                setStarListData1();
                                setAdapter();
                            } else {
                                rank_listView.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(mContext, "获取数据失败，请重试~");
                        }
                    }

                    @Override
                    public void requestRankListFault(String reason) {
                        DialogUtils.dismiss();
                        // A fault carries a server-supplied reason, which is shown as is. The
                        // current list and visibilities are kept, so older data stays on screen.
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            // When the failed request was a refresh, pull-to-refresh is switched
                            // off until a later successful load turns it back on.
                            rank_listView.setPullRefreshEnable(false);
                            isRefresh = false;
                        }
                        ToastUtils.showShort(mContext, reason);
                    }

                    @Override
                    public void requestRankListError(VolleyError error) {
                        DialogUtils.dismiss();
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            rank_listView.setPullRefreshEnable(false);
                            isRefresh = false;
                        }
                        ToastUtils.showShort(mContext, "网络错误，请重试~");
                        // A transport error replaces the list with the empty-state layout, whose
                        // image lets the user retry through onClick.
                        nodata_layout.setVisibility(View.VISIBLE);
                        rank_listView.setVisibility(View.GONE);
                    }

                }, 2);
            } else if (type == RICHER_RANK) {
                // The richer branch mirrors the star one except in how it reads the response. Null
                // and empty lists both produce the failure toast and leave the list view visible,
                // and rows are built by setRicherListData1.
                LiveHomeInterFaceImpl.getRicherRankList(new LiveHomeInterFaceImpl.getRankListCallback() {

                    @Override
                    public void requestRankListList(List<ExpendTopUser> rankListList) {
                        DialogUtils.dismiss();
                        nodata_layout.setVisibility(View.GONE);
                        rank_listView.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            rank_listView.setPullRefreshEnable(true);
                            isRefresh = false;
                        }
                        if (rankListList != null && rankListList.size() > 0) {
                            ranklist = rankListList;
                            ranklist = MaoPao(ranklist);
                            setRicherListData1();
                            setAdapter();
                        } else {
                            ToastUtils.showShort(mContext, "获取数据失败，请重试~");
                        }

                    }

                    @Override
                    public void requestRankListFault(String reason) {
                        DialogUtils.dismiss();
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            rank_listView.setPullRefreshEnable(false);
                            isRefresh = false;
                        }
                        ToastUtils.showShort(mContext, reason);
                    }

                    @Override
                    public void requestRankListError(VolleyError error) {
                        DialogUtils.dismiss();
                        if (isRefresh) {
                            rank_listView.stopRefresh();
                            rank_listView.setPullRefreshEnable(false);
                            isRefresh = false;
                        }
                        ToastUtils.showShort(mContext, "网络错误，请重试~");
                        nodata_layout.setVisibility(View.VISIBLE);
                        rank_listView.setVisibility(View.GONE);
                    }

                }, 2);
            }
        }

        // 排序
        private List<ExpendTopUser> MaoPao(List<ExpendTopUser> rankList) {
            // Exchange sort, ascending by getRank(). For each i, j scans from the end down to i+1
            // and swaps any entry whose rank is smaller into position i, so after pass i the
            // smallest remaining rank sits at i. Entries with equal ranks are never swapped,
            // because the test is a strict greater-than.
            for (int i = 0; i < rankList.size(); i++) {
                for (int j = rankList.size() - 1; j > i; j--) {
                    if (rankList.get(i).getRank() > rankList.get(j).getRank()) {
                        // The swap uses add and remove instead of set. Inserting j's entry at i
                        // shifts the old i entry to i+1, which is then removed; the same is then
                        // done at j with the saved entry. Trace for ranks [3,1,2]: i=0, j=2 gives
                        // [2,1,3]; i=0, j=1 gives [1,2,3]; i=1, j=2 keeps it. The list must
                        // support add and remove at an index.
                        ExpendTopUser _box = rankList.get(i);
                        rankList.add(i, rankList.get(j));
                        rankList.remove(i + 1);

                        rankList.add(j, _box);
                        rankList.remove(j + 1);
                    }
                }
            }
            return rankList;
        }

        /**
         * Rebuilds rows for the star page: one header row, one row carrying the top three, then
         * one row per entry from index 3 on. Every row uses the same item layout, and the four
         * container entries at the start of each row choose which section of it shows. For n
         * entries (n at least 1) this gives 2 + max(0, n - 3) rows; for example, 7 entries give 6
         * rows.
         */
        private void setStarListData1() {
            rows.clear();
            int size = ranklist.size();
            // The header row shows only the title section. In this file, type 0 entries carry
            // text, type 2 entries carry images or level icons, and type 6 entries carry a
            // container's visibility, color or click flag.
            ListRow mainRow = new ListRow();
            mainRow.setLayout_id(R.layout.ranklist_category_all_item);
            List<RowContent> rowContents = new ArrayList<RowContent>();
            RowContent rowContent0 = new RowContent();
            rowContent0.setType(6);
            rowContent0.setLayout_id(R.id.ranktitle_layout);
            RowContent rowContent01 = new RowContent();
            rowContent01.setType(6);
            rowContent01.setLayout_id(R.id.ranklist_startop3_layout);
            RowContent rowContent02 = new RowContent();
            rowContent02.setType(6);
            rowContent02.setLayout_id(R.id.ranklist_richertop3_layout);
            RowContent rowContent03 = new RowContent();
            rowContent03.setType(6);
            rowContent03.setLayout_id(R.id.star_rank_item_layout);

            // Exactly one of the four sections is VISIBLE in each row built here. The header uses
            // the title block, the first data row uses the star top-three block, and later rows
            // use the plain entry block.
            rowContent0.setVisible(View.VISIBLE);
            rowContent01.setVisible(View.GONE);
            rowContent02.setVisible(View.GONE);
            rowContent03.setVisible(View.GONE);

            rowContent0.setColor(getResources().getColor(R.color.activity_bg));
            rowContent01.setColor(getResources().getColor(R.color.activity_bg));
            rowContent02.setColor(getResources().getColor(R.color.activity_bg));
            rowContent03.setColor(getResources().getColor(R.color.activity_bg));

            rowContents.add(rowContent0);
            rowContents.add(rowContent01);
            rowContents.add(rowContent02);
            rowContents.add(rowContent03);

            RowContent rowContent1 = new RowContent();
            rowContent1.setType(0);
            rowContent1.setLayout_id(R.id.rank_title_info);
            rowContent1.setText("近七天主播礼物收入T豆总排名");

            rowContents.add(rowContent1);

            mainRow.setRowContents(rowContents);

            rows.add(mainRow);
            // Only i == 0 and i >= 3 produce rows. For i == 1 and i == 2 both branches are
            // skipped, because those entries are read inside the i == 0 branch.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    ListRow mainRow1 = new ListRow();
                    mainRow1.setLayout_id(R.layout.ranklist_category_all_item);
                    List<RowContent> rowContents1 = new ArrayList<RowContent>();
                    RowContent rowContent0_1 = new RowContent();
                    rowContent0_1.setType(6);
                    rowContent0_1.setLayout_id(R.id.ranktitle_layout);
                    rowContent0_1.setColor(getResources().getColor(R.color.activity_bg));
                    RowContent rowContent01_1 = new RowContent();
                    rowContent01_1.setType(6);
                    rowContent01_1.setLayout_id(R.id.ranklist_startop3_layout);
                    RowContent rowContent02_1 = new RowContent();
                    rowContent02_1.setType(6);
                    rowContent02_1.setLayout_id(R.id.ranklist_richertop3_layout);
                    RowContent rowContent03_1 = new RowContent();
                    rowContent03_1.setType(6);
                    rowContent03_1.setLayout_id(R.id.star_rank_item_layout);

                    rowContent0_1.setVisible(View.GONE);
                    rowContent01_1.setVisible(View.VISIBLE);
                    rowContent02_1.setVisible(View.GONE);
                    rowContent03_1.setVisible(View.GONE);

                    rowContent0_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent01_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent02_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent03_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent0_1);
                    rowContents1.add(rowContent01_1);
                    rowContents1.add(rowContent02_1);
                    rowContents1.add(rowContent03_1);

                    RowContent rowContent1_1 = new RowContent();
                    rowContent1_1.setType(2);
                    // Avatar slot for first place: drawn as a circle, with login_def as the
                    // placeholder and the header picture id as the image URL.
                    rowContent1_1.setLayout_id(R.id.star_rank1_pic);
                    rowContent1_1.setCircleImage(true);
                    rowContent1_1.setImage_id(R.drawable.login_def);
                    rowContent1_1.setImageURL(ranklist.get(0).getHeader_pic_id());

                    RowContent rowContent2_1 = new RowContent();
                    rowContent2_1.setType(0);
                    rowContent2_1.setLayout_id(R.id.star_rank_1_name);
                    // An empty alias leaves the text unset rather than writing an empty string
                    // into the slot.
                    if (!TextUtils.isEmpty(ranklist.get(0).getAncher_calias()))
                        rowContent2_1.setText(ranklist.get(0).getAncher_calias());

                    RowContent rowContent3_1 = new RowContent();
                    rowContent3_1.setType(2);
                    rowContent3_1.setLayout_id(R.id.star_level_pic1);
                    // Level icon in category 0. A null, empty or literal "null" level maps to
                    // level 0, and so does any value Integer.parseInt rejects. For example, "12"
                    // gives getLevelPicId(0, 12), while "12a" gives getLevelPicId(0, 0).
                    if (TextUtils.isEmpty(ranklist.get(0).getUser_level())
                            || "null".equals(ranklist.get(0).getUser_level()))
                        rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,0));
                    else {
                        try {
                            int userLevel = Integer.parseInt(ranklist.get(0)
                                    .getUser_level());
                            rowContent3_1
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,
                                                    userLevel));
                        } catch (Exception e) {
                            rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,0));
                        }
                    }
                    rowContent3_1.setVisible(View.VISIBLE);

                    RowContent rowContent4_1 = new RowContent();
                    rowContent4_1.setType(6);
                    rowContent4_1.setLayout_id(R.id.star_ranklist_num1_layout);
                    // Flagged as clickable; onClick(View,int) maps this container id,
                    // star_ranklist_num1_layout, to ranklist index 0.
                    rowContent4_1.setClicked(true);
                    rowContent4_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent1_1);
                    rowContents1.add(rowContent2_1);
                    rowContents1.add(rowContent3_1);
                    rowContents1.add(rowContent4_1);

                    // Second place is added only when a second entry exists, so a one-entry list
                    // gives the rank-2 and rank-3 slots no content entries.
                    if (size > 1) {
                        RowContent rowContent1_2 = new RowContent();
                        rowContent1_2.setType(2);
                        rowContent1_2.setLayout_id(R.id.star_rank2_pic);
                        rowContent1_2.setCircleImage(true);
                        rowContent1_2.setImage_id(R.drawable.login_def);
                        rowContent1_2.setImageURL(ranklist.get(1).getHeader_pic_id());

                        RowContent rowContent2_2 = new RowContent();
                        rowContent2_2.setType(0);
                        rowContent2_2.setLayout_id(R.id.star_rank_2_name);
                        if (!TextUtils.isEmpty(ranklist.get(1).getAncher_calias()))
                            rowContent2_2.setText(ranklist.get(1).getAncher_calias());

                        RowContent rowContent3_2 = new RowContent();
                        rowContent3_2.setType(2);
                        rowContent3_2.setLayout_id(R.id.star_level_pic2);
                        if (TextUtils.isEmpty(ranklist.get(1).getUser_level())
                                || "null".equals(ranklist.get(1).getUser_level())) {
                            rowContent3_2
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,0));
                        } else {
                            try {
                                int userLevel = Integer.parseInt(ranklist.get(1)
                                        .getUser_level());
                                rowContent3_2
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(0,
                                                        userLevel));
                            } catch (Exception e) {
                                rowContent3_2
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(0,0));
                            }
                        }
                        rowContent3_2.setVisible(View.VISIBLE);

                        RowContent rowContent4_2 = new RowContent();
                        rowContent4_2.setType(6);
                        rowContent4_2.setLayout_id(R.id.star_ranklist_num2_layout);
                        rowContent4_2.setClicked(true);
                        rowContent4_2.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents1.add(rowContent1_2);
                        rowContents1.add(rowContent2_2);
                        rowContents1.add(rowContent3_2);
                        rowContents1.add(rowContent4_2);
                    }

                    // The local name rowContent2_2 is reused for the third-place name, but it is a
                    // new object, so the second-place entry added above is unaffected.
                    if (size > 2) {
                        RowContent rowContent1_3 = new RowContent();
                        rowContent1_3.setType(2);
                        rowContent1_3.setLayout_id(R.id.star_rank3_pic);
                        rowContent1_3.setCircleImage(true);
                        rowContent1_3.setImage_id(R.drawable.login_def);
                        rowContent1_3.setImageURL(ranklist.get(2).getHeader_pic_id());

                        RowContent rowContent2_2 = new RowContent();
                        rowContent2_2.setType(0);
                        rowContent2_2.setLayout_id(R.id.star_rank_3_name);
                        if (!TextUtils.isEmpty(ranklist.get(2).getAncher_calias()))
                            rowContent2_2.setText(ranklist.get(2).getAncher_calias());

                        RowContent rowContent3_3 = new RowContent();
                        rowContent3_3.setType(2);
                        rowContent3_3.setLayout_id(R.id.star_level_pic3);
                        if (TextUtils.isEmpty(ranklist.get(2).getUser_level())
                                || "null".equals(ranklist.get(2).getUser_level())) {
                            rowContent3_3
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,0));
                        } else {
                            try {
                                int userLevel = Integer.parseInt(ranklist.get(2)
                                        .getUser_level());
                                rowContent3_3
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(0,
                                                        userLevel));
                            } catch (Exception e) {
                                rowContent3_3
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(0,0));
                            }
                        }
                        rowContent3_3.setVisible(View.VISIBLE);

                        RowContent rowContent4_3 = new RowContent();
                        rowContent4_3.setType(6);
                        rowContent4_3.setLayout_id(R.id.star_ranklist_num3_layout);
                        rowContent4_3.setClicked(true);
                        rowContent4_3.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents1.add(rowContent1_3);
                        rowContents1.add(rowContent2_2);
                        rowContents1.add(rowContent3_3);
                        rowContents1.add(rowContent4_3);
                    }
                    mainRow1.setRowContents(rowContents1);
                    rows.add(mainRow1);
                } else if (i >= 3) {
                    ListRow mainRow1 = new ListRow();
                    mainRow1.setLayout_id(R.layout.ranklist_category_all_item);
                    List<RowContent> rowContents1 = new ArrayList<RowContent>();
                    RowContent rowContent0_1 = new RowContent();
                    rowContent0_1.setType(6);
                    rowContent0_1.setLayout_id(R.id.ranktitle_layout);
                    RowContent rowContent01_1 = new RowContent();
                    rowContent01_1.setType(6);
                    rowContent01_1.setLayout_id(R.id.ranklist_startop3_layout);
                    RowContent rowContent02_1 = new RowContent();
                    rowContent02_1.setType(6);
                    rowContent02_1.setLayout_id(R.id.ranklist_richertop3_layout);
                    RowContent rowContent03_1 = new RowContent();
                    rowContent03_1.setType(6);
                    rowContent03_1.setLayout_id(R.id.star_rank_item_layout);

                    rowContent0_1.setVisible(View.GONE);
                    rowContent01_1.setVisible(View.GONE);
                    rowContent02_1.setVisible(View.GONE);
                    rowContent03_1.setVisible(View.VISIBLE);

                    rowContent0_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent01_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent02_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContent03_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent0_1);
                    rowContents1.add(rowContent01_1);
                    rowContents1.add(rowContent02_1);
                    rowContents1.add(rowContent03_1);
                    rank = ranklist.get(i);

                    RowContent rowContent1_1 = new RowContent();
                    rowContent1_1.setType(6);
                    rowContent1_1.setLayout_id(R.id.star_rank_item_layout);

                    if (i % 2 == 0) {
                        rowContent1_1.setColor(getResources().getColor(R.color.activity_bg));
                    } else {
                        rowContent1_1.setColor(getResources().getColor(R.color.activity_bg));
                    }
                    // This container's id is the star_rank_item_layout case of onClick(View,int),
                    // which looks the entry up at pos + 1.
                    rowContent1_1.setClicked(true);

                    RowContent rowContent2_1 = new RowContent();
                    rowContent2_1.setType(2);
                    rowContent2_1.setLayout_id(R.id.star_rank_pic);
                    rowContent2_1.setCircleImage(true);
                    rowContent2_1.setImage_id(R.drawable.login_def);
                    rowContent2_1.setImageURL(rank.getHeader_pic_id());

                    RowContent rowContent3_1 = new RowContent();
                    rowContent3_1.setType(0);
                    rowContent3_1.setLayout_id(R.id.star_rank_name);
                    if (!TextUtils.isEmpty(rank.getAncher_calias()))
                        rowContent3_1.setText(rank.getAncher_calias());

                    RowContent rowContent4_1 = new RowContent();
                    rowContent4_1.setType(2);
                    rowContent4_1.setLayout_id(R.id.user_rank_level);
                    if (TextUtils.isEmpty(rank.getUser_level())
                            || "null".equals(rank.getUser_level())) {
                        rowContent4_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,0));
                    } else {
                        try {
                            int userLevel = Integer.parseInt(rank
                                    .getUser_level());
                            rowContent4_1
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,
                                                    userLevel));
                        } catch (Exception e) {
                            rowContent4_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,0));
                        }
                    }
                    rowContent4_1.setVisible(View.VISIBLE);

                    RowContent rowContent5_1 = new RowContent();
                    rowContent5_1.setType(0);
                    rowContent5_1.setLayout_id(R.id.star_rank_num);
                    // The displayed number is the position in the sorted list plus one, so index 3
                    // shows "4", whatever value getRank() holds.
                    rowContent5_1.setText((i + 1) + "");

                    rowContents1.add(rowContent1_1);
                    rowContents1.add(rowContent2_1);
                    rowContents1.add(rowContent3_1);
                    rowContents1.add(rowContent4_1);
                    rowContents1.add(rowContent5_1);

                    mainRow1.setRowContents(rowContents1);
                    rows.add(mainRow1);
                }
            }
        }

        /**
         * Builds rows for the richer page with the same row plan as setStarListData1: a header,
         * one top-three row, then one row per entry from index 3. It differs in four ways: it uses
         * the richer top-three section, gives the top three no avatars, hides the avatar block in
         * later rows, and asks for level icons of category 1.
         */
        private void setRicherListData1() {
            rows.clear();
            int size = ranklist.size();
            ListRow mainRow = new ListRow();
            mainRow.setLayout_id(R.layout.ranklist_category_all_item);
            List<RowContent> rowContents = new ArrayList<RowContent>();
            RowContent rowContent = new RowContent();
            rowContent.setType(6);
            rowContent.setLayout_id(R.id.ranktitle_layout);
            RowContent rowContent01 = new RowContent();
            rowContent01.setType(6);
            rowContent01.setLayout_id(R.id.ranklist_startop3_layout);
            RowContent rowContent02 = new RowContent();
            rowContent02.setType(6);
            rowContent02.setLayout_id(R.id.ranklist_richertop3_layout);
            RowContent rowContent03 = new RowContent();
            rowContent03.setType(6);
            rowContent03.setLayout_id(R.id.star_rank_item_layout);

            // Header row again shows only the title section; here only the title container is
            // given a background color.
            rowContent.setVisible(View.VISIBLE);
            rowContent01.setVisible(View.GONE);
            rowContent02.setVisible(View.GONE);
            rowContent03.setVisible(View.GONE);

            rowContent.setColor(getResources().getColor(R.color.activity_bg));

            RowContent rowContent1 = new RowContent();
            rowContent1.setType(0);
            rowContent1.setLayout_id(R.id.rank_title_info);
            rowContent1.setText("近七天用户礼物消费总排名");

            rowContents.add(rowContent);
            rowContents.add(rowContent01);
            rowContents.add(rowContent02);
            rowContents.add(rowContent03);

            rowContents.add(rowContent1);

            mainRow.setRowContents(rowContents);

            rows.add(mainRow);
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    ListRow mainRow1 = new ListRow();
                    mainRow1.setLayout_id(R.layout.ranklist_category_all_item);
                    List<RowContent> rowContents1 = new ArrayList<RowContent>();
                    RowContent rowContent0_1 = new RowContent();
                    rowContent0_1.setType(6);
                    rowContent0_1.setLayout_id(R.id.ranktitle_layout);
                    rowContent0_1.setColor(getResources().getColor(R.color.activity_bg));
                    RowContent rowContent01_1 = new RowContent();
                    rowContent01_1.setType(6);
                    rowContent01_1.setLayout_id(R.id.ranklist_startop3_layout);
                    RowContent rowContent02_1 = new RowContent();
                    rowContent02_1.setType(6);
                    rowContent02_1.setLayout_id(R.id.ranklist_richertop3_layout);
                    RowContent rowContent03_1 = new RowContent();
                    rowContent03_1.setType(6);
                    rowContent03_1.setLayout_id(R.id.star_rank_item_layout);

                    rowContent0_1.setVisible(View.GONE);
                    rowContent01_1.setVisible(View.GONE);
                    // The first data row shows the richer top-three block instead of the star one.
                    rowContent02_1.setVisible(View.VISIBLE);
                    rowContent03_1.setVisible(View.GONE);

                    rowContent02_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent0_1);
                    rowContents1.add(rowContent01_1);
                    rowContents1.add(rowContent02_1);
                    rowContents1.add(rowContent03_1);

                    RowContent rowContent2_1 = new RowContent();
                    rowContent2_1.setType(0);
                    rowContent2_1.setLayout_id(R.id.richer_rank_1_name);
                    if (!TextUtils.isEmpty(ranklist.get(0).getAncher_calias()))
                        rowContent2_1.setText(ranklist.get(0).getAncher_calias());

                    RowContent rowContent3_1 = new RowContent();
                    rowContent3_1.setType(2);
                    rowContent3_1.setLayout_id(R.id.richer_level_pic1);
                    // Same level rules as the star page, but in category 1: null, empty, "null" or
                    // unparsable text yields getLevelPicId(1, 0).
                    if (TextUtils.isEmpty(ranklist.get(0).getUser_level())
                            || "null".equals(ranklist.get(0).getUser_level()))
                        rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                    else {
                        try {
                            int userLevel = Integer.parseInt(ranklist.get(0)
                                    .getUser_level());
                            rowContent3_1
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(1,
                                                    userLevel));
                        } catch (Exception e) {
                            rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                        }
                    }
                    rowContent3_1.setVisible(View.VISIBLE);

                    RowContent rowContent4_1 = new RowContent();
                    rowContent4_1.setType(6);
                    // Flagged as clickable; onClick(View,int) maps richer_ranklist_num1_layout to
                    // ranklist index 0.
                    rowContent4_1.setLayout_id(R.id.richer_ranklist_num1_layout);
                    rowContent4_1.setClicked(true);
                    rowContent4_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent2_1);
                    rowContents1.add(rowContent3_1);
                    rowContents1.add(rowContent4_1);

                    // As on the star page, the second and third slots are filled only when that
                    // many entries exist.
                    if (size > 1) {
                        RowContent rowContent2_2 = new RowContent();
                        rowContent2_2.setType(0);
                        rowContent2_2.setLayout_id(R.id.richer_rank_2_name);
                        if (!TextUtils.isEmpty(ranklist.get(1).getAncher_calias()))
                            rowContent2_2.setText(ranklist.get(1).getAncher_calias());

                        RowContent rowContent3_2 = new RowContent();
                        rowContent3_2.setType(2);
                        rowContent3_2.setLayout_id(R.id.richer_level_pic2);
                        if (TextUtils.isEmpty(ranklist.get(1).getUser_level())
                                || "null".equals(ranklist.get(1).getUser_level())) {
                            rowContent3_2
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(1,0));
                        } else {
                            try {
                                int userLevel = Integer.parseInt(ranklist.get(1)
                                        .getUser_level());
                                rowContent3_2
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,
                                                        userLevel));
                            } catch (Exception e) {
                                rowContent3_2
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,0));
                            }
                        }
                        rowContent3_2.setVisible(View.VISIBLE);

                        RowContent rowContent4_2 = new RowContent();
                        rowContent4_2.setType(6);
                        rowContent4_2.setLayout_id(R.id.richer_ranklist_num2_layout);
                        rowContent4_2.setClicked(true);
                        rowContent4_2.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents1.add(rowContent2_2);
                        rowContents1.add(rowContent3_2);
                        rowContents1.add(rowContent4_2);
                    }

                    if (size > 2) {
                        RowContent rowContent2_2 = new RowContent();
                        rowContent2_2.setType(0);
                        rowContent2_2.setLayout_id(R.id.richer_rank_3_name);
                        if (!TextUtils.isEmpty(ranklist.get(2).getAncher_calias()))
                            rowContent2_2.setText(ranklist.get(2).getAncher_calias());

                        RowContent rowContent3_3 = new RowContent();
                        rowContent3_3.setType(2);
                        rowContent3_3.setLayout_id(R.id.richer_level_pic3);
                        if (TextUtils.isEmpty(ranklist.get(2).getUser_level())
                                || "null".equals(ranklist.get(2).getUser_level())) {
                            rowContent3_3
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(1,0));
                        } else {
                            try {
                                int userLevel = Integer.parseInt(ranklist.get(2)
                                        .getUser_level());
                                rowContent3_3
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,
                                                        userLevel));
                            } catch (Exception e) {
                                rowContent3_3
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,0));
                            }
                        }
                        rowContent3_3.setVisible(View.VISIBLE);

                        RowContent rowContent4_3 = new RowContent();
                        rowContent4_3.setType(6);
                        rowContent4_3.setLayout_id(R.id.richer_ranklist_num3_layout);
                        rowContent4_3.setClicked(true);
                        rowContent4_3.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents1.add(rowContent2_2);
                        rowContents1.add(rowContent3_3);
                        rowContents1.add(rowContent4_3);
                    }
                    mainRow1.setRowContents(rowContents1);
                    rows.add(mainRow1);
                } else if (i >= 3) {
                    ListRow mainRow1 = new ListRow();
                    mainRow1.setLayout_id(R.layout.ranklist_category_all_item);
                    List<RowContent> rowContents1 = new ArrayList<RowContent>();
                    RowContent rowContent0_1 = new RowContent();
                    rowContent0_1.setType(6);
                    rowContent0_1.setLayout_id(R.id.ranktitle_layout);
                    RowContent rowContent01_1 = new RowContent();
                    rowContent01_1.setType(6);
                    rowContent01_1.setLayout_id(R.id.ranklist_startop3_layout);
                    RowContent rowContent02_1 = new RowContent();
                    rowContent02_1.setType(6);
                    rowContent02_1.setLayout_id(R.id.ranklist_richertop3_layout);
                    RowContent rowContent03_1 = new RowContent();
                    rowContent03_1.setType(6);
                    rowContent03_1.setLayout_id(R.id.star_rank_item_layout);

                    rowContent0_1.setVisible(View.GONE);
                    rowContent01_1.setVisible(View.GONE);
                    rowContent02_1.setVisible(View.GONE);
                    rowContent03_1.setVisible(View.VISIBLE);
                    rowContent03_1.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents1.add(rowContent0_1);
                    rowContents1.add(rowContent01_1);
                    rowContents1.add(rowContent02_1);
                    rowContents1.add(rowContent03_1);
                    rank = ranklist.get(i);

                    RowContent rowContent1_1 = new RowContent();
                    rowContent1_1.setType(6);
                    rowContent1_1.setLayout_id(R.id.star_rank_item_layout);

                    if (i % 2 == 0) {
                        rowContent1_1.setColor(getResources().getColor(R.color.activity_bg));
                    } else {
                        rowContent1_1.setColor(getResources().getColor(R.color.activity_bg));
                    }
                    rowContent1_1.setClicked(true);

                    RowContent rowContent2_1 = new RowContent();
                    // Later rows hide userHeadLayout, so richer entries beyond the top three are
                    // listed without an avatar.
                    rowContent2_1.setType(6);
                    rowContent2_1.setLayout_id(R.id.userHeadLayout);
                    rowContent2_1.setVisible(View.GONE);

                    RowContent rowContent3_1 = new RowContent();
                    rowContent3_1.setType(0);
                    rowContent3_1.setLayout_id(R.id.star_rank_name);
                    if (!TextUtils.isEmpty(rank.getAncher_calias()))
                        rowContent3_1.setText(rank.getAncher_calias());

                    RowContent rowContent4_1 = new RowContent();
                    rowContent4_1.setType(2);
                    rowContent4_1.setLayout_id(R.id.user_rank_level);
                    if (TextUtils.isEmpty(rank.getUser_level())
                            || "null".equals(rank.getUser_level())) {
                        rowContent4_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                    } else {
                        try {
                            int userLevel = Integer.parseInt(rank
                                    .getUser_level());
                            rowContent4_1
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(1,
                                                    userLevel));
                        } catch (Exception e) {
                            rowContent4_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                        }
                    }
                    rowContent4_1.setVisible(View.VISIBLE);

                    RowContent rowContent5_1 = new RowContent();
                    rowContent5_1.setType(0);
                    rowContent5_1.setLayout_id(R.id.star_rank_num);
                    rowContent5_1.setText((i + 1) + "");

                    rowContents1.add(rowContent1_1);
                    rowContents1.add(rowContent2_1);
                    rowContents1.add(rowContent3_1);
                    rowContents1.add(rowContent4_1);
                    rowContents1.add(rowContent5_1);

                    mainRow1.setRowContents(rowContents1);

                    rows.add(mainRow1);
                }
            }
        }

        /**
         * Attaches the adapter on the first call and only refreshes it afterwards. It then gives
         * the list an explicit height from the row count: 310 dp for star or 280 dp for richer,
         * plus 58 dp per row beyond three, or a flat 320 dp for three rows or fewer. Each term is
         * converted through PixelUtil.dip2px on its own.
         */
        private void setAdapter() {
            // The adapter receives this actor as its click callback, which is how taps on flagged
            // containers reach onClick(View,int).
            if (rankTotalListAdapter == null) {
                rankTotalListAdapter = new CommonListAdapter(mContext, rows,
                        this, null);
                rank_listView.setAdapter(rankTotalListAdapter);

            } else {
                rankTotalListAdapter.notifyDataSetChanged();
            }
            ViewGroup.LayoutParams ll = rank_listView.getLayoutParams();
            // Worked values: a star page with 6 rows gets 310 + 58 × 3 = 484 dp; a richer page
            // with 4 rows gets 280 + 58 = 338 dp; any page with 3 rows falls to the else branch
            // and gets 320 dp.
            if (rows.size() > 3) {
                if (type == STAR_RANK)
                    ll.height = PixelUtil.dip2px(MyApplication.getInstance(),
                            310) + PixelUtil.dip2px(MyApplication.getInstance(), 58) * (rows.size() - 3);
                else
                    ll.height = PixelUtil.dip2px(MyApplication.getInstance(),
                            280) + PixelUtil.dip2px(MyApplication.getInstance(), 58) * (rows.size() - 3);
            }
            else
                ll.height = PixelUtil.dip2px(MyApplication.getInstance(),
                        320);
            rank_listView.setLayoutParams(ll);
        }

        /**
         * Only the empty-state image is handled. It opens a loading dialog, marks the load as a
         * refresh so the callback closes the refresh header, and reloads the same type.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect_noInfo_bg:
                    DialogUtils.initDialog(mContext, "正在加载");
                    isRefresh = true;
                    loadData();
                    break;
                default:
                    break;
            }

        }

        /**
         * Pull-to-refresh waits one second on the list's message queue before opening the dialog
         * and reloading. isRefresh is set inside the runnable, so the flag goes up only when the
         * request actually starts.
         */
        @Override
        public void onRefresh() {
            rank_listView.postDelayed(new Runnable() {
                public void run() {
                    DialogUtils.initDialog(mContext, "正在加载");
                    isRefresh = true;
                    loadData();
                }
            }, 1000);
        }

        /**
         * Load-more is disabled in the constructor, so nothing is done here.
         */
        @Override
        public void onLoadMore() {

        }

        /**
         * Turns a tapped ranking entry into a user id. The three top-slot containers of each page
         * map to indexes 0, 1 and 2; a plain entry row maps to pos + 1, so pos 3 reads ranklist
         * index 4. The empty-list check only decides whether an id is set: with no entries, a User
         * without an id is still sent.
         */
        @Override
        public void onClick(View v, int pos) {
            switch (v.getId()) {
                case R.id.richer_ranklist_num1_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(0).getUid());
                    break;
                case R.id.richer_ranklist_num2_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(1).getUid());
                    break;
                case R.id.richer_ranklist_num3_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(2).getUid());
                    break;
                case R.id.star_ranklist_num1_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(0).getUid());
                    break;
                case R.id.star_ranklist_num2_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(1).getUid());
                    break;
                case R.id.star_ranklist_num3_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(2).getUid());
                    break;
                // Plain entry rows on both gift pages share star_rank_item_layout, so this single
                // case serves star and richer rows alike.
                case R.id.star_rank_item_layout:
                    user = new User();
                    if (ranklist != null && ranklist.size() > 0)
                        user.setUserID(ranklist.get(pos + 1)
                                .getUid());
                    break;
                // An unrecognised view id leaves user as an earlier tap left it, or null, and the
                // profile screen is still opened below.
                default:
                    break;
            }
            // The tapped user goes to IMNewUserInfoActivity as a Serializable extra under the key
            // "user", so the receiving screen has to read that same key.
            Bundle mBundle = new Bundle();
            // 将User对象添加到Bundle中
            mBundle.putSerializable("user", user);
            switchActivity(RankListTotalActivity.this, IMNewUserInfoActivity.class, mBundle);
        }

    }
    
  //红包榜
    public class RedPocketRankActor extends RelativeLayout implements View.OnClickListener {
        /**
         * Red-packet page: a two-tab switch between the sent and grabbed lists. Both child lists
         * are built once in fillView, and tab taps only swap which one sits in actorContainer, so
         * each list keeps its loaded data between switches.
         */
        private RelativeLayout actorContainer;
        /**
         * Index into mTabs of the selected button. It starts at 0, matching mTabs[0] being
         * selected in fillView.
         */
        private int currentTabIndex;
        private Button[] mTabs;
        private RedPocketSecondActor sendRedPocketFragment;
        private RedPocketSecondActor receiveRedPocketFragment;
        private Fragment[] fragments;
        /**
         * SEND and RECEIVE serve both as mTabs indexes and as the type passed to
         * RedPocketSecondActor, where 0 means sent packets and any other value means grabbed ones.
         */
        private int SEND = 0;
        private int RECEIVE = 1;
        private int index = 0;
        private Context context;

        /**
         * Inflates the two-tab layout into itself and builds both lists immediately, so both
         * requests start as soon as the activity creates this page.
         */
        public RedPocketRankActor(Context context) {
            super(context);
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.phonelive_ranklist_top_item, this, true);
            fillView();
        }

        private void fillView() {
            actorContainer = (RelativeLayout) findViewById(R.id.fragmentcontainer);
            mTabs = new Button[2];
            // Both child lists are created up front, and each fires its own request from its
            // constructor whether or not the receive tab is ever opened.
            sendRedPocketFragment = new RedPocketSecondActor(context, SEND);
            receiveRedPocketFragment = new RedPocketSecondActor(context, RECEIVE);

            // mTabs[0] is the send button and mTabs[1] the receive button, matching the SEND and
            // RECEIVE values.
            mTabs[0] = (Button) findViewById(R.id.sendRedPocketBt);
            mTabs[1] = (Button) findViewById(R.id.receiveRedPocketBt);

            mTabs[0].setOnClickListener(this);
            mTabs[1].setOnClickListener(this);

            // Starts on the send list with the send button selected; after this and after each tab
            // tap, actorContainer holds exactly one of the two lists.
            actorContainer.removeAllViews();
            actorContainer.addView(sendRedPocketFragment);
            mTabs[0].setSelected(true);
        }

        /**
         * Swaps the container's single child for the chosen list, then moves the selected state
         * between buttons only when the tab actually changed. Tapping the current tab still
         * removes and re-adds the same view.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sendRedPocketBt:
                    index = SEND;
                    actorContainer.removeAllViews();
                    actorContainer.addView(sendRedPocketFragment);
                    break;

                case R.id.receiveRedPocketBt:
                    index = RECEIVE;
                    actorContainer.removeAllViews();
                    actorContainer.addView(receiveRedPocketFragment);
                    break;
            }
            if (currentTabIndex != index) {
                mTabs[currentTabIndex].setSelected(false);
                mTabs[index].setSelected(true);
                currentTabIndex = index;
            }
        }
    }
    
    //发/抢红包排名列表
    @SuppressLint("ValidFragment")
    public class RedPocketSecondActor extends RelativeLayout implements XListView1.IXListViewListener,
            View.OnClickListener, CommonListAdapter.viewOnClickInterface {
        /**
         * One red-packet ranking list, sent (type 0) or grabbed (any other type), for the
         * activity's channelID. getRedPocketDatas fetches the data and routes the result into one
         * of three states: the list, the no-red-packet message, or the generic no-data layout.
         * fillRedPocketDatas and setAdapter then render up to ten entries.
         */
        private XListView1 rank_listView;
        private RelativeLayout noRedPocketDataLayout;
        private TextView noRedPocketTx;
        private CommonListAdapter rankTotalListAdapter = null;
        /**
         * Cleared and refilled by fillRedPocketDatas, never reassigned, so the object handed to
         * the adapter on the first load is the one every later load fills.
         */
        private List<ListRow> rows = new ArrayList<ListRow>();
        /**
         * Entries of the last successful fetch, in server order, since no sorting is applied here.
         * onClick(View,int) indexes into it to find the tapped user.
         */
        List<RedPocketRankInfo> redPocketRanklist = new ArrayList<RedPocketRankInfo>();
        private int type;
        /**
         * Scratch reference to the entry being turned into a row in the i >= 3 branch.
         */
        RedPocketRankInfo redPocketInfo;

        private LinearLayout nodata_layout;
        private ImageView nodata_img;

        Context context;

        /**
         * type is stored before fillView because fillView ends by requesting data for that type.
         */
        public RedPocketSecondActor(Context context, int type) {
            super(context);
            this.type = type;
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.phonelive_ranklist_listview, this, true);
            fillView();
        }

        private void fillView() {
            // Pull-to-refresh is on and load-more is off, since the whole list comes from one
            // request.
            rank_listView = (XListView1) findViewById(R.id.phonelive_ranklist_listview);
            rank_listView.setPullLoadEnable(false);
            rank_listView.setPullRefreshEnable(true);
            rank_listView.setXListViewListener(this);
            nodata_layout = (LinearLayout) findViewById(R.id.no_rankdata_ll);
            nodata_img = (ImageView) findViewById(R.id.collect_noInfo_bg);
            nodata_img.setOnClickListener(this);

            noRedPocketDataLayout = (RelativeLayout) findViewById(R.id.nothing_redp_rl1);
            noRedPocketTx = (TextView) findViewById(R.id.noRedPocketTx);
            // Loads at once. The constructor, pull-to-refresh and the empty-state image all go
            // through getRedPocketDatas.
            getRedPocketDatas(type);
        }

        /**
         * Opens a loading dialog, then either returns early when offline or requests the sent
         * (type 0) or grabbed list for channelID. Every path dismisses the dialog and stops the
         * refresh header, because this method serves both the first load and refreshes. The "4" is
         * passed to both requests unchanged.
         */
        private void getRedPocketDatas(int type) {
            DialogUtils.initDialog(mContext, "正在加载");
            // The connectivity check comes before any request. When offline, the list is hidden,
            // pull-to-refresh is disabled and the generic no-data layout is shown, which leaves
            // the retry image as the way to try again.
            if (!NetUtils.isConnected(mContext)) {
                ToastUtils.showLong(mContext, "当前网络不可用");
                DialogUtils.dismiss();
                rank_listView.stopRefresh();
                rank_listView.setVisibility(View.GONE);
                rank_listView.setPullRefreshEnable(false);
                noRedPocketDataLayout.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.VISIBLE);

                return;
            } else {
                if (type == 0) { //获取当前房间的发送红包
                    SceneInterfaceImply.getSendRedPocketUserList(new SceneInterfaceImply.getSendRedPocketUserListCallback() {
                        @Override
                        public void requestSendRedPocketUserList(List<RedPocketRankInfo> redPocketRankList) {
                            DialogUtils.dismiss();
                            rank_listView.stopRefresh();
                            // A non-empty result shows the list and re-enables pull-to-refresh;
                            // null and empty results are treated alike.
                            if (null != redPocketRankList && redPocketRankList.size() > 0) {
                                rank_listView.setVisibility(View.VISIBLE);
                                rank_listView.setPullRefreshEnable(true);
                                nodata_layout.setVisibility(View.GONE);
                                noRedPocketDataLayout.setVisibility(View.GONE);
                                redPocketRanklist = redPocketRankList;
                                fillRedPocketDatas();
                                setAdapter();
                            } else {
                                // An empty result shows the sent-specific empty message instead of
                                // the generic no-data layout and disables pull-to-refresh.
                                rank_listView.setVisibility(View.GONE);
                                rank_listView.setPullRefreshEnable(false);
                                nodata_layout.setVisibility(View.GONE);
                                noRedPocketTx.setText("没有发过红包，求红包君心理阴影面积");
                                noRedPocketDataLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            // A request error shows the generic no-data layout with its retry
                            // image. The empty-message text is set, but its layout stays hidden.
                            DialogUtils.dismiss();
                            rank_listView.stopRefresh();
                            rank_listView.setVisibility(View.GONE);
                            rank_listView.setPullRefreshEnable(false);
                            nodata_layout.setVisibility(View.VISIBLE);
                            noRedPocketTx.setText("没有发过红包，求红包君心理阴影面积");
                            noRedPocketDataLayout.setVisibility(View.GONE);
                        }
                    }, String.valueOf(channelID), "4");
                } else { //获取当前房间抢到的红包
                    // Grabbed-packet branch: identical apart from the request, the callback
                    // interface and the empty-message text.
                    SceneInterfaceImply.getReceiveRedPocketUserList(new SceneInterfaceImply.getReceiveRedPocketUserListCallback() {
                        @Override
                        public void requestReceiveRedPocketUserList(List<RedPocketRankInfo> redPocketRankList) {
                            DialogUtils.dismiss();
                            rank_listView.stopRefresh();
                            if (null != redPocketRankList && redPocketRankList.size() > 0) {
                                rank_listView.setVisibility(View.VISIBLE);
                                rank_listView.setPullRefreshEnable(true);
                                nodata_layout.setVisibility(View.GONE);
                                noRedPocketDataLayout.setVisibility(View.GONE);
                                redPocketRanklist = redPocketRankList;
                                fillRedPocketDatas();
                                setAdapter();
                            } else {
                                rank_listView.setVisibility(View.GONE);
                                rank_listView.setPullRefreshEnable(false);
                                nodata_layout.setVisibility(View.GONE);
                                noRedPocketTx.setText("没有抢过红包，求红包君心理阴影面积");
                                noRedPocketDataLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            DialogUtils.dismiss();
                            rank_listView.stopRefresh();
                            rank_listView.setVisibility(View.GONE);
                            rank_listView.setPullRefreshEnable(false);
                            nodata_layout.setVisibility(View.VISIBLE);
                            noRedPocketTx.setText("没有抢过红包，求红包君心理阴影面积");
                            noRedPocketDataLayout.setVisibility(View.GONE);
                        }
                    }, String.valueOf(channelID), "4");
                }
            }

        }

        /**
         * Turns up to ten entries into rows. Row 0 uses the top-item layout and holds the title
         * plus the first three entries; each entry from index 3 on gets its own row in the
         * more-item layout, and each row type carries its own RowType. Example: 12 entries are
         * capped to 10, giving 1 + 7 = 8 rows.
         */
        private void fillRedPocketDatas() {
            rows.clear();
            int size = redPocketRanklist.size();
            if (size > 10) {
                size = 10;
            }
            ListRow mainRow = new ListRow();
            mainRow.setLayout_id(R.layout.phonelive_redpocket_topitem);
            mainRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<RowContent>();

            RowContent rowContent1 = new RowContent();
            rowContent1.setType(0);
            rowContent1.setLayout_id(R.id.redpocket_title_info);
            if (type == 0) {
                rowContent1.setText("近7天用户发红包排名");
            } else {
                rowContent1.setText("近7天用户抢红包排名");
            }
            rowContent1.setVisible(View.VISIBLE);

            rowContents.add(rowContent1);

            // With no entries, the header row holds only the title. Otherwise the header row is
            // added inside the i == 0 branch, once the top three are attached.
            if (size == 0) {
                mainRow.setRowContents(rowContents);
                rows.add(mainRow);
            }

            for (int i = 0; i < size; i++) {
                // The i == 0 pass fills the header row with up to three slots and adds it; i == 1
                // and i == 2 produce nothing of their own.
                if (i == 0) {
                    RowContent rowContent2_1 = new RowContent();
                    rowContent2_1.setType(2);
                    rowContent2_1.setLayout_id(R.id.richer_rank_1_image);
                    rowContent2_1.setCircleImage(true);
                    rowContent2_1.setImage_id(R.drawable.login_def);
                    rowContent2_1.setImageURL(redPocketRanklist.get(0).getLogo());

                    RowContent rowContent2_1_1 = new RowContent();
                    rowContent2_1_1.setType(0);
                    rowContent2_1_1.setLayout_id(R.id.richer_rank_1_name);
                    if (!TextUtils.isEmpty(redPocketRanklist.get(0).getNickname())) {
                        rowContent2_1_1.setText(redPocketRanklist.get(0).getNickname());
                    }

                    //类型 0 发出 1 收到
                    RowContent rowContent2_1_2 = new RowContent();
                    rowContent2_1_2.setType(0);
                    rowContent2_1_2.setLayout_id(R.id.redpocket_type1);

                    if (type == 0) {
                        rowContent2_1_2.setText("发出:");
                    } else {
                        rowContent2_1_2.setText("抢到:");
                    }

                    //红包数量
                    RowContent rowContent2_1_3 = new RowContent();
                    rowContent2_1_3.setType(0);
                    rowContent2_1_3.setLayout_id(R.id.redpocketNum1);
                    rowContent2_1_3.setText(redPocketRanklist.get(0).getNum());

                    RowContent rowContent3_1 = new RowContent();
                    rowContent3_1.setType(2);
                    rowContent3_1.setLayout_id(R.id.redPocket_level_pic1);
                    // Level icon rule: an entry with announcer type "Y" whose announcer level
                    // parses to a positive number gets a category-0 icon at that level. Otherwise
                    // the user level is used in category 1, falling back to level 0 when it is
                    // empty or unparsable. For example, type "Y" with level "0" or "x" falls
                    // through to the user-level branch.
                    int userLevel = 0;
                    try {
                        userLevel = Integer.parseInt(redPocketRanklist.get(0).getAnnouncerLevel());
                    } catch (Exception e) {

                    }

                    if ("Y".equals(redPocketRanklist.get(0).getAnnouncerType()) && userLevel > 0) {
                        rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,
                                userLevel)); //主播
                        rowContent3_1.setVisible(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(redPocketRanklist.get(0).getUserLevel())) {
                            rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                            rowContent3_1.setVisible(View.VISIBLE);
                        } else {
                            try {
                                int userLevel1 = Integer.parseInt(redPocketRanklist.get(0)
                                        .getUserLevel());
                                rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil
                                        .getLevelPicId(1, userLevel1));
                                rowContent3_1.setVisible(View.VISIBLE);
                            } catch (Exception e) {
                                rowContent3_1.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
                                rowContent3_1.setVisible(View.VISIBLE);
                            }
                        }
                    }

                    // The first-place container is flagged clickable and mapped to
                    // redPocketRanklist index 0 in onClick(View,int). It is added before that
                    // slot's text and image entries, the same order used for all three slots.
                    RowContent rowContent4_1 = new RowContent();
                    rowContent4_1.setType(6);
                    rowContent4_1.setLayout_id(R.id.richer_ranklist_num1_layout);
                    rowContent4_1.setClicked(true);
                    rowContent4_1.setColor(getResources().getColor(R.color.activity_bg));
                    rowContents.add(rowContent4_1);
                    rowContents.add(rowContent2_1_3);
                    rowContents.add(rowContent2_1);
                    rowContents.add(rowContent2_1_1);
                    rowContents.add(rowContent2_1_2);
                    rowContents.add(rowContent3_1);

                    // Slots two and three are added only when that many entries exist.
                    if (size > 1) {
                        RowContent rowContent2_2 = new RowContent();
                        rowContent2_2.setType(2);
                        rowContent2_2.setLayout_id(R.id.richer_rank_2_image);
                        rowContent2_2.setCircleImage(true);
                        rowContent2_2.setImage_id(R.drawable.login_def);
                        rowContent2_2.setImageURL(redPocketRanklist.get(1).getLogo());

                        RowContent rowContent22_1 = new RowContent();
                        rowContent22_1.setType(0);
                        rowContent22_1.setLayout_id(R.id.richer_rank_2_name);
                        if (!TextUtils.isEmpty(redPocketRanklist.get(1).getNickname())) {
                            rowContent22_1.setText(redPocketRanklist.get(1)
                                    .getNickname());
                        }

                        //类型 0 发出 1 收到
                        RowContent rowContent22_2 = new RowContent();
                        rowContent22_2.setType(0);
                        rowContent22_2.setLayout_id(R.id.redpocket_type2);
                        if (type == 0) {
                            rowContent22_2.setText("发出:");
                        } else {
                            rowContent22_2.setText("抢到:");
                        }

                        //红包数量
                        RowContent rowContent22_3 = new RowContent();
                        rowContent22_3.setType(0);
                        rowContent22_3.setLayout_id(R.id.redpocketNum2);
                        rowContent22_3.setText(redPocketRanklist.get(1).getNum());

                        RowContent rowContent23_2 = new RowContent();
                        rowContent23_2.setType(2);
                        rowContent23_2.setLayout_id(R.id.redPocket_level_pic2);

                        int userLevel2 = 0;
                        try {
                            userLevel2 = Integer.parseInt(redPocketRanklist.get(1).getAnnouncerLevel());
                        } catch (Exception e) {

                        }

                        if ("Y".equals(redPocketRanklist.get(1).getAnnouncerType()) && userLevel2 > 0) {
                            rowContent23_2
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,
                                                    userLevel2));
                            rowContent23_2.setVisible(View.VISIBLE);
                        } else {
                            if (TextUtils.isEmpty(redPocketRanklist.get(1).getUserLevel())) {
                                rowContent23_2
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,0));
                                rowContent23_2.setVisible(View.VISIBLE);
                            } else {
                                try {
                                    int userLevel1 = Integer.parseInt(redPocketRanklist.get(1)
                                            .getUserLevel());
                                    rowContent23_2
                                            .setSrcResource_id(SwitchUserLevelPicUtil
                                                    .getLevelPicId(1,
                                                            userLevel1));
                                    rowContent23_2.setVisible(View.VISIBLE);
                                } catch (Exception e) {
                                    rowContent23_2
                                            .setSrcResource_id(SwitchUserLevelPicUtil
                                                    .getLevelPicId(1,0));
                                    rowContent23_2.setVisible(View.VISIBLE);
                                }
                            }
                        }

                        RowContent rowContent24_2 = new RowContent();
                        rowContent24_2.setType(6);
                        rowContent24_2
                                .setLayout_id(R.id.richer_ranklist_num2_layout);
                        rowContent24_2.setClicked(true);
                        rowContent24_2.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents.add(rowContent24_2);
                        rowContents.add(rowContent22_3);
                        rowContents.add(rowContent2_2);
                        rowContents.add(rowContent22_1);
                        rowContents.add(rowContent22_2);
                        rowContents.add(rowContent23_2);
                    }

                    if (size > 2) {
                        RowContent rowContent2_3 = new RowContent();
                        rowContent2_3.setType(2);
                        rowContent2_3.setLayout_id(R.id.richer_rank_3_image);
                        rowContent2_3.setCircleImage(true);
                        rowContent2_3.setImage_id(R.drawable.login_def);
                        rowContent2_3.setImageURL(redPocketRanklist.get(2).getLogo());

                        RowContent rowContent23_1 = new RowContent();
                        rowContent23_1.setType(0);
                        rowContent23_1.setLayout_id(R.id.richer_rank_3_name);
                        if (!TextUtils.isEmpty(redPocketRanklist.get(2).getNickname())) {
                            rowContent23_1.setText(redPocketRanklist.get(2)
                                    .getNickname());
                        }

                        //类型 0 发出 1 收到
                        RowContent rowContent23_2 = new RowContent();
                        rowContent23_2.setType(0);
                        rowContent23_2.setLayout_id(R.id.redpocket_type3);
                        if (type == 0) {
                            rowContent23_2.setText("发出:");
                        } else {
                            rowContent23_2.setText("抢到:");
                        }

                        //红包数量
                        RowContent rowContent23_3 = new RowContent();
                        rowContent23_3.setType(0);
                        rowContent23_3.setLayout_id(R.id.redpocketNum3);
                        rowContent23_3.setText(redPocketRanklist.get(2).getNum());

                        RowContent rowContent23_4 = new RowContent();
                        rowContent23_4.setType(2);
                        rowContent23_4.setLayout_id(R.id.redPocket_level_pic3);
                        int userLevel3 = 0;
                        try {
                            userLevel3 = Integer.parseInt(redPocketRanklist.get(2).getAnnouncerLevel());
                        } catch (Exception e) {

                        }
                        if ("Y".equals(redPocketRanklist.get(2).getAnnouncerType()) && userLevel3 > 0) {
                            rowContent23_4
                                    .setSrcResource_id(SwitchUserLevelPicUtil
                                            .getLevelPicId(0,
                                                    userLevel3));
                            rowContent23_4.setVisible(View.VISIBLE);
                        } else {
                            if (TextUtils.isEmpty(redPocketRanklist.get(2).getUserLevel())) {
                                rowContent23_4
                                        .setSrcResource_id(SwitchUserLevelPicUtil
                                                .getLevelPicId(1,0));
                                rowContent23_4.setVisible(View.VISIBLE);
                            } else {
                                try {
                                    int userLevel1 = Integer.parseInt(redPocketRanklist.get(2)
                                            .getUserLevel());
                                    rowContent23_4
                                            .setSrcResource_id(SwitchUserLevelPicUtil
                                                    .getLevelPicId(1,
                                                            userLevel1));
                                    rowContent23_4.setVisible(View.VISIBLE);
                                } catch (Exception e) {
                                    rowContent23_4
                                            .setSrcResource_id(SwitchUserLevelPicUtil
                                                    .getLevelPicId(1,0));
                                    rowContent23_4.setVisible(View.VISIBLE);
                                }
                            }
                        }

                        RowContent rowContent24_3 = new RowContent();
                        rowContent24_3.setType(6);
                        rowContent24_3
                                .setLayout_id(R.id.richer_ranklist_num3_layout);
                        rowContent24_3.setClicked(true);
                        rowContent24_3.setColor(getResources().getColor(R.color.activity_bg));

                        rowContents.add(rowContent24_3);
                        rowContents.add(rowContent23_3);
                        rowContents.add(rowContent2_3);
                        rowContents.add(rowContent23_1);
                        rowContents.add(rowContent23_2);
                        rowContents.add(rowContent23_4);
                    }
                    mainRow.setRowContents(rowContents);
                    rows.add(mainRow);
                } else if (i >= 3) {
                    // mainRow and rowContents are reassigned for each further entry. The header
                    // row was already added to rows, so reusing the variables leaves it intact.
                    mainRow = new ListRow();
                    mainRow.setLayout_id(R.layout.redpocket_more_item);
                    mainRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
                    rowContents = new ArrayList<RowContent>();
                    redPocketInfo = redPocketRanklist.get(i);

                    RowContent rowContentPic = new RowContent();
                    rowContentPic.setType(2);
                    rowContentPic.setLayout_id(R.id.redpocket_rank_pic);
                    rowContentPic.setCircleImage(true);
                    rowContentPic.setImage_id(R.drawable.login_def);
                    rowContentPic.setImageURL(redPocketInfo.getLogo());

                    RowContent rowContent2 = new RowContent();
                    rowContent2.setType(0);
                    rowContent2.setLayout_id(R.id.redpocket_rank_name);
                    if (!TextUtils.isEmpty(redPocketInfo.getNickname())) {
                        rowContent2.setText(redPocketInfo.getNickname());
                    }

                    //类型 0 发出 1 收到
                    RowContent rowContent2_5 = new RowContent();
                    rowContent2_5.setType(0);
                    rowContent2_5.setLayout_id(R.id.redpocket_type);
                    if (type == 0) {
                        rowContent2_5.setText("发出:");
                    } else {
                        rowContent2_5.setText("抢到:");
                    }

                    //红包数量
                    RowContent rowContent2_6 = new RowContent();
                    rowContent2_6.setType(0);
                    rowContent2_6.setLayout_id(R.id.redpocketNum);
                    rowContent2_6.setText(redPocketInfo.getNum());

                    RowContent rowContent3 = new RowContent();
                    rowContent3.setType(2);
                    rowContent3.setLayout_id(R.id.redpocket_user_rank_level);
                    int userLevel = 0;
                    try {
                        userLevel = Integer.parseInt(redPocketInfo.getAnnouncerLevel());
                    } catch (Exception e) {

                    }
                    if ("Y".equals(redPocketInfo.getAnnouncerType()) && userLevel > 0) {

                        rowContent3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(0,
                                userLevel)); //主播
                        rowContent3.setVisible(View.VISIBLE);
                    } else {

                        if (TextUtils.isEmpty(redPocketInfo.getUserLevel())) {
                            rowContent3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1,0));
                            rowContent3.setVisible(View.VISIBLE);
                        } else {
                            try {
                                int userLevel1 = Integer.parseInt(redPocketInfo
                                        .getUserLevel());
                                rowContent3.setSrcResource_id(SwitchUserLevelPicUtil
                                        .getLevelPicId(1, userLevel1));
                                rowContent3.setVisible(View.VISIBLE);
                            } catch (Exception e) {
                                rowContent3.setSrcResource_id(SwitchUserLevelPicUtil.getLevelPicId(1, 0));
                                rowContent3.setVisible(View.VISIBLE);
                            }
                        }
                    }

                    RowContent rowContent4 = new RowContent();
                    rowContent4.setType(0);
                    rowContent4.setLayout_id(R.id.redpocket_rank_num);
                    // The shown number is the position plus one, so index 3 shows "4".
                    rowContent4.setText((i + 1) + "");

                    RowContent rowContent5 = new RowContent();
                    rowContent5.setType(6);
                    rowContent5.setLayout_id(R.id.star_rank_item_layout);
                    rowContent5.setClicked(true);
                    // This container's id is the plain-row case of onClick(View,int), which looks
                    // the entry up at pos + 2.
                    rowContent5.setColor(getResources().getColor(R.color.activity_bg));

                    rowContents.add(rowContent5);
                    rowContents.add(rowContent2_6);
                    rowContents.add(rowContentPic);
                    rowContents.add(rowContent2);
                    rowContents.add(rowContent3);
                    rowContents.add(rowContent4);
                    rowContents.add(rowContent2_5);

                    mainRow.setRowContents(rowContents);
                    rows.add(mainRow);
                }
            }
        }

        /**
         * Creates the adapter on the first successful load, with this view as click callback;
         * later loads just notify it. Unlike the gift pages, the list height is left to the
         * layout.
         */
        private void setAdapter() {
            if (rankTotalListAdapter == null) {
                rankTotalListAdapter = new CommonListAdapter(mContext, rows,
                        this, null);
                rank_listView.setAdapter(rankTotalListAdapter);
            } else {
                rankTotalListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Refresh reuses the full load, including the loading dialog and the connectivity check,
         * with no delay.
         */
        @Override
        public void onRefresh() {
            getRedPocketDatas(type);
        }

        @Override
        public void onLoadMore() {
        }

        /**
         * Turns a tap into a user id. The three header slots give indexes 0 to 2, and a plain
         * entry row gives pos + 2, so pos 1 reads index 3. The id string is converted with
         * Long.parseLong before being stored.
         */
        @Override
        public void onClick(View v, int pos) {
            switch (v.getId()) {
                case R.id.richer_ranklist_num1_layout:
                    user = new User();
                    if (redPocketRanklist != null && redPocketRanklist.size() > 0)
                        user.setUserID(Long.parseLong(redPocketRanklist.get(0)
                                .getUserid()));
                    break;
                case R.id.richer_ranklist_num2_layout:
                    user = new User();
                    if (redPocketRanklist != null && redPocketRanklist.size() > 0)
                        user.setUserID(Long.parseLong(redPocketRanklist.get(1)
                                .getUserid()));
                    break;
                case R.id.richer_ranklist_num3_layout:
                    user = new User();
                    if (redPocketRanklist != null && redPocketRanklist.size() > 0)
                        user.setUserID(Long.parseLong(redPocketRanklist.get(2)
                                .getUserid()));
                    break;
                case R.id.star_rank_item_layout:
                    user = new User();
                    if (redPocketRanklist != null && redPocketRanklist.size() > 0)
                        user.setUserID(Long.parseLong(redPocketRanklist.get(pos + 2)
                                .getUserid()));
                    break;
                default:
                    break;
            }
            // Same hand-off as on the gift pages: the User goes to IMNewUserInfoActivity under the
            // "user" key.
            Bundle mBundle = new Bundle();
            // 将User对象添加到Bundle中
            mBundle.putSerializable("user", user);
            switchActivity(RankListTotalActivity.this, IMNewUserInfoActivity.class, mBundle);

        }

        /**
         * Tapping the empty-state image retries the load for this list's type, which also reopens
         * the loading dialog.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect_noInfo_bg:
                    getRedPocketDatas(type);
                    break;
            }
        }
    }

    /**
     * Screen title, read from the ranklist_title string resource.
     */
    @Override
    public String getTitleName() {
        return getString(R.string.ranklist_title);
    }

    /**
     * No name is supplied for this screen; null is returned.
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Only the back button's visibility is changed here; the confirm button and the title view are
     * left as they are.
     */
    @Override
    public void getLeftBtnStyle(Button btn_conferm, ImageButton btn_back, TextView titile) {
        btn_back.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the right-hand image button; the confirm button passed in is not touched.
     */
    @Override
    public void getRightBtnStyle(Button btn_confirm, ImageButton btn_back) {
        btn_back.setVisibility(View.GONE);
    }

    /**
     * Finishing the activity is the whole left action; no result is set for the caller.
     */
    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {
    }

    /**
     * Passes every key, back included, straight to the base behaviour without handling any here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
