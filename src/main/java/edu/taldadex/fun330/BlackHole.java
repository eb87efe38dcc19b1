package edu.taldadex.fun330;

/**
 * Drifts slowly, pulls nearby ships in and swallows whatever touches it.
 */
public class BlackHole extends FlyingObject {

	public BlackHole(float x, float y, float heading) {
		// Radius 40 and 1 a tick along its heading, slower than an asteroid's 1.5.
		super(x, y, 40);
		this.speed = 1;
		this.heading = heading;
	}

}
