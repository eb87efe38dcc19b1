/*
 * Taking it adds its amount, truncated to a whole number, to the ship's lives.
 */
package edu.taldadex.fun330;

/**
 * A life.
 */
public class LifeBonus extends Bonus {

	public LifeBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.lives += (int) getAmount();
	}

}
