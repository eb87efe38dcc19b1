package edu.taldadex.fun330;

public class FuelBonus extends Bonus {

	public FuelBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
