package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.VolleyError;
import com.lantavan.show.CommentInfo;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.bean.HotSearchBean;
import com.lantavan.ttlive_client.bean.HotSearchMusicBean;
import com.lantavan.ttlive_client.bean.HotSearchSubsumeBean;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.bean.OrdenMusicBean;
import com.lantavan.ttlive_client.bean.OrdenPeopleBean;
import com.lantavan.ttlive_client.bean.SearchInfoBean;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.DynamicCommitInfo;
import com.lantavan.ttlive_client.entitys.DynamicRecommondBgInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.entitys.TabBean;
import com.lantavan.ttlive_client.iservice.SliverCoinInterFace;
import java.util.ArrayList;
import java.util.List;

/**
 * Each nested interface pairs a success method with a failure method that receives an error
 * message string; callers implement one and pass it in to get the result of a request.
 */
public class DynamicInterFaceImpl implements SliverCoinInterFace {
	public interface sendCommentCallBack{
		public void returnSuccessMsg(String relievemsg);
		
		public void returnErrorMsg(String erromg); 
	}
	
	public interface cancleLikeCallBack{
		/**
		 * Success carries no data, unlike addLikeCallBack, whose success passes back a message
		 * string.
		 */
		public void returnSuccessMsg();
		
		public void returnErrorMsg(String erromg);
	}
	
	public interface addLikeCallBack{
		public void returnSuccessMsg(String relievemsg);
		
		public void returnErrorMsg(String erromg);
	}
	
	public interface getDynamicDetailInfoCallBack{
		public void returnDynamicDetailInfo(DynamicDetailInfo dynamicDetailInfo);
		
		public void returnErrorMsg(String erromg);
	}
	public interface clearRelativeToMeCallBack{
		public void returnSuccessMsg();
		
		public void returnErrorMsg(String erromg);
	}
	
	public interface getRelativeToMeCallBack{
		public void getRelativeToMeList(List<DynamicCommitInfo> listNotify);
		
		public void returnErrorMsg(String erromg);
	}
	
	/**
	 * Callback method names here break from the returnSuccessMsg/returnErrorMsg pattern, so
	 * implementers must follow each interface's own names.
	 */
	public interface reportDynamicCallback{
		public void reportSuccess();
		
		public void reportErrorCallback(String erromg);
	}
	
	public interface shieldThisDynamicCallback{
		public void shieldThisDynamicWinCallback(String relievemsg);
		
		public void shieldThisDynamicErrorCallback(String errMsg);
	}
	
	public interface getPushPictureCallback{
		public void getPushPictureWinCallback(String pushPicUrl);
		
		public void getPushPictureErrorCallback(String errMsg);
	}
	
	public interface getDynamicListCallBack{
		/**
		 * The cursor is handed back together with the feeds, so a caller can pass it on to the
		 * next request for this list.
		 */
		public void getDynamicListWinCallBack(String cursor, ArrayList<Dynamic_Result_Feeds> feedsArrayList);
		
		public void getDynamicListErrorCallBack(String erroString);
	}
	
	public interface GetClassifyTabCallback{
		public void getlistSuccess(List<TabBean> tabbean);
		
		public void getlistFail(String mesString);
	}
	public interface GetClassifyCallback{
		public void getlistSuccess(List<ChoiceBean> choicelist);
		
		public void getlistFail(String mesString);
	}
	public interface getClassifyDynamicListCallBack{
		public void getClassifyDynamicListWinCallBack(String cursor, ArrayList<Dynamic_Result_Feeds> feedsArrayList);
		
		public void getClassifyDynamicListErrorCallBack(String erroString);
	}
	
	public interface getRecommendListCallBack{
		/**
		 * Unlike the other feed callbacks, no cursor is returned here, only the feed list.
		 */
		public void getRecommendListWinCallBack(ArrayList<Dynamic_Result_Feeds> feedsArrayList);
		
		public void getRecommendListErrorCallBack(String erroString);
	}
	
	public interface getNewCityCommonListCallBack{
		/**
		 * Elements are typed as Object, so the list can hold mixed types and a consumer has to
		 * check each element's type before casting.
		 */
		public void getNewCityCommonListWinCallBack(ArrayList<Object> feedsArrayList);
		
		public void getNewCityCommonListErrorCallBack(String erroString);
	}
	
	public interface getMainPageDynamicListCallBack{
		
		public void getMainPageDynamicListWinCallBack(String cursor, ArrayList<Dynamic_Result_Feeds> feedsArrayList);
		
		public void getMainPageDynamicListErrorCallBack(String erroString);
	}
	
	public interface getSystemRecBackgroundCallBack{
		/**
		 * The background list comes with a separate int id alongside it, so both must be delivered
		 * together.
		 */
		public void getSystemRecBackgroundList(List<DynamicRecommondBgInfo> mRecommondBgInfos, int bgId);
		
		public void requestError(String errString);
	}
	
	
	/**
	 * The background is passed as a single String on success.
	 */
	public interface getDynamicBackgroundCallBack{
		public void getDynamicBackground(String dynamicBackground);
		
		public void requestError(String errString);
	}
	
	public interface modifyDynamicBackgroundCallBack{
		public void modifySuccess();
		
		public void requestError(String errString);
	}
	
	public interface getPersonalDynamicBgCallBack{
		public void requestUserInfo(String dBackgroundUrl);
		
		public void requestError(String errString);
	}
	
	
	public interface getPersonalDynamicUserInfoCallBack{
		/**
		 * All three values are Strings, so the compiler will not catch swapped arguments; keep the
		 * order as user name, background URL, background id.
		 */
		public void requestUserInfo(String userName, String dBackgroundUrl, String backgroundId);
		
		public void requestError(String errString);
	}
	
	public interface getPersonalDynamicListCallback{
		/**
		 * Here the list comes before the cursor, the reverse of the other feed callbacks in this
		 * class, which pass the cursor first.
		 */
		public void getPersonalDynamicList(List<Dynamic_Result_Feeds> dynamicFeedsList, String cursor);
		
		public void requestErrorCallback(String errString);
	}
	
	public interface getDynamicNewMsgCallback{
		/**
		 * Success delivers an image URL together with an int message count.
		 */
		public void getDynamicNewMsgSuccess(String imgUrl, int msgNum);
		
		public void requestErrorCallback(String errString);
	}
	
	public interface addDynamicManageUserCallBack{
		public void requestSuccess();
		
		public void requestError(String errString);
	}
	
	public interface  removeDynamicManageUserCallBack{
		public void requestSuccess();
		
		public void requestError(String errString);
	}
	
	public interface getDynamicManageUserCallBack{
		/**
		 * Success delivers the managed users as a list of FriendBaseInfo.
		 */
		public void getManagerFriendList(List<FriendBaseInfo> friendsInfos);
		
		public void requestError(String errString);
	}
	
	
	public interface getRelativeToMeNoticeStateCallBack{
		/**
		 * The notice state arrives as a single boolean flag on success.
		 */
		public void requestSuccess(boolean bNotice); 
		
		public void requestError(String errString);
	}
	
	public interface setRelativeToMeNoticeStateCallBack{
		public void requestSuccess();
		
		public void requestError(String errString);
	}
	
	public interface getUserDynamicNoticeSetCallBack{
		/**
		 * Both counts are ints in the order iMsg then iMsgnew, so swapped arguments still compile.
		 */
		public void requestSuccess(int iMsg, int iMsgnew);
		
		public void requestError(String errString);
	}
	
	
	//----- 返回  关注订单界面数据接口
		public interface GetWpferShopBeanlistBack{
			//请求成功
			public void SuccessBack(List<ShopBean> orderlist);
			//请求失败
			public void ErroBack(String erromg);
		}
		public interface GetDeleteShopBeanBack{
			//请求成功
			public void SuccessBack();
			//请求失败
			public void ErroBack(String erromg);
		}
		
		//----- 返回购物车界面数据接口
		public interface GetShopBeanlistBack{
			//请求成功
			public void SuccessBack(List<ShopBean> orderlist);
			//请求失败
			public void ErroBack(String erromg);
		}
		
		/**
		 * Both arguments are Strings in the order type id then image host; swapping them still
		 * compiles.
		 */
		public interface GetTypeGoodsInfoBack{
			//请求成功
			public void SuccessBack(String typeid,String imghost);
			//请求失败
			public void ErroBack(String erromg);
		}
		
		/**
		 * Two failure paths: requestErrorMsg carries a message string, while requestError hands
		 * over the Volley network error object itself, so implementers must handle both to see
		 * every failure.
		 */
		public interface setAddshopBeanCallback{
			public void requestSuccess();

			public void requestErrorMsg(String errMsg);

			public void requestError(VolleyError error);
		}
		//------7获得评论列表
		public interface GetCommentlistBack{
			//请求成功
			public void GetCommentlistWin(List<CommentInfo> comment,String cursor,String imghost);
			//请求失败
			public void GetCommentlistEro(String msg);
		}
		
		//-----1.获取商家电话
		public interface GetshopphoneBack{
			//请求成功
			public void returnSuccessMsg(String json);
			//请求失败
			public void returnErrorMsg(String msg);
		}
		
		/*-- 获取话题列表接口  ----*/
		public interface getHotsearchTalklistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(List<HotSearchTalkBean> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*-- 获取动态列表接口  ----*/
		public interface getHotsearchlistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(HotSearchBean calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*-- 获取用户列表接口  ----*/
		public interface getHotsearchUserlistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(List<HotSearchUserBean> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*-- 获取综合列表接口  ----*/
		public interface getHotsearchSubsumelistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(HotSearchSubsumeBean calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*-- 获取音乐列表接口  ----*/
		public interface getHotsearchMusiclistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(List<HotSearchMusicBean> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*--获取分享信息接口-----*/
		public interface getHotsearchShareCallBack{
			//成功返回数据
			public void returnSuccessMsg(String shareTitle,String shareTalk,String shareImgUrl,String shareUrl);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*-- 获取搜索热词列表接口  ----*/
		public interface getHotsearchinfoCallBack{
		    //成功返回数据
			public void returnSuccessMsg(SearchInfoBean calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		/*--------获取点歌用户列表接口-------*/
		public interface getorderPeoplelistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(List<OrdenPeopleBean> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		//-----------点歌视频
		public interface getordervideolistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(String cursor,List<Dynamic_Result_Feeds> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		//-------点歌音乐
		public interface getorderMusiclistCallBack{
		    //成功返回数据
			public void returnSuccessMsg(List<OrdenMusicBean> calllist);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		
		/*-- 获取动态数量接口  ----*/
		public interface getDynamicNumCallBack{
		    //成功返回数据
			public void returnDynamicNum(String num);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
		
		/*--获取开店数量接口-----*/
		public interface getIsopenshop{
			//成功返回数据
			public void returnisopenNum(String num);
			//请求错误返回
			public void returnErrorMsg(String errorMsg);
		}
	}
