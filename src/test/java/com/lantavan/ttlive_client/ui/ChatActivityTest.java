package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.http.TwitterRestClient;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A private chat between two friends, both ways. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn; one sandbox, as the IM library loads once
public class ChatActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    /** Where the chat keeps a fetched voice: under the working directory here, so it is deleted after. */
    private File fetchedVoice;

    @After
    public void tearDown() throws Exception {
        im.stop();
        for (File f = fetchedVoice; f != null && f.delete(); f = f.getParentFile()) {
            // the voice, then each folder it made that holds nothing else
        }
    }

    @Test
    public void aTextReachesTheFriendAndTheReplyShows() throws Exception {
        ChatActivity chat = openChatWithB();

        ((EditText) chat.findViewById(R.id.edit_chat_comment)).setText("你好小红");
        chat.findViewById(R.id.btn_chat_send).performClick();

        // RecvMsgRequestNotify: message_id[64], pts, uuid[64], from, to, type, length, content
        ImWire.In received = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        assertEquals(im.a.id, received.i64());
        assertEquals(im.b.id, received.i64());
        received.i32();
        received.i32();
        assertTrue(received.str(8192).contains("你好小红"));
        ImScreensSupport.waitFor("the sent text in the chat",
                () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "你好小红") != null);

        im.peerB.sendText(im.a.id, im.b.nickname, "晚上见");
        ImScreensSupport.waitFor("the reply in the chat",
                () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "晚上见") != null);
    }

    /** A recall tapped while offline leaves the sent text in the chat, as it is at the friend. */
    @Test
    public void aRecallTappedOfflineLeavesTheText() throws Exception {
        ChatActivity chat = openChatWithB();
        ((EditText) chat.findViewById(R.id.edit_chat_comment)).setText("你好小红");
        chat.findViewById(R.id.btn_chat_send).performClick();
        im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        View root = chat.getWindow().getDecorView();
        ImScreensSupport.waitFor("the sent text", () -> ImScreensSupport.findText(root, "你好小红") != null);
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ImScreensSupport.findText(root, "你好小红").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_recall).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImScreensSupport.findText(root, "你好小红") != null);
        assertEquals(null, ImScreensSupport.findText(root, "你撤回了一条消息"));
        new ChatMsgDao(chat).delChatMsgs(im.a.id, im.b.id, 1); // the chat's table outlives a test in this sandbox
    }

    /** An emoji picked in the face panel goes out as its name and shows as a picture. */
    @Test
    public void anEmojiShowsAsAPicture() throws Exception {
        ChatActivity chat = openChatWithB();

        chat.findViewById(R.id.btn_chat_emo).performClick();
        ViewPager faces = (ViewPager) chat.findViewById(R.id.vp_contains);
        ImScreensSupport.waitFor("the face panel", () -> firstGrid(faces) != null);
        GridView firstPage = firstGrid(faces);
        firstPage.performItemClick(firstPage.getAdapter().getView(0, null, firstPage), 0, 0);
        chat.findViewById(R.id.btn_chat_send).performClick();

        ImWire.In received = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        received.i64();
        received.i64();
        received.i32();
        received.i32();
        assertTrue(received.str(8192).contains("[微笑]"));
        ImScreensSupport.waitFor("the sent emoji in the chat",
                () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "[微笑]") != null);
        CharSequence shown = ImScreensSupport.findText(chat.getWindow().getDecorView(), "[微笑]").getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /**
     * Pulled down at its oldest message, the chat fetches the days before it from the server: the
     * earlier message comes once, dated when it was sent, and none of the held ones again.
     */
    @Test
    public void pullingDownFetchesTheEarlierMessagesOnce() throws Exception {
        ChatMsgDao dao = new ChatMsgDao(RuntimeEnvironment.getApplication());
        long sent = System.currentTimeMillis() / 1000 * 1000;
        im.peerB.sendText(im.a.id, im.b.nickname, "早先的话");
        im.peerB.await(MsgResponseType.SendMsgResponseType);
        ImScreensSupport.waitFor("the first text", () -> dao.getAllMsgListByUserId(im.a.id, im.b.id, 1).stream()
                .anyMatch(m -> m.getMessage().contains("早先的话")));
        // this phone no longer holds it (as 清空聊天记录 does); the server does
        dao.delChatMsgs(im.a.id, im.b.id, 1);
        Thread.sleep(1100); // history is asked for by the second
        for (int i = 1; i <= 14; i++) {
            im.peerB.sendText(im.a.id, im.b.nickname, "第" + i + "条");
            im.peerB.await(MsgResponseType.SendMsgResponseType);
            Thread.sleep(2); // each dated in its own millisecond, as typed: the chat finds its oldest row by time
        }
        ImScreensSupport.waitFor("14 texts", () -> dao.getAllMsgListByUserId(im.a.id, im.b.id, 1).size() == 14);
        ChatActivity chat = openChatWithB();

        XListView list = (XListView) chat.findViewById(R.id.chat_mListView);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the chat asks 5 s after the pull

        ImScreensSupport.waitFor("the earlier text", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "早先的话") != null);
        assertEquals(15, dao.getAllMsgListByUserId(im.a.id, im.b.id, 1).size());
        ChatMsg earlier = (ChatMsg) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(earlier.getMessage().contains("早先的话"));
        assertTrue(earlier.getTime() >= sent);
    }

    /**
     * A tapped voice message plays, its icon animating until the voice ends; a voice B sent is
     * first fetched from the file server to where the chat plays it. Each length reads on one line.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTappedVoicePlays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone plays any recording: a 2 s voice
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // a voice A recorded (where the hold-to-talk button keeps it) and sent to B
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice_1.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        new ChatMsgDao(RuntimeEnvironment.getApplication()).insert(ChatMsg.createSendChatMsg("voice-1",
                voice.getAbsolutePath(), im.b.id, im.a.id, im.b.nickname, 1, 2, 1, 2));
        // B's 1 s voice: uploaded, then its address sent to A as the chat's resend does ("1;address")
        String[] url = new String[1];
        Map<String, String> files = new HashMap<>();
        files.put("voice_1.amr", voice.getAbsolutePath());
        TwitterRestClient.postFile("http://files.example:8080/upload/", new HashMap<>(), files, new TwitterRestClient.upLoadListener() {
            public void upLoadFinish(String u) {
                url[0] = u;
            }

            public void upLoadFail() {
            }
        });
        ImScreensSupport.waitFor("the upload", () -> url[0] != null);
        org.json.JSONObject content = new org.json.JSONObject().put("nickname", im.b.nickname).put("content", "1;" + url[0]).put("avater", "");
        im.peerB.send(RequestType.SendMessageRequest, new ImWire.Out().str("voice-2", 64).i64(im.b.id).i64(im.a.id).i32(2).i32(8192)
                .str(content.toString(), 8192).bytes());
        fetchedVoice = new File("sdcard/com.lantavan.ttlive_client.voice/" + url[0] + ".amr");
        ImScreensSupport.waitFor("B's voice", () -> new ChatMsgDao(RuntimeEnvironment.getApplication())
                .getAllMsgListByUserId(im.a.id, im.b.id, 1).size() == 2);
        ChatActivity chat = openChatWithB();

        // the voice's bubble shows its length, 2"
        ImScreensSupport.waitFor("the voice", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "2\"") != null);
        TextView length = ImScreensSupport.findText(chat.getWindow().getDecorView(), "2\"");
        View bubble = (View) length.getParent();
        StartSupport.tap(bubble);
        assertEquals(1, length.getLineCount());
        ImageView icon = (ImageView) bubble.findViewById(R.id.iv_voice);
        assertTrue(players.stream().anyMatch(MediaPlayer::isPlaying));
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(players.stream().noneMatch(MediaPlayer::isPlaying));
        assertEquals(R.drawable.send_3, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // B's voice shows its length once fetched; tapped, it plays
        ImScreensSupport.waitFor("B's voice fetched", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "1\"") != null);
        length = ImScreensSupport.findText(chat.getWindow().getDecorView(), "1\"");
        View received = (View) length.getParent();
        StartSupport.tap(received);
        assertEquals(1, length.getLineCount());
        assertTrue(players.stream().anyMatch(MediaPlayer::isPlaying));
        assertTrue(((AnimationDrawable) ((ImageView) received.findViewById(R.id.iv_voice)).getDrawable()).isRunning());
    }

    /** A voice held on 按住 说话 and released goes to B as its seconds and address, and shows as A's own. */
    @Test
    public void aHeldVoiceReachesTheFriend() throws Exception {
        ChatActivity chat = openChatWithB();
        holdToTalk(chat, 3000);

        ImWire.In received = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        received.i64();
        received.i64();
        assertEquals(2, received.i32());
        received.i32();
        assertRecordedVoice(received.str(8192));
        ImScreensSupport.waitFor("the own voice", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "3\"") != null);
    }

    /** A voice whose upload reply is cut off midway (the connection drops) is marked failed, so the chat sends it again. */
    @Test
    public void aVoiceWhoseUploadReplyIsCutOffIsSentAgain() throws Exception {
        ChatActivity chat = openChatWithB();
        FeedsSupport.cutOffReplyTo("http://files.example:8080/upload/");
        holdToTalk(chat, 3000);

        ImScreensSupport.waitFor("the voice sent again", () -> im.standIns.store().files.values().stream()
                .anyMatch(kept -> Arrays.equals(AMR, kept)));
        im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
    }

    /** 语音, then 按住 说话 held for ms and released. */
    private static void holdToTalk(ChatActivity chat, long ms) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_chat_voice).performClick();
        View speak = chat.findViewById(R.id.btn_chat_speak);
        assertTrue(speak.isShown());
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", ((TextView) speak).getText().toString());
        // Robolectric's recorder writes nothing: what the microphone heard, where the recorder was told to put it
        MediaRecorder recorder = ReflectionHelpers.getField(speak, "mRecorder");
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), AMR);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static final byte[] AMR = "#!AMR\nheard".getBytes(StandardCharsets.US_ASCII);

    /** The IM content: 3 seconds and the address the file server keeps the recording under. */
    private void assertRecordedVoice(String content) throws Exception {
        String[] voice = new org.json.JSONObject(content).getString("content").split(";");
        assertEquals("3", voice[0]);
        assertTrue(Arrays.equals(AMR, im.standIns.store().files.get(voice[1].substring(voice[1].lastIndexOf('/') + 1))));
    }

    /** The chat with friend B, opened with the extras a friend's row passes (imtype 1 and the friend). */
    private ChatActivity openChatWithB() {
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setFriendId(im.b.id);
        friend.setFriendNickName(im.b.nickname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("imtype", 1).putExtra("msg", friend);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static GridView firstGrid(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) {
                return (GridView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A text sent in a group chat reaches the other members. */
    @Test
    public void aGroupTextReachesTheMembers() throws Exception {
        GroupBaseInfo group = im.groupOfB("周末爬山");
        im.join(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("imtype", 2).putExtra("msg", group).putExtra("imgroup", group.getGroupIdBean());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ((EditText) chat.findViewById(R.id.edit_chat_comment)).setText("明早八点出发");
        chat.findViewById(R.id.btn_chat_send).performClick();

        // RecvGroupMsgRequestNotify: message_id[64], pts, uuid[64], from, group, group type, type, length, content
        ImWire.In received = im.peerB.await(MsgResponseType.RecvGroupMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        assertEquals(im.a.id, received.i64());
        assertEquals(group.getGroupId(), received.i64());
        received.i32();
        received.i32();
        received.i32();
        assertTrue(received.str(8192).contains("明早八点出发"));
    }

    /** A voice held in a group chat reaches the members as its seconds and address. */
    @Test
    public void aHeldVoiceReachesTheGroup() throws Exception {
        GroupBaseInfo group = im.groupOfB("周末爬山");
        im.join(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("imtype", 2).putExtra("msg", group).putExtra("imgroup", group.getGroupIdBean());
        holdToTalk(Robolectric.buildActivity(ChatActivity.class, intent).setup().get(), 3000);

        ImWire.In received = im.peerB.await(MsgResponseType.RecvGroupMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        received.i64();
        assertEquals(group.getGroupId(), received.i64());
        received.i32();
        assertEquals(2, received.i32());
        received.i32();
        assertRecordedVoice(received.str(8192));
    }
}
