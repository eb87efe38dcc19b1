package edu.taldadex.fun330.base;

import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;

/**
 * The brain of one ship: each tick the universe asks it for one move.
 */
public abstract class ShipController {

	/**
	 * The ship this controller steers; Universe.addShip passes it to a public constructor taking a
	 * Ship.
	 */
	protected Ship ship;

	public ShipController(Ship ship) {
		this.ship = ship;
	}

	public Ship getShip() {
		return ship;
	}

	/**
	 * The competitor's name, as listed for the match and carried by its shots.
	 */
	public abstract String getName();

	/**
	 * Called once a tick; null means no action this tick.
	 */
	public abstract ControllerAction makeMove(Universe universe);

}
