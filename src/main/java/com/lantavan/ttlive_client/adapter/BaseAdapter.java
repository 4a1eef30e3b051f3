package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows in {@link #data} for a ListView or GridView.
 * Subclasses bind each row in getView.
 */
public class BaseAdapter<T> extends android.widget.BaseAdapter {
	public List<T> data = new ArrayList<T>();
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseAdapter() {
	}

	public BaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public T getItemAt(int position) {
		return data.get(position);
	}

	/** The rows at the given positions, in the order given. */
	public List<T> getItems(List<Integer> positions) {
		List<T> items = new ArrayList<T>();
		for (Integer position : positions) {
			items.add(data.get(position));
		}
		return items;
	}

	/** Opens the screen cls from context, with the bundle's extras. */
	public void switchActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
