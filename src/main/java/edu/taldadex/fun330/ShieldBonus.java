/*
 * Taking it adds its amount, truncated, to the shield health, whether or not the shield is up.
 */
package edu.taldadex.fun330;

/**
 * Shield health.
 */
public class ShieldBonus extends Bonus {

	public ShieldBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		ship.shieldHealth += (int) getAmount();
	}

}
