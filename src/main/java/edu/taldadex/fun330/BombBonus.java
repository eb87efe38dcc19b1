package edu.taldadex.fun330;

/**
 * A bomb: it drifts, and explodes on the ship that takes it, taking its amount of shield
 * health if the shield is up, otherwise a life (which shows its own explosion).
 */
public class BombBonus extends Bonus {

	public BombBonus(float x, float y, float amount) {
		super(x, y, amount);
		speed = 1;
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		// A lost life adds its own explosion in loseLife, so one is added here only when the
		// shield takes the blast.
		if (ship.shieldUp) {
			universe.addExplosion(x, y);
		}
		// No attacker is passed, so nobody scores for a bomb.
		universe.hurt(ship, (int) getAmount(), null);
	}

}
