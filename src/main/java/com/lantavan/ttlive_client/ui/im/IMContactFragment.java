/*
 * Shows the logged-in user's friends as a contact list sorted by the pinyin initials of their
 * display names. A side letter bar jumps to a letter's first friend, and a header row opens the
 * search and new-friend screens. fillInListContent reads friends from FriendDao into
 * friendsSortList, and setAdapter copies that list into ContactsSortAdapter; every refresh path
 * calls the two in that order. Receivers for friend add, delete, list and remark events drive the
 * refreshes, except that a remark change only sets isRefresh so that onResume reloads. On the
 * first empty load, the friend list is requested from the server instead.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetFriendBaseInfoListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.fragments.SceneFragment1;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.MyGroupActivity;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMContactFragment extends BaseFragment implements View.OnClickListener {
    private CharacterParser characterParser;
    /**
     * Rebuilt from the database on every fillInListContent. The adapter holds its own copy of the
     * elements.
     */
    private List<SortModel> friendsSortList = new ArrayList<SortModel>(1);

    private PinyinComparator pinyinComparator;
    private ContactsSortAdapter contactSortAdapter;
    private SceneFragment1.SceneSlideCallBack callback;
    ListView mListView;

    View currentView;
    SideBar sideBar;
    private FriendDao friendDao;
    /**
     * Set by the remark receiver and consumed, then reset, by onResume.
     */
    private boolean isRefresh;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SceneSlideCallBack, or this cast throws at attach time.
        callback = (SceneFragment1.SceneSlideCallBack) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated. This is why
        // addHeadView checks for an existing header.
        if (currentView == null) {
            currentView = inflater.inflate(R.layout.im_contact_layout, container, false);
        }
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fillView binds the views that setListener and setAdapter use. Receivers are registered
        // before the first load so that the list response to a request sent from fillInListContent
        // is caught.
        fillView();
        setListener();
        registerReceiver();
        fillInListContent();
        setAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();

        // When logged out, only the adapter's data is emptied and friendsSortList is left as it
        // is. When logged in, the list reloads only if a remark change is pending.
        if (!SpUtil.getBoolean("user_islogin")) {
            if (null != contactSortAdapter) {
                contactSortAdapter.data.clear();
                contactSortAdapter.notifyDataSetChanged();
            }

        } else if (isRefresh) {
            isRefresh = false;
            fillInListContent();
            setAdapter();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the six receivers added in registerReceiver, then releases the helper's
        // context.
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        aImpl.unRegistReceiver(getDeleteFrientResponseType);
        aImpl.unRegistReceiver(getDeleteFrientNotifyType);
        aImpl.unRegistReceiver(getAddFrientNotifyType);
        aImpl.unRegistReceiver(getFrientListNotifyType);
        aImpl.unRegistReceiver(changeFriendRemarkNameReceiver);
        aImpl.realseContext();
    }

    /**
     * Public reload entry that also resets the shared TTLiveConstants.isRefreshContact flag.
     */
    public void refreshDatas() {
        fillInListContent();
        setAdapter();
        TTLiveConstants.isRefreshContact = false;
    }

    private BaseActivityImpl aImpl = null;

    /**
     * Each receiver is keyed by its message type number, converted to a string.
     */
    private void registerReceiver() {
        aImpl = new BaseActivityImpl(getActivity());
        aImpl.registReceiver(changeFriendRemarkNameReceiver,
                String.valueOf(MsgResponseType.UpdateFriendRemarkResponseType));

        aImpl.registReceiver(getAddFriendNotifyReceiver,
                String.valueOf(MsgResponseType.AddFriendResponseType));
        aImpl.registReceiver(getAddFrientNotifyType,
                String.valueOf(MsgResponseType.AddFrientNotifyType));
        aImpl.registReceiver(getDeleteFrientResponseType,
                String.valueOf(MsgResponseType.DeleteFrientResponseType));
        aImpl.registReceiver(getDeleteFrientNotifyType,
                String.valueOf(MsgResponseType.DeleteFrientNotifyType));
        aImpl.registReceiver(getFrientListNotifyType,
                String.valueOf(MsgResponseType.GetFriendBaseInfoListResponse));
    }

    /**
     * This receiver and the four after it ignore their payload and simply reload the list from
     * FriendDao.
     */
    private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            fillInListContent();
            setAdapter();
        }
    };
    private UpdateUiReceiver<RecvMsgRequest> getAddFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            fillInListContent();
            setAdapter();
        }
    };

    private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientResponseType = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            fillInListContent();
            setAdapter();
        }
    };
    private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            fillInListContent();
            setAdapter();
        }
    };

    private UpdateUiReceiver<GetFriendBaseInfoListResponse> getFrientListNotifyType = new UpdateUiReceiver<GetFriendBaseInfoListResponse>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            fillInListContent();
            setAdapter();

        }
    };
    /**
     * Only a Result with code 0 marks the list for reload, and the reload itself waits for the
     * next onResume.
     */
    private UpdateUiReceiver<Result> changeFriendRemarkNameReceiver = new UpdateUiReceiver<Result>() {

        @Override
        public void onReceive(byte[] message, int serviceId, int requestId,
                              int userId, int datalen, int errCode, String extra) {
            Result result = IMManager.getResult(serviceId, message);
            if (result != null) {
                if (result.getCode() == 0) {
                    isRefresh = true;
                }
            }
        }
    };

    /**
     * One-shot flag: only the first load that finds no friends sends a server request.
     */
    private boolean isRequestFriendList = true;


    private void fillView() {

        mListView = (ListView) getView().findViewById(R.id.lv_contacts);
        sideBar = (SideBar) getView().findViewById(R.id.sidrbar);
        TextView dialog = (TextView) getView().findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        addHeadView();
    }

    /**
     * 方法功能: 添加listview 的 头部布局
     */
    private void addHeadView() {
        // Skips re-adding the header when the cached view is reused.
        if (mListView.getHeaderViewsCount() > 0) {
            return;
        }
        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.im_contact_header, null);
        // 搜索
        headView.findViewById(R.id.im_searchLayout).setOnClickListener(this);
        // 新朋友
        headView.findViewById(R.id.newFridendLayout).setOnClickListener(this);
        // 群组
        View groupView = headView.findViewById(R.id.myGroupLayout);
        // The group row is hidden and given no click listener, so the myGroupLayout case in
        // onClick is not triggered from this header.
        groupView.setVisibility(View.GONE);
        mListView.addHeaderView(headView);
    }

    private void fillInListContent() {
        friendsSortList.clear();
        friendDao = FriendDao.getInstance(MyApplication.getInstance());
        friendDao = FriendDao.getInstance(MyApplication.getInstance());
        // Queries friend rows whose userId column equals the current user's id.
        List<FriendBaseInfo> friendlist = friendDao.queryFriendList(
                new String[]{"userId"},
                new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

        int listSize = friendlist.size();
        // On the first empty result, it clears the shared friend and group lists under their own
        // locks, requests the friend list from the server and wipes the local friend table. It
        // returns with friendsSortList empty; the list-response receiver reloads later.
        if (listSize == 0 && isRequestFriendList) {
            isRequestFriendList = false;
            synchronized (TTLiveConstants.myFriendList) {
                TTLiveConstants.myFriendList.clear();
            }

            synchronized (TTLiveConstants.myGroupList) {
                TTLiveConstants.myGroupList.clear();
            }
            IMManager.getBranchFriendListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 0L,
                    16);
            FriendDao.getInstance(getActivity()).deleteAllDate();
            return;
        }

        // Any load, including a later empty one, ends further server requests.
        isRequestFriendList = false;
        for (int i = 0; i < listSize; i++) {
            FriendBaseInfo baseInfo = friendlist.get(i);
            // Entries with a branch id of 0 are left out of the list.
            if (baseInfo.getBranchId() == 0L) {
                continue;
            }

            SortModel sortModel = new SortModel();
            sortModel.setFriendId(baseInfo.getFriendId());
            // A non-empty remark takes priority over the nickname for both display and sorting.
            if (!TextUtils.isEmpty(baseInfo.getRemark())) {
                sortModel.setFriendNickName(baseInfo.getRemark());
            } else {
                sortModel.setFriendNickName(baseInfo.getFriendNickName());
            }

            sortModel.setSignature(baseInfo.getSignature());
            sortModel.setAvatar(baseInfo.getAvatar());
            sortModel.setMtsIp(baseInfo.getMtsIp());
            sortModel.setMtsPort(baseInfo.getMtsPort());
            sortModel.setBranchId(baseInfo.getBranchId());
            sortModel.setIsTop(baseInfo.getIsTop());
            sortModel.setOnlineSta(baseInfo.getOnlineSta());
            baseInfo.setUserId(baseInfo.getUserId());
            // 汉字转换成汉语拼音首字母
            if (!TextUtils.isEmpty(sortModel.getFriendNickName())) {
                characterParser.setResource(sortModel
                        .getFriendNickName());
                sortModel.sortLetters = characterParser.getSortLetters();
                sortModel.sortToken = characterParser.getSortToken();

            } else {
                // A friend with an empty name is sorted under the "#" letter.
                characterParser.setResource("#");
                sortModel.sortLetters = characterParser.getSortLetters();
                sortModel.sortToken = characterParser.getSortToken();
            }
            friendsSortList.add(sortModel);
        }

        if (friendsSortList.size() > 0) {
            Collections.sort(friendsSortList, pinyinComparator);
        }
    }

    public void setAdapter() {
        // The first call creates and attaches the adapter. Later calls replace its data and notify
        // it.
        if (null == contactSortAdapter) {
            contactSortAdapter = new ContactsSortAdapter(getActivity());
            contactSortAdapter.data.addAll(friendsSortList);
            mListView.setAdapter(contactSortAdapter);
        } else {
            contactSortAdapter.data.clear();
            contactSortAdapter.data.addAll(friendsSortList);
            contactSortAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            // 该字母首次出现的位置
            int position = contactSortAdapter.getPositionForSection(letter
                    .charAt(0));
            // A position of -1 means no friend falls under that letter. The header count is added
            // because ListView positions include header rows.
            if (position != -1) {
                mListView.setSelection(position + mListView.getHeaderViewsCount());
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Clicks do nothing unless UserHelper.isLogin returns true for the host activity.
        if (UserHelper.isLogin((BaseActivity) getActivity())) {
            switch (v.getId()) {
                case R.id.im_searchLayout:// 搜索
                    switchActivity(getActivity(), IMContactSearchActivity.class, null);
                    break;
                case R.id.newFridendLayout:// 新的朋友
                    switchActivity(getActivity(), IMNewFriendActivity.class, null);
                    break;

                case R.id.myGroupLayout:// 我的群组
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("msgFrom", true);
                    switchActivity(getActivity(), MyGroupActivity.class, bundle);
                    break;

                default:
                    break;
            }
        }

    }

}
