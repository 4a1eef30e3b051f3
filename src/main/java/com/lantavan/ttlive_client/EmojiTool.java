/*
 * Builds a paged emoji picker inside a given ViewPager and writes picked emoji into a given
 * EditText. Each emoji list gets a seven-column GridView page, and a blank page is added on each
 * side. A row of dots has one dot per page; the dots for the blank pages are hidden. The
 * constructor must run Init_viewPager before Init_Point, which sizes the dots from pageViews, and
 * both before Init_Data. The page listener keeps current equal to the pager position minus one,
 * and the grid click handler uses it to read the visible page's adapter.
 */
package com.lantavan.ttlive_client;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.FaceAdapter;
import com.lantavan.ttlive_client.adapter.ViewPagerAdapter;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiTool {
    private Context mContext;
    private ViewPager vp_face;
    private List<View> pageViews;
    // 底部分页点的图片
    private List<ImageView> pointViews;
    // 分页点的布局
    private LinearLayout layout_point;
    // 实例化Adapter
    private List<FaceAdapter> faceAdapters;
    private List<List<ChatEmoji>> emojis;
    /**
     * Index into faceAdapters of the visible page, which is the pager position minus one because
     * of the leading blank page.
     */
    private int current;
    private EditText editComment;

    public EmojiTool(ViewPager vp_face, LinearLayout layout_point, Context context, EditText editComment) {
        this.vp_face = vp_face;
        this.layout_point = layout_point;
        mContext = context;
        this.editComment = editComment;
        // Runs before emojiLists is read, so the lists taken on the next line are the ones it
        // prepares.
        FaceConversionUtil.getInstace().getFileText(mContext);
        emojis = FaceConversionUtil.getInstace().emojiLists;
        Init_viewPager();
        Init_Point();
        Init_Data();
    }

    /**
     * 初始化viewPager 装载个别表情GridView
     */
    private void Init_viewPager() {
        // Pages are laid out as [blank, grid0, ..., gridN-1, blank], so 3 emoji lists give 5
        // pages.
        pageViews = new ArrayList<View>();
        // 左侧添加空页
        View nullView1 = new View(mContext);
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        // 中间添加表情页

        faceAdapters = new ArrayList<FaceAdapter>();
        Logger.i("emojis.size()", "" + emojis.size());

        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(mContext);
            FaceAdapter adapter = new FaceAdapter(mContext, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // The item comes from the adapter at current, not from the grid that was
                    // clicked, so current must match the visible page.
                    ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(i);
                    // The delete key checks text.substring(selection - 1), which equals "]" only
                    // when the cursor sits at the very end after a "]". In that case it deletes
                    // from the last "[" to the cursor, so "hi[abc]" with the cursor at 7 becomes
                    // "hi". Otherwise one character before the cursor is removed, and nothing
                    // happens at position 0.
                    if (emoji.getId() == R.drawable.face_del_icon) {
                        int selection = editComment.getSelectionStart();
                        String text = editComment.getText().toString();
                        if (selection > 0) {
                            String text2 = text.substring(selection - 1);
                            if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                                int start = text.lastIndexOf("[");
                                int end = selection;
                                editComment.getText().delete(start, end);
                                return;
                            }
                            editComment.getText().delete(selection - 1, selection);
                        }
                    }
                    // append adds the face span at the end of the text, not at the cursor.
                    if (!TextUtils.isEmpty(emoji.getCharacter())) {
                        SpannableString spannableString = FaceConversionUtil.getInstace().addFace(mContext, emoji.getId(), emoji.getCharacter());
                        editComment.append(spannableString);
                    }
                }
            });
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        // 右侧添加空页面
        View nullView2 = new View(mContext);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 初始化游标
     */
    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            layout_point.addView(imageView, layoutParams);
            // The first and last dots match the blank pages and stay hidden; dot 1 starts
            // highlighted because the pager opens on position 1.
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            } else if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            } else {
                imageView.setBackgroundResource(R.drawable.d1);
            }
            pointViews.add(imageView);

        }
    }

    /**
     * 填充数据
     */
    private void Init_Data() {
        vp_face.setAdapter(new ViewPagerAdapter(pageViews));

        // Opens on the first grid page, so current starts at 0 to match.
        vp_face.setCurrentItem(1);
        current = 0;
        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // On a blank page this briefly gives -1 or N. The setCurrentItem call below moves
                // back and fires this callback again with a valid position. For example, with 3
                // lists, reaching page 4 sets current to 3, then the jump to 3 sets it to 2.
                current = arg0 - 1;
                Logger.i("arg0---", "" + arg0);
                // 描绘分页点
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        vp_face.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        draw_Point(arg0 + 1);
                    } else {
                        vp_face.setCurrentItem(arg0 - 1);// 倒数第二屏
                        draw_Point(arg0 - 1);
                    }
                } else {
                    draw_Point(arg0);
                }
            }

        });
    }

    /**
     * 绘制游标背景
     */
    public void draw_Point(int index) {
        // The loop starts at 1 to skip the first hidden dot. The last dot also gets a background
        // but stays GONE.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }
}
