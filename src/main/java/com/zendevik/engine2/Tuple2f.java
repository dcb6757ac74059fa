package com.zendevik.engine2;

/** A 2D vector of floats, used for positions and velocities.
 * add and sub change this vector in place; the clamps limit each component.
 */
public class Tuple2f {
	public float x;
	public float y;
	
	public Tuple2f() {
	}
	
	public Tuple2f(float _x, float _y) {
		x = _x;
		y = _y;
	}
	
	public void set(float _x, float _y) {
		x = _x;
		y = _y;
	}
	
	public void add(Tuple2f t) {
		x += t.x;
		y += t.y;
	}
	
	public void sub(Tuple2f t) {
		x -= t.x;
		y -= t.y;
	}
	
	//no component above max
	public void clampMax(float max) {
		x = Math.min(x, max);
		y = Math.min(y, max);
	}
	
	//no component below min
	public void clampMin(float min) {
		x = Math.max(x, min);
		y = Math.max(y, min);
	}
}
