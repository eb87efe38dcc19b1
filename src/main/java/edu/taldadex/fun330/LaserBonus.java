/*
 * Taking it adds its amount, truncated to a whole number, to the ship's lasers.
 */
package edu.taldadex.fun330;

/**
 * Lasers.
 */
public class LaserBonus extends Bonus {

	public LaserBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.lasers += (int) getAmount();
	}

}
