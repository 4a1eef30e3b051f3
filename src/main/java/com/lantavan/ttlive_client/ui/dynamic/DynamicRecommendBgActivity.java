/*
 * Shows a grid of server-recommended background pictures and lets the user apply one to the target
 * user passed in the launching Intent. getSystemRecommendBgInfo builds systemRecommendList and
 * tags each entry with a type code, using the path stored in settingDao and the files already
 * saved under the external-storage background folder. A tap on a type 0 entry starts an mytask
 * download, tracked per grid position in downMap, and savaBitmap stores the result. A tap on a
 * type 2 entry asks the server to switch, then stores the local path. curPostion tracks which
 * entry is type 1.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ChatBackgroundSysAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.entitys.DynamicRecommondBgInfo;
import com.lantavan.ttlive_client.entitys.SystemRecommendInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DynamicRecommendBgActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Holds the chosen background's local file path per target id and source type; it is read
	 * while building the list and written only after the server accepts a change.
	 */
	private MyChatSettingDao settingDao;
	private long curTargetId;//设置背景图片的目标用户
	/**
	 * Index in systemRecommendList of the entry with type 1, or -1 until one is found;
	 * modifySuccess uses it to demote the old choice back to type 2.
	 */
	private int curPostion = -1;//当前背景图片的位置
	private int sourceType;
	private ArrayList<SystemRecommendInfo> systemRecommendList;
	private ChatBackgroundSysAdapter adapter = null;
	/**
	 * Keyed by grid position; an entry exists from the tap that starts a download until
	 * onPostExecute removes it, which is how a second tap is detected.
	 */
	private SparseArray<AsyncTask<String, Integer, Bitmap>> downMap = new SparseArray<AsyncTask<String,Integer,Bitmap>>();
	
	private GridView mGridView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_background_sys);
		initView();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, curTargetId and sourceType stay 0 and the lookups below use those
		// values.
		if (bundle!=null) {
			curTargetId = bundle.getLong("userid");
			sourceType = bundle.getInt("sourceType");
		}
		// Must be assigned before setData, because the list callback calls settingDao for every
		// entry.
		settingDao = MyChatSettingDao.getInstance(mContext);
		setData();
	}
	
	private void initView() {
		mGridView = (GridView) findViewById(R.id.recommend_images_gv);
		mGridView.setOnItemClickListener(this);
	}

	private void setData() {
		getSystemRecommendBgInfo();
	}
	
	/**
	 * 获取系统推荐背景
	 */
	private void getSystemRecommendBgInfo() {
		DynamicInterFaceImpl.getSystemRecBackground(mContext, new DynamicInterFaceImpl.getSystemRecBackgroundCallBack() {
			
			@Override
			public void getSystemRecBackgroundList(List<DynamicRecommondBgInfo> backgroundList, int curIndex) {
				// Type codes: 0 means the file is not on disk, 1 means it is the stored
				// background, and 2 means it is usable but not current. An empty or null server
				// list still produces an empty list and an adapter.
				systemRecommendList = new ArrayList<SystemRecommendInfo>();
				if (backgroundList!=null && backgroundList.size()>0) {
					for (int i = 0; i < backgroundList.size(); i++) {
						SystemRecommendInfo systemInfo = new SystemRecommendInfo();
							systemInfo.setSysImage(backgroundList.get(i).getImageUrl());
							systemInfo.setIndex(backgroundList.get(i).getIndex());
							//判断当前用户背景
							String url = settingDao.queryTargetUrl(curTargetId, sourceType);
							if (url==null) {//如果查询结果数据库没有该用户聊天背景，查询本地文件系统判断是否有背景信息
								if (checkCurUrlFromFile(systemInfo.getSysImage())) {
									systemInfo.setType(2);
								}else if (String.valueOf(curIndex).equals(systemInfo.getIndex())) {
									systemInfo.setType(2);
								}else {
									systemInfo.setType(0);
								}
							}else {
								// A stored path counts as a match only if it equals the path
								// derived from this URL's last segment, the same form
								// modifySuccess writes.
								if (url.equals(getAbsolutePath(systemInfo.getSysImage()))) {
									systemInfo.setType(1);
									curPostion = i;
								}else {
									if (checkCurUrlFromFile(systemInfo.getSysImage())) {
										systemInfo.setType(2);
									}else {
										systemInfo.setType(0);
									}
								}
							}
							systemInfo.setProgress(0);
							systemRecommendList.add(systemInfo);
					}
				}
				// The adapter is built from the list on the first call only; later calls just
				// reattach it to the grid.
				setMyAdapter();
				
			}
			
			@Override
			public void requestError(String hint) {
				
			}
		});
	}
	
	/**
	 * Maps a URL to its local file by its last "/" segment; for example "img/bg3.jpg" gives the
	 * storage root plus "/com.lantavan.ttlive_client/chat/background/bg3.jpg".
	 */
	private String getAbsolutePath(String image) {
		String imageName = "";
		String[] imageSplit = image.split("/");
		imageName = imageSplit[imageSplit.length - 1];
		String file_dir_path = getSDPath()+ File.separator + "com.lantavan.ttlive_client/chat/background";
		String dir_path = file_dir_path + File.separator+ imageName;
		return dir_path;
	}
	private void setMyAdapter() {
		// Skips binding the grid when the context is no longer set.
		if (mContext==null) {
			return;
		}
		if (adapter==null) {
			adapter = new ChatBackgroundSysAdapter(mContext,systemRecommendList);
		}
		mGridView.setAdapter(adapter);
	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.activity_chat_background_sys);
	}

	@Override
	public void getLeftBtnStyle(Button textBtn, ImageButton imgBtn,
			TextView txtTitle) {
		imgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button textBtn, ImageButton imgBtn) {
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positin,
			long id) {
		// Dispatches on the entry's type code: 0 downloads, 1 only confirms, and 2 sends the
		// change to the server.
		SystemRecommendInfo sInfo = systemRecommendList.get(positin);
		if (sInfo.getType()==0) {//未下载
			// The lock lets the check of downMap and the put run as one step.
			synchronized (downMap) {
				if (downMap.get(positin)!=null) {
					ToastUtils.showShort(mContext, "正在下载，请稍后！");
				}else if (!NetUtils.isConnected(mContext)) {
					ToastUtils.showShort(mContext, "网络不给力！");
				}else {
					AsyncTask<String, Integer, Bitmap>	task = new mytask();
					downMap.put(positin, task);
					// The position goes as a string because the task takes only String parameters;
					// doInBackground parses it back.
					task.execute(sInfo.getSysImage(),String.valueOf(positin));
				}
			}
		}else if (sInfo.getType()==1) {
			ToastUtils.showShort(mContext, "设置成功!");
		}else if (sInfo.getType()==2) {
			setDynamicbgRequest(sInfo,positin);
		}
		
	}
	
	private void setDynamicbgRequest(final SystemRecommendInfo sInfo, final int position) {
		DynamicInterFaceImpl.modifyDynamicSysBackground(mContext, sInfo.getIndex(), new DynamicInterFaceImpl.modifyDynamicBackgroundCallBack() {
			
			@Override
			public void requestError(String hint) {
				ToastUtils.showShort(mContext, hint);
			}
			
			@Override
			public void modifySuccess() {
				//存入数据库
				String imageName = "";
				String[] imageSplit = sInfo.getSysImage().split("/");
				imageName = imageSplit[imageSplit.length - 1];
				// This builds the same path as getAbsolutePath, so on the next visit the stored
				// value matches this entry and marks it type 1.
				String file_dir_path = getSDPath()+ File.separator + "com.lantavan.ttlive_client/chat/background";
				String dir_path = file_dir_path + File.separator+ imageName;
				settingDao.insertChatBackground(curTargetId, dir_path,sourceType);
				//更新状态
				if (curPostion >= 0) {
					systemRecommendList.get(curPostion).setType(2);
				}
				systemRecommendList.get(position).setType(1);
				curPostion = position;
				adapter.notifyDataSetChanged();
				ToastUtils.showShort(mContext, "设置成功!");
			}
		});
	}
	/**
	 * 保存下载的图片
	 */
	public synchronized void savaBitmap(Bitmap bitmap,String urlString) {
		if (bitmap == null) {
			return;
		}
		String file_dir_path = getSDPath()+ File.separator + "com.lantavan.ttlive_client/chat/background";
		File file_dir = new File(file_dir_path);
		if (!file_dir.exists()) {
			file_dir.mkdirs();
		}
		String imageName = "";
		String[] imageSplit = urlString.split("/");
		imageName = imageSplit[imageSplit.length - 1];
		File file = new File(file_dir_path + File.separator+ imageName);
		if (file.exists()) 
			file.delete(); 
		if (!file.exists()) {
			FileOutputStream fOut = null;
			try {
				file.createNewFile();
				fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when external storage is not in the MEDIA_MOUNTED state.
	 */
	private String getSDPath() {
		String sdcardDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdcardDir = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardDir;
	}
	
	/**
	 * True when a file named by the URL's last segment already exists in the background folder.
	 */
	private boolean checkCurUrlFromFile(String url) {
		String imageName = "";
		String[] imageSplit = url.split("/");
		imageName = imageSplit[imageSplit.length - 1];
		String file_dir_path = getSDPath()+ File.separator + "com.lantavan.ttlive_client/chat/background";
		String dir_path = file_dir_path + File.separator+ imageName;
		File file_path = new File(dir_path); 
		return file_path.exists();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downMap.size()>0) {
			// Positions 0 to list size minus one are looked up; cancel(true) also interrupts the
			// running download, and onCancelled then releases the wake lock.
			for (int i = 0; i < systemRecommendList.size(); i++) {
				AsyncTask<String, Integer, Bitmap> asyncTask = downMap.get(i);
			if (asyncTask!=null	&&asyncTask.getStatus()!= AsyncTask.Status.FINISHED) {
				asyncTask.cancel(true);
			}
			}
		}
	}
	
	public class mytask extends AsyncTask<String, Integer, Bitmap>{
		/**
		 * A partial wake lock keeps the CPU running during the download; it is acquired in
		 * onPreExecute and released in onPostExecute or onCancelled.
		 */
		private PowerManager.WakeLock mWakeLock;
		private int downpostion;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);  
		    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,  
		            this.getClass().getName());  
		        mWakeLock.acquire();  
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Set on the worker thread; onProgressUpdate and onPostExecute later read it on the
			// main thread to find the list entry.
			downpostion = Integer.parseInt(params[1]);
			return DownloadImage(params[0]);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Stores the percent on the entry so the adapter can show it on the next refresh.
			systemRecommendList.get(downpostion).setProgress(values[0]);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			mWakeLock.release();  
			if (result==null) {
				ToastUtils.showShort(mContext, "图片下载失败！");
			}else {
				// The image is written to disk before the entry is marked type 2, so a later tap
				// finds the file.
				savaBitmap(result, systemRecommendList.get(downpostion).getSysImage());
				systemRecommendList.get(downpostion).setType(2);
				adapter.notifyDataSetChanged();
			}
			// Removing the entry after success or failure lets the user tap again to retry.
			downMap.remove(downpostion);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// onPostExecute is skipped for cancelled tasks, so release the lock here
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		
		private Bitmap DownloadImage(String imageUrl) {
			int count;
			Bitmap bitmap = null;
			InputStream is = null;
			try {
				URL url = new URL(imageUrl);
				URLConnection conec = url.openConnection();
				// The length comes from this connection, while the bytes are read from a second
				// stream opened by url.openStream.
				int lenghtOfFile = conec.getContentLength();

				is = url.openStream();

				BufferedInputStream input = new BufferedInputStream(is);

				ByteArrayOutputStream os = new ByteArrayOutputStream();
				BufferedOutputStream output = new BufferedOutputStream(os);

				byte data[] = new byte[512];
				long current = 0;
				while ((count = input.read(data)) != -1) {
					current += count;
					// content length is unknown (-1) or zero for some responses
					if (lenghtOfFile > 0) {
						// For example, 512 bytes read of 2048 gives 512 * 100 / 2048 = 25 percent.
						publishProgress((int) ((current * 100) / lenghtOfFile));
					}
					output.write(data, 0, count);
				}

				output.flush();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;

				byte[] bs = os.toByteArray();
				// Returns null when the bytes are not a decodable image, and onPostExecute reports
				// that as a failed download.
				bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}
	}
	
}
