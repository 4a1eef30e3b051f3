/*
 * Inflates a list row once and keeps it, with its child views, for reuse when an adapter recycles
 * rows. The holder rides on the row's tag, so get either builds a new row or reads the holder back
 * and updates its position. The setters look children up through a per-row cache and return the
 * holder, so calls can be chained.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.ttlive_client.utils.GlideUtils;

public class SendImageViewHolder
{
	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private SendImageViewHolder(Context context, ViewGroup parent, int layoutId,
			int position)
	{
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// The row is not attached to parent here, since the list adds it itself; the tag set next
		// is what get reads back from a recycled row.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// setTag
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static SendImageViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position)
	{
		if (convertView == null)
		{
			return new SendImageViewHolder(context, parent, layoutId, position);
		}
		// The cast holds only for rows that this class inflated, because the constructor is what
		// stores the holder in the tag.
		SendImageViewHolder holder = (SendImageViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{

		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 */
	public SendImageViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public SendImageViewHolder setImageResource(int viewId, int resId)
	{
		ImageView view = getView(viewId);
		view.setImageResource(resId);

		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public SendImageViewHolder setImageBitmap(int viewId, Bitmap bm)
	{
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	public SendImageViewHolder setImageByUrl(int viewId, String url,
			Context con)
	{
		GlideUtils.displayImage(con, "file://" + url,(ImageView) getView(viewId));
		return this;
	}

	public int getPosition()
	{
		return mPosition;
	}
}
