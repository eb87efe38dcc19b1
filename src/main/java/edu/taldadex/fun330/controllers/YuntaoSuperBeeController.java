package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * Steers toward the nearest other object each turn; black holes, bombs and other ships are handled
 * by facing a quarter turn off their heading.
 */
public class YuntaoSuperBeeController extends ShipController {

	public YuntaoSuperBeeController(Ship s) {
		super(s);
	}

	@Override
	public String getName() {
		return "Super Bee";
	}
	
	// Alternates between turning toward a ship and firing at it
	private boolean fireTurn = false;
	
	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment fa = new FlightAdjustment();
		FlyingObject nearest = ship;
		float dist, min_dist = Float.MAX_VALUE;
		for (FlyingObject o : universe.getFlyingObjects()) {
			if (ship.equals(o)) {
				continue;
			}
			dist = (float)Math.sqrt(Math.pow(ship.getX()-o.getX(), 2) + Math.pow(ship.getY()-o.getY(), 2));
			if (dist < min_dist) {
				min_dist = dist;
				nearest = o;
			}
		}
		// React to the nearest object once the whole list has been scanned.
		if (nearest instanceof BlackHole) {
			float angle = nearest.getHeading() - (float) (Math.PI/2);
			fa.setAcceleration(0.9f);
			fa.setFacing(angle);
			return fa;
		}
		if (nearest instanceof Bonus) {
			if (nearest instanceof BombBonus) {
				float angle = nearest.getHeading() - (float) (Math.PI/2);
				fa.setAcceleration(0.9f);
				fa.setFacing(angle);
				return fa;
			}
			float angle = Util.calcAngle(ship.getX(), ship.getY(), nearest.getNextX(), nearest.getNextY());
			fa.setAcceleration(0.9f);
			fa.setFacing(angle);
			return fa;
		}
		if (nearest instanceof Ship) {
			fa.setFacing(nearest.getHeading() - (float) (Math.PI/2));
			// Ships get a turn then a shot in alternation; fireTurn is flipped whether or not
			// a shot was possible.
			if(fireTurn) {
				fireTurn = false;
				if (ship.canFireLaser()) {
					return new FireLaser();
				} else if (!ship.canFireLaser() && ship.canFire()){
					return new FireBullet();
				}
			}
			else {
				fireTurn = true;
			}
			return fa;
		}
		// Reached when nothing but this ship is present, or the nearest object is an asteroid or a
		// bullet, giving a default adjustment.
		return fa;
	}

}
