/*
 * Binds a country list to rows showing the country name, a "+"-prefixed phone code and, on the
 * first row of each first-letter group, a letter header. getView uses getSectionForPosition and
 * then getPositionForSection to decide whether a row opens a group. Tapping a row returns the
 * chosen country code and phone code as an OK result to the current activity and finishes it. A
 * separate selection list, kept apart from the displayed data, can be toggled per position and
 * read back.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.CountrySortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortAdapter extends BaseAdapter<CountrySortModel> implements SectionIndexer {

	/**
	 * Selected models, kept across updateListView calls; membership is tested with List.contains,
	 * so it follows the model's equals.
	 */
	private List<CountrySortModel> mSelectedList = new ArrayList<>();


	public CountrySortAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * A null list becomes an empty list so getCount and getView never see null; a non-null list is
	 * stored as given, not copied.
	 */
	public void updateListView(List<CountrySortModel> list) {
		if (list == null) {
			data = new ArrayList<CountrySortModel>();
		} else {
			this.data = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final CountrySortModel mContent = data.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.regist_country_list_item, null);
			viewHolder.indexTV = (TextView) view.findViewById(R.id.indexTV);
			viewHolder.contryNameTV = (TextView) view.findViewById(R.id.countryNameTV);
			viewHolder.phoneCodeTV = (TextView) view.findViewById(R.id.phoneCodeTV);
			viewHolder.infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
			viewHolder.dividerView = view.findViewById(R.id.im_devider_line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Show the letter header only on the first item of each section
		int section = getSectionForPosition(position);
		// Example: with sortLetters A, A, B, row 2 has section 66 and the scan first finds 66 at
		// index 2, so it shows the B header; row 1 has section 65, first found at 0, so its header
		// is hidden.
		if (position == getPositionForSection(section)) {
			viewHolder.indexTV.setVisibility(View.VISIBLE);
			viewHolder.indexTV.setText(mContent.sortLetters);
		} else {
			viewHolder.indexTV.setVisibility(View.GONE);
		}

		viewHolder.contryNameTV.setText(this.data.get(position).countryName);
		viewHolder.phoneCodeTV.setText("+" + this.data.get(position).phoneCode);
		// The listener is replaced on every bind, so a recycled row reports its current position,
		// and the model is read from data at click time.
		viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CountrySortModel bean = data.get(position);

				// The result goes to the activity held in MyApplication.curActivity, not to this
				// adapter's context. It carries the country and phone codes before that activity
				// is finished.
				Activity contxt = MyApplication.curActivity;
				Intent intent = new Intent();
				intent.putExtra("countryCode", bean.countryCode);
				intent.putExtra("phoneCode", bean.phoneCode);
				contxt.setResult(Activity.RESULT_OK, intent);
				contxt.finish();
			}
		});

		if(isHideDivider(position)){
			viewHolder.dividerView.setVisibility(View.GONE);
		}else {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public static class ViewHolder {
		public TextView indexTV;
		public TextView contryNameTV;
		public TextView phoneCodeTV;
		public LinearLayout infoLayout;
		public View dividerView;

	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sortLetters character, e.g. "C" gives 67; an empty
		// string throws.
		return this.data.get(position).sortLetters.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first item whose upper-cased first letter equals the section code,
		// or -1; getView runs it once per row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = this.data.get(i).sortLetters.toUpperCase(Locale.CHINESE);
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns true when the next item's upper-cased sortLetters differ, hiding the divider on a
	 * group's last row; the final row returns false first, which also keeps position + 1 in range.
	 */
	public boolean isHideDivider(int position){
		if(position == this.data.size() - 1)
			return false;
		else {
			CountrySortModel mContent = this.data.get(position);
			CountrySortModel nextContent = this.data.get(position + 1);
			return !mContent.sortLetters.toUpperCase(Locale.CHINESE).equals(
					nextContent.sortLetters.toUpperCase(Locale.CHINESE));
		}
	}

	private boolean isSelected(CountrySortModel model){
		return mSelectedList.contains(model);
	}

	public void toggleChecked(int position){
		final CountrySortModel bean = data.get(position);
		if(isSelected(bean)){
			removeSelected(position);
		}else {
			setSelected(position);
		}
	}

	private void setSelected(int position){
		if(mSelectedList.contains(data.get(position)))
			return;
		mSelectedList.add(data.get(position));
	}

	private void removeSelected(int position){
		CountrySortModel m = data.get(position);
		if(mSelectedList.contains(m))
			mSelectedList.remove(m);
	}

	/**
	 * Returns the live list, so a caller's changes alter this adapter's selection.
	 */
	public List<CountrySortModel> getSelectedList(){
		return mSelectedList;
	}
}
