/*
 * Shows a list of dynamic topics loaded from DynamicInterFaceImpl and returns the chosen topic to
 * the calling activity as its result. onCreate wires the back button and the item click, then
 * calls getData. The getData callback copies the topics into topicList, rebuilds rows from them,
 * and creates or refreshes the adapter. topicList and rows stay index-aligned, and the item click
 * relies on that. Pull refresh and pull load are disabled, so the list is loaded only once, from
 * onCreate.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态话题列表
 */
public class DynamicTopicListActivity extends BaseActivity{
    private XListView1 listview;
    private CommonListAdapter commonListAdpater;
    private List<DynamicTopicInfo> topicList = new ArrayList<DynamicTopicInfo>();
    /**
     * rows holds one ListRow per topic at the same index. It is handed to the adapter once and
     * later refilled in place, never replaced.
     */
    private List<ListRow> rows = new ArrayList<ListRow>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_topic_list_layout, true);
        ImageView backView = (ImageView) findViewById(R.id.yf_exit_iv);
        backView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        listview = (XListView1) findViewById(R.id.lv_topic);
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // The click position counts header views, so subtracting getHeaderViewsCount gives
                // the topicList index. For example, with one header, position 1 maps to topic 0.
                DynamicTopicInfo info = topicList.get(position - listview.getHeaderViewsCount());
                Intent intent = new Intent();
                // The chosen topic goes back under the "topicInfo" extra with RESULT_OK. putExtra
                // accepts it only because DynamicTopicInfo is Serializable or Parcelable.
                intent.putExtra("topicInfo", info);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        });

        getData();
    }

    private void getData(){
        DynamicInterFaceImpl.getSVTopicListInfo(new DynamicInterFaceImpl.getSVTopicListCallBack(){
            @Override
            public void getTopInfolist(List<DynamicTopicInfo> infos){
                // A null list keeps the previous topics, and the rows and adapter are still
                // rebuilt from them.
                if (infos != null){
                    topicList.clear();
                    topicList.addAll(infos);
                }
                fillInListContent();
                setAdapter();
            }

            @Override
            public void returnErrorMsg(String msg){
                // On error a fixed toast is shown and the list is left unchanged; the message from
                // the server is not displayed.
                ToastUtils.showShort(mContext, "网络不给力");
            }
        });
    }

    /**
     * 填充内容
     */
    private void fillInListContent(){
        // Rows are cleared first so that a repeated load does not duplicate entries.
        rows.clear();
        for (int position = 0; position < topicList.size(); position++){
            DynamicTopicInfo info = topicList.get(position);
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.dynamic_topic_item);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContentList = new ArrayList<RowContent>();
            RowContent noUserTopicContent = new RowContent();
            // Each row gets three contents: a type 5 entry bound to noUserTopicLayout, and two
            // type 0 entries that set text on the topic name and topic content views.
            noUserTopicContent.setType(5);
            noUserTopicContent.setLayout_id(R.id.noUserTopicLayout);

            RowContent topicNameContent = new RowContent();
            topicNameContent.setType(0);
            topicNameContent.setLayout_id(R.id.topicNameTv);
            topicNameContent.setText(info.getTopicName());

            RowContent topicContentContent = new RowContent();
            topicContentContent.setType(0);
            topicContentContent.setLayout_id(R.id.topicContentTv);
            topicContentContent.setText(info.getTopicContent());

            rowContentList.add(noUserTopicContent);
            rowContentList.add(topicNameContent);
            rowContentList.add(topicContentContent);

            row.setRowContents(rowContentList);
            rows.add(row);
        }
    }


    private void setAdapter(){
        // The first load creates the adapter and attaches it to the list. Later loads only notify
        // it, since rows is the same list instance.
        if (commonListAdpater == null){
            commonListAdpater = new CommonListAdapter(mContext, rows,
                    new CommonListAdapter.viewOnClickInterface(){
                        @Override
                        public void onClick(View view, int rowIndex){
                            // Clicking a view inside a row returns RESULT_OK with an empty intent,
                            // so the caller gets no topicInfo extra, unlike a whole-item click.
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finishActivity();
                        }
                    }, null);
            listview.setAdapter(commonListAdpater);
        } else {
            commonListAdpater.notifyDataSetChanged();
        }
    }
}
