/*
 * Callback receiving a single-value seekbar's final value as a Number.
 */
package com.torrolin.sparkleeffects.interfaces;

public interface OnSeekbarFinalValueListener
{
	public void finalValue(Number value);
}
