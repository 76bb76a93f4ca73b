/*
 * Starts GlitterActivity on the right half of a red | blue PNG. It checks the fitted layout, the
 * choice of tab and shape, painting, erasing, clearing and saving by reading pixels of the
 * DrawView's overlay and of the saved file. painted counts overlay pixels with non-zero alpha,
 * which measures how much glitter there is.
 */
package com.torrolin.sparkleeffects.main;

import static com.torrolin.sparkleeffects.main.CropActivityTest.photo;
import static com.torrolin.sparkleeffects.main.CropActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrolin.sparkleeffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlitterActivityTest {

	/** The right half of a red | blue photo, so all that is shown is blue. */
	GlitterActivity start() throws Exception {
		// On a 200x100 bitmap these fractions give x = 100, y = 0 and a 100x100 square.
		return Robolectric.buildActivity(GlitterActivity.class, new Intent().putExtra(
				"imagePath", photo(200, 100) + ":0.5:0.0:0.5:1.0")).setup().get();
	}

	static int painted(Bitmap overlay) {
		int painted = 0;
		for (int x = 0; x < overlay.getWidth(); x++) {
			for (int y = 0; y < overlay.getHeight(); y++) {
				painted += Color.alpha(overlay.getPixel(x, y)) != 0 ? 1 : 0;
			}
		}
		return painted;
	}

	@Test
	public void showsTheCropFittedWithTheDrawViewOnTop() throws Exception {
		GlitterActivity activity = start();
		Bitmap shown = ((BitmapDrawable) activity.image.getDrawable()).getBitmap();
		assertEquals(shown.getWidth(), shown.getHeight());
		assertEquals(Color.BLUE, shown.getPixel(0, 0));
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
		View rel = activity.findViewById(R.id.rel);
		// A square picture fitted into rel takes the smaller of its two sides, and the DrawView
		// copies the image view's size.
		assertEquals(Math.min(rel.getWidth(), rel.getHeight()), activity.image.getWidth());
		assertEquals(activity.image.getWidth(), activity.drawView.getWidth());
		assertEquals(activity.image.getHeight(), activity.drawView.getHeight());
	}

	@Test
	public void tabAndShapeChooseWhatATouchPaints() throws Exception {
		GlitterActivity activity = start();
		LinearLayout tabs = activity.findViewById(R.id.tabs);
		// Tab 8 is the hearts group, since the groups run pens, christmas, new year, decoration,
		// circle, line, flower, music and then hearts.
		tabs.getChildAt(8).performClick();
		assertEquals(View.VISIBLE, activity.shape_panel.getVisibility());
		assertEquals(AppConstant.hearts.length, activity.drawView.arr_btm.size());

		// A touch paints at once and, through removeImageViewControll, hides the panel.
		touch(activity.drawView, MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(painted(activity.drawView.bitmapOverlay) > 0);
		assertEquals(View.GONE, activity.shape_panel.getVisibility());

		// one shape of the panel is then painted alone
		activity.shape_list.getChildAt(3).performClick();
		assertEquals(1, activity.drawView.arr_btm.size());
		assertTrue(activity.loadShape(AppConstant.hearts[3]).sameAs(activity.drawView.arr_btm.get(0)));
	}

	@Test
	public void eraseWipesAndClearEmpties() throws Exception {
		GlitterActivity activity = start();
		DrawView drawView = activity.drawView;
		// Seven taps along y = 100, at x = 20, 60 and so on up to 260.
		for (int x = 20; x < 300; x += 40) {
			touch(drawView, MotionEvent.ACTION_DOWN, x, 100);
		}
		int before = painted(drawView.bitmapOverlay);

		activity.findViewById(R.id.btn_erase).performClick();
		assertEquals(DrawView.Mode.ERASE, drawView.selectedMode);
		// A swipe across the same row in erase mode wipes it, and the middle pixel ends fully
		// transparent.
		touch(drawView, MotionEvent.ACTION_DOWN, 0, 100);
		touch(drawView, MotionEvent.ACTION_MOVE, 300, 100);
		touch(drawView, MotionEvent.ACTION_UP, 300, 100);
		assertEquals(0, Color.alpha(drawView.bitmapOverlay.getPixel(150, 100)));
		assertTrue(painted(drawView.bitmapOverlay) < before);

		// A second tap on erase returns to PAINT, and clear then empties the overlay.
		activity.findViewById(R.id.btn_erase).performClick();
		assertEquals(DrawView.Mode.PAINT, drawView.selectedMode);
		activity.findViewById(R.id.btn_clear).performClick();
		assertEquals(0, painted(drawView.bitmapOverlay));
	}

	@Test
	public void saveWritesThePhotoWithItsGlitter() throws Exception {
		GlitterActivity activity = start();
		// 2 is the smallest value the pattern seek bar can give, at its right end.
		activity.drawView.setPenBrushSize(2);
		touch(activity.drawView, MotionEvent.ACTION_DOWN, 150, 150);
		activity.findViewById(R.id.btn_save).performClick();

		File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		// The save folder holds just this one file, and the toast names it.
		assertEquals(1, saved.length);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getName()));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(activity.image.getWidth(), png.getWidth());
		assertEquals(activity.image.getHeight(), png.getHeight());
		// Exact blue pixels count as photo; any other pixel that equals the overlay's pixel at the
		// same spot counts as glitter drawn over it.
		int glitter = 0, photo = 0;
		for (int x = 0; x < png.getWidth(); x++) {
			for (int y = 0; y < png.getHeight(); y++) {
				if (png.getPixel(x, y) == Color.BLUE) {
					photo++;
				} else if (activity.drawView.bitmapOverlay.getPixel(x, y) == png.getPixel(x, y)) {
					glitter++;
				}
			}
		}
		assertTrue(photo > 0);
		assertTrue(glitter > 0);
	}
}
