/*
 * Shows the pictures of the static picInfoList in a full-screen pager, with a "position/total"
 * caption that follows the selected page. Each page loads its picture through Glide and scales it
 * to the screen width. It writes the result as a JPEG under a Glide folder in external storage,
 * then shows that file in a SmoothImageView1. A long press opens a bottom menu for the current
 * page that can save the picture as a PNG. If the picture decodes as a QR code, the menu can also
 * open a group or user screen described by the code's query-string payload. Pages and the menu
 * share curPos and the position-keyed view maps, so the menu always acts on whichever page is
 * selected.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.zxing.subscaleview.ImageSource;
import com.lantavan.libs.zxing.subscaleview.ImageViewState;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewAddGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CustomViewPager;
import com.lantavan.ttlive_client.widget.QRHelper;
import com.lantavan.ttlive_client.widget.SmoothImageView1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Pager screen whose page count and content come from picInfoList, so that static list must
 * already be filled when the activity is created.
 */
@SuppressWarnings("deprecation")
public class DynamicPicLookActivity1 extends BaseActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Pager bound to ImageBrowserAdapter; this activity also listens to its page changes.
	 */
	private CustomViewPager mSvpPager;
	private FrameLayout adBoardLayout;
	LinearLayout dotLayout;
	private ImageBrowserAdapter mAdapter;
	TextView selectIndexTV;
	/**
	 * Index of the selected page, first taken from the "curPos" intent extra (default 0); the menu
	 * handlers read it to find the current page's view.
	 */
	private int curPos;
	/**
	 * Page views keyed by adapter position; an entry is replaced when its position is instantiated
	 * again.
	 */
	private HashMap<Integer, SmoothImageView1> imageList=new HashMap<Integer, SmoothImageView1>();
	private HashMap<Integer, ProgressBar> imageProgressBarList=new HashMap<Integer, ProgressBar>();

	/**
	 * Static and shared, so its contents persist between launches; getCount and instantiateItem
	 * read it directly.
	 */
	public static List<DynamicPicShowInfo> picInfoList=new ArrayList<DynamicPicShowInfo>();
	/*
	 * 保存图片部分常量
	 */
	private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png";
	private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto";// 保存图片目录名
	/**
	 * At most one menu dialog is kept here; the menu code and its click handlers dismiss it and
	 * set it back to null.
	 */
	private Dialog menuDiaglog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_pic_viewpager,true);
		// Read before init so the adapter can jump straight to this page without animation.
		curPos=getIntent().getIntExtra("curPos", 0);
		init();
	}

	private void init() {
		adBoardLayout=(FrameLayout) findViewById(R.id.adBoardLayout);
		dotLayout = (LinearLayout) findViewById(R.id.adv_dot_layout);
		selectIndexTV=(TextView) findViewById(R.id.selectIndexTV);
		mSvpPager = (CustomViewPager) findViewById(R.id.viewpaper);
		mAdapter = new ImageBrowserAdapter(this);
		mSvpPager.setAdapter(mAdapter);
		// setCurrentItem runs before the listener is attached, so the caption for the first page
		// is set by the explicit selectPos call below.
		mSvpPager.setCurrentItem(curPos, false);
		mSvpPager.setOnPageChangeListener(this);
		selectPos(curPos);
	}

	private void initDotsView(){
	}	
	@Override
	public void onPageScrollStateChanged(int pos) {

	}

	@Override
	public void onPageScrolled(int pos, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Keeps curPos in step with the pager so long-press actions target the visible picture.
		curPos = pos;
		selectPos(curPos);
		String picUrl=picInfoList.get(curPos).getImageUrl();
	}

	/**
	 * 选中第几个
	 * @param position 第几个
	 */	public void selectPos(int position) {
		 // For position 2 of a five-item list the caption reads "3/5", since positions are
		 // zero-based.
		 int childCount=picInfoList.size();
		selectIndexTV.setText((position+1)+"/"+childCount);
		 	
	
		 
	}

	@Override
	public void onBackPressed() {
		// 将背景设为透明
		adBoardLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		super.onBackPressed();

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Turns off the exit animation only when the activity is actually closing, not on an
		// ordinary pause.
		if (isFinishing())
			overridePendingTransition(0, 0);
	}



	/**
	 * 响应长按图片，弹出菜单弹窗
	 */
	private void showPhotoSelectDiaglog() {
		try {
			// Any earlier dialog is dismissed and dropped first, so repeated long presses never
			// stack menus.
			if (menuDiaglog != null) {
				if (menuDiaglog.isShowing()) {
					menuDiaglog.dismiss();
				}
				menuDiaglog = null;
			}
			menuDiaglog = new Dialog(mContext, R.style.loadingDialogStyle);
			// 获取View对象
			View menuView = LayoutInflater.from(mContext).inflate(
					R.layout.im_head_photo_look_menu, null);
			// The QR check decodes the current bitmap once when the menu opens, and only decides
			// whether the scan entry is visible. The scan handler decodes the image again through
			// QRHelper.
			boolean isQRCode = isQRCodePic(imageList.get(curPos).getBitmap());
			TextView scanQRCode = (TextView) menuView
					.findViewById(R.id.scanQRCode);
			// 点击空白处关闭弹窗
			menuView.findViewById(R.id.parent_view).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (menuDiaglog != null) {
								menuDiaglog.dismiss();
								menuDiaglog = null;
							}
						}
					});
			if (isQRCode) {
				scanQRCode.setVisibility(View.VISIBLE);

			} else {
				scanQRCode.setVisibility(View.GONE);
			}
			scanQRCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String result = QRHelper.getReult(imageList.get(curPos)
							.getBitmap());
					getBaseInfoFromJson(result);
					menuDiaglog.dismiss();
					menuDiaglog = null;
				}
			});
			menuView.findViewById(R.id.savePhotoTV).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							saveBitmap(imageList.get(curPos)
									.getBitmap());
							menuDiaglog.dismiss();
							menuDiaglog = null;
						}
					});
			// The camera and album entries of the shared menu layout are hidden; only scan, save
			// and cancel stay in use here.
			menuView.findViewById(R.id.camereaTV).setVisibility(View.GONE);
			menuView.findViewById(R.id.photoTV).setVisibility(View.GONE);
			menuView.findViewById(R.id.cancelTV).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (menuDiaglog != null) {
								menuDiaglog.dismiss();
								menuDiaglog = null;
							}
						}
					});

			menuDiaglog.setCanceledOnTouchOutside(false);
			menuDiaglog.setContentView(menuView);
			// Window attributes are applied after show(): the menu is anchored to the bottom and
			// stretched to full width, and the decor padding is cleared so it reaches both edges.
			menuDiaglog.show();

			// 设置窗口的位置及大小
			WindowManager.LayoutParams lp = menuDiaglog.getWindow().getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			menuDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			menuDiaglog.getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Converts the bitmap to ARGB pixels and binarizes them for ZXing's QRCodeReader. A failed
	 * decode is caught, so the method returns false rather than throwing.
	 */
	private boolean isQRCodePic(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		Result re = null;
		try {
			re = reader.decode(bitmap1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re != null;
	}

	/**
	 * Strips the QR base URL if present, then turns the remaining "key=value&..." text into JSON.
	 * The keys c, m, pn and p0 are required; a missing one throws and ends in the "cannot
	 * recognize" toast.
	 */
	private void getBaseInfoFromJson(String result) {
		try {
			String baseUrl = HttpRequest.getInstance().getQRCodeBaseUrl();
			if (result.contains(baseUrl)) {
				result = result.substring(baseUrl.length());
			}
			result = getBaseInfoFromStr(result);
			JSONObject jsonObject = new JSONObject(result);
			String c = jsonObject.getString("c");
			String m = jsonObject.getString("m");
			String pn = jsonObject.getString("pn");
			String p0 = jsonObject.getString("p0");
			if ("group".equals(m) || "buddy".equals(m)) {
				String t = "0";
				// The timestamp comes from "t", or else from "time". If both are absent it stays
				// "0", which is far older than the limit, so the code counts as expired.
				if(jsonObject.has("t")){
					t = jsonObject.getString("t");
				}else if(jsonObject.has("time")){
					t = jsonObject.getString("time");
				}
				long validTime = Long.parseLong(t);
				// Both sides are in seconds. The limit is 7*24*60*60 = 604800, so a code stamped
				// 604799 seconds ago is accepted and one stamped 604800 seconds ago is expired.
				if ((System.currentTimeMillis() / 1000) - validTime < (7 * 24 * 60 * 60)) {
					if ("group".equals(m)) {
						GroupBaseInfo groupinfo = new GroupBaseInfo();
						groupinfo.setGroupId(Long.parseLong(p0));
						Bundle b = new Bundle();
						b.putSerializable("group", groupinfo);
						// Members of the group go to its info screen; anyone else goes to the join
						// screen. Both receive a GroupBaseInfo carrying only the id.
						if (isAddThisGroup(Long.parseLong(p0))) {
							switchActivity(mContext,
									IMNewGroupInfoActivity.class, b);
						} else {
							switchActivity(mContext,
									IMNewAddGroupInfoActivity.class, b);
						}
					} else if ("buddy".equals(m)) {
						FriendBaseInfo user = new FriendBaseInfo();
						user.setFriendId(Long.parseLong(p0));
						Bundle b = new Bundle();
						b.putSerializable("user", user);
						b.putString("TYPE", "USER");
						switchActivity(mContext,
								IMNewUserInfoActivity.class, b);
					}
				} else {
					ToastUtils.showShort(mContext, "二维码已过期");
				}
			} else {
				ToastUtils.showShort(mContext, "无法识别二维码");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(mContext, "无法识别二维码");
		}
	}


	/**
	 * Compares canonical paths, so "../" segments and links are resolved first. A separator is
	 * appended to the base so that "/x/Glide2/a" is not taken as inside "/x/Glide".
	 */
	private boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Scans the whole of TTLiveConstants.myGroupList without stopping early. An empty list gives
	 * false.
	 */
	private boolean isAddThisGroup(long groupId) {
		boolean isAdd = false;
		for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
			if (groupId == TTLiveConstants.myGroupList.get(i).getGroupId()) {
				isAdd = true;
			}
		}
		return isAdd;
	}

	private class ImageBrowserAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public ImageBrowserAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return picInfoList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(R.layout.dynamic_pic_look_item1,
					container, false);
			final SmoothImageView1 photoView = (SmoothImageView1) imageLayout.findViewById(R.id.photoview);
			//图片缩放比例
			photoView.setMinScale(1f);
			photoView.setMaxScale(5f);
			// 最小缩放类型
			photoView.setMinimumScaleType(3);

			imageList.put(position, photoView);
			// Returning false leaves the long press unconsumed after the menu is shown.
			photoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showPhotoSelectDiaglog();
					return false;
				}
			});
			final ProgressBar progress=(ProgressBar) imageLayout.findViewById(R.id.progress);
			imageProgressBarList.put(position, progress);

			final String imgUrl =picInfoList.get(position).getImageUrl();

			Glide.with(DynamicPicLookActivity1.this).load(HttpRequest.getInstance().getPicURL(imgUrl))
			.into(new SimpleTarget<GlideDrawable>(){
				@Override
				public void onLoadStarted(Drawable placeholder) {
					super.onLoadStarted(placeholder);
					progress.setVisibility(View.VISIBLE);
				}
				@Override
				public void onResourceReady(GlideDrawable resource,
						GlideAnimation<? super GlideDrawable> glideAnimation) {
					progress.setVisibility(View.GONE);
					// Static images supply their bitmap directly; any other drawable is cast to
					// GifDrawable and its first frame is used.
					final Bitmap original = resource instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) resource).getBitmap() : ((GifDrawable) resource).getFirstFrame();
					Bitmap bitmap = original;
					int bitmapWidth  = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					final int screenWidth=ScreenUtils.getScreenWidth(mContext);
					// Scales both axes by the same factor to match the screen width. For example,
					// a 540x960 bitmap on a 1080-wide screen uses factor 2.0 and becomes
					// 1080x1920. A bitmap already at screen width is used unchanged.
					if(bitmapWidth!=screenWidth){
						float scaleWidth  = ((float) screenWidth) / bitmapWidth;
						// 取得想要缩放的matrix参数
						Matrix matrix = new Matrix();
						matrix.postScale(scaleWidth, scaleWidth);
						// 得到新的图片
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					}

					File f = new File(Environment.getExternalStorageDirectory() + "/Glide/");
					if(!f.exists()){
						f.mkdir();
					}
					// The image URL is used as the file name under the Glide folder. If it
					// resolves outside that folder the method returns early, so the page shows
					// nothing and its spinner stays hidden.
					File file = new File(f,imgUrl);
					if(!isInsideDir(f, file)){
						return;
					}
					if(!file.exists()){
						try {
							file.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						// Written at JPEG quality 100, replacing any earlier file with the same
						// name.
						bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
						ToastUtils.showLong(MyApplication.curActivity, file.getAbsolutePath()+ bitmap.getWidth() + ":" + bitmap.getHeight());
						// The view is loaded from the written file rather than from the bitmap,
						// because a scaled copy of the bitmap is recycled in the finally block below.
						photoView.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(1f, new PointF(0, 0), 0));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						ToastUtils.showLong(MyApplication.curActivity, "8888888888");
					}finally {
						try {
							if (fos != null) {
								fos.close();
								fos = null;
							}
							// Only the scaled copy is recycled; the original bitmap still belongs
							// to the Glide resource.
							if (bitmap != original && !bitmap.isRecycled()) {
								bitmap.recycle();//回收图片所占的内存
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					progress.setVisibility(View.GONE);
				}
			});

			// The page is inserted at child index 0 of the container. isViewFromObject matches it
			// because the same view is returned as the page key.
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}


	/**
	 * 将Bitmap保存到本地
	 *
	 * @param bitmap
	 *            要保存的图片
	 */
	private void saveBitmap(Bitmap bitmap) {
		// The file name has one-second resolution, for example headPhoto_20240102-030405.png, so
		// two saves within the same second write the same file. Locale.ENGLISH keeps the digits
		// ASCII.
		long dateTaken = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMdd-HHmmss", Locale.ENGLISH);
		String filename = String.format(SCREENSHOT_FILE_NAME_TEMPLATE,
				dateFormat.format(new Date(dateTaken)));
		File pictureDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				SCREENSHOTS_DIR_NAME);
		String finalFilename = new File(pictureDir, filename)
				.getAbsolutePath();
		FileOutputStream fos = null;
		// mkdirs also creates any missing parent folders of Pictures/TTLivePhoto.
		if (!pictureDir.exists()) {
			pictureDir.mkdirs();
		}
		try {
			fos = new FileOutputStream(finalFilename);
			// Saved as a PNG. The success toast is shown only after the stream opens; an
			// unopenable path is only printed.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			ToastUtils.showShort(mContext,
					"图片已保存到本地相册目录：" + finalFilename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					fos = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * URL参数字符串转化为JsonStr字符串
	 *
	 * @param jsonStr
	 * @return
	 */
	private String getBaseInfoFromStr(String jsonStr) {
		// For example, "m=buddy&p0=42" becomes {"m":"buddy","p0":"42"}; a repeated key keeps its
		// last value. Empty input yields "". A pair without "=" fails on d[1], and the catch then
		// returns the raw text unchanged.
		JSONObject json = new JSONObject();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				String[] p = jsonStr
						.split("&");
				String[] d = null;
				if (p != null) {
					for (int i = 0; i < p.length; i++) {
						d = p[i].split("=");
						if (d != null) {
							json.put(d[0], d[1]);
						}
					}
					return json.toString();
				} else {
					return jsonStr;
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return jsonStr;
		}
	}
}
