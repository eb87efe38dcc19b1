package edu.taldadex.fun330.base;

/**
 * Puts the ship at once at a place in the field, spending one jump.
 */
public class ShipJump extends ControllerAction {

	private final float x;
	private final float y;

	public ShipJump(float x, float y) {
		// Stores the point as given; no range check happens here.
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
