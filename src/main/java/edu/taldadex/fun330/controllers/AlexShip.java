/*
 * Steers the ship each turn: it raises the shield whenever it can and it is down, jumps to (600,
 * 400) when the next position lands exactly on the field's width or height, and otherwise turns
 * toward an object's predicted position. Inside the search loop, calls alternate between returning
 * the flight move and returning a FireBullet, using fireNext as the only state kept between calls.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Iterator;

public class AlexShip extends ShipController {

	public AlexShip(Ship ship) {
		super(ship);

	}

	public String getName() {
		return "Potato";
	}

	/**
	 * Set to true each time a flight move is returned, so the next call that reaches the same
	 * point fires instead and clears it.
	 */
	private boolean fireNext = false;

	public ControllerAction makeMove(Universe universe) {

		FlightAdjustment move = new FlightAdjustment();
		float acceleration = 2.5f;

		// make sure the shield is up
		if (this.ship.canShield() ) {
			if (this.ship.isShieldUp() == false) {
				// Raising the shield takes the whole turn; no movement or shot is returned with
				// it.
				return new ToggleShield();
			}
			
		}

		// Uses exact equality, so this only triggers when the predicted coordinate equals the
		// width or height value itself, not when it goes past it.
		if (this.ship.getNextX() == Universe.getWidth()
				|| this.ship.getNextY() == Universe.getHeight()) {
			// jump to a fixed point
			return new ShipJump(600, 400);

			// find an object and head towards it
		} else {
			float minDist = Float.MAX_VALUE;
			float spaceCade;
			Iterator<FlyingObject> iter = universe.getFlyingObjects().iterator();
			while (iter.hasNext()) {
				FlyingObject tmpObj = iter.next();

				// stop accelerating when the fuel is nearly gone
				if (this.ship.getFuelAmmount() == 1) {
					acceleration = 0;
				}

				if (this.ship.equals(tmpObj)) {
					continue;
				} else {
					// calculate the spaceCade
					spaceCade = (float) Math.sqrt(Math.pow(
							this.ship.getX() - tmpObj.getX(), 2)
							+ Math.pow(this.ship.getY() - tmpObj.getY(), 2));

					// minDist is never lowered, so any finite distance passes this check and the
					// first object other than this ship decides the move.
					if (!(spaceCade < minDist)) {
						continue; 
					}

					// Leads the target by distance/10 ticks (e.g. 250 units gives 25 ticks), then
					// converts the findAngle result with 2π − angle + π/2 before using it as the
					// facing.
					float accelDir = 2 * (float) Math.PI
							- Util.findAngle(this.ship.getX(), this.ship.getY(),
									tmpObj.getNextX((int) (spaceCade / 10)),
									tmpObj.getNextY((int) (spaceCade / 10)))
							+ (float) Math.PI / 2;

					move.setAcceleration(acceleration);
					move.setFacing(accelDir);

					// Shoot every other move
					if (fireNext) {
						fireNext = false;
						return new FireBullet();
					}

					fireNext = true;
					return move;
				}
			}

		}

		// Reached only when the list holds no object other than this ship, so the default
		// FlightAdjustment is returned.
		return move; 
	}

}
