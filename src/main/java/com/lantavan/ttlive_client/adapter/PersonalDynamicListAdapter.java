/*
 * Fills a personal feed list with one of three row layouts: 0 for a plain post with pictures, 1
 * for plain text, and 2 for any shared or referenced post. getItemViewType classifies an item and
 * stores the result in the shared field currentType. getView then branches on that field instead
 * of recomputing it, so the position it draws must be the one most recently classified;
 * createViewByType makes that call itself when it inflates a new row. Each row also gets a
 * day/month header, shown only when its addtime differs from the previous item's, with its own
 * rule for the first row. Looked-up views are kept in a ViewHolder tagged on each inflated row and
 * reused when the row is recycled.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalDynamicListAdapter extends BaseAdapter<Dynamic_Result_Feeds> {
	/**
	 * Reassigned at the start of every getView call, either to a fresh holder or to the recycled
	 * row's tag, so it only ever refers to the row currently being filled.
	 */
	private ViewHolder holder = null;
    private Context mContext;
    /**
     * Written by both getItemViewType and getView; getView reloads it for its own position because
     * a classification call may have left another item here.
     */
    private Dynamic_Result_Feeds feed;
   // 避免view重复利用混乱
    private int currentType ; 

    
    /**
     * Recomputed for every row in getView; it carries no meaning between calls.
     */
    boolean isShowDate = true;       //显示动态日期状态
    
    public PersonalDynamicListAdapter(Context context) {
    	super(context);
        mContext = context;
    } 

   
    /**
     * Classification rule: ref_content_type 0 with type "0" gives 0 if the resource array is
     * non-null and non-empty, else 1; ref_content_type 0 with any other type gives 2; any nonzero
     * ref_content_type gives 2. For example, a type "0" post with no resource is 1.
     */
    @Override
    public int getItemViewType(int position) {
    	feed = getItemAt(position);
		 // 避免view重复利用混乱
    	  if (feed.getRef_content_type() == 0) {// 无关联动态
    		  // The constant goes first so a null type falls through to 2 instead of throwing.
    		  if ("0".equals(feed.getType())){
				  // 文本带图
    			  if(feed.getResource() != null && feed.getResource().length()>0){
    				  currentType = 0;
    			  }else{// 单纯文字
    				  currentType = 1;
    			  }
			  }else{
				  // 分享动态
				  currentType = 2;
			  }
		   }else{ // 关联动态
			  currentType = 2;
		   }
    		return currentType;
    } 

    /**
     * Must cover every value getItemViewType can return (0, 1, 2) so recycled rows are only handed
     * back to items of the same layout.
     */
    @Override
    public int getViewTypeCount() { 
    	return 3;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) { 
    	if (convertView == null) { 
    		holder = new ViewHolder(); 
    		// createViewByType classifies position i again, which also refreshes currentType for
    		// this row.
    		convertView = createViewByType(convertView, i); 
    		holder.leftTwoImgLayout = (LinearLayout)convertView.findViewById(R.id.leftTwoImgLayout);
    		holder.rightTwoImgLayout = (LinearLayout)convertView.findViewById(R.id.rightTwoImgLayout);
    		holder.leftTopImg = (ImageView) convertView.findViewById(R.id.imgItem1);
    		holder.leftBottomImg = (ImageView) convertView.findViewById(R.id.imgItem2);
    		holder.rightTopImg = (ImageView) convertView.findViewById(R.id.imgItem3);
    		holder.rightBottomImg = (ImageView) convertView.findViewById(R.id.imgItem4);
    		holder.leftDividerView = convertView.findViewById(R.id.leftDividerView);
    		holder.rightDividerView = convertView.findViewById(R.id.rightDividerView);
    		holder.contentTx = (TextView) convertView.findViewById(R.id.withImgContentTx);
    		holder.totalImgNumTx = (TextView) convertView.findViewById(R.id.withImgNumTx);
    		holder.transmitImg = (ImageView) convertView.findViewById(R.id.transmitPic);
    		holder.transmitContentTx = (TextView) convertView.findViewById(R.id.transmitContentTx);
    		// Only some layouts contain this text view. Its original colors are captured once at
    		// inflation so that branches which later gray it out can be undone when the row is
    		// reused.
    		if (holder.transmitContentTx != null) {
    			holder.transmitDefaultColors = holder.transmitContentTx.getTextColors();
    		}
    		holder.dayTx = (TextView) convertView.findViewById(R.id.dynamic_time_day);
    		holder.monthTx = (TextView) convertView.findViewById(R.id.dynamic_time_month);
    		holder.changeDividerHeightView = convertView.findViewById(R.id.changeDividerHeightView);
    		holder.dynamicLiveImg = (ImageView) convertView.findViewById(R.id.dynamicLiveImg);
    		convertView.setTag(holder);
    	} else { 
    		holder = (ViewHolder)convertView.getTag(); 
    	} 
    	
    	 // Reload the item for this position, since getItemViewType shares the feed field.
    	 feed = getItemAt(i);
    	 
		// Header rule for the first row: it is hidden only when the item belongs to the logged-in
		// user and its addtime string equals today formatted as yyyy-MM-dd; it is shown in every
		// other case. The match is a plain string comparison, so addtime must use exactly that
		// format to ever match.
		if (i == 0) {
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = dateFormat.format(date);
			// The logged-in user's ID is turned into a string by concatenating it with "" so it
			// can be compared with the feed's user_id.
			if(feed.getUser_id().equals(""+TTLiveConstants.CONSTANTUSER.getUserID()) ){
				if(feed.getAddtime().equals(currentDate)){
					isShowDate = false;
				}else{
					isShowDate = true;
				}
			}else{
				isShowDate = true;
			}
		} else {
			// Items with the same addtime string as the one before them share one header, so only
			// the first item of each run of equal dates shows it.
			if(getItemAt(i - 1).getAddtime().equals(feed.getAddtime())){
				isShowDate = false;
			}else{
				isShowDate = true;
			}
		}
		
		if (isShowDate == true) {
			holder.dayTx.setVisibility(View.VISIBLE);
			holder.monthTx.setVisibility(View.VISIBLE);
			holder.changeDividerHeightView.setVisibility(View.VISIBLE);
			// 解析动态时间
			String dynamicDate = feed.getAddtime();
			// addtime is split on "-": part 2 becomes the day and part 1 the month followed by
			// "月". A value of the form yyyy-MM-dd shows dd and MM月, and a value with fewer than
			// three parts throws here.
			String[] dynamic_time = dynamicDate.split("-");
			holder.dayTx.setText(dynamic_time[2]);
			holder.monthTx.setText(dynamic_time[1] + "月");
		} else {
			holder.dayTx.setVisibility(View.GONE);
			holder.monthTx.setVisibility(View.GONE);
			holder.changeDividerHeightView.setVisibility(View.GONE);
		}
		
		// The last row always shows the spacer view, even when its date header is hidden.
		if(i == (data.size()- 1)){
			holder.changeDividerHeightView.setVisibility(View.VISIBLE);
		}
		// Every image slot is made visible first because a recycled row may still have slots
		// hidden from an earlier item with fewer pictures; each count branch below then hides what
		// it does not use.
		if (currentType == 0) {
			holder.leftTwoImgLayout.setVisibility(View.VISIBLE);
			holder.rightTwoImgLayout.setVisibility(View.VISIBLE);
			holder.leftTopImg.setVisibility(View.VISIBLE);
			holder.leftBottomImg.setVisibility(View.VISIBLE);
			holder.rightTopImg.setVisibility(View.VISIBLE);
			holder.rightBottomImg.setVisibility(View.VISIBLE);
			holder.leftDividerView.setVisibility(View.VISIBLE);
			holder.rightDividerView.setVisibility(View.VISIBLE);
			// 文本带图
			List<String> jArray = new ArrayList<String>();
			// Any entry whose read throws is dropped, so jArray can end up shorter than the
			// resource array it came from.
			for (int j = 0; j < feed.getResource().length(); j++) {
				try {
					jArray.add(feed.getResource().getString(j));
				} catch (Exception e) {

				}
			}
			LinearLayout.LayoutParams imgLayoutParams;
			if (jArray.size() == 1) {
				// 只上传一张图
				holder.rightTwoImgLayout.setVisibility(View.GONE);
				// One picture: only leftTopImg stays visible, at 81dp wide and full row height,
				// with no count label.
				holder.leftBottomImg.setVisibility(View.GONE);
				holder.leftDividerView.setVisibility(View.GONE);
				// New layout params are set on leftTopImg in every branch, so a recycled row never
				// keeps the size used for a different picture count.
				imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imgLayoutParams.width = PixelUtil.dip2px(mContext,81);
				holder.leftTopImg.setLayoutParams(imgLayoutParams);
				loadImg(jArray.get(0),holder.leftTopImg);
				holder.totalImgNumTx.setVisibility(View.GONE);
			} else if (jArray.size() == 2) {
				// 上传两张图
				holder.leftBottomImg.setVisibility(View.GONE);
				// Two pictures: left-top and right-top are shown side by side at 40dp wide, and
				// the label reads 共2张.
				holder.leftDividerView.setVisibility(View.GONE);
				holder.rightBottomImg.setVisibility(View.GONE);
				holder.rightDividerView.setVisibility(View.GONE);
				imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imgLayoutParams.width = PixelUtil.dip2px(mContext,40);
				holder.leftTopImg.setLayoutParams(imgLayoutParams);
				String firstPicUrl = jArray.get(0);
				String secondPicUrl = jArray.get(1);
				loadImg(firstPicUrl,holder.leftTopImg);
				loadImg(secondPicUrl,holder.rightTopImg);
				holder.totalImgNumTx.setVisibility(View.VISIBLE);
				holder.totalImgNumTx.setText("共" + jArray.size() + "张");
			} else if (jArray.size() == 3) {
				// 上传三张图
				holder.leftBottomImg.setVisibility(View.GONE);
				// Three pictures: the first fills the left column at full height, and the second
				// and third stack in the right column.
				holder.leftDividerView.setVisibility(View.GONE);
				imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imgLayoutParams.width = PixelUtil.dip2px(mContext,40);
				holder.leftTopImg.setLayoutParams(imgLayoutParams);
				String firstPicUrl = jArray.get(0);
				String secondPicUrl = jArray.get(1);
				String thirdPicUrl = jArray.get(2);
				loadImg(firstPicUrl,holder.leftTopImg);
				loadImg(secondPicUrl,holder.rightTopImg);
				loadImg(thirdPicUrl,holder.rightBottomImg);
				holder.totalImgNumTx.setVisibility(View.VISIBLE);
				holder.totalImgNumTx.setText("共" + jArray.size() + "张");
			} else if (jArray.size() >= 4) {
				// 上传四张及以上的图
				imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Four or more pictures: the first four fill a 2x2 grid, with leftTopImg fixed at
				// 40x40dp, while the label counts them all. For example, 7 pictures show four
				// images and 共7张.
				imgLayoutParams.width = PixelUtil.dip2px(mContext,40);
				imgLayoutParams.height = PixelUtil.dip2px(mContext,40);
				holder.leftTopImg.setLayoutParams(imgLayoutParams);
				String firstPicUrl = jArray.get(0);
				String secondPicUrl = jArray.get(1);
				String thirdPicUrl = jArray.get(2);
				String fourthPicUrl = jArray.get(3);
				loadImg(firstPicUrl,holder.leftTopImg);
				loadImg(secondPicUrl,holder.rightTopImg);
				loadImg(thirdPicUrl,holder.leftBottomImg);
				loadImg(fourthPicUrl,holder.rightBottomImg);
				holder.totalImgNumTx.setVisibility(View.VISIBLE);
				holder.totalImgNumTx.setText("共" + jArray.size() + "张");
			}
			holder.contentTx.setText(feed.getContent());
				
		} else if (currentType == 1) {
			// 单纯文字
			holder.contentTx.setText(feed.getContent());
		} else if (currentType == 2) {
			// Type "1" is a shared video. Any other type is a referenced post, drawn according to
			// ref_content_type 1 (normal), 2 (locked) or 3 (deleted).
			if ("1".equals(feed.getType())){
				// 分享视频
				holder.totalImgNumTx.setVisibility(View.GONE);
				holder.dynamicLiveImg.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(feed.getContent())){
					holder.contentTx.setVisibility(View.GONE);
				}else{
					holder.contentTx.setVisibility(View.VISIBLE);
					holder.contentTx.setText(feed.getContent());
				}
				if(!TextUtils.isEmpty(feed.getShare_resource())){
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(feed.getShare_resource()), holder.transmitImg);
				}else{
					holder.transmitImg.setImageDrawable(null);
				}
				holder.transmitImg.setVisibility(View.VISIBLE);
				// Restore the colors captured at inflation, because a recycled row may have been
				// grayed by the locked or deleted branches.
				holder.transmitContentTx.setTextColor(holder.transmitDefaultColors);
				holder.transmitContentTx.setText(feed.getShare_nick());
			}else{
				// 关联动态
				holder.totalImgNumTx.setVisibility(View.VISIBLE);
				holder.dynamicLiveImg.setVisibility(View.GONE);
				if(feed.getRef_content_type() == 1){
					// 关联正常的动态
					if(TextUtils.isEmpty(feed.getContent())){
						holder.contentTx.setVisibility(View.GONE);
					}else{
						holder.contentTx.setVisibility(View.VISIBLE);
						holder.contentTx.setText(feed.getContent());
					}
					// Here ref_content must be non-null; only its resource list is null-checked.
					Dynamic_Ref_Content mRefContent = feed.getRef_content();
					// 判断是否带图
					if(mRefContent.getResource() != null && mRefContent.getResource().size() > 0){
						// The thumbnail is the first picture name with "thumb_" prepended,
						// resolved to a full URL by getPicURL.
						GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL("thumb_"+mRefContent.getResource().get(0)), holder.transmitImg);
						if(mRefContent.getResource().size() == 1){
							holder.totalImgNumTx.setVisibility(View.GONE);
						}else{
							holder.totalImgNumTx.setVisibility(View.VISIBLE);
							holder.totalImgNumTx.setText("共" + mRefContent.getResource().size() + "张");
						}
						holder.transmitImg.setVisibility(View.VISIBLE);
					}else{
						holder.transmitImg.setVisibility(View.GONE);
						holder.totalImgNumTx.setVisibility(View.GONE);
					}
					// Builds the HTML line as the nickname plus ":" in one color, then the content
					// in black. Both parts are htmlEncode-escaped so their text cannot add markup,
					// and String.valueOf turns a null into the text "null". The font tag opened
					// here is closed at the start of refContent.
					String strName = "<font color='#576b95'>"+TextUtils.htmlEncode(String.valueOf(mRefContent.getNickname())) + ":";
					String refContent = "</font>"+"<font color='#000000'>"+TextUtils.htmlEncode(String.valueOf(mRefContent.getContent()))+"</font>";
					holder.transmitContentTx.setTextColor(holder.transmitDefaultColors);
					holder.transmitContentTx.setText(Html.fromHtml(strName+refContent));
				}else if(feed.getRef_content_type() == 2){
					// 关联了加了权限的动态
					holder.totalImgNumTx.setVisibility(View.GONE);
					if(TextUtils.isEmpty(feed.getContent())){
						holder.contentTx.setVisibility(View.GONE);
					}else{
						holder.contentTx.setVisibility(View.VISIBLE);
						holder.contentTx.setText(feed.getContent());
					}
					// A locked post shows a fixed lock image and message in gray instead of its
					// content.
					holder.transmitImg.setImageResource(R.drawable.dynamic_lock_bg);
					holder.transmitImg.setVisibility(View.VISIBLE);
					holder.transmitContentTx.setText("无法查看该动态");
					holder.transmitContentTx.setTextColor(mContext.getResources().getColor(R.color.color_cbcbd0));
				}else if(feed.getRef_content_type() == 3){
					// 关联的动态被用户删除
					holder.totalImgNumTx.setVisibility(View.GONE);
					if(TextUtils.isEmpty(feed.getContent())){
						holder.contentTx.setVisibility(View.GONE);
					}else{
						holder.contentTx.setVisibility(View.VISIBLE);
						holder.contentTx.setText(feed.getContent());
					}
					holder.transmitImg.setVisibility(View.GONE);
					holder.transmitContentTx.setText("该动态已被删除");
					holder.transmitContentTx.setTextColor(mContext.getResources().getColor(R.color.color_cbcbd0));
				}
			}
			
		}
		
    	return convertView; 
    } 

    /**
     * Resolves a stored picture name to a full URL through HttpRequest and hands it to GlideUtils
     * to load into the view.
     */
    private void loadImg(String url, ImageView imageView){
		String picUrl = HttpRequest.getInstance().getPicURL(url);
		GlideUtils.displayImage(mContext, picUrl, imageView);
    }
    
    /**
     * Inflates without a parent. If the type were outside 0..2, the convertView passed in would be
     * returned unchanged.
     */
    private View createViewByType(View convertView, int i) {//根据不同的Type加载不同的布局
    	int type = getItemViewType(i);
    	if (type == 0) { 
    		convertView = mInflater.inflate(R.layout.item_personal_dynamic_img, null); 
    	} else if (type == 1) { 
    		convertView = mInflater.inflate(R.layout.item_personal_dynamic_tx, null); 
    	} else if (type == 2) { 
    		convertView = mInflater.inflate(R.layout.item_personal_dynamic_transmit, null); 
    	} 
    	return convertView; 
    } 

    /**
     * Filled once per inflated row; a field whose id is missing from that row's layout stays null.
     * getView sets dayTx, monthTx and changeDividerHeightView for every row, so all three layouts
     * need those ids.
     */
    private static class ViewHolder {
    		TextView yearTx;
    		TextView dayTx;
    		TextView monthTx;
    		LinearLayout leftTwoImgLayout;
    		LinearLayout rightTwoImgLayout;
    		ImageView leftTopImg;
    		ImageView leftBottomImg;
    		ImageView rightTopImg;
    		ImageView rightBottomImg;
    		TextView contentTx;
    		TextView totalImgNumTx;
            ImageView transmitImg;
            TextView transmitContentTx;
            ColorStateList transmitDefaultColors;
            ImageView dynamicLiveImg;
            View changeDividerHeightView;
            View leftDividerView;
            View rightDividerView;
    }


}
