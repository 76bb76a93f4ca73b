/*
 * Callback receiving a range seekbar's final minimum and maximum values.
 */
package com.torrolin.sparkleeffects.interfaces;

public interface OnRangeSeekbarFinalValueListener
{
	public void finalValue(Number minValue, Number maxValue);
}
