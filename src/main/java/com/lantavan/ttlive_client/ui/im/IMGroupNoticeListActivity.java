/*
 * Shows the current user's group notices from the local GroupDao and lets the user agree to or
 * reject join applications and invitations, re-send a rejected application or a declined
 * invitation, and clear every stored notice. onResume calls setData, which queries the notices,
 * builds one ListRow of RowContent cells per notice in fillInListContent1, and hands the shared
 * rows list to a CommonListAdapter. A button click in a row calls dealAddConfirm, which sends a
 * confirm or reply request through IMManager and records the notice, the agree flag and a busy
 * flag in fields. The IM callback registered in onCreate parses the matching response, updates the
 * stored notice state on the UI thread when the result code is 0, then clears the busy flag and
 * reloads the list. The callback is removed again in onDestroy.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.JoinGroupConfirmRequest;
import com.lantavan.struct.JoinGroupConfirmResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ReplyInviteJoinGroupRequest;
import com.lantavan.struct.ReplyInviteJoinGroupResponse;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields groupNoticeInfo, isAdd and isRequest link one outgoing request to its response, so
 * only one agree or reject can be in flight at a time.
 */
public class IMGroupNoticeListActivity extends BaseActivity {

    /**
     * Replaced by the DAO result on every setData call. Adapter positions index straight into it,
     * because the rows are built from it in the same order.
     */
    private List<GroupNoticeInfo> groupNoticeList = new ArrayList<GroupNoticeInfo>();
    /**
     * The same list instance is passed to the adapter once, so it is cleared and refilled in
     * place, and notifyDataSetChanged is enough to show new content.
     */
    private List<ListRow> rows = new ArrayList<ListRow>();
    /**
     * Created lazily on the first non-empty load and kept afterwards; later loads only notify it.
     */
    private CommonListAdapter commonListAdapter;
    private ListView listView;
    private LinearLayout noDataLayout;
    /**
     * Set only in getRightBtnStyle. setData and the clear listener change its visibility, so that
     * callback must have run before onResume.
     */
    private Button rightBtn;
    private TextView noDataTV;

    /**
     * Busy flag that makes dealAddConfirm ignore clicks while a request is outstanding. It is set
     * there and cleared by either response handler or by onDestroy.
     */
    private boolean isRequest;
    /**
     * The notice whose request is outstanding. The response handlers read its group id, sender,
     * type and time to find the stored row to update, and return early while it is still null.
     */
    private GroupNoticeInfo groupNoticeInfo;
    /**
     * Remembers whether the outstanding request was an agree (isAgree 1), so the response handler
     * writes state 1 rather than 2.
     */
    private boolean isAdd = false;

    /**
     * Passed to the bottom dialog opened from the right title button. It runs only when the user
     * confirms clearing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes every stored group notice. Unlike setData's query, this call takes no user
            // filter.
            GroupDao.getInstance(MyApplication.getInstance()).clearGroupNoticeList();

            // Only the in-memory list is emptied. rows keeps its old cells, but the list view is
            // hidden, so they are not seen until the next setData rebuilds them.
            groupNoticeList.clear();
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_new_friend_list);
        // Must be registered before any request can be sent from this screen, or the response
        // would not reach addGroupMemeberCallBack. onDestroy removes the same instance.
        IMServiceProxy.mIMService.addResponseCallBack(addGroupMemeberCallBack);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate re-reads the stored notices each time the screen
        // returns to the foreground, including after the detail screens started by item clicks.
        setData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.commonlistview1);
        // Row taps, separate from the in-row buttons, which go through the adapter's click
        // interface.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position matches the list index because rows and groupNoticeList are built in
                // the same order and the list has no header rows.
                GroupNoticeInfo groupNoticeInfo = groupNoticeList.get(position);
                // Only join applications (type 1) and invitations (type 5) open a detail screen. A
                // tap on any other type does nothing.
                if (groupNoticeInfo.getVerifyType() == 1) {
                    Intent mintent = new Intent(IMGroupNoticeListActivity.this, IMGroupNoticeDetailActivity.class);
                    // Passing the notice as an extra compiles only if GroupNoticeInfo is
                    // Serializable or Parcelable. The detail screen reads it under the key
                    // groupNoticeInfo.
                    mintent.putExtra("groupNoticeInfo", groupNoticeInfo);
                    IMGroupNoticeListActivity.this.startActivity(mintent);
                } else if (groupNoticeInfo.getVerifyType() == 5) {
                    Intent intent = new Intent(IMGroupNoticeListActivity.this, IMGroupInviteDetailActivity.class);
                    intent.putExtra("groupNoticeInfo", groupNoticeInfo);
                    IMGroupNoticeListActivity.this.startActivity(intent);
                }
            }
        });
        noDataLayout = (LinearLayout) findViewById(R.id.lin_searchnull);
        noDataTV = (TextView) findViewById(R.id.noDataTV);
        // Text of the empty state, shown whenever setData finds no notices or the user clears
        // them.
        noDataTV.setText("暂无群通知");
    }

    private void setData() {
        // Filters on the userId column with the current user's id turned into a string, so notices
        // stored for another account on the same device are left out.
        groupNoticeList = GroupDao.getInstance(MyApplication.getInstance()).queryGroupNoticeList(new String[]{"userId"},
                new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
        // A null result and an empty list are both treated as no data, and the adapter is not
        // touched in that case.
        if (groupNoticeList != null && groupNoticeList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
            // Rows must be rebuilt before setAdapter, because the adapter only reflects whatever
            // rows holds at notify time.
            fillInListContent1();
            setAdapter();
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Builds rows for the im_group_notice_item layout with six cells per notice: avatar, name,
     * info text, add button, status text and handler text. setData uses fillInListContent1
     * instead.
     */
    private void fillInListContent() {
        rows.clear();
        int len = groupNoticeList.size();
        for (int i = 0; i < len; i++) {
            GroupNoticeInfo groupNoticeInfo = groupNoticeList.get(i);
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.im_group_notice_item);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<RowContent>();

            RowContent rowHeadPhoto = new RowContent();
            // The avatar cell uses type 2, while every text cell in this method uses type 0.
            rowHeadPhoto.setType(2);
            rowHeadPhoto.setLayout_id(R.id.headPhoto);
            // A null avatar leaves the image URL unset, and only the image_id set just below is
            // given for that cell.
            if (groupNoticeInfo.getAvater() != null) {
                // For types 1, 6 and 8 the avatar is used as stored. For other types it is first
                // passed through HttpRequest.getPicURL.
                if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 6 || groupNoticeInfo.getVerifyType() == 8) {
                    rowHeadPhoto.setImageURL(groupNoticeInfo.getAvater());
                } else {
                    rowHeadPhoto.setImageURL(HttpRequest.getInstance().getPicURL(groupNoticeInfo.getAvater()));
                }
            }
            // Same type split as the URL: types 1, 6 and 8 get the chat placeholder and every
            // other type gets the group placeholder.
            if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 6 || groupNoticeInfo.getVerifyType() == 8) {
                rowHeadPhoto.setImage_id(R.drawable.chat_def_avatar);
            } else {
                rowHeadPhoto.setImage_id(R.drawable.group_head_1);
            }
            rowHeadPhoto.setCircleImage(false);

            RowContent rowName = new RowContent();
            rowName.setType(0);
            rowName.setLayout_id(R.id.nickNameTV);
            rowName.setColor(getResources().getColor(R.color.color_333333));
            // Group-level notices (types 5, 9, 10, 11 and 12) show the group name in the name
            // cell; all others show the sender's name.
            if (groupNoticeInfo.getVerifyType() == 5 || groupNoticeInfo.getVerifyType() == 9 || groupNoticeInfo.getVerifyType() == 11 || groupNoticeInfo.getVerifyType() == 12 || groupNoticeInfo.getVerifyType() == 10) {
                rowName.setText(groupNoticeInfo.getGroupName());
            } else {
                rowName.setText(groupNoticeInfo.getFromUserName());
            }


            RowContent rowInfo = new RowContent();
            rowInfo.setType(0);
            rowInfo.setLayout_id(R.id.addInfoTV);
            // One info sentence per verify type. Types with no branch, such as 2, 3 or 7, get an
            // empty string.
            if (groupNoticeInfo.getVerifyType() == 1) {
                rowInfo.setText("申请加入" + groupNoticeInfo.getGroupName());
            } else if (groupNoticeInfo.getVerifyType() == 4) {
                rowInfo.setText("通过回答");
            } else if (groupNoticeInfo.getVerifyType() == 5) {
                rowInfo.setText("邀请你加入" + groupNoticeInfo.getGroupName() + "群");
            } else if (groupNoticeInfo.getVerifyType() == 6) {
                rowInfo.setText("拒绝加入" + groupNoticeInfo.getGroupName() + "群");
            } else if (groupNoticeInfo.getVerifyType() == 8) {
                rowInfo.setText("退出" + groupNoticeInfo.getGroupName() + "群");
            } else if (groupNoticeInfo.getVerifyType() == 9) {
                // Comparing the handler's id with the logged-in user's id chooses second-person
                // wording over naming the handler.
                if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    rowInfo.setText("你成为了群主");
                } else {
                    rowInfo.setText(groupNoticeInfo.getDealUserName() + "成为群主");
                }
            } else if (groupNoticeInfo.getVerifyType() == 10) {
                if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    rowInfo.setText("已将你移除群");
                } else {
                    rowInfo.setText("已将" + groupNoticeInfo.getDealUserName() + "移除群");
                }
            } else if (groupNoticeInfo.getVerifyType() == 11) {
                rowInfo.setText("群已被解散");
            } else if (groupNoticeInfo.getVerifyType() == 12) {
                // A type 12 notice whose state is not 0, 1 or 2 leaves this cell's text unset.
                if (groupNoticeInfo.getState() == 0) {
                    rowInfo.setText("申请加入该群");
                } else if (groupNoticeInfo.getState() == 1) {
                    rowInfo.setText("管理员同意了你的加群申请");
                } else if (groupNoticeInfo.getState() == 2) {
                    rowInfo.setText("管理员拒绝了你的加群申请");
                }
            } else {
                rowInfo.setText("");
            }

            RowContent rowAddBtn = new RowContent();
            rowAddBtn.setType(0);
            rowAddBtn.setLayout_id(R.id.addBtn);
            rowAddBtn.setColor(getResources().getColor(R.color.color_333333));
            // The agree button appears only for a pending (state 0) application or invitation.
            // Every other case hides it.
            if (groupNoticeInfo.getState() == 0 && (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5)) {
                rowAddBtn.setText("同意");
                rowAddBtn.setClicked(true);
                rowAddBtn.setVisible(View.VISIBLE);
            } else {
                rowAddBtn.setVisible(View.GONE);
            }

            RowContent rowInfoText = new RowContent();
            rowInfoText.setType(0);
            rowInfoText.setLayout_id(R.id.hasAddBtn);
            rowInfoText.setColor(getResources().getColor(R.color.color_bbbbbb));
            // After a type 1 or 5 notice is handled, state 1 shows the agreed label and state 2
            // the rejected label. Any other non-zero state shows the cell with no text.
            if (groupNoticeInfo.getState() != 0 && (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5)) {
                if (groupNoticeInfo.getState() == 1) {
                    rowInfoText.setText("已同意");
                } else if (groupNoticeInfo.getState() == 2) {
                    rowInfoText.setText("已拒绝");
                }
                rowInfoText.setVisible(View.VISIBLE);
            } else if (groupNoticeInfo.getVerifyType() == 12) {
                if (groupNoticeInfo.getState() == 0) {
                    rowInfoText.setText("等待管理员审核");
                } else {
                    // getDealtime is divided by 1000 and cast to int before formatting, for
                    // example 1,234,567,000 becomes 1,234,567.
                    rowInfoText.setText(DateUtils.creatShowTime((int) (groupNoticeInfo.getDealtime() / 1000)));
                }
                rowInfoText.setVisible(View.VISIBLE);
            } else {
                rowInfoText.setVisible(View.GONE);
            }

            RowContent rowDealInfo = new RowContent();
            rowDealInfo.setType(0);
            rowDealInfo.setLayout_id(R.id.dealInfoTV);
            rowDealInfo.setColor(getResources().getColor(R.color.color_bbbbbb));
            // Handled notices show who dealt with them. Pending ones show the verify text for type
            // 1, or the acting user for types 9, 10 and 11.
            if (groupNoticeInfo.getState() != 0) {
                if (groupNoticeInfo.getVerifyType() == 1) {
                    // The handler's real name is shown only when the current user handled the
                    // application; otherwise a generic admin label is used.
                    if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        rowDealInfo.setText("处理人：" + groupNoticeInfo.getDealUserName());
                    } else {
                        rowDealInfo.setText("处理人：管理员");
                    }
                } else if (groupNoticeInfo.getVerifyType() == 5) {
                    rowDealInfo.setText("邀请人：" + groupNoticeInfo.getFromUserName());
                }
                rowDealInfo.setVisible(View.VISIBLE);
            } else {
                if (groupNoticeInfo.getVerifyType() == 1) {
                    rowDealInfo.setText(groupNoticeInfo.getVerifyStr());
                    rowDealInfo.setVisible(View.VISIBLE);
                } else if (groupNoticeInfo.getVerifyType() == 9) {
                    rowDealInfo.setText("转让人：" + groupNoticeInfo.getFromUserName());
                    rowDealInfo.setVisible(View.VISIBLE);
                } else if (groupNoticeInfo.getVerifyType() == 10) {
                    rowDealInfo.setText("处理人：" + groupNoticeInfo.getFromUserName());
                    rowDealInfo.setVisible(View.VISIBLE);
                } else if (groupNoticeInfo.getVerifyType() == 11) {
                    rowDealInfo.setText("解散人：" + groupNoticeInfo.getFromUserName());
                    rowDealInfo.setVisible(View.VISIBLE);
                } else {
                    rowDealInfo.setVisible(View.GONE);
                }
            }
            // The order of cells follows the order of the layout's views as used by this method:
            // avatar, name, info, add button, status, handler.
            rowContents.add(rowHeadPhoto);
            rowContents.add(rowName);
            rowContents.add(rowInfo);
            rowContents.add(rowAddBtn);
            rowContents.add(rowInfoText);
            rowContents.add(rowDealInfo);
            row.setRowContents(rowContents);
            rows.add(row);
        }

    }

    /**
     * Builds rows for im_group_notice_item2, the layout setData uses, with six cells per notice:
     * avatar, time, a highlighted sentence, two action buttons and a status label. The button
     * cells must stay consistent with the click branches in setAdapter, which look up the same
     * notice by position.
     */
    private void fillInListContent1() {
        rows.clear();
        int len = groupNoticeList.size();
        for (int i = 0; i < len; i++) {
            GroupNoticeInfo groupNoticeInfo = groupNoticeList.get(i);
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.im_group_notice_item2);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<RowContent>();

            RowContent rowHeadPhoto = new RowContent();
            rowHeadPhoto.setType(2);
            rowHeadPhoto.setLayout_id(R.id.headPhoto);
            rowHeadPhoto.setImage_id(R.drawable.group_head_1);
            // Unlike fillInListContent, every type uses the group placeholder and always passes
            // the avatar through getPicURL.
            rowHeadPhoto.setImageURL(HttpRequest.getInstance().getPicURL(groupNoticeInfo.getAvater()));

            RowContent rowTime = new RowContent();
            rowTime.setType(0);
            rowTime.setLayout_id(R.id.timeTV);
            // Formatted with the application context from the notice's stored time value.
            rowTime.setText(DateUtils.formatTimeString(MyApplication.getInstance(), groupNoticeInfo.getTime()));

            RowContent rowInfo = new RowContent();
            rowInfo.setType(0);
            rowInfo.setLayout_id(R.id.contentTV);
            // Stays null for any type not handled below, such as 2, 3 or 4, and that null is what
            // setSpannelString receives.
            SpannableString spanStr = null;
            if (groupNoticeInfo.getVerifyType() == 12) {
                if (groupNoticeInfo.getState() == 0 || groupNoticeInfo.getState() == 1) {
                    spanStr = new SpannableString("已向" + groupNoticeInfo.getGroupName() + "发送加群申请");
                    // Offset 2 skips the two-character prefix before the name. For a group named
                    // ABC the black span covers characters 2 to 5.
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 2, 2 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // States 0 and 1 share the sent-application sentence above. Any other state, 2
                    // included, falls through to this rejection sentence.
                    spanStr = new SpannableString("管理员拒绝了你加入" + groupNoticeInfo.getGroupName() + ",拒绝理由：");
                    // The prefix is 9 characters long, so a three-character group name is colored
                    // from 9 to 12.
                    int index0 = "管理员拒绝了你加入".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 11) {
                if (groupNoticeInfo.getFromUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    // When the current user dissolved the group, only the group name after the
                    // 3-character prefix is black, for example 3 to 6 for a three-character name.
                    spanStr = new SpannableString("已解散" + groupNoticeInfo.getGroupName());
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 3, 3 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr = new SpannableString(groupNoticeInfo.getGroupName() + "已被" + groupNoticeInfo.getFromUserName() + "解散");
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span skips the group name plus the 2-character joiner. With a
                    // 3-character group and a 2-character sender, the spans are 0 to 3 and 5 to 7.
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), groupNoticeInfo.getGroupName().length() + 2, groupNoticeInfo.getGroupName().length() + 2 + groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 10) {
                if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    spanStr = new SpannableString("管理员已将你移除" + groupNoticeInfo.getGroupName());
                    // The fixed 8 is the length of the preceding literal, which is grayed, while
                    // the group name from 8 onward is black. Changing that literal means changing
                    // both 8s.
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_aaaaaa)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 8, 8 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr = new SpannableString(groupNoticeInfo.getDealUserName() + "被移除" + groupNoticeInfo.getGroupName());
                    int index = groupNoticeInfo.getDealUserName().length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // index + 3 skips the user's name and the 3-character verb. For a 2-character
                    // name and a 3-character group, the spans are 0 to 2 and 5 to 8.
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index + 3, index + 3 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 9) {
                // A dealUserId equal to the current user's id means ownership was transferred to
                // the current user, so the sentence ends in second person and only two names are
                // highlighted.
                if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "将" + groupNoticeInfo.getGroupName() + "转让给了你");
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = (groupNoticeInfo.getFromUserName() + "将").length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index, index + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "将" + groupNoticeInfo.getGroupName() + "转让给" + groupNoticeInfo.getDealUserName());
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = (groupNoticeInfo.getFromUserName() + "将").length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index, index + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Offsets are built by summing lengths, for example: sender 2 plus 1 gives 3,
                    // a 3-character group ends at 6, the 3-character joiner moves index0 to 9, and
                    // the receiver is highlighted from 9.
                    int index0 = index + groupNoticeInfo.getGroupName().length() + "转让给".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getDealUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 8) {
                // Sender and group are both black. The group span starts after the sender plus the
                // 3-character verb.
                spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "已退出" + groupNoticeInfo.getGroupName());
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index0 = (groupNoticeInfo.getFromUserName() + "已退出").length();
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (groupNoticeInfo.getVerifyType() == 7) {
                // If the current user is the handler, the sender agreed to join. Otherwise the
                // handler invited the sender, and three names are highlighted.
                if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                    spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "同意加入" + groupNoticeInfo.getGroupName());
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = (groupNoticeInfo.getFromUserName() + "同意加入").length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index, index + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr = new SpannableString(groupNoticeInfo.getDealUserName() + "邀请" + groupNoticeInfo.getFromUserName() + "加入" + groupNoticeInfo.getGroupName());
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getDealUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = groupNoticeInfo.getDealUserName().length() + "邀请".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index, index + groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Moves index past the invited name and the 2-character joiner. With a
                    // 4-character inviter and a 2-character invitee, the spans are 0 to 4, 6 to 8,
                    // then the group from 10.
                    index += groupNoticeInfo.getFromUserName().length() + "加入".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index, index + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 6) {
                // Declined invitation: the sender and the group are highlighted, using the same
                // offset scheme as type 8.
                spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "拒绝加入" + groupNoticeInfo.getGroupName());
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index0 = (groupNoticeInfo.getFromUserName() + "拒绝加入").length();
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (groupNoticeInfo.getVerifyType() == 5) {
                // The group span starts after the sender plus the 5-character verb phrase.
                spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "邀请你加入" + groupNoticeInfo.getGroupName());
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index0 = (groupNoticeInfo.getFromUserName() + "邀请你加入").length();
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (groupNoticeInfo.getVerifyType() == 1) {
                // Only the applicant and the group are highlighted. The verify text appended after
                // the label stays in the default color.
                spanStr = new SpannableString(groupNoticeInfo.getFromUserName() + "申请加入" + groupNoticeInfo.getGroupName() + ",验证信息:" + groupNoticeInfo.getVerifyStr());
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, groupNoticeInfo.getFromUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index0 = (groupNoticeInfo.getFromUserName() + "申请加入").length();
                int index1 = (groupNoticeInfo.getFromUserName() + "申请加入" + groupNoticeInfo.getGroupName()).length();
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (groupNoticeInfo.getVerifyType() == 13) {
                // A verifyStr of exactly "1" selects the granted-admin sentence. Any other value
                // selects the revoked one.
                if (groupNoticeInfo.getVerifyStr().equals("1")) {
                    spanStr = new SpannableString("你已成为了" + groupNoticeInfo.getGroupName() + "的管理员");
                    int index0 = "你已成为了".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr = new SpannableString("你已被取消" + groupNoticeInfo.getGroupName() + "的管理员身份");
                    int index0 = "你已被取消".length();
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), index0, index0 + groupNoticeInfo.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Tells the adapter to use the spannable set next instead of plain text for this cell.
            rowInfo.setShowHighLightKeyWords(true);
            rowInfo.setSpannelString(spanStr);


            RowContent rowBtn1 = new RowContent();
            rowBtn1.setType(0);
            rowBtn1.setLayout_id(R.id.btn1);
            // Reset to 0 so hidden buttons carry no background; each visible branch below sets its
            // own drawable.
            rowBtn1.setImage_id(0);
            // rowBtn1 fills btn1. The click handler treats btn1 as reject for
            // pending type 1 and 5 notices, and as re-send for type 12 with state 2 and for type
            // 6. Its visibility rules must match the branches in setAdapter.
            if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5) {
                if (groupNoticeInfo.getState() == 0) {
                    rowBtn1.setVisible(View.VISIBLE);
                    rowBtn1.setImage_id(R.drawable.btn_grey_bg);
                    rowBtn1.setText("拒绝");
                    rowBtn1.setClicked(true);
                } else {
                    rowBtn1.setVisible(View.GONE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 12 && groupNoticeInfo.getState() == 2) {
                // A rejected application (type 12, state 2) gets a single button to apply again,
                // with no agree button beside it.
                rowBtn1.setVisible(View.VISIBLE);
                rowBtn1.setImage_id(R.drawable.btn_yellow_bg);
                rowBtn1.setText("重新申请");
                rowBtn1.setClicked(true);
            } else if (groupNoticeInfo.getVerifyType() == 6) {
                // A declined invitation always offers a re-invite button, whatever its state.
                rowBtn1.setVisible(View.VISIBLE);
                rowBtn1.setImage_id(R.drawable.btn_yellow_bg);
                rowBtn1.setText("重新邀请");
                rowBtn1.setClicked(true);
            } else {
                rowBtn1.setVisible(View.GONE);
            }

            RowContent rowBtn2 = new RowContent();
            rowBtn2.setType(0);
            rowBtn2.setLayout_id(R.id.btn2);
            rowBtn2.setImage_id(0);
            // rowBtn2 fills btn2, which the click handler treats as agree. It shows only for a
            // pending type 1 or 5 notice, next to the reject button.
            if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5) {
                if (groupNoticeInfo.getState() == 0) {
                    rowBtn2.setVisible(View.VISIBLE);
                    rowBtn2.setImage_id(R.drawable.btn_yellow_bg);
                    rowBtn2.setText("同意");
                    rowBtn2.setClicked(true);
                } else {
                    rowBtn2.setVisible(View.GONE);
                }
            } else {
                rowBtn2.setVisible(View.GONE);
            }

            // Status label in btn3. It is text only, and is never marked clickable, so the
            // adapter's switch has no case for it.
            RowContent rowNoDeal = new RowContent();
            rowNoDeal.setType(0);
            rowNoDeal.setLayout_id(R.id.btn3);

            if (groupNoticeInfo.getVerifyType() == 1) {
                if (groupNoticeInfo.getState() == 1) {
                    rowNoDeal.setVisible(View.VISIBLE);
                    rowNoDeal.setImage_id(0);
                    // Same self versus other-admin test as the handler cell of the old layout, so
                    // the label tells whether another admin already acted.
                    if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        rowNoDeal.setText("已同意");
                    } else {
                        rowNoDeal.setText("其他管理员已同意");
                    }
                } else if (groupNoticeInfo.getState() == 2) {
                    rowNoDeal.setVisible(View.VISIBLE);
                    rowNoDeal.setImage_id(0);
                    if (groupNoticeInfo.getDealUserId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        rowNoDeal.setText("已拒绝");
                    } else {
                        rowNoDeal.setText("其他管理员已拒绝");
                    }
                } else {
                    rowNoDeal.setVisible(View.GONE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 5) {
                // Invitations are answered only by the current user, so no other-admin wording is
                // needed.
                if (groupNoticeInfo.getState() == 1) {
                    rowNoDeal.setVisible(View.VISIBLE);
                    rowNoDeal.setImage_id(0);
                    rowNoDeal.setText("已同意");
                } else if (groupNoticeInfo.getState() == 2) {
                    rowNoDeal.setVisible(View.VISIBLE);
                    rowNoDeal.setImage_id(0);
                    rowNoDeal.setText("已拒绝");
                } else {
                    rowNoDeal.setVisible(View.GONE);
                }
            } else if (groupNoticeInfo.getVerifyType() == 12) {
                // A type 12 state 2 notice hides this label because btn1 already shows the
                // apply-again button for it.
                if (groupNoticeInfo.getState() == 0) {
                    rowNoDeal.setText("等待验证");
                    rowNoDeal.setVisible(View.VISIBLE);
                } else if (groupNoticeInfo.getState() == 1) {
                    rowNoDeal.setText("管理员已同意");
                    rowNoDeal.setVisible(View.VISIBLE);
                } else {
                    rowNoDeal.setVisible(View.GONE);
                }
            } else {
                rowNoDeal.setVisible(View.GONE);
            }

            // Cell order matches the layout's views: avatar, time, sentence, btn1, btn2, btn3.
            rowContents.add(rowHeadPhoto);
            rowContents.add(rowTime);
            rowContents.add(rowInfo);
            rowContents.add(rowBtn1);
            rowContents.add(rowBtn2);
            rowContents.add(rowNoDeal);
            row.setRowContents(rowContents);
            rows.add(row);
        }

    }

    /**
     * Attaches the adapter the first time and only notifies it afterwards, relying on rows being
     * the same list object passed to the constructor.
     */
    private void setAdapter() {
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(this, rows, new CommonListAdapter.viewOnClickInterface() {
                @Override
                public void onClick(View v, int position) {
                    // Reads the notice at the clicked row's position. This matches the rows
                    // because both lists were built in the same order during the last setData.
                    GroupNoticeInfo groupNoticeInfo = groupNoticeList.get(position);
                    switch (v.getId()) {
                        // addBtn exists only in the im_group_notice_item layout built by
                        // fillInListContent.
                        case R.id.addBtn:
                            dealAddConfirm(groupNoticeList.get(position), 1, "同意");
                            break;
                        case R.id.btn1:
                            // These conditions repeat the visibility rules of rowBtn1, so a click
                            // only acts in the cases where the button is shown.
                            if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5) {
                                // isAgree 0 with the reject label as reason. dealAddConfirm picks
                                // the request type from the notice's verify type.
                                dealAddConfirm(groupNoticeInfo, 0, "拒绝");
                            } else if (groupNoticeInfo.getVerifyType() == 12 && groupNoticeInfo.getState() == 2) {
                                // The global search group id is set before the apply-again request
                                // is sent, together with the notice's group number, id, the
                                // current user and the stored avatar.
                                TTLiveConstants.SEARCH_GROUP_ID = groupNoticeInfo.getGroupId();
                                IMManager.sendJoinGroupRequest(608, groupNoticeInfo.getGroupNum(), groupNoticeInfo.getGroupId(),
                                        TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(),
                                        groupNoticeInfo.getAvater(), (long) 0);
                            } else if (groupNoticeInfo.getVerifyType() == 6) {
                                // The current user invites the notice's sender to the same group
                                // again. No busy flag or dialog is used on this path.
                                IMManager.inviteJoinGroupRequestType(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(),
                                        groupNoticeInfo.getFromUserId(), groupNoticeInfo.getFromUserName(), groupNoticeInfo.getGroupId(), groupNoticeInfo.getGroupName());
                            }
                            break;
                        case R.id.btn2:
                            // Agree is sent only for applications and invitations; a click on btn2
                            // for any other type does nothing.
                            if (groupNoticeInfo.getVerifyType() == 1 || groupNoticeInfo.getVerifyType() == 5) {
                                dealAddConfirm(groupNoticeInfo, 1, "同意");
                            }
                            break;
                    }
                }
            }, null);

            // The final null is the adapter's last constructor argument; only the click interface
            // is supplied.
            listView.setAdapter(commonListAdapter);
        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton leftBtn1, TextView leftBtn2) {
        // Shows the image variant of the left button, whose click finishes the activity.
        leftBtn1.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightBtn, ImageButton rightBtn1) {
        // Keeps the reference that setData and the clear listener use to hide the button when
        // there are no notices.
        this.rightBtn = rightBtn;
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("清空");
        rightBtn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
    }

    @Override
    public String getTitleName() {
        return "群通知";
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {
        // Clearing happens only after the user confirms in the bottom dialog, through
        // onClickListener.
        DialogUtils.initBottomDailog(IMGroupNoticeListActivity.this, "清空群通知", onClickListener);
    }

    /**
     * Sends the answer for one notice: type 1 as an admin confirming an application, type 5 as the
     * invited user replying. isAgree is 1 for agree and 0 for reject. The result arrives later in
     * addGroupMemeberCallBack.
     */
    private void dealAddConfirm(GroupNoticeInfo groupNoticeInfo, final int isAgree, final String reason) {
        // A second click while a request is outstanding is dropped. The flag is cleared only after
        // a response or when the activity is destroyed.
        if (isRequest) {
            return;
        }
        isRequest = true;
        DialogUtils.initDialog(this, "正在处理，请稍后");
        // Stored so the response handler knows which state to write, since the responses are read
        // here only for their result code and, for invitations, the group id.
        isAdd = isAgree == 1;
        if (groupNoticeInfo.getVerifyType() == 1) {
            // Saved before sending so the response handler can locate the notice in the database.
            this.groupNoticeInfo = groupNoticeInfo;
            JoinGroupConfirmRequest joinGroupConfirmRequest = new JoinGroupConfirmRequest();
            joinGroupConfirmRequest.setGroup_id(groupNoticeInfo.getGroupId());
            joinGroupConfirmRequest.setGroup_name(groupNoticeInfo.getGroupName());
            joinGroupConfirmRequest.setAdmin_id(TTLiveConstants.CONSTANTUSER.getUserID());
            joinGroupConfirmRequest.setAdmin_name(TTLiveConstants.CONSTANTUSER.getUserName());
            // The applicant is the notice's sender, and the current user acts as admin.
            joinGroupConfirmRequest.setRequester_id(groupNoticeInfo.getFromUserId());
            joinGroupConfirmRequest.setRequester_name(groupNoticeInfo.getFromUserName());
            joinGroupConfirmRequest.setIs_agree(isAgree);
            joinGroupConfirmRequest.setReason(reason);
            // The stored time is divided by 1000 and cast to int for the request; the same long
            // value stays the key used later in updateGroupNoticeAddState.
            joinGroupConfirmRequest.setRequest_time((int) (groupNoticeInfo.getTime() / 1000));
            IMManager.JoinGroupConfirmRequest(joinGroupConfirmRequest);
        } else if (groupNoticeInfo.getVerifyType() == 5) {
            this.groupNoticeInfo = groupNoticeInfo;
            ReplyInviteJoinGroupRequest replyInviteJoinGroupRequest = new ReplyInviteJoinGroupRequest();
            replyInviteJoinGroupRequest.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
            replyInviteJoinGroupRequest.user_name = TTLiveConstants.CONSTANTUSER.getUserName();
            replyInviteJoinGroupRequest.invitor = groupNoticeInfo.getFromUserId();
            replyInviteJoinGroupRequest.invitor_name = groupNoticeInfo.getFromUserName();
            replyInviteJoinGroupRequest.invite_time = (int) (groupNoticeInfo.getTime() / 1000);
            replyInviteJoinGroupRequest.group_id = groupNoticeInfo.getGroupId();
            // Group number, reason and avatar id are sent as fixed values on this path, while the
            // notice supplies the inviter, group and invite time.
            replyInviteJoinGroupRequest.group_num = 0;
            replyInviteJoinGroupRequest.group_name = groupNoticeInfo.getGroupName();
            replyInviteJoinGroupRequest.is_agree = isAgree;
            replyInviteJoinGroupRequest.reason = "";
            replyInviteJoinGroupRequest.user_avatar = TTLiveConstants.CONSTANTUSER.getLogo();
            replyInviteJoinGroupRequest.user_avatar_id = 0;
            IMManager.ReplyInviteJoinGroupRequest(replyInviteJoinGroupRequest);
        }
    }

    /**
     * Receives every IM response while this activity is registered. Only the two answer responses
     * are handled; all other types fall through to default.
     */
    IMCallBack addGroupMemeberCallBack = new IMCallBack() {
        @Override
        public void onResponseCallBack(byte[] buf, int len, int packageType, int serial) {
            // Guards the ordinal lookup, so a packageType beyond the enum's size is ignored
            // instead of indexing past values().
            if (packageType < MsgResponseType.values().length) {
                MsgResponseType type = MsgResponseType.values()[packageType];
                switch (type) {
                    case JoinGroupConfirmResponseType:
                        Logger.i("进入同意好友添加响应===============");
                        // A null notice means no answer was sent from this screen, so the packet
                        // is not parsed and the flag and dialog are left untouched.
                        if (groupNoticeInfo == null) {
                            return;
                        }
                        // Parsed before posting, and kept in final locals so the Runnable can read
                        // the response and its code.
                        final JoinGroupConfirmResponse joinGroupConfirmResponse = IMManager.JoinGroupConfirmResponse(len, buf);
                        final int rCode = joinGroupConfirmResponse.getResult().getCode();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.i("好友确认返回码==============" + rCode);
                                // Only result code 0 changes the stored state. Any other code
                                // still clears the busy flag and reloads, leaving the notice
                                // pending.
                                if (rCode == 0) {
                                    if (isAdd) {
                                        // The notice is found by group id, sender, verify type and
                                        // time. State 1 is what the row builders show as agreed,
                                        // and 2 as rejected.
                                        GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(
                                                groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(),
                                                groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 1);
                                        Logger.i("群成员申请加入群确认返回信息=================" + joinGroupConfirmResponse.getResult().getErrorMsg());
                                    } else {
                                        GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(),
                                                groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 2);
                                    }
                                }
                                // These three steps run on every response, so the dialog always
                                // closes and the rows reflect the database after the update.
                                isRequest = false;
                                DialogUtils.dismiss();
                                setData();
                            }
                        });
                        break;
                    // Handled like the confirm case, with extra local bookkeeping when an
                    // invitation is accepted.
                    case ReplyInviteJoinGroupResponse:
                        Logger.i("回复邀请加群响应===============");
                        if (groupNoticeInfo == null) {
                            return;
                        }
                        final ReplyInviteJoinGroupResponse replyInviteJoinGroupResponse = IMManager.replyInviteJoinGroupResponse(len, buf);
                        final int code = replyInviteJoinGroupResponse.getResult().getCode();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.i("好友确认返回码==============" + code);
                                if (code == 0) {
                                    if (isAdd) {
                                        // Adds the joined group to the global myGroupList so other
                                        // screens see it without a reload. The name and avatar
                                        // come from the notice, not the response.
                                        GroupBaseInfo groupBaseInfo = new GroupBaseInfo();
                                        groupBaseInfo.setGroupId(groupNoticeInfo.getGroupId());
                                        groupBaseInfo.setGroupName(groupNoticeInfo.getGroupName());
                                        groupBaseInfo.setGroupAvatar(groupNoticeInfo.getAvater());
                                        TTLiveConstants.myGroupList.add(groupBaseInfo);

                                        GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(
                                                groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(),
                                                groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 1);

                                        String content = replyInviteJoinGroupResponse.getResult().getErrorMsg();

                                        // Stores a hint record for the group id returned by the
                                        // response, for the current user, with isHint 0 and an
                                        // empty group name.
                                        GroupNoticeFirstHintBean groupNoticeFirstHintBean = new GroupNoticeFirstHintBean();
                                        groupNoticeFirstHintBean.setGroupId(replyInviteJoinGroupResponse.getGroup_id());
                                        groupNoticeFirstHintBean.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                        groupNoticeFirstHintBean.setGroupName("");
                                        groupNoticeFirstHintBean.setIsHint(0);
                                        GroupNoticeFirstHintDao groupNoticeFirstHintDao = new GroupNoticeFirstHintDao(getApplicationContext());
                                        groupNoticeFirstHintDao.insert(groupNoticeFirstHintBean);
                                        Logger.i("群成员申请加入群确认返回信息=================" + content);
                                    } else {
                                        GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(),
                                                groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 2);
                                    }
                                }
                                // Same cleanup as the confirm case, run whatever the result code
                                // was.
                                isRequest = false;
                                DialogUtils.dismiss();
                                setData();
                            }
                        });
                        break;
                    default:
                        break;

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the instance added in onCreate, so responses no longer reach this activity
        // after it is destroyed.
        IMServiceProxy.mIMService.removeResponseCallBack(addGroupMemeberCallBack);
        // Reset in case a request was still outstanding when the screen closed.
        isRequest = false;
    }

}
