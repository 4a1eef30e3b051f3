package com.lantavan.ttlive_client.db.greendao.manager;

import static org.junit.Assert.assertEquals;

import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDynamicTableManagerTest {

	/** A text draft saved as the publish screen saves it (text, user) is listed for that user, with its text. */
	@Test
	public void textDraftIsListedForItsUser() {
		VideoDynamicTableManager.insertTxt("今天天气不错", "42");

		List<TxtDynamicTable> drafts = VideoDynamicTableManager.selectTxt("42");

		assertEquals(1, drafts.size());
		assertEquals("今天天气不错", drafts.get(0).getContent());
		assertEquals(0, VideoDynamicTableManager.selectTxt("43").size());
	}
}
