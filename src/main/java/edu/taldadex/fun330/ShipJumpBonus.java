package edu.taldadex.fun330;

public class ShipJumpBonus extends Bonus {

	public ShipJumpBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
