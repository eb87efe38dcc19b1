/*
 * Taking it adds its amount, truncated to a whole number, to the ship's EMPs.
 */
package edu.taldadex.fun330;

/**
 * EMPs.
 */
public class EmpBonus extends Bonus {

	public EmpBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.emps += (int) getAmount();
	}

}
