/*
 * Hosts a two-page community screen, messages and contacts, in a pager whose swiping is turned
 * off, so two header labels switch the pages. A label tap recolors both labels through
 * checkCommunityPage and moves the pager through selectFragment. Any page change recolors the
 * labels again. A right-side button opens a popup for logged-in users with add-friend and scan
 * items, and the scan item checks camera permission and a stored CAMERA flag. refreshData reloads
 * whichever pages have been created.
 */
package com.lantavan.ttlive_client.fragments;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.im.AddFriendOrGroupActivity;
import com.lantavan.ttlive_client.ui.im.CaptureActivity;
import com.lantavan.ttlive_client.ui.im.IMContactFragment;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.NoScrollViewPager;
import com.lantavan.ttlive_client.widget.PopWindowCommunityRight;

import java.util.ArrayList;

public class CommunityFragment extends BaseFragment {
    private TextView mMessage_tv, mContant_tv;
    private NoScrollViewPager  viewPager;
    private IMContactFragment contactFragment;
    private MessageFragment messageFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built first so label taps can move it; selectFragment also checks for a
        // null pager.
        initViewPager();
        mMessage_tv = getView().findViewById(R.id.message_tv);
        mContant_tv = getView().findViewById(R.id.contant_tv);
        mMessage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCommunityPage(0);
                selectFragment(0);
            }
        });
        mContant_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCommunityPage(1);
                selectFragment(1);
            }
        });
        View btnRightContacts = getView().findViewById(R.id.btnRight_contacts);
        // The host activity must be a MainActivity or this cast throws; the activity and context
        // are captured for the popup callbacks.
        MainActivity activity = ((MainActivity) getActivity());
        Context context = getContext();
        btnRightContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a user who is not logged in, the button does nothing.
                if (UserHelper.isLogin(activity)) {
                    new PopWindowCommunityRight(btnRightContacts, context, new PopWindowCommunityRight.Listener() {
                        @Override
                        public void itemClick(int value) {
                            // Only items 0 and 1 are handled; any other value is ignored.
                            switch (value) {
                                case 0:
                                    // 添加朋友
                                    activity.switchActivity(context, AddFriendOrGroupActivity.class);
                                    break;
                                case 1:
                                    // 扫一扫
                                    Boolean b = (Boolean) SPUtils.get(getActivity(), "CAMERA", true);
                                    if (b != null){
                                        // Permission already granted: the scanner opens with no
                                        // request.
                                        if (XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.CAMERA)) {
                                            switchActivity(getContext(), CaptureActivity.class, null);

                                        }  else {
                                            // After an earlier denial no new request is made; the
                                            // user is asked to grant the permission in settings.
                                            if (!b) {
                                                Toast.makeText(MyApplication.getContext(), "您已拒绝授权打开相机的权限，请手动授予权限", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Requests the camera permission. Success opens the
                                            // scanner, and failure stores the denial so later taps
                                            // stop asking.
                                            XXPermissionsUtil.camera(activity, new XXPermissionsUtil.PermissionCallback() {
                                                @Override
                                                public void Call() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    switchActivity(getContext(), CaptureActivity.class, null);
                                                }

                                                @Override
                                                public void Fail() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    SPUtils.put(getActivity(), "CAMERA", false);
                                                }
                                            });
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The selected label gets #eeeeee and the other gets #aaaaaa; any index other than 0 or 1
     * leaves both colors unchanged.
     */
    private void checkCommunityPage(int index) {
        if (index == 0) {
            mMessage_tv.setTextColor(Color.parseColor("#eeeeee"));
            mContant_tv.setTextColor(Color.parseColor("#aaaaaa"));
        } else if (index == 1) {
            mMessage_tv.setTextColor(Color.parseColor("#aaaaaa"));
            mContant_tv.setTextColor(Color.parseColor("#eeeeee"));
        }

    }

    private void initViewPager() {
        if (getView() != null) {
            viewPager = getView().findViewById(R.id.community_viewpager);
            // With swiping off, pages change only through label taps or selectFragment.
            viewPager.setNoScroll(true);
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            // Pages are created only while messageFragment is still null; a recreated view gets
            // the same pages again.
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                contactFragment = new IMContactFragment();
            }
            fragmentList.add(messageFragment);
            fragmentList.add(contactFragment);
            // Pages are added through the child manager, so this fragment owns them.
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the label colors in step with the page, however the page was changed.
                    checkCommunityPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Safe to call before initViewPager has run, since a null pager is skipped.
     */
    public void selectFragment(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Each page is refreshed only if it has been created; before initViewPager runs, this does
     * nothing.
     */
    public void refreshData() {
        if (contactFragment != null) {
            contactFragment.refreshDatas();
        }
        if (messageFragment != null) {
            messageFragment.refreshMsgData();
        }
    }
}
