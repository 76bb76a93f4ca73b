package com.torrolin.sparkleeffects.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torrolin.sparkleeffects.main.AppConstant;

/**
 * Shows a bitmap fitted and centred, under a crop window: a drag inside the window moves it, a
 * drag at a corner resizes it, and it always stays inside the picture.
 */
public class CropImageView extends ImageView {

	static final int NONE = -1, MOVE = 4;

	Bitmap bitmap;
	/** The crop window in the bitmap's own pixels. */
	RectF crop = new RectF();
	boolean fixedAspectRatio = false;
	int aspectRatioX = 1, aspectRatioY = 1;

	/** Bitmap to screen: screen = bitmap * scale + offset. */
	float scale = 1, offsetX, offsetY;
	/** 0..3 is the corner being dragged (left/right, then top/bottom), MOVE the whole window. */
	int handle = NONE;
	float lastX, lastY;
	int touchSize;
	Paint paintOutline = new Paint(), paintShade = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		touchSize = AppConstant.dpToPx(context, 24);
		paintOutline.setStyle(Paint.Style.STROKE);
		paintOutline.setColor(Color.WHITE);
		paintOutline.setStrokeWidth(AppConstant.dpToPx(context, 2));
		paintShade.setColor(0x99000000);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		resetWindow();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
	}

	public void setAspectRatio(int x, int y) {
		aspectRatioX = x;
		aspectRatioY = y;
		resetWindow();
	}

	public RectF getActualCropRect() {
		return new RectF(crop);
	}

	/**
	 * The whole picture, or when the ratio is fixed the largest centred window of that ratio.
	 */
	private void resetWindow() {
		if (bitmap == null) {
			return;
		}
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		if (fixedAspectRatio) {
			float unit = Math.min(w / aspectRatioX, h / aspectRatioY);
			w = unit * aspectRatioX;
			h = unit * aspectRatioY;
		}
		crop.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
				(bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
		invalidate();
	}

	/** Same fit as FIT_CENTER draws with. */
	private void updateScale() {
		scale = Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
		offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		updateScale();
		RectF r = new RectF(crop.left * scale + offsetX, crop.top * scale
				+ offsetY, crop.right * scale + offsetX, crop.bottom * scale
				+ offsetY);
		// darken the picture outside the window
		canvas.drawRect(offsetX, offsetY, getWidth() - offsetX, r.top, paintShade);
		canvas.drawRect(offsetX, r.bottom, getWidth() - offsetX, getHeight()
				- offsetY, paintShade);
		canvas.drawRect(offsetX, r.top, r.left, r.bottom, paintShade);
		canvas.drawRect(r.right, r.top, getWidth() - offsetX, r.bottom, paintShade);
		canvas.drawRect(r, paintOutline);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		updateScale();
		// in the bitmap's pixels
		float x = (event.getX() - offsetX) / scale;
		float y = (event.getY() - offsetY) / scale;
		float reach = touchSize / scale;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handle = NONE;
			for (int i = 0; i < 4; i++) {
				float cx = (i % 2 == 0) ? crop.left : crop.right;
				float cy = (i < 2) ? crop.top : crop.bottom;
				if (Math.abs(x - cx) <= reach && Math.abs(y - cy) <= reach) {
					handle = i;
					break;
				}
			}
			if (handle == NONE && crop.contains(x, y)) {
				handle = MOVE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (handle == MOVE) {
				float dx = Math.max(-crop.left,
						Math.min(x - lastX, bitmap.getWidth() - crop.right));
				float dy = Math.max(-crop.top,
						Math.min(y - lastY, bitmap.getHeight() - crop.bottom));
				crop.offset(dx, dy);
			} else if (handle != NONE) {
				resize(x, y, reach);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handle = NONE;
			break;
		}
		lastX = x;
		lastY = y;
		return handle != NONE;
	}

	/**
	 * Moves the dragged corner to (x, y) while the opposite corner stays, keeping the window at
	 * least minSize on a side, inside the picture and, when fixed, at its ratio.
	 */
	private void resize(float x, float y, float minSize) {
		boolean left = handle % 2 == 0, top = handle < 2;
		float anchorX = left ? crop.right : crop.left;
		float anchorY = top ? crop.bottom : crop.top;
		float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
		float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
		float w = Math.min(maxW, Math.max(minSize, left ? anchorX - x : x - anchorX));
		float h = Math.min(maxH, Math.max(minSize, top ? anchorY - y : y - anchorY));
		if (fixedAspectRatio) {
			h = w * aspectRatioY / aspectRatioX;
			if (h > maxH) {
				h = maxH;
				w = h * aspectRatioX / aspectRatioY;
			}
		}
		crop.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
				left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
	}
}
