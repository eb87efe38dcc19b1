/*
 * Drives a ship one action per call, using a queue to spread work over several calls. When the
 * queue holds anything, the oldest entry is returned and nothing else runs. Otherwise the universe
 * is scanned for the nearest other ship and the nearest non-bomb bonus, and the ship flees at once
 * if a black hole or bomb bonus is within 300. After the scan it may queue a shield raise and one
 * weapon shot, then steers toward the predicted position of a ship within 400, or else toward the
 * nearest bonus.
 */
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
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.ArrayList;

public class KentController extends ShipController {

	public KentController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Julie";
	}

	/**
	 * Persists across calls and hands out entries oldest first, so a shield raise queued on a turn
	 * goes out before a shot queued on the same turn.
	 */
	private ArrayList<ControllerAction> pendingActions = new ArrayList<ControllerAction>();

	@Override
	public ControllerAction makeMove(Universe universe) {
		if (pendingActions.size() > 0) {
			return pendingActions.remove(0);
		}

		FlightAdjustment adjust = new FlightAdjustment();
		float turn = 0;
		FlyingObject target = ship;
		// Both trackers start at the ship itself, so with no bonus present the bonus heading is
		// aimed at the ship's own position.
		FlyingObject nearestBonus = ship;
		float distance = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;

		for (FlyingObject object : universe.getFlyingObjects()) {
			if (!ship.equals(object)) {
				float d = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(),
						2) + Math.pow(ship.getY() - object.getY(), 2));
				if (object instanceof Ship && d < distance) {
					target = object;
					distance = d;
				} else if (object instanceof Bonus && !(object instanceof BombBonus) && d < bonusDist) {
					nearestBonus = object;
					bonusDist = d;
				} else if ((object instanceof BlackHole || object instanceof BombBonus) && d < 300) {
					// Returning from inside the loop skips the queueing steps below, so nothing is
					// queued on a flee turn.
					adjust.setFacing(object.getHeading() - (float)Math.PI/2);
					adjust.setAcceleration(-.05f);
					return adjust;
				}
			}
		}
		
		// ToggleShield is queued only to raise a lowered shield.
		if (ship.canShield() && !ship.isShieldUp())
			pendingActions.add(new ToggleShield());

		// check to see if we're out of bounds
		if (ship.getX() < 200 || ship.getX() > 2200 || ship.getY() < 200 || ship.getY() > 1400) {
			turn = Util.findAngle(ship.getX(), ship.getY(), 1200, 800);
		}
		
		// check to see if close to ship?
		if (distance < 400) {
			// navigate towards ship.
			turn = ((float) Math.PI * 2) - Util.findAngle(ship.getX(), ship.getY(), target.getNextX((int) (distance / 10)), target.getNextY((int) (distance / 10))) + ((float) Math.PI) / 2;
			
			// consider firing
			if (ship.canFireLaser() && distance < 450 && target != ship) {
				// At most one weapon is queued per turn, trying laser, then bullet, then EMP.
				pendingActions.add(new FireLaser());
			} else if (ship.canFire() && distance < 450 && target != ship) {
				pendingActions.add(new FireBullet());
			} else if (ship.canFireEMP() && distance < 450 && target != ship) {
				pendingActions.add(new FireEMP());
			}
		} else {
			// head towards bonus
			turn = ((float) Math.PI * 2) - Util.findAngle(ship.getX(), ship.getY(), nearestBonus.getX(), nearestBonus.getY()) + ((float) Math.PI) / 2;
		}
		adjust.setFacing(turn);
		adjust.setAcceleration(.05f);
		
		return adjust;

	}

}
