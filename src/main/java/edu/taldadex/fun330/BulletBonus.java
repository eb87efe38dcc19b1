package edu.taldadex.fun330;

public class BulletBonus extends Bonus {

	public BulletBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
