/*
 * Holds the state of one row in a list: its type, the layout it uses, whether it can be selected,
 * its checked and long-clicked flags, the contents for multi-type cells, its index and its
 * background colour. It only stores and returns these values, and nothing here changes one field
 * in response to another.
 */
package com.lantavan.ttlive_client.adapter;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

//
// 这个是用以讲list 中的每一行的数据
//
public class ListRow {
    // 用以保存当前行的类型
    private int rowType;
    // 用于存放适配器适用的布局
    private int layout_id;
    // 用于保存当前行是否可选
    private boolean selectable = true;
    // 用以判断当前行的选中状态，方便供cell的check选项使用
    private boolean isListViewChecked;
    // 在多选过程中用以判断是否在此时有被长按的区域
    private boolean isLongClicked;
    // 多Type的Cell使用 一般存放不同的数据
    private List<RowContent> rowContents = new ArrayList<RowContent>();
    // 用以判断当前行在列表中所处的位置
    private int index;
    // 背景颜色
    private int backgroundColor = Color.WHITE;

    public boolean isListViewChecked() {
        return isListViewChecked;
    }

    public void setListViewChecked(boolean isListViewChecked) {
        this.isListViewChecked = isListViewChecked;
    }

    public int getRowType() {
        return rowType;
    }

    public int getLayout_id() {
        return layout_id;
    }

    /**
     * true unless setSelectable(false) has been called.
     */
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Returns the held list itself, so adding or removing entries through it changes this row's
     * contents.
     */
    public List<RowContent> getRowContents() {
        return rowContents;
    }

    public int getIndex() {
        return index;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Replaces the list reference outright; a null passed here is what getRowContents then
     * returns.
     */
    public void setRowContents(List<RowContent> rowContents) {
        this.rowContents = rowContents;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Color.WHITE until set.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isLongClicked() {
        return isLongClicked;
    }

    public void setLongClicked(boolean isLongClicked) {
        this.isLongClicked = isLongClicked;
    }
}
