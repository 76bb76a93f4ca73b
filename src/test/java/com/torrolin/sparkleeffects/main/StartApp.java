/*
 * Launches MainActivity through Robolectric with native graphics, renders its whole window into a
 * bitmap and saves that as a PNG, printing the file's path.
 */
package com.torrolin.sparkleeffects.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric and writes a picture of the launcher screen (not part of the
 * suite: mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// decor view is laid out and has a size.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File file = screenshot(activity.getWindow().getDecorView(), "start.png");
		System.out.println("Launcher screen: " + file.getAbsolutePath());
	}

	static File screenshot(View view, String name) throws Exception {
		// The bitmap takes the laid-out view's size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if target does
		// not exist.
		File file = new File("target", name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
