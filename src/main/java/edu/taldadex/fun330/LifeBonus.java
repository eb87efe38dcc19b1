package edu.taldadex.fun330;

public class LifeBonus extends Bonus {

	public LifeBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
