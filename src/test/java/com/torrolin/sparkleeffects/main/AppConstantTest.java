/*
 * Checks AppConstant's static helpers and DrawView's sunflower pattern under Robolectric with
 * native graphics, so bitmaps hold real pixels that can be read back.
 */
package com.torrolin.sparkleeffects.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConstantTest {

	@Test
	public void publicCallsWorkOnTheirOwn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Label 11 is Birthday, the label that GlitterActivity gives its last group, groups[12].
		assertEquals("Birthday", AppConstant.getStickerTabArr(activity)[11]);
		assertNotNull(AppConstant.getHeaderTypeface(activity));
		assertNotNull(AppConstant.getTextTypeface(activity));
		assertNotNull(AppConstant.getAnimUp(activity));
		assertNotNull(AppConstant.getAnimDown(activity));
		assertNull(AppConstant.getBitmapFromPath(activity, "/no/such.png", 100));

		// wide pictures fill the width, tall ones the height
		assertArrayEquals(new float[] { 300, 150 }, AppConstant.getResizeDim(200, 100, 300, 400), 0);
		// The first call scales by min(300/200, 400/100) = 1.5 to give 300x150; this one scales by
		// min(3, 2) = 2 to give 200x400.
		assertArrayEquals(new float[] { 200, 400 }, AppConstant.getResizeDim(100, 200, 300, 400), 0);

		// the thumbnail is the centred square: red | blue | red, and only blue is kept
		Bitmap bitmap = AppConstant.colorBitmap(Color.RED, 30, 10);
		// Columns 10 to 19 form the centred 10x10 square of the 30x10 bitmap, and all of them turn
		// blue.
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		// The 10x10 square is scaled down to 5x5, so both corners come from the blue part.
		Bitmap thumb = AppConstant.getThumbnail(bitmap, 5, 5);
		assertEquals(5, thumb.getWidth());
		assertEquals(Color.BLUE, thumb.getPixel(0, 0));
		assertEquals(Color.BLUE, thumb.getPixel(4, 4));

		// The PNG bytes decode back to the same red at the left edge.
		byte[] png = AppConstant.getBytesFromBitmap(bitmap);
		assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
	}

	@Test
	public void sunflowerPatternDrawsAroundThePoint() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DrawView drawView = new DrawView(activity, null);
		drawView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		drawView.layout(0, 0, 200, 200);
		// The pattern is drawn onto bitmapOverlay around (100, 100); every painted pixel must lie
		// closer to it than 80 pixels, and at least one pixel must be painted.
		drawView.addSunflowerPattern(100, 100);
		int painted = 0;
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				if (Color.alpha(drawView.bitmapOverlay.getPixel(x, y)) != 0) {
					painted++;
					assertTrue(Math.hypot(x - 100, y - 100) < 40 + 200 / 5);
				}
			}
		}
		assertTrue(painted > 0);
	}
}
