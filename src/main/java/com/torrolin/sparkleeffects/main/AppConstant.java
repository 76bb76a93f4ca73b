/*
 * Static helpers shared across the app: name lists for pens and sticker categories, a palette of
 * hex color strings, and utilities that build, crop, scale and load bitmaps, create typefaces and
 * animations from resources, convert dp to pixels and check connectivity. The only state is the
 * public static arrays, which any caller can reassign or modify in place. The bitmap helpers
 * return null after printing the stack trace instead of throwing, so callers have to check their
 * results for null.
 */
package com.torrolin.sparkleeffects.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrolin.sparkleeffects.R;
import com.torrolin.sparkleeffects.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AppConstant {

	public static String[] pen = { "pen1", "pen2", "pen3", "pen4", "pen5",
			"pen6", "pen7", "pen8", "pen9", "pen10", "pen11", "pen12",
			"pen13", "pen14", "pen15", "pen16", "pen17", "pen18", "pen19",
			"pen20", "pen21", "pen22" };
	public static String[] christmas = { "christmas_1", "christmas_2",
			"christmas_3", "christmas_4", "christmas_5", "christmas_6",
			"christmas_7", "christmas_8", "christmas_9", "christmas_10",
			"christmas_11", "christmas_12", "christmas_13", "christmas_14",
			"christmas_15", "christmas_16", "christmas_17", "christmas_18",
			"christmas_19", "christmas_20" };

	public static String[] newYear = { "newyear_1", "newyear_2", "newyear_3",
			"newyear_4", "newyear_5", "newyear_6", "newyear_7", "newyear_8",
			"newyear_9", "newyear_10", "newyear_11", "newyear_12",
			"newyear_13", "newyear_14", "newyear_15", "newyear_16",
			"newyear_17", "newyear_18", "newyear_19", "newyear_20" };

	public static String[] decoration = { "deco_1", "deco_3", "deco_5",
			"deco_9", "deco_10", "deco_11", "deco_13", "deco_14", "deco_15",
			"deco_16", "deco_17", "deco_19", "deco_21", "deco_22", "deco_23",
			"deco_24", "deco_25", "deco_26", "deco_27", "deco_28", "deco_29",
			"deco_30", "deco_31", "deco_32", "deco_33", "deco_34", "deco_35",
			"deco_34" };

	public static String[] circle = { "circle_1", "circle_2", "circle_3",
			"circle_4", "circle_5", "circle_6", "circle_7", "circle_8",
			"circle_9", "circle_10", "circle_11", "circle_12", "circle_13",
			"circle_14", "circle_15", "circle_16", "circle_17" };

	public static String[] line = { "line_1", "line_2", "line_3", "line_5",
			"line_7", "line_8", "line_10", "line_11", "line_12", "line_13",
			"line_14", "line_15" };

	public static String[] flower = { "flower_1", "flower_2", "flower_3",
			"flower_4", "flower_5", "flower_6", "flower_7", "flower_8",
			"flower_9", "flower_10" };

	public static String[] music = { "music_1", "music_2", "music_3",
			"music_4", "music_5", "music_6", "music_7", "music_8", "music_9",
			"music_10", "music_11", "music_12" };

	public static String[] hearts = { "heart_1", "heart_2", "heart_3",
			"heart_4", "heart_5", "heart_6", "heart_7", "heart_8", "heart_9",
			"heart_10", "heart_11", "heart_12", "heart_13", "heart_14",
			"heart_15", "heart_16", "heart_17", "heart_18", "heart_19",
			"heart_20", "heart_21", "heart_22", "heart_23", "heart_24",
			"heart_25", "heart_26", "heart_27", "heart_28", "heart_29",
			"heart_30", "heart_31", "heart_32", "heart_33", "heart_34",
			"heart_35", "heart_36", "heart_37", "heart_38", "heart_39",
			"heart_40", };

	public static String[] love = { "love_1", "love_2", "love_3", "love_4",
			"love_5", "love_6", "love_7", "love_8", "love_9", "love_10",
			"love_11", "love_12", "love_13", "love_14", "love_15", "love_16",
			"love_17", "love_18", "love_19", "love_20", "love_21", "love_22",
			"love_23", "love_24", "love_25", "love_26", "love_27", "love_28",
			"love_29", "love_30", "love_31", "love_32", "love_33", "love_34",
			"love_35", "love_36", "love_37", "love_38", "love_39" };

	public static String[] stars = { "stars_1", "stars_2", "stars_3",
			"stars_4", "stars_5", "stars_6", "stars_7", "stars_8", "stars_9",
			"stars_10", "stars_11", "stars_12", "stars_13", "stars_14" };

	public static String[] festival = { "festi_1", "festi_2", "festi_3",
			"festi_4", "festi_5", "festi_6", "festi_7", "festi_8", "festi_9",
			"festi_10", "festi_11", "festi_12", "festi_13", "festi_14" };

	public static String[] birthday = { "birth_1", "birth_2", "birth_3",
			"birth_4", "birth_5", "birth_6", "birth_7", "birth_8", "birth_9",
			"birth_10", "birth_11", "birth_12", "birth_13", "birth_14",
			"birth_15", "birth_16", "birth_17", "birth_18", "birth_19",
			"birth_20", "birth_21", "birth_22", "birth_23", "birth_24",
			"birth_25", "birth_26" };

	/**
	 * Twenty-nine colors written as #rrggbb strings, from white through grays to black, then
	 * yellows, greens, teals and reds.
	 */
	public static String[] pallete = { "#ffffff", "#cccccc", "#999999",
			"#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520",
			"#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00",
			"#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999",
			"#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333",
			"#ff0033", "#cc0033" };

	/**
	 * Returns a new mutable ARGB_8888 bitmap of w by h pixels filled with the given ARGB color; w
	 * and h must be positive or createBitmap throws.
	 */
	public static Bitmap colorBitmap(int color, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color);
		return bitmap;
	}

	/**
	 * Loads the font whose asset path is stored in R.string.header_font; every call reads the
	 * asset again and returns a new Typeface instance.
	 */
	public static Typeface getHeaderTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.header_font));
	}

	/**
	 * Same as getHeaderTypeface, but the asset path comes from R.string.bottom_text_font.
	 */
	public static Typeface getTextTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.bottom_text_font));
	}

	public static boolean isNetworkAvailable(Activity activity) {



		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// unavailable, the same as a network that is present but not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Builds the localized tab titles on every call: twelve entries whose order matches the
	 * category arrays declared above, christmas through birthday.
	 */
	public static String[] getStickerTabArr(Activity activity) {
		return new String[] {
				activity.getResources().getString(R.string.christmas),
				activity.getResources().getString(R.string.newyear),
				activity.getResources().getString(R.string.decoration),
				activity.getResources().getString(R.string.circle_decoration),
				activity.getResources().getString(R.string.line_decoration),
				activity.getResources().getString(R.string.flower),
				activity.getResources().getString(R.string.music),
				activity.getResources().getString(R.string.hearts),
				activity.getResources().getString(R.string.love),
				activity.getResources().getString(R.string.stars),
				activity.getResources().getString(R.string.festival),
				activity.getResources().getString(R.string.birthday) };
	}

	/**
	 * Returns a square crop of the bitmap scaled to width by height, or null if any Exception or
	 * Error is thrown, including running out of memory.
	 */
	public static Bitmap getThumbnail(Bitmap bitmap, int width, int height) {

		try {
			// The crop works on a mutable copy, so the caller's bitmap is not the one handed to
			// cropCenterBitmap.
			Bitmap tempBitmap = bitmap.copy(bitmap.getConfig(), true);

			int size;
			int tpWidth = tempBitmap.getWidth();
			int tpHeight = tempBitmap.getHeight();

			// The square side is the shorter dimension. An 800×600 bitmap gives size 600, so a
			// 600×600 target goes to cropCenterBitmap and is then scaled to width by height, which
			// stretches the image if those two differ.
			if (tpHeight > tpWidth) {
				size = tpWidth;
				tempBitmap = ImageUtils.cropCenterBitmap(tempBitmap, size, size);
			} else {
				size = tpHeight;
				tempBitmap = ImageUtils.cropCenterBitmap(tempBitmap, size, size);
			}

			return Bitmap.createScaledBitmap(tempBitmap, width, height, true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// Reached only after one of the catches above has printed a failure.
		return null;
	}

	/**
	 * Fits a picture of picWidth by picHeight inside totalWidth by totalHeight while keeping its
	 * aspect ratio, and returns {width, height} truncated to whole numbers.
	 */
	public static float[] getResizeDim(float picWidth, float picHeight,
			int totalWidth, int totalHeight) {

		float ratio = picWidth / picHeight;
		float newWidth = totalWidth;
		float newHeight = totalHeight;
		float maxHeight = totalHeight;
		float heightForTotalWidth = newWidth / ratio;
		float widthForMaxHeight = ratio * maxHeight;

		// Fit to the full width if the height allows it, otherwise to the full height
		if (heightForTotalWidth <= maxHeight) {
			// For a 400×300 picture in a 600×600 area, ratio 1.333 gives a height of 450 at full
			// width, so the result is 600×450.
			newHeight = (int) heightForTotalWidth;
		} else if (widthForMaxHeight <= totalWidth) {
			// For a 300×600 picture in a 600×600 area, the full-width height of 1200 is too tall,
			// so the width becomes 0.5×600 = 300 and the result is 300×600.
			newWidth = (int) widthForMaxHeight;
			newHeight = (int) maxHeight;
		}

		return new float[] { (int) newWidth, (int) newHeight };
	}

	/**
	 * Returns a bitmap loaded from a file path at the given resampling size, or null when the file
	 * does not exist or loading throws.
	 */
	public static Bitmap getBitmapFromPath(Context context, String path,
			float size) {

		if (new File(path).exists()) {

			Bitmap bImage = null;
			// A plain file path parses into a Uri with no scheme. ImageUtils receives that Uri and
			// the size truncated to int, so 512.9 becomes 512.
			Uri mImageUri = Uri.parse(path);

			try {
				bImage = ImageUtils.getResampleImageBitmap(mImageUri,
						context, (int) size);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bImage;
		}
		return null;
	}

	/**
	 * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect; the
	 * whole encoded image is held in memory.
	 */
	static byte[] getBytesFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	public static int dpToPx(Context context, int dp) {
		// getSystem is static, so these are the system-wide display metrics, not the context's
		// own; the context still has to be non-null because the call expression is evaluated.
		DisplayMetrics displayMetrics = context.getResources().getSystem()
				.getDisplayMetrics();
		// The product is truncated: 10 dp at density 2.625 gives 26.25, which is returned as 26.
		return (int) (dp * displayMetrics.density);
	}

	/**
	 * Each call loads a new Animation from R.anim.slide_up; getAnimDown does the same with
	 * R.anim.slide_down.
	 */
	public static Animation getAnimUp(Activity activity) {
		return AnimationUtils.loadAnimation(activity, R.anim.slide_up);
	}

	public static Animation getAnimDown(Activity activity) {
		return AnimationUtils.loadAnimation(activity, R.anim.slide_down);
	}
}
