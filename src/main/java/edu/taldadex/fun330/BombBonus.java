package edu.taldadex.fun330;

public class BombBonus extends Bonus {

	public BombBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
