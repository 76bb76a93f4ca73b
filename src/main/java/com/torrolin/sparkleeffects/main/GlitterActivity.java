/*
 * Builds the editing screen from one intent extra. The photo is decoded, cut to the fractional
 * window and fitted between header and footer, and the DrawView is given the same size so that
 * strokes line up with the photo. Tabs choose a group of shapes, and a slide-up panel narrows the
 * choice to one shape; DrawView closes that panel through removeImageViewControll. The two seek
 * bars set the pen and eraser sizes, and save flattens photo and overlay into one PNG. Any failure
 * while reading or cutting the photo finishes the activity before the rest of the screen is set
 * up.
 */
package com.torrolin.sparkleeffects.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torrolin.sparkleeffects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the photo cropped by the fractions in "imagePath" (path:left:top:width:height) under a
 * DrawView, with tabs of shapes to paint, an eraser, clear and save.
 */
public class GlitterActivity extends Activity implements OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	ImageView image;
	DrawView drawView;
	View shape_panel;
	LinearLayout shape_list, tabs;
	Button btn_erase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_glitter);
		image = findViewById(R.id.image);
		drawView = findViewById(R.id.drawview);
		shape_panel = findViewById(R.id.shape_panel);
		shape_list = findViewById(R.id.shape_list);
		tabs = findViewById(R.id.tabs);
		btn_erase = findViewById(R.id.btn_erase);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// The height left for the picture once the header and footer dimensions are taken off the
		// screen height.
		int showHeight = displaymetrics.heightPixels
				- ((int) getResources().getDimension(R.dimen.header_height) + (int) getResources()
						.getDimension(R.dimen.footer_height));

		Bitmap btmCropped;
		try {
			// the path may hold ':' itself, so the fractions are the last four parts
			String[] parts = getIntent().getStringExtra("imagePath").split(":");
			int n = parts.length;
			// The larger of screen width and free height is passed as the decode size, and the
			// fractions below are applied to the decoded bitmap's own width and height.
			Bitmap bitmap = AppConstant.getBitmapFromPath(this,
					TextUtils.join(":", Arrays.copyOf(parts, n - 4)),
					Math.max(width, showHeight));
			// Left and top are truncated. Width and height are rounded, raised to at least 1 and
			// cut to what remains right of x and below y, so createBitmap stays inside the bitmap.
			// Example: a 200x100 bitmap with 0.5:0.0:0.5:1.0 gives x 100, y 0, w min(100, 100) =
			// 100 and h min(100, 100) = 100, a 100x100 square.
			int x = (int) (Float.parseFloat(parts[n - 4]) * bitmap.getWidth());
			int y = (int) (Float.parseFloat(parts[n - 3]) * bitmap.getHeight());
			int w = Math.min(bitmap.getWidth() - x, Math.max(1,
					Math.round(Float.parseFloat(parts[n - 2]) * bitmap.getWidth())));
			int h = Math.min(bitmap.getHeight() - y, Math.max(1,
					Math.round(Float.parseFloat(parts[n - 1]) * bitmap.getHeight())));
			btmCropped = Bitmap.createBitmap(bitmap, x, y, w, h);
		} catch (Exception e) {
			// A missing extra, fewer than four fractions, an unparsable number or a file that
			// gives no bitmap all end here, and the activity closes.
			e.printStackTrace();
			finish();
			return;
		}

		// The cropped picture is fitted inside width x showHeight at its ratio, and image and
		// drawView get the same size so that overlay pixels sit on photo pixels; saveImage relies
		// on this.
		float[] dim = AppConstant.getResizeDim(btmCropped.getWidth(),
				btmCropped.getHeight(), width, showHeight);
		image.setImageBitmap(btmCropped);
		image.getLayoutParams().width = (int) dim[0];
		image.getLayoutParams().height = (int) dim[1];
		drawView.getLayoutParams().width = (int) dim[0];
		drawView.getLayoutParams().height = (int) dim[1];

		// Until a tab is chosen, painting uses the first pen shape alone.
		ArrayList<Bitmap> first = new ArrayList<Bitmap>();
		first.add(loadShape(AppConstant.pen[0]));
		drawView.setBitmap(first);

		final String[][] groups = { AppConstant.pen, AppConstant.christmas,
				AppConstant.newYear, AppConstant.decoration, AppConstant.circle,
				AppConstant.line, AppConstant.flower, AppConstant.music,
				AppConstant.hearts, AppConstant.love, AppConstant.stars,
				AppConstant.festival, AppConstant.birthday };
		String[] stickerTabs = AppConstant.getStickerTabArr(this);
		// Tab i paints with groups[i]; the first tab is labelled Pens and the rest take sticker
		// labels shifted by one, so groups and labels must stay in the same order.
		for (int i = 0; i < groups.length; i++) {
			Button tab = new Button(this, null, 0, R.style.bar_button);
			tab.setText(i == 0 ? "Pens" : stickerTabs[i - 1]);
			final String[] group = groups[i];
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showShapes(group);
				}
			});
			tabs.addView(tab);
		}

		findViewById(R.id.btn_bck).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		btn_erase.setOnClickListener(this);
		((SeekBar) findViewById(R.id.seek_pattern)).setOnSeekBarChangeListener(this);
		((SeekBar) findViewById(R.id.seek_erase)).setOnSeekBarChangeListener(this);
	}

	Bitmap loadShape(String name) {
		return BitmapFactory.decodeResource(getResources(), getResources()
				.getIdentifier(name, "drawable", getPackageName()));
	}

	/**
	 * Paints with the whole group, and slides up a panel of its shapes; tapping one paints with
	 * that shape alone.
	 */
	void showShapes(String[] group) {
		final ArrayList<Bitmap> shapes = new ArrayList<Bitmap>();
		int size = AppConstant.dpToPx(this, 48);
		// Old thumbnails go first, so tapping one tab after another doesn't stack the panels.
		shape_list.removeAllViews();
		for (String name : group) {
			final Bitmap shape = loadShape(name);
			shapes.add(shape);
			ImageView thumb = new ImageView(this);
			thumb.setImageBitmap(AppConstant.getThumbnail(shape, size, size));
			thumb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Bitmap> one = new ArrayList<Bitmap>();
					one.add(shape);
					drawView.setBitmap(one);
				}
			});
			shape_list.addView(thumb);
		}
		// Set after the loop, so the whole group stays the brush until a thumbnail is tapped.
		drawView.setBitmap(shapes);
		shape_panel.setVisibility(View.VISIBLE);
		shape_panel.startAnimation(AppConstant.getAnimUp(this));
	}

	/**
	 * Slides the shape panel away, if it is shown; DrawView calls it on every touch.
	 */
	public void removeImageViewControll() {
		if (shape_panel.getVisibility() == View.VISIBLE) {
			shape_panel.startAnimation(AppConstant.getAnimDown(this));
			shape_panel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bck:
			finish();
			break;
		case R.id.btn_erase:
			// Any mode other than ERASE switches to ERASE, and ERASE switches back to PAINT; the
			// button text is accent-coloured while erasing.
			boolean erase = drawView.selectedMode != DrawView.Mode.ERASE;
			drawView.selectedMode = erase ? DrawView.Mode.ERASE : DrawView.Mode.PAINT;
			btn_erase.setTextColor(ContextCompat.getColor(this,
					erase ? R.color.colorAccent : R.color.white));
			break;
		case R.id.btn_clear:
			drawView.clearAll();
			break;
		case R.id.btn_save:
			saveImage();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the photo with its glitter, at the size it is shown, as a new PNG in the app's
	 * pictures folder.
	 */
	void saveImage() {
		try {
			// The canvas takes the photo view's size, so the picture is saved at its shown size;
			// drawView is drawn second so the glitter lies on top.
			Bitmap result = Bitmap.createBitmap(image.getWidth(),
					image.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			image.draw(canvas);
			drawView.draw(canvas);

			File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			// The millisecond timestamp gives each save its own name.
			File file = new File(dir, "Sparkle_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			out.write(AppConstant.getBytesFromBitmap(result));
			out.close();
			Toast.makeText(this, "Saved " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Any failure, from bitmap creation to writing, only shows a message, and the activity
			// stays open.
			e.printStackTrace();
			Toast.makeText(this, "Could not save the image", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Pen values run from max + 2 at the left end down to 2 at the right. With a max of 10,
		// progress 0 gives 12 and progress 10 gives 2.
		if (seekBar.getId() == R.id.seek_pattern) {
			// the pen size divides the picture's width: further right, bigger patterns
			drawView.setPenBrushSize(seekBar.getMax() + 2 - progress);
		} else {
			// The eraser size is the progress plus 5, so it is never below 5.
			drawView.setBrushSizeErase(progress + 5);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
