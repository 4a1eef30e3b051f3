package com.lantavan.ttlive_client.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicCommentLvAdapterTest {
	private static Dynamic_comment comment(String nick, String parentNick, String content) {
		Dynamic_comment c = new Dynamic_comment();
		c.setNickname(nick);
		c.setParent_nick(parentNick);
		c.setContent(content);
		c.setUser_id("1");
		c.setParent_user_id("2");
		return c;
	}

	@Test
	public void rowsShowReplyTextAndAtMostFive() {
		DynamicCommentLvAdapter adapter = new DynamicCommentLvAdapter(RuntimeEnvironment.getApplication(), null);
		adapter.data.add(comment("小明", "小红", "你好"));
		adapter.data.add(comment("小红", "", "谢谢"));
		for (int i = 0; i < 4; i++) {
			adapter.data.add(comment("n" + i, "", "c" + i));
		}
		assertEquals(5, adapter.getCount());
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		TextView reply = (TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_comment_arg);
		assertEquals("小明回复小红:你好", reply.getText().toString());
		TextView plain = (TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_comment_arg);
		assertEquals("小红:谢谢", plain.getText().toString());
	}
}
