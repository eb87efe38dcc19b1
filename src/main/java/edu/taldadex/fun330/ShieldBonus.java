package edu.taldadex.fun330;

public class ShieldBonus extends Bonus {

	public ShieldBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
