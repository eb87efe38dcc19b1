package edu.taldadex.fun330.base;

import edu.taldadex.fun330.FlyingObject;

/**
 * A drifting rock: it hurts the ships and stops the shots that touch it.
 */
public class Asteroid extends FlyingObject {

	public Asteroid(float x, float y, float heading) {
		// Radius 25, moving 1.5 a tick and never stopping.
		super(x, y, 25);
		this.speed = 1.5f;
		this.heading = heading;
	}

}
