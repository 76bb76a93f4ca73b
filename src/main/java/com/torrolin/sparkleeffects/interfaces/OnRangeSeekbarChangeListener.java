/*
 * Callback for a range seekbar, told the new minimum and maximum values with both thumb
 * rectangles.
 */
package com.torrolin.sparkleeffects.interfaces;

import android.graphics.RectF;

public interface OnRangeSeekbarChangeListener
{
	public void valueChanged(Number minValue, Number maxValue, RectF left,
			RectF right);

	public void updateLeftRightThumbPos(RectF left, RectF right);
}
