package com.lantavan.ttlive_client.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ImageFloder;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

/**
 * Popup listing the picture folders (its view holds a ListView with id id_list_dir); choosing a
 * folder hands it to {@link OnImageDirSelected#selected(ImageFloder)}.
 */
public class ListSelectDirPopwindow extends PopupWindow {
	public interface OnImageDirSelected {
		void selected(ImageFloder floder);
	}

	private OnImageDirSelected mImageDirSelected;

	public ListSelectDirPopwindow(int width, int height, final List<ImageFloder> datas, View convertView) {
		super(convertView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
		listView.setAdapter(new SendImageCommonAdapter<ImageFloder>(convertView.getContext(), datas, R.layout.sendimage_list_dir_item) {
			@Override
			public void convert(SendImageViewHolder helper, ImageFloder item) {
				String dir = item.getDir() == null ? "" : item.getDir();
				helper.setText(R.id.id_dir_item_name, dir.substring(dir.lastIndexOf('/') + 1));
				helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
				GlideUtils.displayImage(mContext, item.getFirstImagePath(), (ImageView) helper.getView(R.id.id_dir_item_image));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mImageDirSelected != null) {
					mImageDirSelected.selected(datas.get(position));
				}
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected selected) {
		mImageDirSelected = selected;
	}
}
