package edu.taldadex.fun330;

public class PointsBonus extends Bonus {

	public PointsBonus(float x, float y, float amount) {
		super(x, y, amount);
	}

}
