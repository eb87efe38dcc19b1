package edu.taldadex.fun330;

/**
 * Anything in the field: a place, a size, a velocity (speed along a heading) and a facing.
 */
public abstract class FlyingObject {

	protected float x;
	protected float y;
	protected float radius;
	protected float speed;
	protected float heading;
	protected float facing;
	/** Ticks until it leaves the field by itself, or -1 to stay. */
	protected int ticksLeft = -1;

	protected FlyingObject(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public float getHeading() {
		return heading;
	}

	public float getFacing() {
		return facing;
	}

	public float getNextX() {
		return getNextX(1);
	}

	public float getNextY() {
		return getNextY(1);
	}

	/**
	 * Where it will be n ticks ahead on its present velocity, not wrapped.
	 */
	public float getNextX(int n) {
		// Worked in double before rounding to float; heading 0 gives x + n * speed.
		return (float) (x + (double) n * speed * Math.cos(heading));
	}

	public float getNextY(int n) {
		return (float) (y + (double) n * speed * Math.sin(heading));
	}

	/**
	 * Adds (dx, dy) to the velocity; the speed then stays at most maxSpeed.
	 */
	void push(double dx, double dy, float maxSpeed) {
		double vx = speed * Math.cos(heading) + dx;
		double vy = speed * Math.sin(heading) + dy;
		// Speed is the length of the new velocity, capped: speed 5 at heading 0 pushed by (0, 1)
		// gives 5.1, held to 5.
		speed = (float) Math.min(Math.hypot(vx, vy), maxSpeed);
		// At speed 0 atan2 gives no direction, so the old heading is kept.
		if (speed > 0) {
			heading = wrap(Math.atan2(vy, vx), 2 * Math.PI);
		}
	}

	/**
	 * One tick of motion; what leaves one side of the field comes back on the other.
	 */
	void move() {
		place(getNextX(), getNextY());
	}

	void place(float x, float y) {
		this.x = wrap(x, Constants.width);
		this.y = wrap(y, Constants.height);
	}

	/**
	 * The same value in [0, size), as a position in a field of that size or an angle in [0, 2π).
	 */
	static float wrap(double value, double size) {
		double wrapped = value % size;
		float result = (float) (wrapped < 0 ? wrapped + size : wrapped);
		// A tiny negative value plus size can round to exactly size in float; that becomes 0, so
		// the result stays in [0, size).
		return result < (float) size ? result : 0;
	}

}
