package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images into views with Glide 3: plain, cropped to a circle, or with rounded corners.
 * getImageLoader() gives the Universal Image Loader that some screens use with listeners.
 */
public class GlideUtils {

	private static boolean canLoad(Context context) {
		return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
	}

	public static void displayImage(Context context, String url, ImageView imageView) {
		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void displayImage(Context context, int placeholder, String url, ImageView imageView) {
		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void displayImageCircle(Context context, String url, ImageView imageView) {
		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(url).transform(new RoundTransform(context, -1)).into(imageView);
	}

	public static void displayImageCircle(Context context, int placeholder, String url, ImageView imageView) {
		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
				.transform(new RoundTransform(context, -1)).into(imageView);
	}

	public static void displayImageRound(Context context, String url, ImageView imageView) {
		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(url).transform(new RoundTransform(context, PixelUtil.dip2px(context, 5)))
				.into(imageView);
	}

	public static void displayImage(Fragment fragment, String url, ImageView imageView) {
		if (fragment.getActivity() == null) {
			return;
		}
		Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void displayImage(Fragment fragment, int placeholder, String url, ImageView imageView) {
		if (fragment.getActivity() == null) {
			return;
		}
		Glide.with(fragment).load(url).placeholder(placeholder).error(placeholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void displayImageCircle(Fragment fragment, String url, ImageView imageView) {
		if (fragment.getActivity() == null) {
			return;
		}
		Glide.with(fragment).load(url).transform(new RoundTransform(fragment.getActivity(), -1)).into(imageView);
	}

	public static void displayImageCircle(Fragment fragment, int placeholder, String url, ImageView imageView) {
		if (fragment.getActivity() == null) {
			return;
		}
		Glide.with(fragment).load(url).placeholder(placeholder).error(placeholder)
				.transform(new RoundTransform(fragment.getActivity(), -1)).into(imageView);
	}

	public static ImageLoader getImageLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(com.lantavan.ttlive_client.common.MyApplication.getContext()));
		}
		return loader;
	}

	/** Crops to the centre square and draws it as a circle (radius -1) or with rounded corners. */
	private static class RoundTransform extends BitmapTransformation {
		private final int radius;

		RoundTransform(Context context, int radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			int w = source.getWidth(), h = source.getHeight();
			int size = Math.min(w, h);
			int outW = radius < 0 ? size : w, outH = radius < 0 ? size : h;
			Bitmap result = pool.get(outW, outH, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
			if (radius < 0) {
				android.graphics.Matrix m = new android.graphics.Matrix();
				m.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
				shader.setLocalMatrix(m);
				paint.setShader(shader);
				canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			} else {
				paint.setShader(shader);
				canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
			}
			return result;
		}

		@Override
		public String getId() {
			return "GlideUtils.RoundTransform" + radius;
		}
	}
}
