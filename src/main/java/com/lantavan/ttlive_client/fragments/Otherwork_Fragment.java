/*
 * Shows another user's works in a grid, loaded from the server in pages of 20. Scrolling the grid
 * triggers the next page, and tapping an item opens the playback screen for that work.
 * `getMyWorkList` is the single request path. Its success callback adds each page to the adapter's
 * data, creating the adapter on the first result. `page` and `isall` decide which page is asked
 * for next and whether loading has ended. `onActivityCreated` must create `myworklist` before the
 * first request, because the callbacks clear and fill it.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyWorkFmentAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它作品的Fragment
 */
public class Otherwork_Fragment extends Fragment implements View.OnClickListener, XListView1.IXListViewListener {
    @Override
    public void onRefresh() {
        loadNews();
    }

    @Override
    public void onLoadMore() {
    }

    private View view;//父布局
    private GridView swipeMenuListview;//作品列表控件
    private LinearLayout delLayout;//删除的布局
    private MyWorkFmentAdapter adapter;//适配器
    private int delPos = -1;//删除布局的位置

    private  String currentUserId;//当前的用户id
    private  int  page=1;

    private LinearLayout noVideoLayout;//没有直播视频布局
    private ImageView noSHVideoTipImage;//没有本地视频提示图片
   /**
    * Public static flag: set to true when a request fails while the grid has no items, and set to
    * false when a page arrives with items.
    */
   public  static  boolean   isgridnull;
    /**
     * This is set once a page comes back with fewer than 20 items. After that the scroll
     * callback stops requesting pages, until initUI loads page 1 again.
     */
    private boolean isall=false;
    /**
     * Run by the `AutoLoadListener` attached to the grid's scroll events in `onCreateView`.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if (isall) {
                ToastUtils.showShort(getActivity(), "已经全部加载完毕");
                return;
            }
            // The page number advances before the request is sent; a failed request rolls it back.
            page++;
            getMyWorkList(currentUserId, "20", page + "");
        }
    };

    private ArrayList<NewProductionInfo> myworklist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_other_mywok, null);
        swipeMenuListview = (GridView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        swipeMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `position` indexes `adapter.data` directly, so the grid must show exactly the
                // adapter's data list.
                if (adapter != null && adapter.data.size()>0 ) {
                    NewProductionInfo newProductionInfo = adapter.data.get(position);
                    Bundle bundle = new Bundle();
                    PhoneRoom phoneRoom = new PhoneRoom();
                    phoneRoom.setLiveingType("2");
                    phoneRoom.setChannelid(newProductionInfo.getChannelid());
                    phoneRoom.setAnchorid(newProductionInfo.getAnchorid());
                    phoneRoom.setLive_id(newProductionInfo.getLive_id());
                    phoneRoom.setLiveaddr(newProductionInfo.getLiveaddr());
                    // The user name and photo come from the logged-in user held in
                    // `TTLiveConstants`, not from the tapped item.
                    phoneRoom.setUserName(TTLiveConstants.CONSTANTUSER.getUserName());
                    phoneRoom.setUserPhoto(TTLiveConstants.CONSTANTUSER.getLogo());
                    phoneRoom.setCount(newProductionInfo.getPersoncount());
                    phoneRoom.setOpusid(newProductionInfo.getOpusid());
                    //自己
                    if (newProductionInfo.getAnchorid().equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))) {
                        phoneRoom.setType(0);
                        Logger.i("我是自个=======");
                    } else {
                        phoneRoom.setType(newProductionInfo.getType());
                    }
                    phoneRoom.setStatus(newProductionInfo.getStatus());
                    bundle.putSerializable("production", phoneRoom);
                    Intent intent = new Intent(getActivity(), PhoneLivePlayBackActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Applies the slide-in transition to the activity just started.
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        noVideoLayout = (LinearLayout) view.findViewById(R.id.noSHVideoLayout);
        noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);

        AutoLoadListener listener = new AutoLoadListener(callBack);
        swipeMenuListview.setOnScrollListener(listener);
        return view;
    }

    /**
     * Starts over from page 1 and drops the adapter reference, so the next success creates a fresh
     * adapter and sets it on the grid.
     */
    private void initUI() {
        page = 1;
        isall = false;
        if (adapter != null) {
            adapter = null;
        }
        // `getArguments()` must be non-null and carry "currentUserId"; the scroll callback reuses
        // this id for later pages.
        currentUserId = getArguments().getString("currentUserId");
        getMyWorkList(currentUserId, "20", page + "");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before `initUI`, because the success callback clears and fills this list.
        myworklist = new ArrayList<>();
        initUI();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 记录删除位置并显示删除布局
     */
    private void delWorkItem(int pos) {
        this.delPos = pos;
        delLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求网络获取其它作品数据
     */
    private void getMyWorkList(String userId, String limit, final String pageNum) {
        // The loading dialog is opened for each request and dismissed in both callbacks. The
        // request always sends "20" as the page size; the `limit` argument does not reach it.
        DialogUtils.initDialog(getActivity(), "加载中...");
        UserInterFaceImpl.getPhoneAnchorProNew("20", pageNum, userId, new UserInterFaceImpl.getNewPhoneAnchorProCallback() {
            @Override
            public void getPhoneAnchorProErrorMsgCallback() {
                DialogUtils.dismiss();
                // Rolls back only when `page` still equals the page that failed. For example, a
                // failed request for page 3 returns `page` to 2. A failed "1" from `loadNews`
                // while `page` is 3 leaves it unchanged.
                if (page > 1 && String.valueOf(page).equals(pageNum)) {
                    page--;
                }
                // The "no video" tip image stays hidden if earlier pages already filled the grid.
                if (adapter != null && adapter.data.size() > 0) {
                    noSHVideoTipImage.setVisibility(View.GONE);
                } else {
                    noSHVideoTipImage.setVisibility(View.VISIBLE);
                    isgridnull = true;
                }
            }

            @Override
            public void getNewPhoneAnchorProListCallback(List<NewProductionInfo> llist) {
                DialogUtils.dismiss();
                // `myworklist` holds only the page just received, and is then appended to
                // `adapter.data`.
                myworklist.clear();
                myworklist.addAll(llist);
                swipeMenuListview.setVisibility(View.VISIBLE);
                if (myworklist != null && myworklist.size() > 0) {
                    noSHVideoTipImage.setVisibility(View.GONE);
                    isgridnull = false;
                }
                if (adapter == null) {
                    // Stops when the fragment has no activity, because the adapter needs a
                    // context.
                    if (getActivity() == null) {
                        return;
                    }
                    // Created with null, then filled through its public `data` list before being
                    // set on the grid.
                    adapter = new MyWorkFmentAdapter(getActivity(), null);
                    adapter.data.addAll(myworklist);
                    swipeMenuListview.setAdapter(adapter);
                } else {
                    adapter.data.addAll(myworklist);
                    adapter.notifyDataSetChanged();
                }
                // A page of fewer than 20 items is taken as the last one. For example, 13 items
                // or an empty page end loading; 20 items means more may follow.
                if (llist.size() < 20) {
                    if (getActivity() == null) {
                        return;
                    }
                    // `isall` is set on the UI thread, the same thread the scroll callback reads
                    // it from.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On the first page no toast is shown, but isall is still set.
                            isall = true;
                            if (page != 1) {
                                ToastUtils.showShort(getActivity(), "已经全部加载完毕");
                            }
                        }
                    });
                }
            }
        });
    }


  //更新
    private void loadNews() {
        // Uses the logged-in user's id, not `currentUserId`, and asks for page "1" without
        // resetting `page`, `isall` or the adapter.
        getMyWorkList("" + TTLiveConstants.CONSTANTUSER.getUserID(), "100", "1");
    }
}
