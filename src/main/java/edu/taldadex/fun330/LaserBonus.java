package edu.taldadex.fun330;

public class LaserBonus extends Bonus {

	public LaserBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
