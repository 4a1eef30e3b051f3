/*
 * Shows two grids, hot cities and history, each backed by its own list filled with twenty copies
 * of the same label string.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SelectCItyAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelecCityActivity extends BaseActivity {
	private List<String> hotcitylist = new ArrayList<>();
	private List<String> historylist = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selec_city, true);
		// Adds the same label to both lists twenty times, so each grid shows twenty items.
		for ( int i=0; i<20; i++){
			hotcitylist.add("条目");
			historylist.add("条目");
		}
		GridView grr_history = (GridView) findViewById(R.id.mgv_history);
		GridView grr_hotcity = (GridView) findViewById(R.id.mgv_hotcity);
		// Each grid gets its own adapter over its own list.
		SelectCItyAdapter hotCityAdapter = new SelectCItyAdapter(mContext, hotcitylist);
		SelectCItyAdapter hisCityAdapter = new SelectCItyAdapter(mContext, historylist);
		grr_hotcity.setAdapter(hotCityAdapter);
		grr_history.setAdapter(hisCityAdapter);

	}


}
