package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Makes the "#topic" words of a short video's text tappable. */
public class TopicContentTextUtil {
	public interface OnTopicClickListener {
		void click(int id, String topicId);
	}

	private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+");
	private static TopicContentTextUtil instance;

	public static synchronized TopicContentTextUtil getInstance() {
		if (instance == null) {
			instance = new TopicContentTextUtil();
		}
		return instance;
	}

	/** The text with each "#topic" coloured and tappable; a tap calls the listener with the topic. */
	public SpannableString getWeiBoContent(String source, Context context, TextView textView, final OnTopicClickListener listener) {
		SpannableString text = new SpannableString(source);
		Matcher m = TOPIC.matcher(source);
		int id = 0;
		while (m.find()) {
			final int topicIndex = id++;
			final String topic = m.group().substring(1);
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.click(topicIndex, topic);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(0xfffacd3c);
					ds.setUnderlineText(false);
				}
			}, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		return text;
	}
}
