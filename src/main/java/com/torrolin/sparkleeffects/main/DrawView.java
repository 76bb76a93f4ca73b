/*
 * Stamps sparkle patterns on a transparent overlay bitmap under the finger and erases parts of it.
 * In PAINT mode a touch calls plotPattern, which draws a randomly chosen, scaled and rotated
 * bitmap from arr_btm at the point plus rings of three and six more around it; dragging adds a
 * pattern only after the finger travels two radii. In ERASE mode the touch path is drawn with a
 * clearing paint and onDraw shows the eraser circle. The overlay is created lazily at the view's
 * size, drawn into through the shared canvas field, and replaced by clearAll.
 */
package com.torrolin.sparkleeffects.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torrolin.sparkleeffects.R;

import java.util.ArrayList;
import java.util.Random;

public class DrawView extends View {
	public static final String TAG = "DrawView";
	Paint paint = new Paint();
	int radius = 0;

	int brushSize = 5;
	int brushSizeErase = 25;
	int numberOfcirclesPerTouch = 5;

	/**
	 * plotPattern overwrites this with radius on every call, so the dimension read in the
	 * constructor holds only until the first stamp.
	 */
	double maxEffectSize = 50;

	Bitmap shapebitmap, bitmapOverlay;
	/**
	 * addShape picks one entry at random per stamp, so the list must hold at least one bitmap
	 * before painting.
	 */
	ArrayList<Bitmap> arr_btm = new ArrayList<Bitmap>();

	Paint paint_circle;

	float mX, mY;

	/**
	 * The CLEAR transfer mode makes covered overlay pixels fully transparent whatever the color,
	 * and round caps and joins give strokes a circular tip.
	 */
	Paint paint_Er = new Paint();
	boolean eh = true;
	boolean isTouched = false;
	/**
	 * Bound to bitmapOverlay by plotPattern and clearAll; erase draws through it, so it acts on
	 * whichever overlay was bound last.
	 */
	Canvas canvas = new Canvas();
	Context context;

	enum Mode {
		PAINT, ERASE, FALSE;
	}

	Mode selectedMode = Mode.PAINT;
	Path tPath = new Path();

	Random random = new Random();
	private final int[] RAINBOW = new int[] { Color.RED, Color.YELLOW,
			Color.BLUE, Color.GREEN, Color.parseColor("#FF7F00"),
			Color.parseColor("#00ffff"), Color.parseColor("#8b00ff") };

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		brushSize = (int) context.getResources().getDimension(
				R.dimen.margin5dp);
		maxEffectSize = (int) context.getResources().getDimension(
				R.dimen.margin50dp);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint_Er.setAlpha(0x0);
		paint_Er.setColor(Color.TRANSPARENT);
		paint_Er.setStyle(Paint.Style.STROKE);
		paint_Er.setStrokeJoin(Paint.Join.ROUND);
		paint_Er.setStrokeCap(Paint.Cap.ROUND);
		paint_Er.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint_Er.setAntiAlias(true);
		paint_Er.setStrokeWidth(AppConstant.dpToPx(getContext(),
				brushSizeErase));

		paint_circle = new Paint();
		paint_circle.setColor(ContextCompat.getColor(context,
				R.color.colorAccent));
		paint_circle.setStyle(Paint.Style.STROKE);
		paint_circle.setStrokeWidth(AppConstant.dpToPx(getContext(), 1));
	}

	private void erase(Path p, Paint mPaint) {
		canvas.drawPath(p, mPaint);
		postInvalidate();
	}

	/**
	 * Scales the chosen bitmap to fit the width×height box keeping its aspect ratio and centered
	 * in it, moves it to (tX, tY), then turns it by a random 0–359° about the box center; height
	 * comes first among the arguments.
	 */
	public void addShape(int height, int width, int tX, int tY, Canvas canvas) {
		if (arr_btm.size() == 1) {
			shapebitmap = arr_btm.get(0);
		} else {
			int min = 0;
			int range = arr_btm.size();
			Random r = new Random();
			int index = r.nextInt(range - min) + min;

			shapebitmap = arr_btm.get(index);
		}

		Matrix matrix = new Matrix();
		matrix.reset();
		int H = shapebitmap.getHeight();
		int W = shapebitmap.getWidth();

		RectF drawableRect = new RectF(0, 0, W, H);
		RectF viewRect = new RectF(0, 0, width, height);

		matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);

		matrix.postTranslate(tX, tY);
		matrix.postRotate(new Random().nextInt(360), tX + (width / 2), tY
				+ (height / 2));
		canvas.drawBitmap(shapebitmap, matrix, paint);

	}

	/**
	 * Uses the same ring layout as plotPattern with colored circles instead of bitmaps, each with
	 * a random radius under 30 px, a RAINBOW color, an even chance of outline or fill, and a
	 * stroke a fifth of its radius.
	 */
	@SuppressWarnings("deprecation")
	public void addSunflowerPattern(float x, float y) {
		int h = getHeight();
		int w = getWidth();

		if (bitmapOverlay == null) {
			bitmapOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}

		radius = w / brushSize;

		@SuppressWarnings("deprecation")
		Point p = new Point(x, y, random.nextFloat() * 30, RAINBOW[random
				.nextInt(RAINBOW.length)]);

		Canvas canvas = new Canvas(bitmapOverlay);

		paint.setColor(p.color);
		paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE
				: Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(p.radius / 5f);

		canvas.drawCircle(p.x, p.y, p.radius, paint);

		Random rand = new Random();
		int angle = rand.nextInt(360);
		for (int i = 0; i < 3; i++) {
			float circleCenterPositionX = x + radius / 2
					* (float) Math.cos(Math.toRadians(angle));

			float circleCenterPositionY = y + radius / 2
					* (float) Math.sin(Math.toRadians(angle));

			Point p1 = new Point(circleCenterPositionX, circleCenterPositionY,
					random.nextFloat() * 30, RAINBOW[random
							.nextInt(RAINBOW.length)]);

			paint.setColor(p1.color);
			paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE
					: Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(p1.radius / 5f);
			canvas.drawCircle(p1.x, p1.y, p1.radius, paint);

			angle = angle + 120;

		}

		int angle1 = rand.nextInt(360);

		for (int i = 0; i < 6; i++) {
			float circlePosX = x + radius
					* (float) Math.cos(Math.toRadians(angle1));

			float circlePosY = y + radius
					* (float) Math.sin(Math.toRadians(angle1));

			Point p2 = new Point(circlePosX, circlePosY,
					random.nextFloat() * 30, RAINBOW[random
							.nextInt(RAINBOW.length)]);

			paint.setColor(p2.color);
			paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE
					: Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(p2.radius / 5f);
			canvas.drawCircle(p2.x, p2.y, p2.radius, paint);

			angle1 = angle1 + 60;

		}
		postInvalidate();
	}

	/**
	 * Rebinding the shared canvas to the fresh transparent bitmap matters because erase draws
	 * through that canvas.
	 */
	public void clearAll() {

		bitmapOverlay = Bitmap.createBitmap(getWidth(),
				getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmapOverlay);
		postInvalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (bitmapOverlay != null) {
			canvas.drawBitmap(bitmapOverlay, 0f, 0f, paint);
			if (isTouched) {
				canvas.drawCircle(mX, mY, AppConstant.dpToPx(getContext(),
						brushSizeErase) / 2f, paint_circle);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mX = x;
			mY = y;
			if (selectedMode == Mode.PAINT) {
				plotPattern(x, y);

			} else if (selectedMode == Mode.ERASE) {
				paint_Er.setStrokeWidth(AppConstant.dpToPx(getContext(),
						brushSizeErase));
				// A new path per gesture; the one-pixel segment gives a tap without movement
				// something to draw, which the round cap turns into a dot.
				tPath = new Path();
				tPath.moveTo(x, y);
				tPath.lineTo(x + 1, y + 1);
				erase(tPath, paint_Er);
				isTouched = true;
			}
			((GlitterActivity) context).removeImageViewControll();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (selectedMode == Mode.PAINT) {
				// A pattern is added only after the finger moves at least two radii in x or y from
				// the last stamp, the outer ring's diameter; with radius 108 that is 216 px.
				if (dx >= radius * 2 || dy >= radius * 2) {
					mX = x;
					mY = y;
					plotPattern(x, y);
				}
			} else if (selectedMode == Mode.ERASE) {

				mX = x;
				mY = y;
				isTouched = true;
				tPath.lineTo(x, y);
				erase(tPath, paint_Er);
			}
			break;
		case MotionEvent.ACTION_UP:
			dx = Math.abs(x - mX);
			dy = Math.abs(y - mY);
			if (selectedMode == Mode.PAINT) {
				if (dx >= radius * 2 || dy >= radius * 2) {
					mX = x;
					mY = y;
					plotPattern(x, y);
				}
			} else if (selectedMode == Mode.ERASE) {
				mX = x;
				mY = y;
				isTouched = false;
				tPath.lineTo(x, y);
				// Resetting ends the stroke; the erase call then draws nothing but triggers a
				// redraw that hides the eraser outline now that isTouched is false.
				tPath.reset();
				erase(tPath, paint_Er);
			}
			break;
		}
		return true;
	}

	public void plotPattern(float x, float y) {

		int h = getHeight();
		int w = getWidth();
		// Integer division: a 1080 px wide view with brushSize 10 gives radius 108, which also
		// caps each shape's size; brushSize must not be zero.
		radius = w / brushSize;
		maxEffectSize = radius;

		if (bitmapOverlay == null) {
			bitmapOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}

		canvas.setBitmap(bitmapOverlay);

		// Center
		int shapeSize = (int) (maxEffectSize * random.nextFloat());
		// The side is a random fraction of maxEffectSize and the box is shifted by half of it so
		// the shape is centered on the point.
		addShape(shapeSize, shapeSize, (int) x - (shapeSize / 2), (int) y
				- (shapeSize / 2), canvas);

		// Inner ring
		Random rand = new Random();
		int angle = rand.nextInt(360);
		for (int i = 0; i < 3; i++) {
			// radius / 2 is integer division, so with radius 108 the three inner shapes sit 54 px
			// out, 120° apart from a random start.
			float circleCenterPositionX = x + radius / 2
					* (float) Math.cos(Math.toRadians(angle));

			float circleCenterPositionY = y + radius / 2
					* (float) Math.sin(Math.toRadians(angle));

			shapeSize = (int) (maxEffectSize * random.nextFloat());
			addShape(shapeSize, shapeSize, (int) circleCenterPositionX - (shapeSize / 2),
					(int) circleCenterPositionY - (shapeSize / 2), canvas);

			angle = angle + 120;

		}

		// Outer ring
		int angle1 = rand.nextInt(360);

		for (int i = 0; i < 6; i++) {
			float circlePosX = x + radius
					* (float) Math.cos(Math.toRadians(angle1));

			float circlePosY = y + radius
					* (float) Math.sin(Math.toRadians(angle1));

			shapeSize = (int) (maxEffectSize * random.nextFloat());
			addShape(shapeSize, shapeSize, (int) circlePosX - (shapeSize / 2),
					(int) circlePosY - (shapeSize / 2), canvas);

			angle1 = angle1 + 60;

		}
		postInvalidate();

	}

	/**
	 * Keeps the caller's list itself, so later changes to it change which bitmaps are stamped.
	 */
	public void setBitmap(ArrayList<Bitmap> bitmaps) {
		arr_btm = bitmaps;
	}

	/**
	 * Passed through AppConstant.dpToPx on each erase touch-down and in onDraw, so it applies from
	 * the next stroke.
	 */
	public void setBrushSizeErase(int progress) {
		brushSizeErase = progress;
	}

	public void setPenBrushSize(int penEffectSize) {
		brushSize = penEffectSize;
	}
}
