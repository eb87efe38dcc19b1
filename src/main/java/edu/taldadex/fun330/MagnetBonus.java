package edu.taldadex.fun330;

public class MagnetBonus extends Bonus {

	public MagnetBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
