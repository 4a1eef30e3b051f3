/*
 * Plain serializable bean for one room or recorded work, filled through setters and read through
 * getters with nothing computed or validated. Most values, including counts, flags and times, are
 * kept as strings. A few switches such as type, isfollow, needpay and isget are ints whose meaning
 * comes only from the values noted beside them.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * 作品
 */
public class Room implements Serializable {

	/**
	 * The serialVersionUID is fixed, so a stream written before fields were added still
	 * deserializes, with the new fields left at their defaults; changing a field's type breaks
	 * that.
	 */
	private static final long serialVersionUID = 1L;
	private String channelid;      // 房间号
	private String anchorid;     // 用户id
	private String anchorname;    // 昵称
	private String anchorpic;      //头像地址
	private String title;        // 标题 subject
	private String stime;          // 开始时间
	private String etime;        // 结束时间
	private String personcount;    // 人数 viewnum
	private String url;          // 直播地址
	private String pic;          // 封面地址
	private String shortid;    //短号
	/**
	 * Stored as a String, so a check of the short-number state compares text such as "1", not the
	 * int 1.
	 */
	private String shortidstate;  //短号状态,1有短号，0申请短号
	private String name;
	/**
	 * Also a String, so code testing the live mode has to compare with "1", "2" or "3" as text.
	 */
	private String flag;    //1正常直播，2定时直播，3离线直播
	private String showcity;    //坐标
	private String number;    //机位数，800x480x30,800x480x60....
	/**
	 * Carries the same description as anchorpic, but the two are separate fields with separate
	 * setters, so setting one leaves the other unchanged.
	 */
	private String picpath;    //头像地址
	private String pic4;    //推荐封面地址

	/**
	 * Primitive boolean read through isLiving() and written through setLiving(), so it is false
	 * until set; it is not derived from flag or liveingType.
	 */
	private boolean isLiving;
	// 标签属性
	private String labelid;			 // 标签Id
	private String labelName;		 // 标签名
	private String label_sort;		 // 标签排序
	private String recommend_sort;   // 推荐排序
	private String liveingType;  //直播类型
	private String nickName;
	/**
	 * Defaults to 0, so a Room that never had setType called reads as a live entry, not a video.
	 */
	private int type; 			//type  0 直播, 1视屏
	/**
	 * An int, not a boolean; 0 is also the default, so an unset Room reads as not followed.
	 */
	private int isfollow; 		//是否关注(1是，0否)
	private String video; 		//live_id (回放查询的id)
	private String opusid;//作品ID

	/**
	 * Defaults to 0, so an unset Room reads as free to replay. With needpay 1 and isget 0 the
	 * object records a paid replay not yet granted, and the bean itself enforces nothing.
	 */
	private int needpay;//是否需要付费才能看回放,1是,0否
	/**
	 * Held as the text Y or N instead of a boolean, so comparisons must be string comparisons, and
	 * null means it was never set.
	 */
	private String manysection;//是否是多场直播的回放，Y/N
	/**
	 * The price is kept as a String, so any sum or comparison has to parse it first.
	 */
	private String opusprice;//该场直播回放的标价
	private int isget;//当前是否授权了观看

    public String getShowcity() {
        return showcity;
    }

    public void setShowcity(String showcity) {
        this.showcity = showcity;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public String getAnchorpic() {
        return anchorpic;
    }

    public void setAnchorpic(String anchorpic) {
        this.anchorpic = anchorpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getPersoncount() {
        return personcount;
    }

    public void setPersoncount(String personcount) {
        this.personcount = personcount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShortidstate() {
		return shortidstate;
	}

	public void setShortidstate(String shortidstate) {
		this.shortidstate = shortidstate;
	}

	public String getShortid() {
		return shortid;
	}

	public void setShortid(String shortid) {
		this.shortid = shortid;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean getter convention of isLiving with setter setLiving makes JavaBeans
     * introspection see a property called living, not isLiving.
     */
    public boolean isLiving(){
		return isLiving;
	}
	
	public void setLiving(boolean isLiving){
		this.isLiving=isLiving;
	}
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLiveingType() {
		return liveingType;
	}

	public void setLiveingType(String liveingType) {
		this.liveingType = liveingType;
	}

	//标签属性
	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

    public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getPic4() {
		return pic4;
	}

	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

	public String getLabel_sort() {
		return label_sort;
	}

	public void setLabel_sort(String label_sort) {
		this.label_sort = label_sort;
	}

	public String getRecommend_sort() {
		return recommend_sort;
	}

	public void setRecommend_sort(String recommend_sort) {
		this.recommend_sort = recommend_sort;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getOpusid() {
		return opusid;
	}

	public void setOpusid(String opusid) {
		this.opusid = opusid;
	}

	public int getNeedpay() {
		return needpay;
	}

	public void setNeedpay(int needpay) {
		this.needpay = needpay;
	}

	public String getManysection() {
		return manysection;
	}

	public void setManysection(String manysection) {
		this.manysection = manysection;
	}

	public String getOpusprice() {
		return opusprice;
	}

	public void setOpusprice(String opusprice) {
		this.opusprice = opusprice;
	}

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}
}
