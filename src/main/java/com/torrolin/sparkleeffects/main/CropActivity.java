/*
 * Lets the user pick a crop region on an image passed in by path, then hands the path plus that
 * region to GlitterActivity. onCreate loads a bitmap sized to the space between header and footer
 * into the CropImageView and wires the back, done and seventeen ratio buttons. The ratio buttons
 * switch the view between free and fixed aspect ratios and recolor the footer through
 * setFooterSelected. The done button, guarded by singleClick, turns the crop rectangle into
 * fractions of btmScreenSize, which onDestroy later releases.
 */
package com.torrolin.sparkleeffects.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.torrolin.sparkleeffects.R;
import com.torrolin.sparkleeffects.crop.CropImageView;
import com.torrolin.sparkleeffects.utils.ImageUtils;

public class CropActivity extends Activity implements OnClickListener {

	CropImageView cropimage;
	ImageButton done;
	RelativeLayout header, rel, footer;
	/**
	 * Filled in onCreate before setFooterSelected and the listener loop run, since both walk every
	 * slot of the array.
	 */
	Button[] footer_text = new Button[17];
	/**
	 * Bitmap shown for cropping; the done handler divides the crop rectangle by its width and
	 * height, so the fractions are relative to this image.
	 */
	Bitmap btmScreenSize = null;
	String imagePath = "";
	boolean isDeleted = false;
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);
		header = findViewById(R.id.header);
		rel = findViewById(R.id.rel);
		footer = findViewById(R.id.footer);
		cropimage = findViewById(R.id.cropimage);
		done = findViewById(R.id.done);

		// get device height & width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		final int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				// Height left for the image once header and footer are taken off the screen; e.g.
				// a 1920 px screen with a 150 px header and a 200 px footer leaves 1570 px.
				int showHeight = height
						- ((int) getResources().getDimension(
								R.dimen.header_height) + (int) getResources()
								.getDimension(R.dimen.footer_height));
				imagePath = extras.getString("imagePath");
				isDeleted = extras.getBoolean("isDeleted");
				cropimage.setFixedAspectRatio(false);

					// The larger of that height and the screen width is the target size given to
					// the resampler.
					btmScreenSize = ImageUtils.getResampleImageBitmap(
							Uri.parse(imagePath), CropActivity.this,
							(showHeight > width) ? showHeight : width);
						// Only a result smaller than the space in both width and height is scaled
						// up; an image already larger in either dimension is kept as loaded.
						if ((btmScreenSize.getWidth() < width)
								&& (btmScreenSize.getHeight() < showHeight)) {

							btmScreenSize = ImageUtils.resizeBitmap(
									btmScreenSize, width, showHeight);
			
						}
						cropimage.setImageBitmap(btmScreenSize);
				
				

			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			} catch (Error e) {
				e.printStackTrace();
				finish();
				return;
			}

		}

		findViewById(R.id.btn_bck).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		footer_text[0] = findViewById(R.id.custom);
		footer_text[1] = findViewById(R.id.square);
		footer_text[2] = findViewById(R.id.ratio1);
		footer_text[3] = findViewById(R.id.ratio2);
		footer_text[4] = findViewById(R.id.ratio3);
		footer_text[5] = findViewById(R.id.ratio4);
		footer_text[6] = findViewById(R.id.ratio5);
		footer_text[7] = findViewById(R.id.ratio6);
		footer_text[8] = findViewById(R.id.ratio7);
		footer_text[9] = findViewById(R.id.ratio8);
		footer_text[10] = findViewById(R.id.ratio9);
		footer_text[11] = findViewById(R.id.ratio10);
		footer_text[12] = findViewById(R.id.ratio11);
		footer_text[13] = findViewById(R.id.ratio12);
		footer_text[14] = findViewById(R.id.ratio13);
		footer_text[15] = findViewById(R.id.ratio14);
		footer_text[16] = findViewById(R.id.ratio15);
		setFooterSelected(R.id.custom);
		for (int i = 0; i < footer_text.length; i++) {
			footer_text[i].setOnClickListener(this);
		}

		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (singleClick()) {

					RectF actualCropRect = cropimage.getActualCropRect();

					// Fractions stay valid at any resolution; e.g. a 500×400 rectangle at (100,
					// 200) on a 1000×800 bitmap gives 0.1, 0.25, 0.5, 0.5.
					float left = actualCropRect.left / btmScreenSize.getWidth();
					float top = actualCropRect.top / btmScreenSize.getHeight();
					float width = actualCropRect.width()
							/ btmScreenSize.getWidth();
					float height = actualCropRect.height()
							/ btmScreenSize.getHeight();

					// pass full image path with its relative left, top position, width & height

					imagePath = imagePath+":"+ left+":"+ top +":"+width +":"+ height;

					// The extra is the path followed by four colon-separated numbers, e.g.
					// path:0.1:0.25:0.5:0.5; the path may itself contain colons, as a URI scheme
					// does, so the numbers are the last four fields.
					Intent intent = new Intent(CropActivity.this,
							GlitterActivity.class);
					intent.putExtra("imagePath", imagePath);
					startActivity(intent);
					finish();

				}

			}
		});
	}

	/**
	 * Accepts at most one tap per 1500 ms; a rejected tap leaves the timestamp unchanged, so rapid
	 * repeats cannot start GlitterActivity twice.
	 */
	private boolean singleClick() {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {

			return false;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each ratio button fixes the crop box to its pair, passed as (x, y) to setAspectRatio,
		// e.g. ratio14 gives 9:16 and ratio15 16:9; custom unlocks the ratio, and each case
		// highlights its own button.
		switch (v.getId()) {

		case R.id.custom:
			cropimage.setFixedAspectRatio(false);
			setFooterSelected(R.id.custom);
			break;
		case R.id.square:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(1, 1);
			setFooterSelected(R.id.square);
			break;

		case R.id.ratio1:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(1, 2);
			setFooterSelected(R.id.ratio1);
			break;

		case R.id.ratio2:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(2, 1);
			setFooterSelected(R.id.ratio2);
			break;
		case R.id.ratio3:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(2, 3);
			setFooterSelected(R.id.ratio3);
			break;
		case R.id.ratio4:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(3, 2);
			setFooterSelected(R.id.ratio4);
			break;
		case R.id.ratio5:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(3, 4);
			setFooterSelected(R.id.ratio5);
			break;
		case R.id.ratio6:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(3, 5);
			setFooterSelected(R.id.ratio6);
			break;
		case R.id.ratio7:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(4, 3);
			setFooterSelected(R.id.ratio7);
			break;
		case R.id.ratio8:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(4, 5);
			setFooterSelected(R.id.ratio8);
			break;
		case R.id.ratio9:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(4, 7);
			setFooterSelected(R.id.ratio9);
			break;
		case R.id.ratio10:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(5, 3);
			setFooterSelected(R.id.ratio10);
			break;
		case R.id.ratio11:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(5, 4);
			setFooterSelected(R.id.ratio11);
			break;
		case R.id.ratio12:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(5, 6);
			setFooterSelected(R.id.ratio12);
			break;
		case R.id.ratio13:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(5, 7);
			setFooterSelected(R.id.ratio13);
			break;
		case R.id.ratio14:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(9, 16);
			setFooterSelected(R.id.ratio14);
			break;
		case R.id.ratio15:
			cropimage.setFixedAspectRatio(true);
			cropimage.setAspectRatio(16, 9);
			setFooterSelected(R.id.ratio15);
			break;

		default:
			break;
		}
	}


	// Free up the memory when the screen is destroyed
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (cropimage != null) {
			// The view drops the bitmap before it is recycled, so it never draws a recycled
			// bitmap.
			cropimage.setImageBitmap(null);
			cropimage = null;
		}

		if (btmScreenSize != null) {
			btmScreenSize.recycle();
			btmScreenSize = null;
		}

		header = null;
		rel = null;

		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	
	public void setFooterSelected(int id) {
		for (int i = 0; i < footer_text.length; i++) {
			// Only the button whose id matches gets the accent color and every other one is reset
			// to white, so at most one stays highlighted.
			if (footer_text[i].getId() == id) {
				footer_text[i].setTextColor(ContextCompat.getColor(
						CropActivity.this, R.color.colorAccent));
			} else {
				footer_text[i].setTextColor(ContextCompat.getColor(
						CropActivity.this, R.color.white));
			}
		}
	}
}
