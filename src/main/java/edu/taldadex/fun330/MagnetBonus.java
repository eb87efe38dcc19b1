package edu.taldadex.fun330;

/**
 * A magnet that runs for its amount in ticks: while it runs the ship takes every bonus
 * within 150.
 */
public class MagnetBonus extends Bonus {

	public MagnetBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

	@Override
	void takenBy(Ship ship, Universe universe) {
		// Replaces any countdown still running instead of adding to it.
		ship.magnetCountdown = (int) getAmount();
	}

}
