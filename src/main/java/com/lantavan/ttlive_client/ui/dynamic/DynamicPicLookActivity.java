/*
 * Full-screen image browser: a ViewPager pages through the shared static picInfoList, and each
 * page loads its picture with Glide into a SmoothImageView that animates in from, and back out to,
 * the geometry stored in the list entry. Page views are cached by position in a map, and curPos,
 * updated on every page change, picks which cached view taps, back presses and the long-press menu
 * act on. A long press opens a bottom menu that saves the bitmap as a PNG under the public
 * Pictures directory or, when ZXing finds a QR code, parses it as a key=value query, checks a
 * seven-day expiry and opens a group or user screen.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewAddGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CustomViewPager;
import com.lantavan.ttlive_client.widget.QRHelper;
import com.lantavan.ttlive_client.widget.SmoothImageView;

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

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DynamicPicLookActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	/**
	 * Never written in this class, so it must be filled before the activity starts; the page
	 * count, the counter text and every adapter page read it by index.
	 */
	public static List<DynamicPicShowInfo> picInfoList=new ArrayList<DynamicPicShowInfo>();
	private FrameLayout adBoardLayout;
	private CustomViewPager mSvpPager;
	LinearLayout dotLayout;
	TextView selectIndexTV;
	/**
	 * Last SmoothImageView created for each page position; destroyItem does not remove entries, so
	 * a position keeps its view until the page is rebuilt and overwrites it.
	 */
	private HashMap<Integer, SmoothImageView> imageList=new HashMap<Integer, SmoothImageView>();
	private HashMap<Integer, ProgressBar> imageProgressBarList=new HashMap<Integer, ProgressBar>();
	/**
	 * Index of the page on screen; starts from the curPos extra and is kept in step by
	 * onPageSelected.
	 */
	private int curPos;
	private ImageBrowserAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images flagged isFromLocal skip the connectivity check; others close the activity at
		// once with a toast when offline, before any layout is set.
		if(!getIntent().getBooleanExtra("isFromLocal", false) && 
				!NetUtils.isConnected(mContext)) {
			ToastUtils.showShort(mContext, "图片加载失败，请检查网络连接是否正常!!");
			finish();
			return;
		}
		setContentView(R.layout.activity_dynamic_pic_viewpager,true);
		curPos = getIntent().getIntExtra("curPos", 0);
		init();
	}
	
	private void init()
	{
		adBoardLayout=(FrameLayout) findViewById(R.id.adBoardLayout);
		dotLayout=(LinearLayout) findViewById(R.id.adv_dot_layout);
		selectIndexTV=(TextView)findViewById(R.id.selectIndexTV);
		mSvpPager = (CustomViewPager) findViewById(R.id.viewpaper);
		mAdapter = new ImageBrowserAdapter(DynamicPicLookActivity.this);
		mSvpPager.setAdapter(mAdapter);
		// Jumping without smooth scroll before the listener is attached means onPageSelected does
		// not fire for the start page, so selectPos is called directly below.
		mSvpPager.setCurrentItem(curPos,false);
		mSvpPager.setOnPageChangeListener(this);
		selectPos(curPos);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		curPos = pos;
		selectPos(curPos);
	}
	
	private void initDotsView() {
	}

	/**
	 * Shows a one-based counter: with 5 pictures and pos 0 the text reads 1/5.
	 */
	public void selectPos(int pos) {
		int total=picInfoList.size();
		selectIndexTV.setText((pos+1)+"/"+total);
	}

	private class ImageBrowserAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public ImageBrowserAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return picInfoList.size();
		}

		/**
		 * Builds one page: caches its view, wires transform, tap and long-press callbacks, sets
		 * the start geometry and starts the Glide load; the inflated layout is both the child
		 * added to the container and the key returned to the pager.
		 */
		@Override
		public View instantiateItem(ViewGroup view, final int position) {
			
			View imageLayout = inflater.inflate(R.layout.dynamic_pic_look_item, view, false);
			final SmoothImageView photoView = (SmoothImageView)imageLayout.findViewById(R.id.photoview);
			imageList.put(position, photoView);
			// When this view's transform reports mode 1, the backdrop turns black.
			imageList.get(position).setOnTransformListener(new SmoothImageView.TransformListener() {
				@Override
				public void onTransformComplete(int mode) {
					if(mode==1){
						adBoardLayout.setBackgroundColor(getResources().getColor(R.color.black));
					}
				}
			});
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View tappedView, float x, float y) {
					// The tap acts on the current page via curPos; entries whose locationX is -1
					// close at once, while others clear the backdrop, run transformOut and finish
					// only when the replacement listener reports mode 2.
					if(picInfoList.get(curPos).getLocationX() == -1) {
						finish();
					} else {
						imageList.get(curPos).setOnTransformListener(new SmoothImageView.TransformListener() {
							@Override
							public void onTransformComplete(int mode) {
								if(mode==2){
									finish();
								}
							}
						});
						adBoardLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
						imageList.get(curPos).transformOut();
					}
				}
			});
			
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPhotoSelectDiaglog();
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			DynamicPicShowInfo info=picInfoList.get(position);
			photoView.setOriginalInfo(info.getBitmapWith(), info.getBitmapHeight(), info.getLocationX(), info.getLocationY());
			// Only a page built while it is the current one runs transformIn; neighbours built
			// off-screen get initTransform1 instead.
			if(curPos==position){
				photoView.transformIn();
			} else {
				photoView.initTransform1();
			}
			final ProgressBar progress = (ProgressBar)imageLayout.findViewById(R.id.progress);
			imageProgressBarList.put(position, progress);
			String iamgeURL = picInfoList.get(position).getImageUrl();
			Glide.with(DynamicPicLookActivity.this)
			.load(HttpRequest.getInstance().getPicURL(iamgeURL))
			.into(new SimpleTarget<GlideDrawable>() {

				@Override
				public void onResourceReady(GlideDrawable resource,
						GlideAnimation<? super GlideDrawable> glideAnimation) {
					progress.setVisibility(View.GONE);
					// GIFs are shown as their first frame only; every other result is cast to
					// GlideBitmapDrawable.
					Bitmap bitmap = resource instanceof GifDrawable
							? ((GifDrawable) resource).getFirstFrame()
							: ((GlideBitmapDrawable) resource).getBitmap();
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					int screenWidth = ScreenUtils.getScreenWidth(mContext);
					int screenHeight = ScreenUtils.getScreenHeight(mContext);
					// scaleSize is the screen aspect ratio divided by the image's, so it exceeds 1
					// for images narrower in shape than the screen. Example: a 1080x1920 screen
					// and a 1080x4000 bitmap give 1080 / (1920 x 0.27) ≈ 2.08; FIT_CENTER first
					// fits the height, making the image 518 pixels wide, and scaling by 2.08 from
					// point (0,0) brings it to the full 1080 width.
					float scaleSize = screenWidth / (screenHeight * ((float) bitmapWidth / bitmapHeight));
					if (scaleSize > 1) {
						// The max scale is raised only for images taller than the screen and only
						// when it would otherwise cap the zoom below scaleSize.
						if(bitmapHeight > screenHeight && photoView.getMaxScale() < scaleSize) {
							photoView.setMaxScale(scaleSize);
						}
						photoView.setScale(scaleSize, 0, 0, true);
					}
					photoView.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					progress.setVisibility(View.GONE);
					// Off-screen pages that fail just hide their spinner; the current page closes
					// the viewer with a toast, but only while online, so an offline failure leaves
					// it open.
					if(curPos == position && NetUtils.isConnected(mContext)) {
						ToastUtils.showShort(mContext, "文件被删除或已过期！");
						finish();
					}
				}

				@Override
				public void onLoadStarted(Drawable placeholder) {
					super.onLoadStarted(placeholder);
					progress.setVisibility(View.VISIBLE);
				}
			});
			view.addView(imageLayout, 0);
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
	
	@Override
	public void onBackPressed() {
		// Back does not finish directly: it clears the backdrop, plays transformOut on the current
		// page and finishes when mode 2 is reported, without the locationX -1 shortcut that taps
		// use.
		imageList.get(curPos).setOnTransformListener(new SmoothImageView.TransformListener() {
			@Override
			public void onTransformComplete(int mode) {
				if(mode==2){
					finish();
				}
			}
		});
		adBoardLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		imageList.get(curPos).transformOut();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Zero transitions on finishing keep the system exit animation from playing over the image
		// transform.
		if (isFinishing()) {
			this.overridePendingTransition(0, 0);
		}
	}
	
	private Dialog menuDiaglog;
	/**
	 * Builds the long-press menu afresh each time, dismissing any previous one; any exception,
	 * such as the current drawable not being a BitmapDrawable, is caught and printed and no menu
	 * appears.
	 */
	private void showPhotoSelectDiaglog() 
	{
		try {
			if (menuDiaglog != null) {
				if (menuDiaglog.isShowing())
				{
					menuDiaglog.dismiss();
				}
				menuDiaglog = null;
			}
			menuDiaglog = new Dialog(mContext, R.style.loadingDialogStyle);
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_head_photo_look_menu, null);
			
			BitmapDrawable bd = (BitmapDrawable)imageList.get(curPos).getDrawable();
			// The QR check runs synchronously on the UI thread before the menu shows and decides
			// whether the scan entry is visible.
			boolean qrCodePic = isQRCodePic(bd.getBitmap());
			
			TextView scanQRCodeTV = (TextView)view.findViewById(R.id.scanQRCode);
			view.findViewById(R.id.parent_view).setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (menuDiaglog != null) {
						menuDiaglog.dismiss();
						menuDiaglog = null;
					}
				}
			});
			
			if(qrCodePic) {
				scanQRCodeTV.setVisibility(View.VISIBLE);
			} else {
				scanQRCodeTV.setVisibility(View.GONE);
			}
			scanQRCodeTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SmoothImageView imageView = imageList.get(curPos);
					BitmapDrawable bit = (BitmapDrawable) imageView.getDrawable();
					Bitmap bitmap = bit.getBitmap();
					// Decoding is done again here through QRHelper rather than reusing the result
					// of the earlier check.
					String QRCodeResult = QRHelper.getReult(bitmap);
					getBaseInfoFromJson(QRCodeResult);
					menuDiaglog.dismiss();
					menuDiaglog = null;
				}
			});
			
			view.findViewById(R.id.savePhotoTV).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SmoothImageView imageView = imageList.get(curPos);
					BitmapDrawable bit = (BitmapDrawable) imageView.getDrawable();
					Bitmap bitmap = bit.getBitmap();
					saveBitmap(bitmap);
					menuDiaglog.dismiss();
					menuDiaglog = null;
				}
			});
			// Camera and album entries of the shared menu layout are hidden, leaving scan, save
			// and cancel.
			view.findViewById(R.id.camereaTV).setVisibility(View.GONE);
			view.findViewById(R.id.photoTV).setVisibility(View.GONE);
			TextView cancelTV = (TextView) view.findViewById(R.id.cancelTV);
			cancelTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuDiaglog != null) {
						menuDiaglog.dismiss();
						menuDiaglog = null;
					}
				}
			});
			menuDiaglog.setCanceledOnTouchOutside(false);
			menuDiaglog.setContentView(view);
			menuDiaglog.show();

			// The menu window is pinned to the bottom, spans the full width and wraps its content
			// height, with decor padding removed.
			WindowManager.LayoutParams p = menuDiaglog.getWindow().getAttributes();
			p.gravity = Gravity.BOTTOM;
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			menuDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			menuDiaglog.getWindow().setAttributes(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//二维码解析，判断是不是二维码
	private boolean isQRCodePic(Bitmap bitmap) {
		// Returns true only when QRCodeReader decodes a code from the full pixel array; decode
		// failures print and leave false, and an OutOfMemoryError from the buffer triggers a gc
		// and also returns false.
		boolean flag = false;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// A 1080x4000 bitmap needs 4,320,000 ints, about 17 MB, which is why OutOfMemoryError
			// is caught below.
			int[] pixels = new int[width*height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
			RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
			
			QRCodeReader reader = new QRCodeReader();
			Result result = null;
			try {
				result = reader.decode(binaryBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				flag = true;
			}

		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return flag;
	}
	
	private void getBaseInfoFromJson(String s) {
		// Any missing key, non-numeric time or id, or malformed JSON lands in the catch and shows
		// the unrecognised-code toast.
		try {
			String type = null;
			String imid = null;
			String time = null;
			String baseStr = HttpRequest.getInstance().getQRCodeBaseUrl();
			String content = s;
			// When the text contains the base URL, its first baseStr.length() characters are cut,
			// leaving a query such as c=1&m=buddy&pn=x&p0=42&t=... for parsing.
			if (content.contains(baseStr)) {
				content = content.substring(baseStr.length());
			}
			content = getBaseInfoFromStr(content);
			
			JSONObject handlerJsonObject = new JSONObject(content);
			// "c" and "pn" are required even though their values are unused
			handlerJsonObject.getString("c");
			type = handlerJsonObject.getString("m");
			handlerJsonObject.getString("pn");
			// p0 holds the group or friend id, parsed with Long.parseLong below.
			imid = handlerJsonObject.getString("p0");
			
			if ("group".equals(type) || "buddy".equals(type)) {
				long outTime = 0;
				// t is checked before time; with neither, outTime stays 0, so the age equals the
				// current epoch seconds, far beyond the limit, and the code is reported expired.
				if (handlerJsonObject.has("t")) {
					time = handlerJsonObject.getString("t");
					outTime = Long.parseLong(time);
				} else if (handlerJsonObject.has("time")) {
					time = handlerJsonObject.getString("time");
					outTime = Long.parseLong(time);
				}
				
				long currectTime = System.currentTimeMillis() / 1000;
				// QR codes expire after seven days
				if (currectTime - outTime < 604800) {
					if ("group".equals(type)) {
						GroupBaseInfo baseInfo = new GroupBaseInfo();
						baseInfo.setGroupId(Long.parseLong(imid));
						Bundle b = new Bundle();
						b.putSerializable("group", baseInfo);
						// Groups the user already belongs to open the info screen; others open the
						// join screen.
						if (isAddThisGroup(Long.parseLong(imid)) ) {
							switchActivity(mContext, IMNewGroupInfoActivity.class, b);
						} else {
							switchActivity(mContext, IMNewAddGroupInfoActivity.class, b);
						}
					} else if("buddy".equals(type)) {
						FriendBaseInfo info = new FriendBaseInfo();
						info.setFriendId(Long.parseLong(imid));
						Bundle b = new Bundle();
						b.putSerializable("user", info);
						b.putString("TYPE", "USER");
						switchActivity(mContext, IMNewUserInfoActivity.class, b);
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
	 * Scans all of TTLiveConstants.myGroupList and returns true when any entry's groupId equals
	 * imID; an empty list gives false.
	 */
	private boolean isAddThisGroup(long imID) {
		boolean flag = false;
		for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
			long groupId = TTLiveConstants.myGroupList.get(i).getGroupId();
			if (imID == groupId) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Turns a key=value&key=value string into JSON text: m=group&p0=7 becomes
	 * {"m":"group","p0":"7"}. Empty input returns an empty string, which then fails JSON parsing
	 * in the caller; a pair without '=' makes b[1] throw, and the catch returns the input
	 * unchanged. A repeated key keeps its last value.
	 */
	private String getBaseInfoFromStr(String content) {
		JSONObject json = new JSONObject();
		try {
			if (!TextUtils.isEmpty(content)) {
				String [] params = content.split("&");
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						String [] b = params[i].split("=");
						if (b != null) {
							json.put(b[0], b[1]);
						}
					}
				} else {
					return content;
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
		return json.toString();
	}
	
	
	private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png"; // 文件名
	private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto"; // 存储路径
	/**
	 * Writes the bitmap as a PNG at quality 100 to Pictures/TTLivePhoto, named
	 * headPhoto_yyyyMMdd-HHmmss.png; two saves in the same second share a name, so the later
	 * overwrites the earlier.
	 */
	private void saveBitmap(Bitmap bitmap)
	{
		long dateTaken = System.currentTimeMillis();
		String filename = String.format(SCREENSHOT_FILE_NAME_TEMPLATE,
				new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH)
						.format(new Date(dateTaken))).toString();
		File bootDirectory = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File saveDirectory = new File(bootDirectory, SCREENSHOTS_DIR_NAME);
		String pathName = new File(saveDirectory, filename).getAbsolutePath();
		// The mkdirs result is not checked; if the folder cannot be made, opening the stream
		// throws FileNotFoundException, which is printed and no toast is shown.
		if (!saveDirectory.exists()) {
			saveDirectory.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(pathName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			ToastUtils.showShort(mContext, "图片已保存到本地相册目录："+pathName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed and closed in finally whether or not compression succeeded.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
