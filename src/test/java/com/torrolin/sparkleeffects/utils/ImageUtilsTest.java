/*
 * Checks ImageUtils scaling under Robolectric's native graphics: resampling an image file so its
 * longer side stays within a limit, null for a file that does not exist, and resizing a bitmap up
 * to fit a box while keeping its aspect ratio.
 */
package com.torrolin.sparkleeffects.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void resampleKeepsTheLongerSideWithinMaxSize() throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888).compress(
				Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri uri = Uri.parse(file.getPath());

		Bitmap sampled = ImageUtils.getResampleImageBitmap(uri, context, 200);
		assertEquals(200, sampled.getWidth());
		// A 900x300 image limited to 200 on the longer side gives 300 * 200 / 900 = 66.7, which
		// rounds to 67.
		assertEquals(67, sampled.getHeight());
		Bitmap whole = ImageUtils.getResampleImageBitmap(uri, context, 1000);
		// A limit of 1000 is above both sides, so the full 900 width is kept.
		assertEquals(900, whole.getWidth());
		assertNull(ImageUtils.getResampleImageBitmap(Uri.parse("/no/such.png"), context, 100));
	}

	@Test
	public void resizeScalesUpToFitKeepingTheRatio() {
		Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		Bitmap up = ImageUtils.resizeBitmap(bitmap, 300, 300);
		assertEquals(300, up.getWidth());
		// Fitting 100x50 into 300x300, the width caps the scale at 3, giving 300x150.
		assertEquals(150, up.getHeight());
	}
}
