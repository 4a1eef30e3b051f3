/*
 * Shows the server's list of chat background images in a grid, and lets the user download one and
 * set it as the background for the chat given by the userid and sourceType extras. Each item's
 * type comes from two checks: whether its local file path equals the path stored in settingDao for
 * this chat (type 1), and otherwise whether that local file exists (type 2, else 0). Tapping an
 * item either downloads it with an mytask tracked in downMap by position, or stores it as the
 * background and returns to ChatActivity. Every local path is the external storage root, plus a
 * fixed background folder, plus the last segment of the image URL.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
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
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.entitys.SystemRecommendInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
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

/**
 * 系统背景图片
 * 图片类型: 0 未下载, 1 当前背景, 2 已下载
 */
public class ChatBackgroundSysActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private ChatBackgroundSysAdapter adapter = null;
	private ArrayList<SystemRecommendInfo> systemRecommendList;
	private MyChatSettingDao settingDao;
	/**
	 * Id of the chat whose background is being set; together with sourceType it keys every
	 * settingDao read and write. Both stay 0 when the intent has no extras.
	 */
	private long curTargetId;
	private int sourceType;
	/**
	 * Index of the item marked type 1; stays 0 when no stored path matches.
	 */
	private int curPostion;//当前背景图片下标
	/**
	 * Running download tasks keyed by grid position. An entry is removed in onPostExecute, and
	 * while it is present it blocks a second download of the same item.
	 */
	private SparseArray<AsyncTask<String, Integer, Bitmap>> downMap = new SparseArray<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_background_sys);
		initView();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			curTargetId = extras.getLong("userid");
			sourceType = extras.getInt("sourceType");
		}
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
	 * 从网络获取数据
	 */
	private void getSystemRecommendBgInfo() {
		UserInterFaceImpl.getSystemRecBackground(mContext, new UserInterFaceImpl.getSystemRecBackgroundCallBack() {
			@Override
			public void requestError() {

			}

			@Override
			public void getSystemRecBackgroundList(List<String> list) {
				// Rebuilt on each response; a null or empty list leaves it empty, and the grid
				// still gets its adapter.
				systemRecommendList = new ArrayList<SystemRecommendInfo>();
				//填充系统图片数据
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						SystemRecommendInfo info = new SystemRecommendInfo();
						info.setSysImage(list.get(i));
						// Stored background path for this chat, or null when none is set; a null
						// means no item can become type 1.
						String path = settingDao.queryTargetUrl(curTargetId, sourceType);
						if (path == null) {
							if(checkCurUrlFromFile(info.getSysImage())){
								info.setType(2);
							}else{
								info.setType(0);
							}
						} else {
							// Compared against the path this item would have once downloaded; for
							// example, a URL ending in bg1.jpg maps to
							// <root>/com.lantavan.ttlive_client/chat/background/bg1.jpg.
							if (path.equals(getAbsolutePath(info.getSysImage()))) {
								info.setType(1);
								curPostion = i;
							} else {
								if(checkCurUrlFromFile(info.getSysImage())){
									info.setType(2);
								}else{
									info.setType(0);
								}
							}
						}
						info.setProgress(0);
						systemRecommendList.add(info);
					}
				}
				setMyAdapter();
			}

		});
	}

	private String getAbsolutePath(String network) {
		// Takes the text after the last '/', so two URLs with the same file name share one local
		// file.
		String fileName = network.split("/")[network.split("/").length - 1];
		String path = getSDPath() + File.separator + "com.lantavan.ttlive_client/chat/background" + File.separator + fileName;
		return path;
	}


	private void setMyAdapter() {
		if (mContext == null) {
			return;
		}
		// The adapter is created only once and keeps the list it was given at construction.
		if (adapter == null) {
			adapter = new ChatBackgroundSysAdapter(mContext, systemRecommendList);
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
	public void getLeftBtnStyle(Button titleLeftButton, ImageButton titleLeftButton_image, TextView titleLeftTextView) {
		titleLeftButton_image.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button titleRightButton, ImageButton titleRightButton_image) {

	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemRecommendInfo info = systemRecommendList.get(position);

		// Type 0 starts a download, type 1 only confirms and leaves, and type 2 makes this image
		// the chat's background.
		if (info.getType() == 0) {
			synchronized(downMap){
				// A task already stored for this position means its download is still in progress.
				if (downMap.get(position) != null) {
					ToastUtils.showShort(mContext, "正在下载，请稍后！");
					return;
				}
				if (!NetUtils.isConnected(mContext)) {
					ToastUtils.showShort(mContext, "网络不给力！");
					return;
				}
				AsyncTask<String, Integer, Bitmap> task = new mytask();
				downMap.put(position, task);
				// The position is passed as a string so the task can find its list item from the
				// background step.
				task.execute(info.getSysImage(),String.valueOf(position));
			}
		} else if (info.getType() == 1) {
			ToastUtils.showShort(mContext, "设置成功!");
			MyApplication.ExitToActivity(ChatActivity.class);
		} else if (info.getType() == 2) {
			String fileName = info.getSysImage().split("/")[info.getSysImage().split("/").length - 1];
			String path = getSDPath() + File.separator + "com.lantavan.ttlive_client/chat/background" + File.separator + fileName;
			// Persists the new background path for this chat before the type marks are swapped.
			settingDao.insertChatBackground(curTargetId, path, sourceType);
			settingDao.insertUserAllground(0);
			// The previous current item drops back to downloaded and this one becomes current, so
			// the grid shows the new selection.
			systemRecommendList.get(curPostion).setType(2);
			systemRecommendList.get(position).setType(1);
			curPostion  = position;
			adapter.notifyDataSetChanged();
			ToastUtils.showShort(mContext, "设置成功!");
			MyApplication.ExitToActivity(ChatActivity.class);
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to the local path for the URL, replacing any
	 * existing file. On a compress or write failure the partial file is deleted, which is why
	 * onPostExecute checks for the file afterwards. The method is synchronized on the activity, so
	 * two saves cannot interleave.
	 */
	public synchronized void savaBitmap(Bitmap bitmap, String network) {
		if (bitmap == null) {
			return;
		}
		File dir = null;
		File file = null;

		String path = getSDPath() + File.separator + "com.lantavan.ttlive_client/chat/background";
		dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = network.split("/")[network.split("/").length - 1];
		file = new File(path + File.separator + fileName);

		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				file.createNewFile();

				fos = new FileOutputStream(file);
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					throw new IOException("compress failed");
				}

				fos.flush();
				fos.close();
				fos = null;
			} catch (IOException e) {
				e.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				file.delete();
			}
		}

	}

	private String getSDPath() {
		File sdDir = null;
		// Returns null unless external storage is mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (sdDir == null) {
			return null;
		}

		return sdDir.toString();

	}

	/**
	 * 检查文件中是否有该图片
	 */
	private boolean checkCurUrlFromFile(String url) {
		String fileName = url.split("/")[url.split("/").length - 1];
		String path = getSDPath() + File.separator + "com.lantavan.ttlive_client/chat/background" + File.separator + fileName;
		File file = new File(path);
		// Only the file's existence is tested; its content is not checked.
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 异步下载数据
	 */
	public class mytask extends AsyncTask<String, Integer, Bitmap> {
		private PowerManager.WakeLock mWakeLock;
		private int downpostion;
		@Override
		protected Bitmap doInBackground(String... params) {
			// The position arrives as the second string parameter; the progress and result
			// callbacks read it again on the main thread.
			downpostion = Integer.parseInt(params[1]);
			return downloadImage(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running during the download. It is released in
			// onPostExecute or onCancelled.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			mWakeLock.acquire();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Each progress step stores the item's percentage and redraws the grid.
			systemRecommendList.get(downpostion).setProgress(values[0]);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The wake lock taken in onPreExecute is released first, whatever the result.
			mWakeLock.release();
			if (result == null) {
				ToastUtils.showShort(mContext,"图片下载失败！");
			} else {
				// Saving runs on the main thread; type 2 is set only if the file exists after the
				// save.
				savaBitmap(result, systemRecommendList.get(downpostion).getSysImage());
				if (checkCurUrlFromFile(systemRecommendList.get(downpostion).getSysImage())) {
					systemRecommendList.get(downpostion).setType(2);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showShort(mContext,"图片下载失败！");
				}
			}
			// Clearing the entry lets the item be tapped again, after either success or failure.
			downMap.remove(downpostion);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}

		private Bitmap downloadImage(String url) {
			Bitmap img = null;
			InputStream is = null;
			try {
				URL aUrl = new URL(url);
				URLConnection conn = aUrl.openConnection();
				// The content length is -1 when the server does not send it; progress is then
				// never published.
				int length = conn.getContentLength();
				is = new BufferedInputStream(conn.getInputStream());
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				BufferedOutputStream bout = new BufferedOutputStream(bos);

				byte[] respByte = new byte[512];
				int byteNum = -1;
				long hasread = 0;
				while ((byteNum = is.read(respByte)) != -1) {

					hasread = hasread + byteNum;
					if (length > 0) {
						// hasread is a long, so the multiplication does not overflow; for example,
						// 256 of 1024 bytes gives 25.
						int present = (int) (hasread * 100 / length);
						publishProgress(present);
					}
					bout.write(respByte, 0, byteNum);
				}
				bout.flush();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				byte[] b = bos.toByteArray();
				// The whole image is buffered in memory and decoded at once; img stays null if
				// decoding fails or any exception is thrown.
				img = BitmapFactory.decodeByteArray(b, 0, b.length);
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

			return img;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downMap.size() > 0) {
			// Looks tasks up by every list index, since downMap keys are positions.
			for (int i = 0; i < systemRecommendList.size(); i++) {
				AsyncTask<String, Integer, Bitmap> task = downMap.get(i);
				// cancel(true) may interrupt the download; onCancelled then runs instead of
				// onPostExecute and releases the wake lock.
				if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
				}
			}
		}
	}
}
