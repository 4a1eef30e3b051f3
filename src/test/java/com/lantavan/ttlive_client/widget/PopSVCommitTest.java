package com.lantavan.ttlive_client.widget;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PopSVCommitTest extends StandInTest {

    /** Tapping someone else's comment on a recommended video opens the keyboard to reply to it; only what the user types is sent, and a reply with nothing typed is not sent. */
    @Test
    public void replyToAComment() {
        Store.Account maker = account("13800138304", "123456");
        Store.Feed video = new Store.Feed();
        video.id = store.nextId();
        video.userId = maker.id;
        video.content = "路上的风景";
        video.videoUrl = "http://media.service.example/video" + video.id + ".mp4";
        video.addtime = System.currentTimeMillis() / 1000;
        Store.Comment comment = new Store.Comment();
        comment.id = store.nextId();
        comment.feedId = video.id;
        comment.userId = maker.id;
        comment.content = "欢迎评论";
        comment.addtime = video.addtime;
        video.comments.add(comment);
        store.feeds.put(video.id, video);
        MainActivity main = signInToMain(account("13800138305", "123456"));
        // the bound phone as UserInterFaceImpl.getUserBindPhoneState leaves it once the app has asked
        SpUtil.put("isBindPhone", true);
        waitFor("the recommended video", () -> main.findViewById(R.id.cur_sv_infoTV) != null
                && "路上的风景".contentEquals(((TextView) main.findViewById(R.id.cur_sv_infoTV)).getText()));
        main.findViewById(R.id.cur_sv_commitImage).performClick();
        View comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView count = comments.findViewById(R.id.sv_commit_cnt_tv);
        waitFor("the comment count", () -> "共1条评论".contentEquals(count.getText()));
        RecyclerView list = comments.findViewById(R.id.sv_commit_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).performClick();

        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        EditText edit = comments.findViewById(R.id.sv_commit_editTV);
        String prefix = "回复" + maker.nickname + ": ";
        assertEquals(prefix, edit.getText().toString());
        comments.findViewById(R.id.sv_commit_sendTV).performClick();
        assertEquals(prefix, edit.getText().toString()); // nothing typed: nothing sent, the reply stays open

        edit.append("谢谢");
        comments.findViewById(R.id.sv_commit_sendTV).performClick();
        waitFor("the reply", () -> video.comments.size() == 2);
        assertEquals("谢谢", video.comments.get(1).content);
        assertEquals(comment.id, video.comments.get(1).parentId);
    }
}
