/*
 * Shows the reminders of one kind (member, noble, car or number reminders, picked by the MsgType
 * extra 1 to 4) and marks that kind read for the current user. The kind is read into sysMsgType
 * only inside getTitleName, while fillView loads only when sysMsgType is already non-zero, so the
 * list fills only if getTitleName has run before fillView. The renew button opens the member or
 * noble page for kinds 1 and 2.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SysMsgRemindAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.SysMsgRemindDao;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;

import java.util.ArrayList;
import java.util.List;

public class SystemRemindMsgActivity extends BaseActivity implements
		SysMsgRemindAdapter.ClickRenewButtonCallback {

	/** 系统消息通知ListView 实例 **/
	private ListView sysmsg_listview;
	private SysMsgRemindAdapter sysMsgRemindAdapter;
	/***系统消息类型**/
	private int sysMsgType=0;
	/**系统消息访问数据库类**/
	private SysMsgRemindDao sysMsgRemindDao;
	/**系统消息数据列表**/
	private List<SystemMsgModel> mySysMsgList=new ArrayList<SystemMsgModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmsg_detail_page);
		fillView();

	}

	private void fillView() {

		sysmsg_listview = (ListView) findViewById(R.id.sys_msg_listview);
		sysMsgRemindAdapter=new SysMsgRemindAdapter(mContext, this);
		sysMsgRemindDao = new SysMsgRemindDao(mContext);
			// sysMsgType starts at 0; with 0 or an unknown kind the adapter is never attached and
			// the list stays blank.
			if (sysMsgType!= 0) {
				getDatas();
				sysMsgRemindAdapter.data.clear();
				sysMsgRemindAdapter.data.addAll(mySysMsgList);
				sysmsg_listview.setAdapter(sysMsgRemindAdapter);
			}

	}

	/**
	 * Each known kind loads its list and then marks that kind read; any other value keeps the
	 * empty initial list.
	 */
	private void getDatas(){
		switch (sysMsgType) {
		case 1:
			//获取会员提醒
			mySysMsgList=sysMsgRemindDao.getListByMsgType(1,TTLiveConstants.CONSTANTUSER.getUserID());
			//更新是否已读状态
			sysMsgRemindDao.updateIsReadSta(TTLiveConstants.CONSTANTUSER.getUserID(), 1);
			break;
		//获取贵族提醒
		case 2:
			mySysMsgList=sysMsgRemindDao.getListByMsgType(2,TTLiveConstants.CONSTANTUSER.getUserID());
			//更新是否已读状态
			sysMsgRemindDao.updateIsReadSta(TTLiveConstants.CONSTANTUSER.getUserID(), 2);
			break;
		//获取座驾提醒
		case 3:
			mySysMsgList=sysMsgRemindDao.getListByMsgType(3,TTLiveConstants.CONSTANTUSER.getUserID());
			//更新是否已读状态
			sysMsgRemindDao.updateIsReadSta(TTLiveConstants.CONSTANTUSER.getUserID(), 3);
			break;
		//获取靓号提醒
		case 4:
			mySysMsgList=sysMsgRemindDao.getListByMsgType(4,TTLiveConstants.CONSTANTUSER.getUserID());
			//更新是否已读状态
			sysMsgRemindDao.updateIsReadSta(TTLiveConstants.CONSTANTUSER.getUserID(), 4);
			break;


		default:
			break;
		}

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		// Sets the field that fillView and the renew callback branch on; kinds outside 1 to 4 get
		// a null title.
		sysMsgType = getIntent().getExtras().getInt("MsgType");
		if (sysMsgType == 1) {
			return getString(R.string.sysMsg_myvip_title);
		} else if (sysMsgType == 2) {
			return getString(R.string.sysMsg_mynoble_title);
		} else if (sysMsgType == 3) {
			return getString(R.string.sysMsg_mycar_title);
		}else if (sysMsgType == 4) {
			return getString(R.string.sysMsg_mygoodnum_title);
		}
		return null;
	}

	@Override
	public void getLeftBtnStyle(Button letfBtn, ImageButton leftImgBtn,
								TextView leftTv) {
		leftImgBtn.setVisibility(View.VISIBLE);

	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {

	}


	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}

	/**续费提醒模块按钮回调**/
	@Override
	public void clickRenewButtonCallback(int position, Object object) {
		// Branches on the screen's kind rather than the clicked row, since every row here shares
		// it; kinds 3 and 4 do nothing.
		if (sysMsgType==1) {
			switchActivity(mContext, MyMemberActivity.class);
		} else if (sysMsgType==2) {
			switchActivity(mContext, MyNobleActivity.class);
		}
	}

}
