package com.star.inke;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShortVideoListFragmentTest extends StandInTest {

    /** The comment button of a recommended short video opens its comments, and each comment sent there is kept, listed and counted, on the video too. */
    @Test
    public void commentOnARecommendedVideo() {
        Store.Feed video = new Store.Feed();
        video.id = store.nextId();
        video.userId = account("13800138302", "123456").id;
        video.content = "路上的风景";
        video.videoUrl = "http://media.service.example/video" + video.id + ".mp4";
        video.addtime = System.currentTimeMillis() / 1000;
        store.feeds.put(video.id, video);
        MainActivity main = signInToMain(account("13800138303", "123456"));
        // the bound phone as UserInterFaceImpl.getUserBindPhoneState leaves it once the app has asked
        SpUtil.put("isBindPhone", true);
        waitFor("the recommended video", () -> main.findViewById(R.id.cur_sv_infoTV) != null
                && "路上的风景".contentEquals(((TextView) main.findViewById(R.id.cur_sv_infoTV)).getText()));

        main.findViewById(R.id.cur_sv_commitImage).performClick();
        View comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView count = comments.findViewById(R.id.sv_commit_cnt_tv);
        waitFor("the comment count", () -> "共0条评论".contentEquals(count.getText()));
        ((EditText) comments.findViewById(R.id.sv_commit_editTV)).setText("真好看");
        comments.findViewById(R.id.sv_commit_sendTV).performClick();

        waitFor("the sent comment", () -> "共1条评论".contentEquals(count.getText()));
        assertEquals("真好看", video.comments.get(0).content);
        assertEquals("1", ((TextView) main.findViewById(R.id.cur_sv_commitTV)).getText().toString());

        // a second comment: the list is emptied and reloaded with both
        ((EditText) comments.findViewById(R.id.sv_commit_editTV)).setText("再看一遍");
        comments.findViewById(R.id.sv_commit_sendTV).performClick();
        waitFor("the second comment", () -> "共2条评论".contentEquals(count.getText()));
        RecyclerView list = comments.findViewById(R.id.sv_commit_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        assertEquals(2, list.getChildCount());
    }
}
