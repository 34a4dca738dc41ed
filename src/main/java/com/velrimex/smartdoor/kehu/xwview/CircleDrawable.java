/*
 * Draws a bitmap as a circle whose diameter is the shorter side of the bounds. The circle is
 * filled through a BitmapShader whose matrix is rebuilt on every draw, so it follows bound
 * changes. A null bitmap draws nothing and reports no intrinsic size.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形图片（头像）：把图片按短边缩放居中，裁成圆
 */
public class CircleDrawable extends Drawable {
	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BitmapShader mShader;

	public CircleDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		if (bitmap != null) {
			mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mPaint.setShader(mShader);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (mBitmap == null || bounds.isEmpty()) {
			return;
		}
		float size = Math.min(bounds.width(), bounds.height());
		// Scaling by the short sides gives a centre crop, e.g. 100x100 bounds and a 200x300 bitmap
		// give scale 0.5, a 100x150 image and offsets of 0 and -25.
		float scale = size / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(bounds.exactCenterX() - mBitmap.getWidth() * scale / 2,
				bounds.exactCenterY() - mBitmap.getHeight() * scale / 2);
		mShader.setLocalMatrix(matrix);
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 tells layouts there is no intrinsic size.
		return mBitmap == null ? -1 : Math.min(mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	public int getIntrinsicHeight() {
		return getIntrinsicWidth();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent, because the corners outside the circle stay transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
