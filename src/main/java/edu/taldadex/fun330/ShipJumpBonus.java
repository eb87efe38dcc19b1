/*
 * Taking it adds its amount, truncated to a whole number, to the ship's jumps.
 */
package edu.taldadex.fun330;

/**
 * Jumps.
 */
public class ShipJumpBonus extends Bonus {

	public ShipJumpBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.jumps += (int) getAmount();
	}

}
