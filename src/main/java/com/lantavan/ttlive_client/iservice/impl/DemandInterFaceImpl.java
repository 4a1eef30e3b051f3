/*
 * Fetches the on-demand channel navigation list and each channel's program list over HTTP and
 * hands the results to callbacks. Each get method builds a GET URL from HttpRequest plus the base
 * params and queues it on the shared NetworkManager. On reply it passes the body to a static parse
 * method that maps it with Gson. The callbacks keep a usable non-empty list apart from replies
 * that are empty, fail to parse or fail on the network.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.resultbean.ChannelListItem;
import com.lantavan.bobo_client.resultbean.ReturnDataBean2;
import com.lantavan.ttlive_client.entitys.ChannelItem;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.List;

public class DemandInterFaceImpl extends IServiceBaseImpl {
    private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();
    static List<ChannelListItem> channelListItem;
    static List<ChannelItem> channelList;

    /**
     * channelNavonError gets the real VolleyError on a network failure, but a new, empty
     * VolleyError when the reply parses to nothing or fails to parse.
     */
    public interface getChannelListCallback {
        void requestChannelNavListCallback(List<ChannelItem> channelList);
        void channelNavonError(VolleyError volleyError);
    }

    public static void getChannelList(final getChannelListCallback callBack) {

        StringBuffer url = new StringBuffer();
        url.append(httpRequest.getDemandChannel());
        url.append(HttpRequest.getBaseParams());
        Logger.i(url.toString() + "----------url");
        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.GET,
                url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(response.toString()+"------------ 获取频道 ");
                        try {
                            List<ChannelItem> demandList = parseChannelList(response.toString());

                            // A null or zero-length result counts as failure, so the success
                            // callback never receives an empty list.
                            if (null != demandList && demandList.size() > 0) {
                                callBack.requestChannelNavListCallback(demandList);
                            } else {
                                callBack.channelNavonError(new VolleyError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.channelNavonError(new VolleyError());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                callBack.channelNavonError(error);
            }
        });
        networkManager.addToRequestQueue(jsonObjectRequest);
    }
    /**
     * Maps the whole body onto ReturnDataBean2 and returns its result list; Gson throws on
     * malformed JSON, and getChannelList catches that.
     */
    public static List<ChannelItem> parseChannelList(String response){
        ReturnDataBean2 demandData = new Gson().fromJson(response, ReturnDataBean2.class);
        if (null != demandData){
            return demandData.getResult();
        }
        return null;
    }

    /**
     * requestNull covers an empty list or a parse failure; channelDemandListError covers only
     * network errors.
     */
    public interface getDemandListCallback {
        void requestDemandListCallback(List<ChannelListItem> channelListItem);
        void requestNull();
        void channelDemandListError(VolleyError volleyError);
    }
    /**
     * page and type are appended as given, without URL encoding, so they should hold plain values
     * such as "1".
     */
    public static void getDemandList(final getDemandListCallback callBack,String page,String type) {

    	StringBuffer url = new StringBuffer();
    	url.append(httpRequest.getDemandChannelList());
    	url.append(HttpRequest.getBaseParams());
		url.append("&page=" + page);
		url.append("&type=" + type);
        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.GET,
                url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    	Logger.i(response + "-------------------" + "获取频道列表");
                        try {
                            List<ChannelListItem> demandList = parseDemandList(response.toString(),callBack);
                            // An empty or null list goes to requestNull instead of the success
                            // callback, so requestDemandListCallback always receives at least one
                            // item.
                            if (null != demandList && demandList.size() > 0) {
                                callBack.requestDemandListCallback(demandList);
                            } else {
                                callBack.requestNull();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.requestNull();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                callBack.channelDemandListError(error);
            }
        });
        networkManager.addToRequestQueue(jsonObjectRequest);
    }
    /**
     * Reads the whole reply into a ChannelListItem and returns its data list, so the same class
     * serves as both wrapper and item type; returns null when Gson yields null.
     */
    public static List<ChannelListItem> parseDemandList(String response,getDemandListCallback callBack){
        ChannelListItem demandList = new Gson().fromJson(response, ChannelListItem.class);
        if(null != demandList){
            return demandList.getData();
        }
        return null;
    }
}
