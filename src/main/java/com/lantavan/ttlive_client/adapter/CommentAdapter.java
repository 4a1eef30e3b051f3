/*
 * Builds the rows of a list of comment notifications. Each row shows the commenter's avatar and
 * name, the comment text, a "today", "yesterday" or date label, and a preview of the commented
 * feed, either a cover image or the feed text. Rows whose isread is "0" get their own background
 * and a red dot. Tapping a row opens the video player or the feed detail screen, then sets the
 * bean to read and calls notifyDataSetChanged so the row redraws as read. The list passed to the
 * constructor is the one shown, and addMore appends to it.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.entitys.CommentBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicVideoPlayActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CommentAdapter extends android.widget.BaseAdapter {
	
	/**
	 * The constructor replaces this list with the caller's list, so changes the caller makes to it
	 * appear after the next notifyDataSetChanged.
	 */
	private ArrayList<CommentBean> mylist = new ArrayList<CommentBean>();
	
	private Context context;
	
	public CommentAdapter(Context context, ArrayList<CommentBean> list){
		this.context = context;
		this.mylist = list;
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override @SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A recycled convertView already holds its ViewHolder in its tag, so the findViewById
		// lookups run only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.item_commentitem, null);
			holder.headPhoto = (RoundedImageView) convertView.findViewById(R.id.item_myabout_pic);
			holder.nickName = (TextView) convertView.findViewById(R.id.item_myabout_name);
			holder.tv_imgcontent = (TextView) convertView.findViewById(R.id.tv_imgcontent);
			holder.item_mygoodcontent = (TextView) convertView.findViewById(R.id.item_mygoodcontent);
			holder.img_content = (RoundedImageView) convertView.findViewById(R.id.img_content);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
			holder.rl_imgcontent = (RelativeLayout) convertView.findViewById(R.id.rl_imgcontent);
			holder.img_pause = (ImageView) convertView.findViewById(R.id.img_pause);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.view_red = convertView.findViewById(R.id.view_red);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CommentBean commentBean = mylist.get(position);
		// isread "0" marks an unread notification; any other value is drawn as read, so both
		// branches set the background and the dot on every bind of a recycled row.
		if(commentBean.getIsread().equals("0")){
			holder.rootLayout.setBackgroundColor(Color.parseColor("#14161E"));
			holder.view_red.setVisibility(View.VISIBLE);
		}
		else{
			holder.rootLayout.setBackgroundColor(Color.parseColor("#0e0f1a"));
			holder.view_red.setVisibility(View.GONE);
		}
		
		GlideUtils.displayImageCircle(context, R.drawable.default_head_icon, commentBean.getLogo(), holder.headPhoto);
		// The text is cleared when the content is empty so that a recycled row does not keep an
		// earlier comment.
		if(!TextUtils.isEmpty(commentBean.getContent())){
			holder.item_mygoodcontent.setText(commentBean.getContent());
		}
		else{
			holder.item_mygoodcontent.setText("");
		}
		
		// Only a timestamp from the current year can be shown as "today" or "yesterday"; older
		// ones fall to the else branch and show the full yyyy-MM-dd date.
		String nian = timedatetoyear(commentBean.getAddtime());
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		String time= null;
		if(nian.equals(String.valueOf(currentYear))){
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			String date = sdf.format(new Date());
			
			time = timedate(commentBean.getAddtime());
			//判断日期是否等于系统当前的月和日
			if(time.equals(date)){
				time = "今天";
			}
			
			// Rebuilds today's date as yyyy-MM-dd and steps back one day, so the comparison below
			// uses the full date and rolls over at month boundaries, for example from the 1st back
			// to the last day of the month before.
			String dateName = getSpecifiedDayBefore(currentYear+"-"+date);

			String time2 = timedateAll(commentBean.getAddtime());
			if(time2.equals(dateName)){
				time = "昨天";
			}
		}
		else{
			time = timedateAll(commentBean.getAddtime());
		}
		
		// Type "2" is a video feed; every other type takes the image and text branch.
		if(commentBean.getType().equals("2")){//视频
			holder.rl_imgcontent.setVisibility(View.GONE);
			holder.img_pause.setVisibility(View.VISIBLE);
			// A parent_user_id of "0" means the comment was made directly on the feed; any other
			// value means it replies to another comment.
			if(commentBean.getParent_user_id().equals("0")){
				holder.tv_time.setText("评论了你的短视频   "+time);
			}
			else{
				holder.tv_time.setText("回复了你的评论   "+time);
			}
			// The old bitmap is cleared before the cover loads so that a recycled row does not
			// briefly show another item's cover.
			holder.img_content.setImageBitmap(null);
			if(TextUtils.isEmpty(commentBean.getFeed_cover())){
				holder.img_content.setVisibility(View.GONE);
			}else{
				String imgUrl = HttpRequest.getInstance().getPicURL(mylist.get(position).getFeed_cover());
				GlideUtils.displayImage(context, imgUrl,holder.img_content);//封面
				holder.img_content.setVisibility(View.VISIBLE);
			}
		}
		else{//图文
			holder.img_pause.setVisibility(View.GONE);
			holder.rl_imgcontent.setVisibility(View.VISIBLE);
			holder.tv_imgcontent.setText(
					FaceConversionUtil.getInstace().getExpressionString(context, (commentBean.getContent())));
			//这里需要判断评论了我的还是回复了我的
			if(commentBean.getParent_user_id().equals("0")){
				holder.tv_time.setText("评论了你的图文动态   "+time);
			}
			else{
				holder.tv_time.setText("回复了你的评论   "+time);
			}
			
			holder.img_content.setImageBitmap(null);
			// With no cover, the feed's own text replaces the comment text set above in
			// tv_imgcontent, so the preview shows what was commented on.
			if(TextUtils.isEmpty(commentBean.getFeed_cover())){
				holder.img_content.setVisibility(View.GONE);
				holder.rl_imgcontent.setVisibility(View.VISIBLE);
				holder.tv_imgcontent.setText(
						FaceConversionUtil.getInstace().getExpressionString(context, (commentBean.getFeed_content())));
			}else{
				String imgUrl = HttpRequest.getInstance().getPicURL(mylist.get(position).getFeed_cover());
				GlideUtils.displayImage(context, imgUrl,holder.img_content);//封面
				holder.img_content.setVisibility(View.VISIBLE);
				holder.rl_imgcontent.setVisibility(View.GONE);
			}
		}
		
		// The listeners are attached again on every bind so that each one captures the bean at
		// this position, not the bean a recycled row last showed.
		holder.headPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(Utils.isNotFastClick()){
					FriendBaseInfo info = new FriendBaseInfo();
					// user_id is parsed as a long to build the FriendBaseInfo that the profile
					// screen reads from the "user" extra.
					info.setFriendId(Long.parseLong(commentBean.getUser_id()));
					Bundle bundle = new Bundle();
					
					bundle.putSerializable("user", info);
					bundle.putString("TYPE", "USER");
					bundle.putBoolean("isFromMainPage", true);
					
					Intent intent = new Intent(context, IMNewUserInfoActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		holder.nickName.setText(commentBean.getNickname());
		
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(commentBean.getType().equals("2")){//视频
					if(Utils.isNotFastClick()){
						// The feed detail is fetched only when the device reports a connection;
						// otherwise a toast asks the user to check the network.
						if(NetUtils.isConnected(context)){
							//根据短视频id请求短视频信息
							DynamicInterFaceImpl.getDynamicDetailInfo(commentBean.getFeed_id(), new DynamicInterFaceImpl.getDynamicDetailInfoCallBack() {

								@Override
								public void returnErrorMsg(String error) {
									ToastUtils.showShort(context, error);
								}

								@Override
								public void returnDynamicDetailInfo(DynamicDetailInfo dynamicDetailInfo) {
									
									//点击item，是视频，跳转到视频详情页
									if(dynamicDetailInfo.getVideoInfo()!=null){
										Dynamic_Result_Feeds data = new Dynamic_Result_Feeds();
										data.setAddtime(commentBean.getAddtime());
										data.setFeed_id(commentBean.getFeed_id());
										data.setUser_id(commentBean.getUser_id());
										data.setContent(commentBean.getFeed_content());
										data.setProperty_type("1");
										data.setType(String.valueOf(commentBean.getType()));
										data.setShare_url(dynamicDetailInfo.getShare_url());
										data.setNickname(dynamicDetailInfo.getNickname());
										data.setShare_resource(dynamicDetailInfo.getShare_resource());
										data.setShare_nick(dynamicDetailInfo.getShare_nick());
										data.setVideoInfo(dynamicDetailInfo.getVideoInfo());
										
										// The player reads its feed from this static field, so it
										// has to be set before startActivity.
										DynamicVideoPlayActivity.feedInfo=data;
										
										Intent intent = new Intent(context, DynamicVideoPlayActivity.class);
										intent.putExtra("isopencomment", true);//打开评论列表
										intent.putExtra("selectidcomment", commentBean.getComment_id());//评论id
										context.startActivity(intent);
										
										//标记为已读
										commentBean.setIsread("1");
										notifyDataSetChanged();
									}
								}
							});
						}else{
							ToastUtils.showShort(context, "请检查您的网络");
						}
					}
				}
				else{
					// Image and text feeds need no prior request: the detail screen receives the
					// feed id and the comment id to highlight.
					if(Utils.isNotFastClick()){
						Bundle bundle = new Bundle();
						bundle.putString("feed_id", commentBean.getFeed_id());
						bundle.putString("selectidcomment", commentBean.getComment_id());
						bundle.putString("from", "from_main");
						
						Intent intent = new Intent(context, DynamicDetailActivity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
						
						//标记为已读
						commentBean.setIsread("1");
						notifyDataSetChanged();
					}
				}
			}
		});
		
		return convertView;
	}
	
    @SuppressLint("SimpleDateFormat")
	public static String getSpecifiedDayBefore(String specifiedDay){
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day - 1);
		String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayBefore;
	}
    
    /**
     * Each of these three helpers takes a decimal string of seconds, multiplies it by 1000 to get
     * milliseconds, and formats it in the device's default time zone, here as the four-digit year.
     */
    public static String timedatetoyear(String time){

    	SimpleDateFormat format = new SimpleDateFormat("yyyy");

    	long lcc = Long.valueOf(time);

    	int i = Integer.parseInt(time);

    	String times = format.format(new java.sql.Date(i * 1000L));
    	
    	return times;
    }
    
    /**
     * Formats the same seconds timestamp as MM-dd, which getView compares with today's month and
     * day.
     */
    public static String timedate(String time){

    	SimpleDateFormat format = new SimpleDateFormat("MM-dd");

    	long lcc = Long.valueOf(time);

    	int i = Integer.parseInt(time);

    	String times = format.format(new java.sql.Date(i * 1000L));
    	return times;
    }
    
    /**
     * Formats the seconds timestamp as yyyy-MM-dd, used both for the yesterday comparison and as
     * the label for other years.
     */
    public static String timedateAll(String time){

    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    	long lcc = Long.valueOf(time);

    	int i = Integer.parseInt(time);

    	String times = format.format(new java.sql.Date(i * 1000L));
    	return times;
    }
	
	/**
	 * Appends a further page to the shared list and redraws the view.
	 */
	public void addMore(ArrayList<CommentBean> list){
		mylist.addAll(list);
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		RoundedImageView headPhoto;//头像
		TextView nickName;//昵称
		TextView item_mygoodcontent;//评论内容
		TextView tv_time;//时间
		TextView tv_imgcontent;//图文动态的文字
		RoundedImageView img_content;//动态小图
		RelativeLayout rootLayout;
		RelativeLayout rl_imgcontent;
		ImageView img_pause;
		View view_red;
	}
}
