/*
 * Shows the current user's picture drafts in a list and lets the user either reopen one or select
 * several and delete them. The constructor loads the rows through VideoDynamicTableManager and
 * wires the delete button and row taps, while MyAdapter draws each row from the shared list,
 * isEdit and delList fields. The host calls notifyAdapter to flip edit mode. In edit mode, taps
 * toggle draft ids in delList, and the confirm listener deletes those ids, leaves edit mode and
 * reloads the list. Outside edit mode, a tap passes the draft to PublishDynamicActivity and
 * finishes the host activity.
 */
package com.lantavan.ttlive_client.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.ui.dynamic.PublishDynamicActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文草稿箱
 */

public class DraftBoxPicView {
    private Activity mActivity;
    /**
     * Passed unchanged to the publish screen as draft_viewpager_position.
     */
    private int mPosition;
    private View view;
    private ListView lvList;
    private TextView tvDelete;
    /**
     * Draft ids picked for deletion; the toggle logic adds an id only when it is absent, so no id
     * appears twice.
     */
    private List<Long> delList;
    /**
     * Read by MyAdapter on every call, so assigning a new list and calling notifyDataSetChanged is
     * enough to redraw.
     */
    private List<PicDynamicTable> list;
    private MyAdapter adapter;
    /**
     * Static, so the adapter reads it directly and it survives between instances; the constructor
     * resets it.
     */
    public static boolean isEdit;

    public DraftBoxPicView(Activity activity, int position) {
        mActivity = activity;
        isEdit = false;
        mPosition = position;
        view = View.inflate(mActivity, R.layout.view_draft_box_video, null);
        lvList = (ListView) view.findViewById(R.id.lv_list);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        delList = new ArrayList<>();

        list = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        // The adapter is created only when at least one draft exists.
        if (list != null && list.size() > 0) {
            adapter = new MyAdapter();
            lvList.setAdapter(adapter);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delList.size() > 0) {
                    // Deletion runs only through onClickListener, which is handed to the dialog;
                    // an empty selection shows a toast instead.
                    DialogUtils.initCommonDialog(mActivity, "确定删除吗?", "取消", "确定", onClickListener);
                } else {
                    Toast.makeText(mActivity, "请选择要删除的草稿", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    // Toggles the row's id: with delList [5], tapping the row with id 5 removes it
                    // and the label becomes 删除(0).
                    if (delList.size() == 0) {
                        delList.add(list.get(position).getId());
                    } else {
                        if (delList.contains(list.get(position).getId())) {
                            delList.remove(list.get(position).getId());
                        } else {
                            delList.add(list.get(position).getId());
                        }
                    }
                    tvDelete.setText("删除(" + delList.size() + ")");
                    adapter.notifyDataSetChanged();
                } else {
                    // DraftBoxActivity.isClick is cleared before launching, so a second tap does
                    // nothing until something sets it true again.
                    if (!DraftBoxActivity.isClick) {
                        return;
                    }
                    DraftBoxActivity.isClick = false;
                    Intent intent = new Intent(mActivity, PublishDynamicActivity.class);
                    intent.putExtra("draft_content", list.get(position).getContent());
                    intent.putExtra("draft_type", "draft_pic");
                    intent.putExtra("draft_id", list.get(position).getId());
                    // Passes the whole comma-separated picture path string, not only the first
                    // image.
                    intent.putExtra("draft_pic_url", list.get(position).getPicPath());
                    intent.putExtra("isFromDraft", true);
                    intent.putExtra("draft_viewpager_position", mPosition);
                    mActivity.startActivity(intent);
                    // The draft box closes once the draft is handed to the publish screen.
                    mActivity.finish();
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes every selected id one by one, then resets the edit state and the host's edit
            // label to 编辑.
            for (int i = 0; i < delList.size(); i++) {
                VideoDynamicTableManager.deletePic(delList.get(i));
            }
            isEdit = false;
            tvDelete.setVisibility(View.GONE);
            delList.clear();
            DraftBoxActivity.tvEdit.setText("编辑");

            // Reloads from the table so the deleted rows disappear from the adapter.
            list = VideoDynamicTableManager.selectPic(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            adapter.notifyDataSetChanged();
        }
    };

    public View getView() {
        return view;
    }

    /**
     * Toggles edit mode and redraws so every row's check icon shows or hides. The delete button
     * appears with its count only when entering edit mode with rows. Otherwise it hides and the
     * selection is dropped.
     */
    public void notifyAdapter() {
        isEdit = !isEdit;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (isEdit && adapter != null && adapter.getCount() > 0) {
            tvDelete.setText("删除(" + delList.size() + ")");
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
            delList.clear();
        }
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * One holder field reused across calls; it is reassigned on every getView before use.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id; the draft id is read from list instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.adapter_draft_box_video, null);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row layout is shared with video drafts, so its play icon is always hidden here.
            holder.ivPlay.setVisibility(View.GONE);

            if (isEdit) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            String[] paths = list.get(position).getPicPath().split(",");
            if (paths.length > 0) {
                GlideUtils.displayImage(mActivity, "file://" + paths[0], holder.ivPic);
            }

            if (TextUtils.isEmpty(list.get(position).getContent())) {
                // Placeholder when the draft has no text.
                holder.tvDes.setText("标题为空");
            } else {
                holder.tvDes.setText(list.get(position).getContent());
            }

            // A row is marked selected only when its id is in delList.
            if (delList.size() > 0) {
                if (delList.contains(list.get(position).getId())) {
                    holder.ivCheck.setImageResource(R.drawable.img_draft_box_selected);
                } else {
                    holder.ivCheck.setImageResource(R.drawable.img_draft_box_select);
                }
            } else {
                holder.ivCheck.setImageResource(R.drawable.img_draft_box_select);
            }

            // The listener is rebound on each bind so it captures this row's position; it toggles
            // the id the same way a row tap does.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delList.size() == 0) {
                        delList.add(list.get(position).getId());
                    } else {
                        if (delList.contains(list.get(position).getId())) {
                            delList.remove(list.get(position).getId());
                        } else {
                            delList.add(list.get(position).getId());
                        }
                    }
                    tvDelete.setText("删除(" + delList.size() + ")");
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        ImageView ivPic;
        ImageView ivCheck;
        ImageView ivPlay;
        TextView tvDes;
    }
}
