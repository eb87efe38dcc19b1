package edu.taldadex.fun330;

/**
 * Something a ship takes by touching it; what it gives depends on its kind and its amount.
 */
public abstract class Bonus extends FlyingObject {

	/**
	 * Every kind uses the amount truncated to an int.
	 */
	private final float amount;

	protected Bonus(float x, float y, float amount) {
		// Every bonus has radius 10, whatever its kind.
		super(x, y, 10);
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	/**
	 * What the ship gets by taking it.
	 */
	abstract void takenBy(Ship ship, Universe universe);

}
