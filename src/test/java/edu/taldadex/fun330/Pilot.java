package edu.taldadex.fun330;

import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.ShipController;

/**
 * A controller for the tests: each tick it returns the action it was given, or throws the
 * failure it was given.
 */
public class Pilot extends ShipController {

	ControllerAction action;
	RuntimeException failure;

	public Pilot(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Pilot";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		// A set failure wins over the action, and a null action is returned as is.
		if (failure != null) {
			throw failure;
		}
		return action;
	}

	/**
	 * A pilot's ship, still, at (x, y) facing right.
	 */
	static Ship fly(Universe universe, float x, float y) throws ReflectiveOperationException {
		Ship ship = universe.addShip(Pilot.class);
		ship.place(x, y);
		// Facing 0 points right, along +x.
		ship.facing = 0;
		return ship;
	}

	static Pilot of(Ship ship) {
		return (Pilot) ship.getShipController();
	}

}
