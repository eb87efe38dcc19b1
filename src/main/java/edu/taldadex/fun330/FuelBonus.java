/*
 * Taking it adds its amount, truncated to a whole number, to the ship's fuel.
 */
package edu.taldadex.fun330;

/**
 * Fuel.
 */
public class FuelBonus extends Bonus {

	public FuelBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.fuel += (int) getAmount();
	}

}
