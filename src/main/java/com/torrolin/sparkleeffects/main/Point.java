package com.torrolin.sparkleeffects.main;

/**
 * One coloured circle of DrawView's sunflower pattern.
 */
public class Point {

	float x, y, radius;
	int color;

	public Point(float x, float y, float radius, int color) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
	}
}
