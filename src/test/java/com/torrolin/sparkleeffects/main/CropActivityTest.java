/*
 * Drives CropActivity with real PNG files. A ratio button resets the crop window, drags move or
 * resize it through CropImageView's touch handling, and done hands the window to GlitterActivity
 * as fractions of the shown bitmap. Screen distances are turned into bitmap pixels with the same
 * fit-centre scale the view uses.
 */
package com.torrolin.sparkleeffects.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.torrolin.sparkleeffects.R;
import com.torrolin.sparkleeffects.crop.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

	/** A PNG file of w x h, its left half red and its right half blue. */
	static String photo(int w, int h) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		for (int x = w / 2; x < w; x++) {
			for (int y = 0; y < h; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Event time and down time are both 0; CropImageView reads only the action and the position.
	 */
	static void touch(android.view.View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void ratioDragAndDoneHandTheShownCropToGlitter() throws Exception {
		String path = photo(400, 300);
		CropActivity activity = Robolectric.buildActivity(CropActivity.class,
				new Intent().putExtra("imagePath", path)).setup().get();
		CropImageView cropimage = activity.findViewById(R.id.cropimage);
		Bitmap shown = activity.btmScreenSize;

		Button ratio = activity.findViewById(R.id.ratio9);
		ratio.performClick();
		RectF rect = cropimage.getActualCropRect();
		// ratio9 gives the largest centred 4:7 window, which on this wide picture spans its full
		// height.
		assertEquals(shown.getHeight(), rect.height(), 0.01f);
		assertEquals(4f / 7f, rect.width() / rect.height(), 0.001f);
		assertEquals(shown.getWidth() / 2f, rect.centerX(), 0.01f);
		int accent = activity.getColor(R.color.colorAccent);
		// Only the pressed ratio button shows the accent colour, and every other footer button is
		// white.
		for (Button button : activity.footer_text) {
			assertEquals(button == ratio ? accent : Color.WHITE, button.getCurrentTextColor());
		}

		// a drag inside the window moves it right by the same distance on screen
		float scale = Math.min((float) cropimage.getWidth() / shown.getWidth(),
				(float) cropimage.getHeight() / shown.getHeight());
		float cx = cropimage.getWidth() / 2f, cy = cropimage.getHeight() / 2f;
		// The view's centre lies inside the centred window and far from any corner, so ACTION_DOWN
		// selects MOVE. The 30 screen pixels then become 30 / scale bitmap pixels, and the width
		// stays the same.
		touch(cropimage, MotionEvent.ACTION_DOWN, cx, cy);
		touch(cropimage, MotionEvent.ACTION_MOVE, cx + 30, cy);
		touch(cropimage, MotionEvent.ACTION_UP, cx + 30, cy);
		RectF moved = cropimage.getActualCropRect();
		assertEquals(rect.left + 30 / scale, moved.left, 0.01f);
		assertEquals(rect.width(), moved.width(), 0.01f);

		// Runs main-looper work that falls due within two seconds before done is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		activity.findViewById(R.id.done).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GlitterActivity.class.getName(), next.getComponent().getClassName());
		// The extra reads path:left:top:width:height, and each fraction is the moved window
		// divided by the shown bitmap's size.
		String[] parts = next.getStringExtra("imagePath").split(":");
		assertEquals(path, parts[0]);
		assertEquals(moved.left / shown.getWidth(), Float.parseFloat(parts[1]), 1e-5);
		assertEquals(moved.top / shown.getHeight(), Float.parseFloat(parts[2]), 1e-5);
		assertEquals(moved.width() / shown.getWidth(), Float.parseFloat(parts[3]), 1e-5);
		assertEquals(moved.height() / shown.getHeight(), Float.parseFloat(parts[4]), 1e-5);
		// Starting the glitter screen also closes the crop screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cornerDragResizesKeepingRatioAndStaysInside() throws Exception {
		CropActivity activity = Robolectric.buildActivity(CropActivity.class,
				new Intent().putExtra("imagePath", photo(400, 300))).setup().get();
		CropImageView cropimage = activity.findViewById(R.id.cropimage);
		activity.findViewById(R.id.square).performClick();
		RectF rect = cropimage.getActualCropRect();
		float scale = Math.min((float) cropimage.getWidth() / activity.btmScreenSize.getWidth(),
				(float) cropimage.getHeight() / activity.btmScreenSize.getHeight());
		float offsetY = (cropimage.getHeight() - activity.btmScreenSize.getHeight() * scale) / 2;
		// On screen, the bottom-left corner's y is the bitmap y times the scale plus the vertical
		// offset.
		float left = rect.left * scale, bottom = rect.bottom * scale + offsetY;

		// the bottom-left corner, dragged inwards, then far outside the picture
		touch(cropimage, MotionEvent.ACTION_DOWN, left, bottom);
		// Bottom-left is handle 2, so resize keeps the top-right corner fixed. The width shrinks
		// by 40 / scale, and the square ratio sets the height equal to it, leaving right and top
		// in place.
		touch(cropimage, MotionEvent.ACTION_MOVE, left + 40, bottom);
		RectF smaller = cropimage.getActualCropRect();
		assertEquals(rect.right, smaller.right, 0.01f);
		assertEquals(rect.top, smaller.top, 0.01f);
		assertEquals(rect.width() - 40 / scale, smaller.width(), 0.01f);
		assertEquals(smaller.width(), smaller.height(), 0.01f);
		// Far outside, the width clamps to the anchor's x, which is more than the picture's full
		// height because the top is 0 on this 4:3 picture. The height then clamps to the room
		// below, so the bottom meets the picture's bottom and the width follows it back to a
		// square.
		touch(cropimage, MotionEvent.ACTION_MOVE, -500, bottom + 500);
		RectF bigger = cropimage.getActualCropRect();
		assertEquals(activity.btmScreenSize.getHeight(), bigger.bottom, 0.01f);
		assertEquals(bigger.width(), bigger.height(), 0.01f);
		assertTrue(bigger.left >= 0);
	}

	@Test
	public void unreadablePathFinishes() {
		// A path that can't be decoded makes the activity finish during setup.
		CropActivity activity = Robolectric.buildActivity(CropActivity.class,
				new Intent().putExtra("imagePath", "/no/such/photo.png")).setup().get();
		assertTrue(activity.isFinishing());
	}
}
