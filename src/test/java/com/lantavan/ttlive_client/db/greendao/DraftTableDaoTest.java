package com.lantavan.ttlive_client.db.greendao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftTableDaoTest {

	private DaoSession session() {
		DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), null);
		return new DaoMaster(helper.getWritableDb()).newSession();
	}

	/** A picture draft is stored and read back as the drafts screen lists them: the user's, newest first. */
	@Test
	public void picDraftsReadBackByUserNewestFirst() {
		PicDynamicTableDao dao = session().getPicDynamicTableDao();
		dao.insertOrReplace(new PicDynamicTable(null, "/sd/a.jpg", "first", 1000L, "7"));
		dao.insertOrReplace(new PicDynamicTable(null, "/sd/b.jpg", "second", 2000L, "7"));
		dao.insertOrReplace(new PicDynamicTable(null, "/sd/c.jpg", "other", 3000L, "8"));

		List<PicDynamicTable> list = dao.queryBuilder().where(PicDynamicTableDao.Properties.UserId.eq("7"))
				.orderDesc(PicDynamicTableDao.Properties.Date).build().list();

		assertEquals(2, list.size());
		assertEquals("/sd/b.jpg", list.get(0).getPicPath());
		assertEquals("second", list.get(0).getContent());
		assertEquals(2000L, list.get(0).getDate());
		assertEquals("first", list.get(1).getContent());
	}

	/** Deleting a search history entry removes that text only. */
	@Test
	public void searchHistoryDeletesByText() {
		HotSeachHistoryTableDao dao = session().getHotSeachHistoryTableDao();
		dao.insertOrReplace(new HotSeachHistoryTable(null, "猫"));
		dao.insertOrReplace(new HotSeachHistoryTable(null, "狗"));

		dao.queryBuilder().where(HotSeachHistoryTableDao.Properties.Searchstr.eq("猫")).buildDelete()
				.executeDeleteWithoutDetachingEntities();

		List<HotSeachHistoryTable> left = dao.queryBuilder().list();
		assertEquals(1, left.size());
		assertEquals("狗", left.get(0).getSearchstr());
	}
}
