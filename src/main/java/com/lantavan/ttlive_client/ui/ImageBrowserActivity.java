/*
 * Shows chat images full screen in a swipeable pager, in one of four modes picked by the "from"
 * intent extra. The images come from the static list TTLiveConstants.imChatImages, which the
 * caller must fill before starting; onDestroy clears it. In PULLIMG mode the user toggles images
 * in and out of MySendImageAdapter's shared selection and confirms with the bottom button. In
 * DELPULLIMG mode a page counter is shown, and a long press offers to delete the current image.
 * Each page resolves its image address from the list entry, and the Glide result is scaled before
 * it is shown.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MySendImageAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.CustomViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击图片查看
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private CustomViewPager mSvpPager;
    private ImageBrowserAdapter mAdapter;
    private String mImgDir;
    private ImageView selectImage;
    private List<String> mSelectedImage;
    private Button sendBtn;
    private RelativeLayout backBtn;
    LinearLayout layout_image;
    //大图
    private LinearLayout bigimage;

    /**
     * Mode codes read from the "from" extra; SENDIMG is the default when the extra is absent.
     */
    private static final int SENDIMG = 1;
    private static final int DELSENDIMG = 2;
    private static final int PULLIMG = 3;
    private static final int DELPULLIMG = 4;
    private int myFrom;
    /**
     * Caps how many images may be selected in PULLIMG mode; it defaults to 9.
     */
    private int maxSendPicCnt;
    /**
     * Points to the same list object as TTLiveConstants.imChatImages, so deletions here are
     * visible to any other holder of that list.
     */
    private List<ImChatImage> imList;
    /**
     * Index of the page being shown. onPageSelected and the delete listener keep it in step with
     * the pager.
     */
    private int mPosition;

    private TextView curIndexTV;

    private LinearLayout dotLayout;
    private RelativeLayout bottomLayout;
    /**
     * Prefix put before image identifiers that contain no dot.
     */
    private String DOWN_LOAD_CHAT_IMAGE = "http://fileserver.example:8080/download/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpicture, true);
        backBtn = (RelativeLayout) findViewById(R.id.before_btn);
        backBtn.setOnClickListener(this);
        // init must run before any initViews method, because they read myFrom, mPosition and
        // imList.
        init();
        // DELPULLIMG and PULLIMG get their own layouts; SENDIMG, DELSENDIMG and any other value
        // fall through to the plain viewer.
        if(myFrom == DELPULLIMG){
            initViews4();
        }else if(myFrom == PULLIMG) {
            initViews3();
        }else{
            initViews12();
        }
    }

    private void init(){
        imList = TTLiveConstants.imChatImages;
        mPosition = getIntent().getIntExtra("position", 0);
        myFrom = getIntent().getIntExtra("from", SENDIMG);
        mImgDir = getIntent().getStringExtra("mImgDir");
        maxSendPicCnt = getIntent().getIntExtra("maxSendPicCnt", 9);
    }

    private void initViews3(){
        // Shares the adapter's static selection list, so toggling here changes the same list the
        // grid uses.
        mSelectedImage = MySendImageAdapter.mSelectedImage;

        selectImage = (ImageView) findViewById(R.id.selectImage);
        selectImage.setOnClickListener(this);
        sendBtn = (Button) findViewById(R.id.sendimage_btn);
        sendBtn.setOnClickListener(this);
        backBtn = (RelativeLayout) findViewById(R.id.before_btn);
        backBtn.setOnClickListener(this);
        //大图
        bigimage = (LinearLayout) findViewById(R.id.bigimage_tv);
        bigimage.setOnClickListener(this);
        mSvpPager = (CustomViewPager) findViewById(R.id.pagerview);
        mAdapter = new ImageBrowserAdapter(this);
        mSvpPager.setAdapter(mAdapter);
        // The jump happens before the listener is attached, so onPageSelected does not fire for
        // it; the icon below is therefore set by hand for the first page.
        mSvpPager.setCurrentItem(mPosition, false);
        mSvpPager.setOnPageChangeListener(this);
        if (mSelectedImage.contains(imList.get(mPosition).getUrl())) {
            selectImage.setImageResource(R.drawable.my_sendimage_pictures_selected);
        } else {
            selectImage.setImageResource(R.drawable.my_sendimage_picture_unselected);
        }
        updateSendBtnText();
    }

    protected void initViews12(){
        // Plain viewer: the send button, bottom bar and header are hidden, leaving only the pager.
        sendBtn = (Button) findViewById(R.id.sendimage_btn);
        sendBtn.setVisibility(View.GONE);
        mSvpPager = (CustomViewPager) findViewById(R.id.pagerview);
        mAdapter = new ImageBrowserAdapter(this);
        mSvpPager.setAdapter(mAdapter);
        mSvpPager.setCurrentItem(mPosition, false);
        mSvpPager.setOnPageChangeListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        findViewById(R.id.sendimage_head_rl).setVisibility(View.GONE);
    }

    protected void initViews4(){
        // Builds the plain viewer, then adds the page counter. For example, index 0 of 5 images
        // shows "1/5".
        initViews12();
        dotLayout = (LinearLayout) findViewById(R.id.adv_dot_layout);
        dotLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.sendimage_head_rl).setVisibility(View.GONE);
        curIndexTV = (TextView) dotLayout.findViewById(R.id.selectIndexTV);
        curIndexTV.setText((mPosition + 1) + "/" + imList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index must be stored before selectPos, which reads mPosition.
        mPosition = position;
        selectPos();
    }

    public void selectPos() {
        // Only PULLIMG (selection icon) and DELPULLIMG (counter) have per-page state to refresh.
        if (myFrom == PULLIMG){
            if (mSelectedImage.contains(imList.get(mPosition).getUrl())) {
                selectImage.setImageResource(R.drawable.my_sendimage_pictures_selected);
            } else {
                selectImage.setImageResource(R.drawable.my_sendimage_picture_unselected);
            }
        }else if(myFrom == DELPULLIMG){
            curIndexTV.setText((mPosition + 1) + "/" + imList.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendimage_btn:
                // In PULLIMG mode the button only confirms. The chosen URLs stay in the shared
                // selection list for the caller to read.
                if(myFrom == PULLIMG) {
                    setResult(RESULT_OK);
                    finishActivity();
                }else{
                    // An empty selection does nothing; otherwise the list is handed over through
                    // static fields before returning to ChatActivity.
                    if (mSelectedImage.size() == 0) {
                        return;
                    }

                    TTLiveConstants.sendImagesUrls = mSelectedImage;
                    TTLiveConstants.isSendPicture = true;
                    MyApplication.ExitToActivity(ChatActivity.class);
                }
                break;
            case R.id.selectImage:
                // Toggles by URL string. Adding is refused at the cap: with a cap of 9 and 9
                // already chosen, tapping an unselected image leaves everything unchanged.
                if (mSelectedImage.contains(imList.get(mPosition).getUrl())) {
                    mSelectedImage.remove(imList.get(mPosition).getUrl());
                    selectImage.setImageResource(R.drawable.my_sendimage_picture_unselected);
                } else {
                    if (mSelectedImage.size() >= maxSendPicCnt) {
                        return;
                    }
                    mSelectedImage.add(imList.get(mPosition).getUrl());
                    selectImage.setImageResource(R.drawable.my_sendimage_pictures_selected);
                }
                // The label is refreshed after either branch so the count matches the list.
                updateSendBtnText();
                break;
            case R.id.before_btn:
                finishActivity();
                break;
            case R.id.bigimage_tv:
                sendBigImage();
                break;
            default:
                break;
        }
    }

    public void updateSendBtnText() {
        if (myFrom == PULLIMG ) {
            if (mSelectedImage.size() != 0) {
                // For example, 3 chosen with a cap of 6 gives "确定(3/6)".
                sendBtn.setText("确定(" + mSelectedImage.size() + "/" + maxSendPicCnt + ")");
            } else {
                sendBtn.setText("确定");
            }
        }else {
            if (mSelectedImage.size() != 0) {
                sendBtn.setText("发送(" + mSelectedImage.size() + "/9)");
            } else {
                sendBtn.setText("发送");
            }
        }
    }

    /**
     * One page per imList entry. getCount reads the list live.
     */
    private class ImageBrowserAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public ImageBrowserAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imList.size();
        }

		@Override
		public View instantiateItem(ViewGroup container, int pos) {
			// Each page is inflated fresh; nothing is recycled between pages.
			View layout = inflater.inflate(R.layout.item_show_picture, container, false);
			final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoview);
			// DELPULLIMG gets long press to delete and tap to close; SENDIMG and DELSENDIMG get
			// tap to close only. PULLIMG pages have no tap handlers.
			if(myFrom == DELPULLIMG){
				photoView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View arg0) {
						DialogUtils.initBottomDailog(mContext,"删除图片",onClickListener);
						return false;
					}
				});
				photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						finish();
					}
				});
				
			}else if(myFrom == SENDIMG || myFrom == DELSENDIMG){
				photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						finish();
					}
				});
			}
			final ProgressBar progress = (ProgressBar) layout.findViewById(R.id.progress);
			String url = imList.get(pos).getUrl();
			// An entry may hold two addresses joined by "&&". DELSENDIMG uses the second, and
			// every other mode uses the first; for example, "a&&b" becomes "b" only in DELSENDIMG.
			if(url.indexOf("&&") >= 0) {
				String[] str = url.split("&&");
				if(myFrom == DELSENDIMG){
					url = str[1];
				}else if(myFrom == SENDIMG){
					url = str[0];
				}else if(myFrom == PULLIMG || myFrom == DELPULLIMG){
					url = str[0];
				}
			}
			if(!url.contains(".")){
				url = DOWN_LOAD_CHAT_IMAGE + url;
			}else{
				url = "file://" + url;
			}
			 // This loader's callbacks show the progress bar when loading starts and hide it on
			 // failure, completion or cancel.
			 GlideUtils.getImageLoader().displayImage(url, photoView, null,
			 new SimpleImageLoadingListener() {
			 @Override
			 public void onLoadingStarted(String imageUri, View view) {
			 progress.setVisibility(View.VISIBLE);
			 }
			
			 @Override
			 public void onLoadingFailed(String imageUri, View view,
			 FailReason failReason) {
			 progress.setVisibility(View.GONE);
			 }
			
			 @Override
			 public void onLoadingComplete(String imageUri, View view,
			 Bitmap loadedImage) {
			 progress.setVisibility(View.GONE);
			 }
			
			 @Override
			 public void onLoadingCancelled(String imageUri, View view) {
			 progress.setVisibility(View.GONE);
			 }
			 });
			 // Glide loads into a SimpleTarget rather than the view, so the bitmap is set by hand
			 // after the scale is worked out.
			 Glide.with(mContext).load(url).into(new SimpleTarget<GlideDrawable>() {
				@Override
				public void onResourceReady(GlideDrawable resource,
						GlideAnimation<? super GlideDrawable> glideAnimation) {
					progress.setVisibility(View.GONE);
					// An animated GIF arrives as a GifDrawable; its first frame is used.
					Bitmap bitmap=resource instanceof GifDrawable ? ((GifDrawable)resource).getFirstFrame() : ((GlideBitmapDrawable)resource).getBitmap();
					int imgWidth=bitmap.getWidth();
					int imgHeight=bitmap.getHeight();
					int screenWidth = ScreenUtils.getScreenWidth(mContext);
					int screenHeight = ScreenUtils.getScreenHeight(mContext);
					// width is the image width when fitted to the screen height, and scaleX is the
					// zoom needed to fill the screen width. For example, on a 1080x1920 screen a
					// 1000x4000 image gives width 480 and scaleX 2.25.
					float width=screenHeight*((float)imgWidth/imgHeight);
					float scaleX=screenWidth/width;	
					if(scaleX>1.0f){
						// For a tall image the maximum scale is raised to at least scaleX, so the
						// zoom requested below does not exceed it.
						if(imgHeight>screenHeight){
							if(photoView.getMaxScale()<scaleX){
								photoView.setMaxScale(scaleX); 
							}
						}
						// The zoom is anchored at the top-left corner and animated; images that
						// already fill the width (scaleX at most 1) are left at their default
						// scale.
						photoView.setScale(scaleX, 0, 0, true);
					}
					photoView.setImageBitmap(bitmap);
					
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadStarted(Drawable placeholder) {
					super.onLoadStarted(placeholder);
					progress.setVisibility(View.VISIBLE);
				}
				 
			});
			// The inflated page itself is returned as the page key, which isViewFromObject
			// compares by identity.
			container.addView(layout, 0);
			return layout;
		}

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void sendBigImage() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the shared list itself, so the caller must refill it before opening the
        // browser again.
        TTLiveConstants.imChatImages.clear();
    }

    /**
     * Delete confirmation: removes the current image and marks the result RESULT_OK, then closes
     * the screen when nothing is left. Otherwise the index moves back one unless it is already 0.
     * For example, deleting index 2 of 3 shows index 1 as "2/2", and deleting index 0 of 3 stays
     * at 0, now showing the old second image as "1/2".
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			setResult(RESULT_OK);
			imList.remove(mPosition);
			if(imList.size() == 0){
				finish();
			}else{
				// A new adapter is set because this adapter does not override getItemPosition, so
				// notifyDataSetChanged alone would leave the existing pages in place.
				mAdapter = new ImageBrowserAdapter(mContext);
				mSvpPager.setAdapter(mAdapter);
				if(mPosition > 0){
					mPosition--;
				}
				mSvpPager.setCurrentItem(mPosition, false);
				curIndexTV.setText((mPosition + 1) + "/" + imList.size());
			}
		}
	};
	
}
