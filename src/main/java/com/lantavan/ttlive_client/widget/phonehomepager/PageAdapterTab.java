package com.lantavan.ttlive_client.widget.phonehomepager;

import android.support.v4.app.Fragment;

import com.lantavan.ttlive_client.fragments.phonehomepager.Tab1ListFragment;
import com.lantavan.ttlive_client.fragments.phonehomepager.Tab2ListFragment;
import com.lantavan.ttlive_client.fragments.phonehomepager.Tab3ListFragment;

/** The home page's tabs: their order (fragmentId), title and page class. */
public enum PageAdapterTab {
	PAGE_TAB1(0, "资料", Tab1ListFragment.class), PAGE_TAB2(1, "关注", Tab2ListFragment.class), PAGE_TAB3(2, "粉丝", Tab3ListFragment.class);

	public final int fragmentId;
	public final String title;
	public final Class<? extends Fragment> clazz;

	PageAdapterTab(int fragmentId, String title, Class<? extends Fragment> clazz) {
		this.fragmentId = fragmentId;
		this.title = title;
		this.clazz = clazz;
	}
}
