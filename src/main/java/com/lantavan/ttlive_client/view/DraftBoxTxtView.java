/*
 * Shows the current user's text-only drafts in a list, with the same open-or-delete flow as the
 * picture drafts. The constructor loads rows through VideoDynamicTableManager and wires the delete
 * button and row taps. MyAdapter draws each row from the list, isEdit and delList fields. The host
 * flips edit mode through notifyAdapter. In edit mode, taps toggle draft ids in delList, and
 * confirming deletes them and reloads. Outside edit mode, a tap sends the draft text to
 * PublishDynamicActivity and finishes the host.
 */
package com.lantavan.ttlive_client.view;

import android.app.Activity;
import android.content.Intent;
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
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.ui.dynamic.PublishDynamicActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 纯文字草稿箱
 */

public class DraftBoxTxtView {
    private Activity mActivity;
    /**
     * Forwarded as draft_viewpager_position when a draft is opened.
     */
    private int mPosition;
    private View view;
    private ListView lvList;
    private TextView tvDelete;
    /**
     * Ids of drafts chosen for deletion; toggling keeps each id at most once.
     */
    private List<Long> delList;
    /**
     * The adapter reads this field on each call, so replacing it and notifying redraws the rows.
     */
    private List<TxtDynamicTable> list;
    private MyAdapter adapter;
    /**
     * Static edit flag, reset to false whenever a new instance is built.
     */
    public static boolean isEdit;

    public DraftBoxTxtView(Activity activity, int position) {
        mActivity = activity;
        isEdit = false;
        mPosition = position;
        // Uses the same container layout as the other draft views, which supplies lv_list and
        // tv_delete.
        view = View.inflate(mActivity, R.layout.view_draft_box_video, null);
        lvList = (ListView) view.findViewById(R.id.lv_list);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        delList = new ArrayList<>();

        list = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        // No adapter is set when the user has no text drafts.
        if (list != null && list.size() > 0) {
            adapter = new MyAdapter();
            lvList.setAdapter(adapter);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delList.size() > 0) {
                    // The dialog gets onClickListener, which performs the deletion; with nothing
                    // selected a toast is shown.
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
                    // Adds the id if absent, otherwise removes it: with delList [3, 8], tapping id
                    // 8 leaves [3] and the label reads 删除(1).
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
                    // Cleared before starting the publish screen, so repeated taps do not start it
                    // twice while the flag stays false.
                    if (!DraftBoxActivity.isClick) {
                        return;
                    }
                    DraftBoxActivity.isClick = false;
                    Intent intent = new Intent(mActivity, PublishDynamicActivity.class);
                    intent.putExtra("draft_content", list.get(position).getContent());
                    // Marks the draft as text-only; unlike picture drafts no picture path extra is
                    // sent.
                    intent.putExtra("draft_type", "draft_txt");
                    intent.putExtra("draft_id", list.get(position).getId());
                    intent.putExtra("isFromDraft", true);
                    intent.putExtra("draft_viewpager_position", mPosition);
                    mActivity.startActivity(intent);
                    // The host activity is finished after handing off the draft.
                    mActivity.finish();
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes each selected draft from the table, then leaves edit mode, clears the
            // selection and sets the host's edit label back to 编辑.
            for (int i = 0; i < delList.size(); i++) {
                VideoDynamicTableManager.deleteTxt(delList.get(i));
            }
            isEdit = false;
            tvDelete.setVisibility(View.GONE);
            delList.clear();
            DraftBoxActivity.tvEdit.setText("编辑");

            // Reloads so the list no longer holds deleted drafts.
            list = VideoDynamicTableManager.selectTxt(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            adapter.notifyDataSetChanged();
        }
    };

    public View getView() {
        return view;
    }

    /**
     * Flips edit mode and refreshes rows so check icons follow it. Entering edit mode with rows
     * shows the delete button with the current count. Any other case hides it and empties the
     * selection.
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
         * Shared holder field, overwritten at the start of each getView.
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
            // Returns the position, not the draft id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                // Text rows use their own layout with only a check icon and a text view.
                convertView = View.inflate(mActivity, R.layout.adapter_draft_box_txt, null);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (isEdit) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            // Unlike picture drafts, empty content is shown as is, with no placeholder.
            holder.tvDes.setText(list.get(position).getContent());

            // The selected icon is used only for ids present in delList.
            if (delList.size() > 0) {
                if (delList.contains(list.get(position).getId())) {
                    holder.ivCheck.setImageResource(R.drawable.img_draft_box_selected);
                } else {
                    holder.ivCheck.setImageResource(R.drawable.img_draft_box_select);
                }
            } else {
                holder.ivCheck.setImageResource(R.drawable.img_draft_box_select);
            }

            // Bound anew for each row so the click acts on this row's position, toggling its id
            // like a row tap.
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

    /**
     * Caches the two child views of a text row on the row view's tag.
     */
    class ViewHolder {
        ImageView ivCheck;
        TextView tvDes;
    }
}
