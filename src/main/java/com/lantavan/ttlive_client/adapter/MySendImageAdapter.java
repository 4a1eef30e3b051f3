/*
 * Binds a grid of image files from one directory so the user can pick up to maxPicCnt of them.
 * Picks are stored as directory-plus-file paths in a static list that every instance shares.
 * Tapping the picture hands the bare file name to cCallBack. Tapping the selector toggles the path
 * in the list, updates the icon and tint, and then calls mCallBack.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.SendImageCommonAdapter;
import com.lantavan.ttlive_client.widget.SendImageViewHolder;

import java.util.LinkedList;
import java.util.List;

public class MySendImageAdapter extends SendImageCommonAdapter<String>{

    private String mDirPath;
    /**
     * Static and keyed by the full path mDirPath + "/" + item, so picks made in one directory or
     * adapter instance are still there in the next; nothing in this class clears it.
     */
    public  static List<String> mSelectedImage = new LinkedList<String>();
    private Context mContext;
    private SelectChangedCallBack mCallBack;
    private checkAllImageCallBack cCallBack;
    private int maxPicCnt;

    public MySendImageAdapter(Context context, List<String> datas, int itemLayoutId, String dirPath,SelectChangedCallBack callBack,checkAllImageCallBack cbCallBack,int max)
    {
        super(context, datas, itemLayoutId);
        this.mContext = context;
        this.mDirPath = dirPath;
        this.mCallBack = callBack;
        this.cCallBack = cbCallBack;
        this.maxPicCnt = max;
    }

    private int pos;

    @Override
    public void convert(SendImageViewHolder helper, final String item)
    {
        //设置默认图片
        helper.setImageResource(R.id.id_item_image, R.drawable.my_sendimage_pictures_no);
        // Both images are reset first because the holder may be recycled from a cell that showed
        // another file or a selected state.
        helper.setImageResource(R.id.id_item_select, R.drawable.my_sendimage_picture_unselected);
        //设置图片
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item,mContext);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
        // The full-view callback receives only the file name, not the directory-qualified path
        // stored in mSelectedImage.
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cCallBack.checkAllImageCallBack(item);
            }
        });

        //设置选择按钮的点击事件
        mSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //已经选择过该图片
                if (mSelectedImage.contains(mDirPath + "/" + item)) {
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.my_sendimage_picture_unselected);
                    mImageView.setColorFilter(null);
                } else // 未选择该图片
                {
                    // Once the list holds maxPicCnt paths, further picks are refused with a toast,
                    // and mCallBack is not called.
                    if(mSelectedImage.size() >= maxPicCnt){
                        ToastUtils.showShort(mContext,"最多可以发送九张图片");
                        return;
                    }
                    // Selecting changes only the icon here; the dark tint is applied the next time
                    // convert binds this cell.
                    mSelectedImage.add(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.my_sendimage_pictures_selected);
                }
                // Runs after every successful add or remove, so listeners can re-read the
                // selection count.
                mCallBack.SelectChangedCallback();

            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(mDirPath + "/" + item))
        {
            mSelect.setImageResource(R.drawable.my_sendimage_pictures_selected);
            // A semi-transparent black ARGB filter darkens picked images.
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        } else
        {
            mImageView.setColorFilter(null);
        }

    }

    /**
     * Returns the live static list itself, so changes made through it are seen by every instance.
     */
    public List<String> getSelectImages() {
        return mSelectedImage;
    }

    public interface SelectChangedCallBack{
        public void SelectChangedCallback();
    }
    public interface checkAllImageCallBack{
        public void checkAllImageCallBack(String str);
    }
}
