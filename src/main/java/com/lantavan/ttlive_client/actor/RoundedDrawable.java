package com.lantavan.ttlive_client.actor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to its bounds, less margin on each side, as a round picture.
 */
public class RoundedDrawable extends Drawable {

	private final int margin;
	private final Bitmap bitmap;
	private final Paint paint;
	private final BitmapShader shader;
	private final RectF rect = new RectF();

	public RoundedDrawable(Bitmap bitmap, int margin) {
		this.margin = margin;
		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		rect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
		Matrix matrix = new Matrix();
		float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2,
				rect.top + (rect.height() - bitmap.getHeight() * scale) / 2);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = Math.min(rect.width(), rect.height()) / 2;
		canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
