/*
 * Keeps a shield up whenever it can be raised, then splits play into a bonus-seeking phase and a
 * chasing phase with attacks. The bonus field holds the closest non-bomb bonus, measured against
 * the stored bonus's current distance; switching to a different bonus sets retargeted and leaves
 * chasing. Until the ship reaches speed exactly 5 while heading for a bonus, it steers toward that
 * bonus or, with none known, toward a ship. Once chasing, it faces the nearest ship's predicted
 * position and fires laser, EMP or bullet when that ship is within 400.
 */
package edu.taldadex.fun330.controllers;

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

public class ConverseBountyHunter extends ShipController {
	public ConverseBountyHunter(Ship ship) { super(ship); }

	@Override
	public String getName() { return "Bounty Hunter"; }

	private boolean retargeted = false, chasing = false;
	private Ship enemy = null;
	private Bonus bonus = null;
	private float bulletRange = 400, laserRange = 400;
	private int tick = 0;
	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment move = new FlightAdjustment();
		tick = (tick + 1) % 1000;
		// retargeted describes only the current turn, so it is cleared before the scan.
		retargeted = false;
		
		// Raising the shield takes the whole turn; nothing else happens while the shield can be
		// raised and is down.
		if (getShip().canShield()) {
			if (!getShip().isShieldUp()) return new ToggleShield();
		}
		
		float oldDist;
		// Measuring the stored bonus first means it is kept unless another bonus is strictly
		// closer.
		if (bonus != null) oldDist = Util.distance(ship.getX(), ship.getY(), bonus.getX(), bonus.getY());
		else oldDist = Float.MAX_VALUE;

		for (FlyingObject flyingObject : universe.getFlyingObjects()) {
			if (flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus)) {
				float dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
				if (dist < oldDist) {
					// Only a switch to a different object resets chasing; the same bonus just
					// updates the distance.
					if (bonus != flyingObject) {
						retargeted = true;
						chasing = false;
					}
					oldDist = dist;
					bonus = (Bonus)flyingObject;
				}
			}
		}

		// if we're not chasing a bonus yet
		if (!chasing) {
			if (bonus == null) { // find enemy
				for (FlyingObject flyingObject : universe.getFlyingObjects()) {
					if (!ship.equals(flyingObject)) {
						if (flyingObject instanceof Ship) {
							// Any score above Integer.MIN_VALUE passes, so the enemy ends as the
							// last other ship in the list.
							if (((Ship)flyingObject).getScore() > Integer.MIN_VALUE)
								enemy = (Ship)flyingObject;
						}
					}
				}

				if (enemy != null) move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), enemy.getX(), enemy.getY()));
				// Accelerates fully below speed 5, otherwise leaves acceleration unset.
				if (this.getShip().getSpeed() < 5) {   // go on
					move.setAcceleration(1.0f);
				}
				return move;
			} else {
				move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bonus.getX(), bonus.getY()));
				// A new bonus brings a stop; below speed 5 the ship accelerates; at exactly 5,
				// chasing starts on later turns; above 5 acceleration is zero.
				if (retargeted) move.setStop(true);
				else if (this.getShip().getSpeed() < 5) { // or, if we're braking, go on
					move.setAcceleration(1.0f);
				} else if (this.getShip().getSpeed() == 5) { // chase bonus
					chasing = true;
				} else move.setAcceleration(0.0f);
			}
		} else if (bonus != null && chasing) {
			// While chasing, the enemy becomes the nearest other ship rather than the last in the
			// list.
			float shortestDist = Float.MAX_VALUE;
			for (FlyingObject flyingObject : universe.getFlyingObjects()) {
				if (!ship.equals(flyingObject)) {
					if (flyingObject instanceof Ship) {
						float dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
						if (dist < shortestDist) {
							enemy = (Ship)flyingObject;
							shortestDist = dist;
						}
					}
				}
			}

			// Aims at the enemy's position from getNextX(10) and getNextY(10).
			if (enemy != null) move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), enemy.getNextX(10), enemy.getNextY(10)));

			// Both ranges are 400, so the laser and EMP test and the bullet test use the same
			// distance limit.
			if (enemy != null && Util.distance(ship.getX(), ship.getY(), enemy.getX(), enemy.getY()) < laserRange) {  // fire sequence {laser, emp, bullet}
				if (getShip().canFireLaser()) return new FireLaser();
				if (getShip().canFireEMP()) return new FireEMP();
			}

			if (enemy != null && Util.distance(ship.getX(), ship.getY(), enemy.getX(), enemy.getY()) < bulletRange
					&& getShip().canFire()) return new FireBullet();

			return move;
		}
		return move;
	}
}
