/*
 * Lets the user pick JPEG and PNG images from shared storage, either to send in chat or, when
 * started with type_from "from_dynamic", to attach to a dynamic post. onCreate clears the
 * adapter's static selection, reads the extras and starts a worker thread. That thread queries
 * MediaStore, groups the results into per-folder ImageFloder entries with counts, and loads the
 * camera folder's file names newest first. It then posts a message so mHandler binds the grid and
 * builds the folder popup on the main thread. Selection changes come back from the adapter through
 * mCallBack; the send button stores the selection in TTLiveConstants.sendImagesUrls before
 * finishing.
 */
package com.lantavan.ttlive_client.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MySendImageAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.entitys.ImageFloder;
import com.lantavan.ttlive_client.ui.dynamic.PublishDynamicActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.ListSelectDirPopwindow;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：发送图片的选择界面
 */
public class SendImagesActivity extends BaseActivity implements View.OnClickListener,
                ListSelectDirPopwindow.OnImageDirSelected {

        private GridView mGirdView;
        /**
         * File names only, not full paths, of the images in mImgDir, newest first; paths are
         * rebuilt as mImgDir plus "/" plus the name.
         */
        private List<String> mImgs;
        private MySendImageAdapter mAdapter;
        private RelativeLayout mBottomLy;

        /**
         * Kept so the folder popup can be sized as a share of the screen height.
         */
        private int mScreenHeight;

        private File mImgDir;// 当前目录
        private int mPicsSize;// 图片最多的目录中的图片数量
        /**
         * Sum of filter-matching files over every scanned folder; written only by the scanning
         * thread.
         */
        private int totalCount;

        private HashSet<String> mDirPaths = new HashSet<String>();// 临时的辅助类，用于防止同一个文件夹的多次扫描
        /**
         * Filled on the worker thread and handed to the popup only after mHandler runs, so the
         * popup sees a finished list.
         */
        private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();// 扫描拿到所有的图片文件夹

        private ListSelectDirPopwindow mListImageDirPopupWindow;
        private Button sendBtn;
        private TextView mCheckImages, preview;
        private RelativeLayout before_btn;
        /**
         * Replaced by the adapter's list on each selection callback and on resume; the send button
         * passes it on through a static field.
         */
        private List<String> selectImgs = new LinkedList<String>();
        /**
         * Any value other than "from_dynamic" means chat mode, which uses the send label and a
         * fixed "/9" in the count.
         */
        private String type_from = "type";
        /**
         * Selection limit passed to the adapter and the preview; it falls back to 9 when the extra
         * is absent.
         */
        private int maxSendPicCnt;

        @Override
		protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_sendimages, true);
            
                
                // Screen height is read before the scan starts because initListDirPopupWindw needs
                // it once the scan is done.
                DisplayMetrics outMetrics = new DisplayMetrics();
                WindowManager wm = this.getWindowManager();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                mScreenHeight = outMetrics.heightPixels;

                // The selection set is static on the adapter, so it is cleared here to drop picks
                // left over from an earlier visit to this screen.
                MySendImageAdapter.mSelectedImage.clear();
                // Views must be bound before the extras are read, because the type_from branch
                // changes sendBtn straight away.
                initView();
                Bundle bundle = getIntent().getExtras();
                // A type_from extra switches the button to the finish label and keeps it
                // unclickable until something is picked.
                if(bundle.getString("type_from") != null){
                        type_from = bundle.getString("type_from");
                        sendBtn.setText("完成");
                        sendBtn.setClickable(false);
                }
                maxSendPicCnt = bundle.getInt("maxSendPicCnt",9);
                // The scan starts last so that every field the handler later uses is already set.
                getImages();
        }
        @Override
        protected void onResume() {
        	super.onResume();
        	// mAdapter stays null until the scan message arrives, so the first resume skips this;
        	// after the preview returns, the selection is read again because it may have changed
        	// there.
        	if (mAdapter!=null) {
        		selectImgs = mAdapter.getSelectImages();
        		mAdapter.notifyDataSetChanged();
			}
        	
        	// Example: 2 picks in dynamic mode with maxSendPicCnt 6 give "完成(2/6)"; in chat mode
        	// the label always shows "/9", whatever maxSendPicCnt is.
        	if(selectImgs.size() != 0){
        		sendBtn.setClickable(true);
        		if(type_from.equals("from_dynamic")){
        			sendBtn.setText("完成" + "(" + selectImgs.size()+"/"+maxSendPicCnt + ")");
        		}else{
        			sendBtn.setText("发送" + "(" + selectImgs.size()+"/9)");
        		}
        		// The preview text turns to the active colour only while at least one image is
        		// selected.
        		preview.setTextColor(getResources().getColor(R.color.color_msg_from_text));
        	}else{
        		sendBtn.setClickable(false);
        		if(type_from.equals("from_dynamic")){
        			sendBtn.setText("完成");
        		}else{
        			sendBtn.setText("发送");
        		}
        		preview.setTextColor(getResources().getColor(R.color.color_cccccc));
        	}
		}

        /**
         * Looks up the grid, button, two text views and bottom bar, and makes the activity the
         * click listener for four of them.
         */
        private void initView() {

            mGirdView = (GridView) findViewById(R.id.sendimages_gv);
            sendBtn = (Button) findViewById(R.id.sendimage_btn);
            sendBtn.setOnClickListener(this);
            mCheckImages = (TextView) findViewById(R.id.sendimage_left_tv);
            mCheckImages.setOnClickListener(this);
            preview = (TextView) findViewById(R.id.sendimage_right_tv);
            preview.setOnClickListener(this);
            mBottomLy = (RelativeLayout) findViewById(R.id.sendimage_botton_rl);
            before_btn = (RelativeLayout) findViewById(R.id.before_btn);
            before_btn.setOnClickListener(this);
        }

        /**
         * 利用ContentProvider扫描手机中的图片，扫描在子线程中完成
         */
        private void getImages() {
                // Without mounted storage no thread and no handler message follow, so the grid and
                // folder popup are never set up.
                if (!Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
                        return;
                }

                // The query and the directory listings run off the main thread; results reach the
                // UI only through mHandler.
                new Thread(new Runnable() {
                        @Override
                        public void run() {

                                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                ContentResolver mContentResolver = getContentResolver();

                                // 只查询jpeg和png的图片
                                Cursor mCursor = mContentResolver.query(mImageUri, null,
                                                MediaStore.Images.Media.MIME_TYPE + "=? or "
                                                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                                                new String[] { "image/jpeg", "image/png" },
                                                MediaStore.Images.Media.DATE_MODIFIED);

                                // Cursor rows come sorted by DATE_MODIFIED ascending, so the first
                                // row seen for each folder becomes its first-image path.
                                String firstImage =null;
                                while (mCursor.moveToNext()) {
                                        // 获取图片的路径
                                        String path = mCursor.getString(mCursor
                                                        .getColumnIndex(MediaStore.Images.Media.DATA));
                                        if (null == firstImage) {
                                                firstImage = path;
                                        }
                                        // 获取该图片的父路径名
                                        File parentFile = new File(path).getParentFile();
                                        // A path with no parent directory cannot be grouped, so
                                        // the row is skipped.
                                        if (null == parentFile) {
                                                continue;
                                        }
                                        String dirPath = parentFile.getAbsolutePath();
                                        ImageFloder imageFloder = null;
                                        // 利用一个HashSet防止多次扫描同一个文件夹
                                        if (mDirPaths.contains(dirPath)) {
                                                continue;
                                        } else {
                                                mDirPaths.add(dirPath);
                                                // 初始化imageFloder
                                                imageFloder = new ImageFloder();
                                                imageFloder.setDir(dirPath);
                                                imageFloder.setFirstImagePath(path);
                                        }
                                        // list() returns null when the directory can't be read;
                                        // the folder is skipped, but its path is already in
                                        // mDirPaths, so later rows from it are not retried.
                                        if (null==parentFile.list()) {
											continue;
										}
                                        // filefiter is the one the grid lists with, so the count
                                        // matches the images shown there.
                                        int picSize = parentFile.listFiles(filefiter).length;
                                        totalCount += picSize;

                                        imageFloder.setCount(picSize);
                                        mImageFloders.add(imageFloder);

                                        // mPicsSize ends as the largest folder count; counts of
                                        // 12, 40 and 7 leave it at 40.
                                        if (picSize > mPicsSize) {
                                                mPicsSize = picSize;
                                        }
                                }
                                mCursor.close();

                                // 扫描完成，辅助的HashSet也就可以释放内存了
                                mDirPaths = null;
                                // initData runs on the worker thread before the message is sent,
                                // so mImgs is ready when the handler binds the grid.
                                initData();

                                // 通知Handler扫描图片完成
                                Message msg = new Message();
                                // What 0 is the only code the handler acts on.
                                msg.what = 0;
                                mHandler.sendMessage(msg);

                        }

                        
                }).start();

        }

        
        /**
         * 加载相机目录下的图片列表
         */
        private void initData() {
                // The first grid always shows the DCIM/Camera folder under primary external
                // storage, not a folder found by the scan.
                ArrayList<File> list = new ArrayList<File>();
                String path = Environment.getExternalStorageDirectory()
                                .toString() + "/DCIM/Camera";
                // mImgDir is set even if the folder doesn't exist, since the adapter and preview
                // build paths from it.
                mImgDir = new File(path);
                File[] files = new File(path).listFiles(filefiter);
                // listFiles returns null for a missing or unreadable folder; the list stays empty,
                // and setGridView then shows the empty-album toast.
                if (files == null) {
					
				}else {
					for (File file : files) {
						list.add(file);
					}
	                Collections.sort(list, new FileComparator());
				}
                
                // A fresh list replaces any earlier one; only names are stored, and the adapter
                // pairs them with mImgDir.
                mImgs = new ArrayList<String>(1);
                mImgs.clear();
                for (int i = 0; i < list.size(); i++) {
                        mImgs.add(list.get(i).getName());
                }
        }

        /**
         * 为View绑定数据
         */
        private void setGridView() {
        		
        		// With no images, an adapter is still set on an empty list with an empty directory
        		// path, so the callbacks and onResume have an adapter to use.
        		if (mImgs!=null&&mImgs.size()>0) {
        			mAdapter = new MySendImageAdapter(this, mImgs, R.layout.send_image_grid_item,
        					mImgDir.getAbsolutePath() ,mCallBack ,cCallBack ,maxSendPicCnt);
        			mGirdView.setAdapter(mAdapter);
				}else {
					mImgs = new ArrayList<String>(1);
					mAdapter = new MySendImageAdapter(this, mImgs, R.layout.send_image_grid_item,"",mCallBack ,cCallBack ,maxSendPicCnt);
					mGirdView.setAdapter(mAdapter);
					ToastUtils.showShort(mContext, "您的相册是空的哦！");
				}
                
        }

          

        /**
         * 初始化展示文件夹的popupWindw
         */
        private void initListDirPopupWindw() {
                // The popup is 65 percent of the screen height; on a 1920-pixel screen that is
                // (int) 1248.0, or 1248 pixels.
                mListImageDirPopupWindow = new ListSelectDirPopwindow(
                                ViewGroup.LayoutParams.MATCH_PARENT ,
                                (int) (mScreenHeight * 0.65) ,mImageFloders ,
                                LayoutInflater.from(getApplicationContext()).inflate(
                                                R.layout.sendimage_list_dir, null));
                mListImageDirPopupWindow
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                                // Undoes the 0.3 alpha dimming applied when the
                                                // popup is shown from the left text view.
                                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                lp.alpha = 1.0f;
                                                getWindow().setAttributes(lp);
                                        }
                                });

                // Folder picks come back through selected().
                mListImageDirPopupWindow.setOnImageDirSelected(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        	// Only delegates to super; the preview's result is not read here, and the selection is
        	// refreshed in onResume instead.
        	super.onActivityResult(requestCode, resultCode, data);
        }
        // 图片扫描结束之后，才执行
        private Handler mHandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                        if (msg.what == 0) {
                                setGridView();
                                initListDirPopupWindw();
                        }
                };
        };

        private FileFilter filefiter = new FileFilter() {

                @Override
                public boolean accept(File file) {
                        // The extension test ignores case, so "IMG_1.JPG" passes, while ".gif" or
                        // ".webp" files are left out.
                        String fileName = file.getName().toLowerCase();
                        
                        if (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                        	return true;
						}
                        return false;
                }
        };

        /**
         * Orders files newest first: lhs modified at 200 and rhs at 100 gives -1, so lhs comes
         * first. Explicit comparison avoids the int overflow that subtracting long timestamps
         * could cause.
         */
        private class FileComparator implements Comparator<File> {
                @Override
                public int compare(File lhs, File rhs) {
                	   if (lhs.lastModified() < rhs.lastModified()) {  
                           return 1;  
                       } else if (lhs.lastModified() > rhs.lastModified()) {  
                           return -1;  
                       } else {  
                           return 0;  
                       }  
                }
        }

        /**
         * 选择相册的回调方法
         */
        @Override
        public void selected(ImageFloder floder) {
                // Switching mImgDir makes the new adapter and the whole-folder preview build paths
                // from the picked folder.
                mImgDir = new File(floder.getDir());
                ArrayList<File> list = new ArrayList<File>();
                // A null listing leaves the list empty, so the grid shows no images rather than
                // failing.
                File[] files = mImgDir.listFiles(filefiter);
                
                if (files != null) {
                	for (File file : files) {
						list.add(file);
					}
                }
                Collections.sort(list, new FileComparator());
                // mImgs is cleared and refilled in place rather than replaced.
                mImgs.clear();
                for (int i = 0; i < list.size(); i++) {
                        mImgs.add(list.get(i).getName());
                }
                // A new adapter is built for each folder; selectImgs is not read again here, so
                // the label uses the list from the last callback or resume.
                mAdapter = new MySendImageAdapter(this, mImgs, R.layout.send_image_grid_item, mImgDir.getAbsolutePath() ,mCallBack, cCallBack ,maxSendPicCnt);
                mGirdView.setAdapter(mAdapter);
                // The button is clickable here only when something is selected; the text shows
                // the current count.
                sendBtn.setClickable(selectImgs.size() != 0);
                if(type_from.equals("from_dynamic")){
        			sendBtn.setText("完成" + "(" + selectImgs.size()+"/"+maxSendPicCnt + ")");
        		}else{
        			sendBtn.setText("发送" + "(" + selectImgs.size()+"/9)");
        		}
                // Dismissing triggers the listener that restores full window alpha.
                mListImageDirPopupWindow.dismiss();
        }
        private MySendImageAdapter.SelectChangedCallBack mCallBack = new MySendImageAdapter.SelectChangedCallBack(){

        	@Override
        	public void SelectChangedCallback() {
        		selectImgs = mAdapter.getSelectImages();
        		if(selectImgs.size() != 0){
            		sendBtn.setClickable(true);
            		if(type_from.equals("from_dynamic")){
            			sendBtn.setText("完成" + "(" + selectImgs.size()+"/"+maxSendPicCnt + ")");
            		}else{
            			sendBtn.setText("发送" + "(" + selectImgs.size()+"/9)");
            		}
            		preview.setTextColor(getResources().getColor(R.color.color_msg_from_text));
            	}else{
            		sendBtn.setClickable(false);
            		if(type_from.equals("from_dynamic")){
            			sendBtn.setText("完成");
            		}else{
            			sendBtn.setText("发送");
            		}
            		preview.setTextColor(getResources().getColor(R.color.color_cccccc));
            	}
        	}
        
    };
    private MySendImageAdapter.checkAllImageCallBack cCallBack = new MySendImageAdapter.checkAllImageCallBack(){

		@Override
		public void checkAllImageCallBack(String url) {
		
			Intent intent = new Intent(mContext,ImageBrowserActivity.class);
    		ArrayList<ImChatImage> chatImages = new ArrayList<ImChatImage>();
    		int index=0;
    		// An empty folder opens nothing.
    		if(mImgs.size() == 0){
    			return;
    		}else{
    			for(int i=0 ; i<mImgs.size() ; i++){
        			ImChatImage chatImage = new ImChatImage();
            		// Full paths are built here because mImgs holds names only.
            		chatImage.setUrl(mImgDir + "/" + mImgs.get(i));
            		chatImages.add(chatImage);
            		// If no name matches, index stays 0 and the browser opens at the first image.
            		if(mImgs.get(i).equals(url)){
            			index = i;
            		}
        		}
    		}
    		// The image list reaches the browser through a static field, not intent extras; only
    		// the position, the "from" code 3 and the limit travel in the intent.
    		TTLiveConstants.imChatImages = chatImages;
    		intent.putExtra("position", index);
    		intent.putExtra("from",3);
    		intent.putExtra("maxSendPicCnt",maxSendPicCnt);
    		mContext.startActivity(intent);
			
		}
		
	};

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.before_btn:
					finishActivity();
                        break;
                case R.id.sendimage_btn:
                	// A second tap before the activity closes is ignored, so the result is set
                	// only once; the flag is never reset because the activity finishes.
                	if(isClick){
             		   return;
             	   }
             	   isClick = true;
                	// The result Intent carries no extras; the selection itself is handed over
                	// through this static field.
                	TTLiveConstants.sendImagesUrls = selectImgs;
                	if(type_from.equals("from_dynamic")){
                                setResult(Activity.RESULT_OK, new Intent(mContext,PublishDynamicActivity.class));
                	}else{
                		setResult(Activity.RESULT_OK, new Intent(mContext,ChatActivity.class));
                	}
                	finishActivity();
                        break;

                case R.id.sendimage_left_tv: {
                	try {
                		// Shown below the bottom bar, with the window dimmed to 0.3 alpha; any
                		// exception while showing is printed and ignored.
                		mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
                		// 设置背景颜色变暗
                		WindowManager.LayoutParams lp = getWindow().getAttributes();
                		lp.alpha = .3f;
                		getWindow().setAttributes(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}
                        break;
                }
                case R.id.sendimage_right_tv:
                	 Intent intent = new Intent(mContext,ImageBrowserActivity.class);
                	 ArrayList<ImChatImage> chatImages = new ArrayList<ImChatImage>();
                	 // With nothing selected the preview does not open.
                	 if(selectImgs.size() == 0){
                		 return;
                	 }else{
                		for (int i = 0; i < selectImgs.size(); i++) {
                     		 ImChatImage chatImage = new ImChatImage();
                              // Selection entries are used as URLs as they stand, without the
                              // folder prefix that the whole-folder preview adds.
                              chatImage.setUrl(selectImgs.get(i));
                              chatImages.add(chatImage);
                         }
                	 }
                	 TTLiveConstants.imChatImages = chatImages;
                	 intent.putExtra("position", 0);
                	 intent.putExtra("from",3);
                	 // Started for result with request code 3; on return, onResume reads the
                	 // adapter's selection again.
                	 startActivityForResult(intent, 3);
                	 
                     break;
                }
        }

		/**
		 * Guard for the send button, set on its first tap.
		 */
		private boolean isClick = false;
		
}
