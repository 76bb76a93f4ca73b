/*
 * Callback receiving a single-value seekbar's changed value as a Number.
 */
package com.torrolin.sparkleeffects.interfaces;

public interface OnSeekbarChangeListener
{
	public void valueChanged(Number value);
}
