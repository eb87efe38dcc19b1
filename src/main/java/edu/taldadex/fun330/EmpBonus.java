package edu.taldadex.fun330;

public class EmpBonus extends Bonus {

	public EmpBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
