package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Adapter of the picture picker grid: each row is bound through a {@link SendImageViewHolder}. */
public abstract class SendImageCommonAdapter<T> extends android.widget.BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public SendImageCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendImageViewHolder holder = SendImageViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(SendImageViewHolder helper, T item);
}
