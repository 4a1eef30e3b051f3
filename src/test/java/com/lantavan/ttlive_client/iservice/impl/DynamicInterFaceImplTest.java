package com.lantavan.ttlive_client.iservice.impl;

import static com.lantavan.ttlive_client.iservice.impl.UserInterFaceImplTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.StandIns;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.net.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

/** Feed jobs through DynamicInterFaceImpl as the publish screen and the feed list call it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DynamicInterFaceImplTest {

    private StandIns standIns;

    @Before
    public void logIn() {
        standIns = StandIns.start();
        // The start (WelcomeActivity) makes the IM service proxy that the application unbinds at its end.
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
        Store.Account a = standIns.store().register("13900139000", "secret123", "小红");
        User u = new User();
        u.setUserID(a.id);
        u.setToken(a.token);
        TTLiveConstants.CONSTANTUSER = u;
    }

    @After
    public void stopServers() {
        TTLiveConstants.CONSTANTUSER = null;
        standIns.stop();
    }

    @Test
    public void aPublishedPostIsAtTheTopOfTheFeedList() throws Exception {
        final AtomicReference<String> published = new AtomicReference<>();
        DynamicInterFaceImpl.PublishDynamic(0, new ArrayList<String>(), "今天天气很好", "", new ArrayList<String>(),
                new CommentResponseCallback() {
                    @Override
                    public void onSucceed(Response response) {
                        published.set("ok");
                    }

                    @Override
                    public void onError(String msg) {
                        published.set(msg);
                    }
                });
        assertEquals("ok", await(published));

        final AtomicReference<Object> list = new AtomicReference<>();
        DynamicInterFaceImpl.getDynamicList(false, 10, "0", new DynamicInterFaceImpl.getDynamicListCallBack() {
            @Override
            public void getDynamicListWinCallBack(String currTime, ArrayList<Dynamic_Result_Feeds> datas) {
                list.set(datas);
            }

            @Override
            public void getDynamicListErrorCallBack(String msg) {
                list.set(msg);
            }
        });
        @SuppressWarnings("unchecked")
        ArrayList<Dynamic_Result_Feeds> feeds = (ArrayList<Dynamic_Result_Feeds>) await(list);
        assertEquals("今天天气很好", feeds.get(0).getContent());
        assertEquals("小红", feeds.get(0).getNickname());
    }

    /** The home video feed asked with a known location sends its city, long and lat. */
    @Test
    public void theHomeVideoFeedSendsTheKnownCity() throws Exception {
        TTLiveConstants.mylocal = "太原";
        TTLiveConstants.longstr = "112.6";
        TTLiveConstants.latstr = "37.8";
        final AtomicReference<String> sent = new AtomicReference<>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> sent.set(request.getUrl());
        NetworkManager.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        DynamicInterFaceImpl.getMainPageDynamicList1(true, 10, 0, "", new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
            @Override
            public void getMainPageDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> feedsList) {
            }

            @Override
            public void getMainPageDynamicListErrorCallBack(String error) {
            }
        }, null);
        String url = await(sent);
        NetworkManager.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
        assertTrue(url, url.contains("&city=" + URLEncoder.encode("太原", "UTF-8") + "&long=112.6&lat=37.8&"));
    }

    /** A short video posted in 太原 under the seeded topic 旅行, as the server keeps it. */
    private void videoUnderATopic() {
        Store.Feed f = new Store.Feed();
        f.id = standIns.store().nextId();
        f.userId = (int) TTLiveConstants.CONSTANTUSER.getUserID();
        f.content = "登山";
        f.location = "太原";
        f.videoUrl = "http://media.service.example/v" + f.id + ".mp4";
        for (Store.Topic t : standIns.store().topics.values()) {
            if ("旅行".equals(t.name)) {
                f.topicId = t.id;
            }
        }
        standIns.store().feeds.put(f.id, f);
    }

    /** A video under a topic carries that topic in the home video feed. */
    @Test
    public void theHomeVideoFeedKeepsAFeedsTopic() throws Exception {
        videoUnderATopic();
        final AtomicReference<Object> list = new AtomicReference<>();
        DynamicInterFaceImpl.getMainPageDynamicList1(true, 10, 0, "", new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
            @Override
            public void getMainPageDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> feedsList) {
                list.set(feedsList);
            }

            @Override
            public void getMainPageDynamicListErrorCallBack(String error) {
                list.set(error);
            }
        }, null);
        @SuppressWarnings("unchecked")
        ArrayList<Dynamic_Result_Feeds> feeds = (ArrayList<Dynamic_Result_Feeds>) await(list);
        assertEquals("旅行", feeds.get(0).getTopicInfo().getTopicName());
    }

    /** A video under a topic carries that topic in the same-city list. */
    @Test
    public void theSameCityListKeepsAFeedsTopic() throws Exception {
        videoUnderATopic();
        final AtomicReference<Object> list = new AtomicReference<>();
        DynamicInterFaceImpl.getCurrentcityVideoList("112.6", "37.8", "太原", 10, "0", "0",
                new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
                    @Override
                    public void getClassifyDynamicListWinCallBack(String more, ArrayList<Dynamic_Result_Feeds> feedsList) {
                        list.set(feedsList);
                    }

                    @Override
                    public void getClassifyDynamicListErrorCallBack(String msg) {
                        list.set(msg);
                    }
                });
        @SuppressWarnings("unchecked")
        ArrayList<Dynamic_Result_Feeds> feeds = (ArrayList<Dynamic_Result_Feeds>) await(list);
        assertEquals("旅行", feeds.get(0).getTopicInfo().getTopicName());
    }
}
