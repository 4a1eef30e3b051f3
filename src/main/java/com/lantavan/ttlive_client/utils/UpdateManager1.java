package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version: shows its notes, and on consent downloads the apk with a progress dialog,
 * then opens the installer. Type "2" is a forced update: the offer cannot be declined.
 */
public class UpdateManager1 {

	private final Activity mContext;
	private final String apkUrl;
	private final String updateMsg;
	private final String updateType;

	public UpdateManager1(Activity context, String apkUrl, String updateMsg, String updateType) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		this.updateMsg = updateMsg;
		this.updateType = updateType;
	}

	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle("发现新版本")
				.setMessage(updateMsg)
				.setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downloadApk();
					}
				});
		if (!"2".equals(updateType)) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	private void downloadApk() {
		final DialogDownloadVersion progressDialog = new DialogDownloadVersion(mContext);
		progressDialog.setUpdateType(updateType);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = new File(mContext.getExternalCacheDir(), "update.apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int n, count = 0;
					while ((n = is.read(buf)) > 0) {
						fos.write(buf, 0, n);
						count += n;
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.setProgress(progress);
								progressDialog.setDownloadNum(progress + "%");
							}
						});
					}
					fos.close();
					is.close();
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							installApk(apk);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							ToastUtils.showShort(mContext, "下载失败");
						}
					});
				}
			}
		}).start();
	}

	private void installApk(File apk) {
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
