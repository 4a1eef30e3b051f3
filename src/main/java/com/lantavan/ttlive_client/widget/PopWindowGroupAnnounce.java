/*
 * Shows one group announcement in a centered popup 280 dp wide. The constructor inflates the
 * layout, binds the views, fills them from one announcement item and shows the window right away.
 * fillView must run before fillData, because fillData writes into the views that fillView looks
 * up. Events reach the caller only as callback strings: "displayImage" once shown, "hide" when the
 * window closes for any reason, and "CANCLE" when the confirm button is tapped. The button does
 * not close the window itself, so the caller must call dismiss().
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowGroupAnnounce implements OnClickListener {
	private TextView popTitleTx, popNameTx, popTimeTx, popContentTx;
	private ImageView popPicImg;
	private ScrollView scrollv;
	private View currentview;
	private PopupWindow popupWindow;
	private Button knowBtn;
	private Context mContext;
	private PopWindowGroupAnnpunceCallBack callback;
	private int screenWidth;
	public PopWindowGroupAnnounce(View view, Context mContext, GroupAfficheListItem data,PopWindowGroupAnnpunceCallBack callback) {
		currentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_group_announce, null);
		this.mContext=mContext;
		popupWindow= new PopupWindow(currentview, PixelUtil.dip2px(this.mContext, 280), LayoutParams.WRAP_CONTENT);
		screenWidth = ScreenUtils.getScreenWidth(this.mContext);
		this.callback=callback;
		fillView();
		fillData(data);
		showAsDropDown(view);
	}

	private void fillView() {
		scrollv=(ScrollView) currentview.findViewById(R.id.scrollv);
		popTitleTx=(TextView) currentview.findViewById(R.id.pop_announce_title);
		popNameTx=(TextView) currentview.findViewById(R.id.pop_announce_name);
		popTimeTx=(TextView) currentview.findViewById(R.id.pop_announce_time);
		popContentTx=(TextView) currentview.findViewById(R.id.pop_announce_content);
		popPicImg=(ImageView) currentview.findViewById(R.id.pop_announce_pic);
		knowBtn=(Button)currentview.findViewById(R.id.i_know_btn);
		knowBtn.setOnClickListener(this);
	}

	private void fillData(GroupAfficheListItem data) {
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.height=PixelUtil.dp2px(174, mContext);
		// Long text gets a capped scroll area. With content over 100 characters, for example 150,
		// the scroll view height is fixed at 174 dp; 100 or fewer keeps the layout's own height.
		// getContent() must not be null here.
		if(data.getContent().length()>100){
			scrollv.setLayoutParams(layoutParams);
		}
		// The picture field is a relative name that HttpRequest turns into a full address before
		// Glide loads it. An empty or null name hides the image view instead.
		if(!TextUtils.isEmpty(data.getPicture())){
			popPicImg.setVisibility(View.VISIBLE);
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(data.getPicture()), popPicImg);
		}else{
			popPicImg.setVisibility(View.GONE);
		}
		// A new params object is needed because the first one may already be attached to the
		// scroll view. The image is forced to 174 by 174 dp whether it is visible or gone.
		layoutParams=new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.width=PixelUtil.dp2px(174, mContext);
		layoutParams.height=PixelUtil.dp2px(174, mContext);
		popPicImg.setLayoutParams(layoutParams);
		popTitleTx.setText(data.getTitle());
		popNameTx.setText(data.getUser_name());
		popContentTx.setText(data.getContent());
		popTimeTx.setText(DateUtils.creatShowTime(data.getPub_time()));

	}

	private void showAsDropDown(View view) {
		try {
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.popwindow_anim_style1);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			popupWindow.update();
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					callback.onResult("hide");
				}
			});
			callback.onResult("displayImage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismiss(){
		this.popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		int viewid=v.getId();
		switch (viewid) {
			// This is the only view given this listener, so other ids fall through without a
			// callback.
			case R.id.i_know_btn:
				callback.onResult("CANCLE");
				break;
			default:
				break;
		}
	}

	public interface PopWindowGroupAnnpunceCallBack {
		public void onResult(String result);
	}

}
