/*
 * Shows friends for a group invitation in letter sections, with a letter header, a divider line
 * and a tick box on each row. The selection lives in mSelectedList, apart from data, and
 * membership is tested with List.contains. A tap toggles the row, redraws the list and calls back
 * to the host. A section number is the character code of the first upper-cased sort letter.
 * Headers appear only on the first row for each letter, so the rows are expected in sortLetters
 * order.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.SortModel;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InviteJoinMyGroupAdapter extends BaseAdapter<SortModel> implements SectionIndexer {

	private List<SortModel> mSelectedList = new ArrayList<SortModel>();
	private InviteRefreshCallback mCallback;

	public InviteJoinMyGroupAdapter(Context context, InviteRefreshCallback callback) {
		super(context);
		mCallback = callback;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 *
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		// A null list becomes an empty one, so getCount and getView never see null data.
		// mSelectedList is left as it is, so a selection survives a refresh for items that are
		// still equal.
		if (list == null) {
			this.data = new ArrayList<SortModel>();
		} else {
			this.data = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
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
		ViewHolder holder;
		final SortModel mContent = data.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.invite_mygroup_list_item, null);
			holder.indexTV = (TextView) view.findViewById(R.id.indexTV);
			holder.nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
            holder.checkInvite = (ImageView) view.findViewById(R.id.select_check);
			holder.headPhotoImage = (ImageView) view.findViewById(R.id.headPhotoImage);
			holder.friendInfoLayout = (LinearLayout) view.findViewById(R.id.friendInfoLayout);
			holder.dividerView= view.findViewById(R.id.im_devider_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.indexTV.setVisibility(View.VISIBLE);
			holder.indexTV.setText(mContent.sortLetters);
		} else {
			holder.indexTV.setVisibility(View.GONE);
		}

        if (isSelected(mContent)) {
            holder.checkInvite.setBackgroundResource(R.drawable.im_checkbox_selected);
        } else {
            holder.checkInvite.setBackgroundResource(R.drawable.im_checkbox_default);
        }

		holder.nickNameTV.setText(data.get(position).getFriendNickName());
		if (!TextUtils.isEmpty(data.get(position).getAvatar())) {
			GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(data.get(position).getAvatar()), holder.headPhotoImage);
		} else {
			holder.headPhotoImage.setImageResource(R.drawable.chat_def_avatar);
		}

		if(isHideDivider(position)){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind and captures this position, so a recycled row
		// toggles the item it currently shows.
		holder.friendInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleChecked(position);
				notifyDataSetChanged();
				// The callback passed to the constructor is invoked after every toggle and must be
				// non-null.
				mCallback.RefreshListCallback();
			}
		});
		return view;

	}

	public static class ViewHolder {
		public TextView indexTV;//名字索引
		public TextView nickNameTV;//名字
		public ImageView headPhotoImage;//头像
        public ImageView checkInvite;
		public View dividerView;
		public LinearLayout friendInfoLayout;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Uses the character code of the first character of the upper-cased sortLetters as the
		// section number.
		// sortLetters must be non-empty.
		return data.get(position).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans linearly and returns the first row whose upper-cased first letter equals the
		// section code, or -1 when no row has it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; getView relies only on the two position mappings.
		return null;
	}

	public  boolean isHideDivider(int position){
		// The last row always keeps its divider. Otherwise the whole upper-cased sortLetters are
		// compared with the next row's, so "A" followed by "B" hides the divider.
		if(position == data.size()-1){
			return false;
		}
		String letter1= data.get(position).sortLetters.toUpperCase(Locale.CHINESE);
		String letter2= data.get(position+1).sortLetters.toUpperCase(Locale.CHINESE);
		return !letter1.equals(letter2);
	}

    public interface InviteRefreshCallback {
        public void RefreshListCallback();
    }


    // certify the position is selected
    private boolean isSelected(SortModel item) {
        // Membership follows SortModel's equals through List.contains.
        return mSelectedList.contains(item);
    }

    public void toggleChecked(int position) {
        if (isSelected(data.get(position))) {
            removeSelected(position);
        } else {
            setSelected(position);
        }
    }

    private void setSelected(int position) {
        if (!mSelectedList.contains(data.get(position))) {
            mSelectedList.add(data.get(position));
        }
    }

    private void removeSelected(int position) {
        if (mSelectedList.contains(data.get(position))) {
            mSelectedList.remove(data.get(position));
        }
    }


    /**
     * The list is returned by reference, so changes the caller makes alter what is shown as
     * ticked; setSelectedList likewise adopts the caller's list.
     */
    public List<SortModel> getSelectedList() {
        return mSelectedList;
    }

    public void setSelectedList(List<SortModel> list) {
        mSelectedList = list;
    }

}
