/*
 * Returns one action per call for its ship. It fires when the ship's radius is 12 and it can fire.
 * Otherwise it finds the nearest object, toggles the shield around a 30-unit range, and else faces
 * that object's next position at full thrust.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class PPower extends ShipController{

	public PPower(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Preston";
	}

	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment action = new FlightAdjustment((float)Math.PI, 1f);
		FlyingObject close = ship;
		float minDist = Float.MAX_VALUE;
		if (ship.getRadius() == 12 && ship.canFire()) {
			return new FireBullet();
		}
		for (FlyingObject o : universe.getFlyingObjects()) {
			if (this.ship.equals(o)) continue;
			// Bullets whose creator equals this controller's name are skipped, so the ship's own
			// shots never count as the nearest object.
			if (o instanceof Bullet && ((Bullet)o).getCreator().equals(getName())) continue;
			float dist = (float)Math.sqrt(Math.pow(ship.getX() - o.getX(), 2) +Math.pow(ship.getY() - o.getY(), 2));
			if (dist < minDist) {
				minDist = dist;
				close = o;
			}
		}
		// The shield rises below 30 and drops above 30, and at exactly 30 nothing toggles; with no
		// other objects minDist stays Float.MAX_VALUE, so a raised shield is dropped.
		if (!ship.isShieldUp()) {
			if (minDist < 30) {
				return new ToggleShield();
			}
		}
		else {
			if (minDist > 30) {
				return new ToggleShield();
			}
		}
		action.setFacing(Util.calcAngle(ship.getX(), ship.getY(), close.getNextX(), close.getNextY()));
		return action;
	}

}
