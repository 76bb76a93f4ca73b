package com.torrolin.sparkleeffects.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageUtils {

	/**
	 * Decodes the image file that the uri names so that its longer side is at most maxSize:
	 * sampled down by powers of two while that stays at or above maxSize, then scaled to fit.
	 * Returns null when the file can't be decoded.
	 */
	public static Bitmap getResampleImageBitmap(Uri uri, Context context,
			int maxSize) {
		String path = uri.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longer / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null
				&& Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
			bitmap = resizeBitmap(bitmap, maxSize, maxSize);
		}
		return bitmap;
	}

	/**
	 * Scales the bitmap up or down to the largest size that fits inside width x height, keeping
	 * its aspect ratio.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * The centred width x height part of the bitmap.
	 */
	public static Bitmap cropCenterBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
				(bitmap.getHeight() - height) / 2, width, height);
	}
}
