/*
 * Mutable request holder with only public fields and no methods. Callers assign values directly,
 * and the two lists and the map stay null until a caller creates them.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.ArrayList;
import java.util.Map;

public class SVPublishRequest {
    public String videoUrl;
    public String videoImg;
    public String videoTimeLen;
    public String content;
    public String city;
    public String location;
    public String musicId;
    public String resourceVideo;
    public String goodsid;
    public String goodstype;
    public ArrayList<String> resource;
    public String curVideoPath;

    public int state;
    public long id;

    public String frameLocalPath; //视频帧的本地路径

    public ArrayList<String> property_user; //锁定倍播人群
    public int property;    //是否锁定倍播人群

    public Map<String,String> map;
    public String topic_id;    //话题
}
