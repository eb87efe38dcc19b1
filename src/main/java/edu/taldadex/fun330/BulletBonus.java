package edu.taldadex.fun330;

/**
 * Bullets, and one weapon level more, up to 5.
 */
public class BulletBonus extends Bonus {

	public BulletBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		// Weapon level stops at 5, so a bullet does at most 500 damage and a laser 1500.
		ship.bullets += (int) getAmount();
		ship.weaponLevel = Math.min(5, ship.weaponLevel + 1);
	}

}
