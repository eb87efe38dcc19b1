package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

import java.util.Vector;

/**
 * BryceBot fires at nearby ships and otherwise heads for the nearest corner of the field.
 */

public class BryceBot extends ShipController {
	/**
	 * Constructor
	 */
	public BryceBot(Ship ship) {
		super(ship);

	}

	public String getName() {
		return "BryceBot";
	}

	/**
	 * Fires as soon as the closest ship seen so far is within 300; otherwise flies toward the
	 * nearest corner and brakes on arrival.
	 */
	public ControllerAction makeMove(Universe universe) {

		FlightAdjustment move = new FlightAdjustment();

		Vector<FlyingObject> flyingObjects = universe.getFlyingObjects();

		float minDist = Float.MAX_VALUE;

		float accelDir = 0.0f;

		float distance = 100f;

		Ship nearestShip = this.ship;
		for (FlyingObject curObj : flyingObjects) {

			if (!this.ship.equals(curObj)) {
				if (curObj instanceof Ship) {
					Ship other = (Ship) curObj;
					float spaceCade = (float) Math.sqrt(Math.pow(
							this.ship.getX() - other.getX(), 2)
							+ Math.pow(this.ship.getY() - other.getY(), 2));
					if (spaceCade < minDist) {
						minDist = spaceCade;
						// distance starts at 100, but it is only read after being set here,
						// because the first other ship always beats Float.MAX_VALUE.
						distance = minDist;
						nearestShip = other;
					}

					// Angle to the nearest ship so far (unused)
					accelDir = Util.findAngle(this.ship.getX(), this.ship.getY(),
							nearestShip.getNextX((int) (distance / 10)),
							nearestShip.getNextY((int) (distance / 10)));

					// Returns mid-loop, so a later, nearer ship is never considered once one
					// within 300 is seen.
					if (distance < 300) {
						// Shoot bullets
						return new FireBullet();

					}
				} 
			}

		}

		int height = Universe.getHeight();
		int width = Universe.getWidth();

		int goalX = 100; // Sets the goal at the top left corner of the screen
		int goalY = 100;

		// Each axis picks the inset corner coordinate on this ship's side of the field's midpoint,
		// 100 units from the edge.
		if (this.ship.getX() >= (width / 2))
			goalX = width - 100; // or the top right corner

		if (this.ship.getY() >= (height / 2))
			goalY = height - 100; // or the bottom (right/left) corner

		int dx = (int) (goalX - this.ship.getX()); // Computes the x and y
												// components
		int dy = (int) (goalY - this.ship.getY()); // to our target.

		move.setAcceleration(1); // Accel should always go here
		move.setFacing((float) (Math.atan2(dy, dx))); // And this
														// is the angle at
														// which
														// the computer
														// thinks it
														// should go

		if ((this.ship.getX() <= 100 || this.ship.getX() >= width - 100)
				&& (this.ship.getY() <= 100 || this.ship.getY() >= height - 100)) {
			// We are near one of the corners
			double dis = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)); // how far away
																	// to our
																	// target
			double speed = Math.sqrt(Math.pow(this.ship.getNextX()
					- this.ship.getX(), 2)
					+ Math.pow(this.ship.getNextY() - this.ship.getY(), 2)); // current
																			// speed

			double scalar = Math.pow(speed, 2) / (2 * dis); // Scalar amount 

			move.setFacing((float) (Math.atan2(dy, dx))); // Update the facing
			move.setAcceleration((float) scalar + 0.05f); // Set the new accel
			// Below 1 unit per tick the ship stops and faces the field centre.
			if (speed < 1) { // If the current speed is really low, we
								// are probably there, anyway
				move.setStop(true); // so stop
				move.setAcceleration(0); // Sudden Stop
				move.setFacing((float) (Math.atan2(height / 2 - this.ship.getY(), width
						/ 2 - this.ship.getX()))); // Point to the center of
													// the screen
			}

		}

		return move;

	}
}
