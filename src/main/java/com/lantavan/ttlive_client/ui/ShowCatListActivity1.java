/*
 * Shows the category labels held in the static labelList as a grid and hands the one the user taps
 * back to the calling screen. onCreate reads the incoming selectIndex and wires the tap handler.
 * fillInListContent then turns each label into an image-plus-text row, and setAdapter binds those
 * rows to the grid. A tap puts the label's name, id and position into the result intent, raises
 * the static isRefreshTab flag and finishes. The left title button finishes without setting a
 * result.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;

import java.util.ArrayList;
import java.util.List;

public class ShowCatListActivity1 extends BaseActivity {
    /**
     * This list is shared by reference with the adapter, so clearing and refilling it and then
     * calling setAdapter changes what the grid shows.
     */
    private List<ListRow> rows = new ArrayList<ListRow>();
    private GridView commonListView;
    private CommonListAdapter commonListAdapter;
    /**
     * This list is static and shared beyond this screen. Grid row i is built from element i, so a
     * tapped position indexes straight into this list.
     */
    public static List<VideoCatLabel> labelList = new ArrayList<VideoCatLabel>(1);
    public static boolean isRefreshTab = false;
    private int selectIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cat_gridview,false);
        // Defaults to -1 when the caller sent no index; a tap overwrites it before it is returned.
        selectIndex = getIntent().getIntExtra("selectIndex",-1);
        commonListView = (GridView) findViewById(R.id.gridview);
        commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowCatListActivity1.this.selectIndex = position;
                Intent intent = new Intent(ShowCatListActivity1.this,MainActivity.class);
                intent.putExtra("catName",labelList.get(position).getName());
                intent.putExtra("catId",labelList.get(position).getId());
                intent.putExtra("selectIndex",ShowCatListActivity1.this.selectIndex);
                // The caller receives RESULT_OK with this intent in its result handler only if it
                // started this screen for a result.
                ShowCatListActivity1.this.setResult(RESULT_OK,intent);
                // The flag is raised before finishing, so code that reads the static flag later
                // sees that a new category was picked.
                isRefreshTab = true;
                ShowCatListActivity1.this.finish();
            }
        });
        fillInListContent();
        setAdapter();
    }


    private void fillInListContent() {
        rows.clear();
        // A null list is replaced by an empty one, which leaves the grid with zero rows instead of
        // failing on size().
        if(labelList==null){
            labelList = new ArrayList<>(1);
        }
        int count = labelList.size();
        for (int i = 0; i < count; i++) {
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.activity_show_cat_list_item);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);

            List<RowContent> contents = new ArrayList<RowContent>();

            RowContent imgContent = new RowContent();
            imgContent.setImageURL(labelList.get(i).getLogo());
            imgContent.setCircleImage(false);
            imgContent.setLayout_id(R.id.showCatImage);
            // The logo URL content carries type 2 and the name text below carries type 0. Each is
            // tied to its own view id in the item layout.
            imgContent.setType(2);
            contents.add(imgContent);

            RowContent textContent = new RowContent();
            textContent.setText(labelList.get(i).getName());
            textContent.setLayout_id(R.id.showCatTV);
            textContent.setType(0);
            contents.add(textContent);


            row.setRowContents(contents);
            rows.add(row);
        }
    }
    private void setAdapter() {
        // The adapter is created on the first call only. Later calls just notify it, which works
        // because it keeps the same rows list.
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(mContext, rows);
            commonListView.setAdapter(commonListAdapter);
        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return "选择栏目";
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView titleName) {
        leftBtn.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button centerBtn, ImageButton rightBtn) {

    }

    @Override
    protected void onLeftClick(View v) {
        // Finishes without calling setResult, so the caller receives no category and isRefreshTab
        // is left unchanged.
        ShowCatListActivity1.this.finish();
    }

    @Override
    protected void onRightClick(View v) {

    }
}
