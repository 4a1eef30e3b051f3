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

import com.galvivan.shortvideo.utils.Const;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.ui.dynamic.PushShortVideoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频草稿箱: the user's video drafts; in edit mode drafts are picked and deleted, otherwise a
 * tap opens the draft in the publisher.
 */
public class DraftBoxVideoView {
    private Activity mActivity;
    private View view;
    private TextView tvDelete;
    private List<Long> delList = new ArrayList<>();
    private List<VideoDynamicTable> list;
    private MyAdapter adapter = new MyAdapter();
    /** Shared edit flag of the video drafts; the constructor resets it. */
    public static boolean isEdit;

    public DraftBoxVideoView(Activity activity) {
        mActivity = activity;
        isEdit = false;
        view = View.inflate(mActivity, R.layout.view_draft_box_video, null);
        ListView lvList = (ListView) view.findViewById(R.id.lv_list);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        list = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID() + "");
        lvList.setAdapter(adapter);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delList.size() > 0) {
                    DialogUtils.initCommonDialog(mActivity, "确定删除吗?", "取消", "确定", onClickListener);
                } else {
                    Toast.makeText(mActivity, "请选择要删除的草稿", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoDynamicTable draft = list.get(position);
                if (isEdit) {
                    toggle(draft.getId());
                } else if (DraftBoxActivity.isClick) {
                    DraftBoxActivity.isClick = false;
                    Intent intent = new Intent(mActivity, PushShortVideoActivity.class);
                    intent.putExtra(Const.KEY_VIDEO_PLAY_URL, draft.getVideoPath());
                    intent.putExtra("selectFramePath", draft.getCoverPath());
                    intent.putExtra("musicId", draft.getMusicId());
                    intent.putExtra("videoDuration", draft.getVideoDuration());
                    intent.putExtra("topicId", draft.getTopicId());
                    intent.putExtra("topicName", draft.getTopicName());
                    intent.putExtra("draft_content", draft.getContent());
                    intent.putExtra("draft_id", draft.getId());
                    intent.putExtra("isFromDraft", true);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }
        });
    }

    private void toggle(Long id) {
        if (!delList.remove(id)) {
            delList.add(id);
        }
        tvDelete.setText("删除(" + delList.size() + ")");
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (Long id : delList) {
                VideoDynamicTableManager.deleteDraftVideo(id);
            }
            isEdit = false;
            tvDelete.setVisibility(View.GONE);
            delList.clear();
            DraftBoxActivity.tvEdit.setText("编辑");
            list = VideoDynamicTableManager.selectVideo(TTLiveConstants.CONSTANTUSER.getUserID() + "");
            adapter.notifyDataSetChanged();
        }
    };

    public View getView() {
        return view;
    }

    /** Flips edit mode; the delete bar shows only in edit mode with at least one draft. */
    public void notifyAdapter() {
        isEdit = !isEdit;
        adapter.notifyDataSetChanged();
        if (isEdit && adapter.getCount() > 0) {
            tvDelete.setText("删除(" + delList.size() + ")");
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
            delList.clear();
        }
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.adapter_draft_box_video, null);
            }
            final VideoDynamicTable draft = list.get(position);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            ivCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ivCheck.setImageResource(delList.contains(draft.getId()) ? R.drawable.img_draft_box_selected : R.drawable.img_draft_box_select);
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(draft.getId());
                }
            });
            convertView.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
            GlideUtils.displayImage(mActivity, "file://" + draft.getCoverPath(), (ImageView) convertView.findViewById(R.id.iv_pic));
            ((TextView) convertView.findViewById(R.id.tv_des)).setText(TextUtils.isEmpty(draft.getContent()) ? "标题为空" : draft.getContent());
            return convertView;
        }
    }
}
