/*
 * Taking it adds its amount, truncated to a whole number, to the ship's score.
 */
package edu.taldadex.fun330;

/**
 * Points to the score.
 */
public class PointsBonus extends Bonus {

	public PointsBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.score += (int) getAmount();
	}

}
