/*
 * Picks one action per turn from a single scan of every object except its own ship, tracking the
 * nearest object overall and the nearest fuel and shield bonuses. During the scan, whenever the
 * nearest object seen so far is a ship, it aims ahead of that ship and may fire at once on even
 * ticks. After the scan, a nearest bonus decides the move: flee a black hole or bomb, refuel or
 * repair when low, or head for the bonus. Otherwise the adjustment built during the scan is
 * returned, possibly unchanged.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class Keigo extends ShipController {

	public Keigo(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Keigo";
	}

	/**
	 * Wraps at 1000; its parity limits firing to every other turn.
	 */
	private int tick = 0;

	@Override
	public ControllerAction makeMove(Universe uni) {
		tick++;
		tick = tick % 1000;
		FlightAdjustment adjust = new FlightAdjustment();
		float x = ship.getX(), y = ship.getY();
		FlyingObject closest = null;
		float closestDist = Float.MAX_VALUE;
		float fuelBonusClosestDist = Float.MAX_VALUE;
		float bulletBonusClosestDist = Float.MAX_VALUE;
		float EMPBonusClosestDis = Float.MAX_VALUE;
		float laserBonusClosestDist = Float.MAX_VALUE;
		float magnetClosetDist = Float.MAX_VALUE;
		float pointsBonusClosestDist = Float.MAX_VALUE;
		float shieldBonusClosestDist = Float.MAX_VALUE;
		Bonus fuelBonusClosest = null;
		Bonus shieldBonusClosest = null;

		for (FlyingObject o : uni.getFlyingObjects()) {
			if (!ship.equals(o)) {
				float calc = Util.distance(x, y, o.getX(), o.getY());
				if (o instanceof FuelBonus) {
					if (calc < fuelBonusClosestDist) {
						fuelBonusClosestDist = calc;
						fuelBonusClosest = (Bonus) o;
					}
				} else if (o instanceof BulletBonus) {
					if (calc < bulletBonusClosestDist) {
						bulletBonusClosestDist = calc;
					}
				} else if (o instanceof EmpBonus) {
					if (calc < EMPBonusClosestDis) {
						EMPBonusClosestDis = calc;
					}
				} else if (o instanceof LaserBonus) {
					if (calc < laserBonusClosestDist) {
						laserBonusClosestDist = calc;
					}
				} else if (o instanceof MagnetBonus) {
					if (calc < magnetClosetDist) {
						magnetClosetDist = calc;
					}
				} else if (o instanceof PointsBonus) {
					if (calc < pointsBonusClosestDist) {
						pointsBonusClosestDist = calc;
					}
				} else if (o instanceof ShieldBonus) {
					if (calc < shieldBonusClosestDist) {
						shieldBonusClosestDist = calc;
						shieldBonusClosest = (Bonus) o;
					}
				}
				if (calc < closestDist) {
					closestDist = calc;
					closest = o;
				}
				// closest is the nearest object seen so far in iteration order, so this can fire
				// before a nearer non-ship object later in the list is reached. Aim leads by
				// distance/10 ticks, e.g. 300 units uses getNextX(30).
				if (closest instanceof Ship) { // figure out opponents
					float newAngle = Util.calcAngle(x, y, closest.getNextX((int) (closestDist / 10)), closest.getNextY((int) (closestDist / 10)));
					adjust.setFacing(newAngle);
					adjust.setAcceleration(.5f);
					// Bullets need a distance between 10 and 500; EMP and laser have no range
					// condition.
					if (closestDist > 10 && closestDist < 500 && tick % 2 == 0 && ship.canFire()) {
						adjust.setFacing(newAngle);
						return new FireBullet();
					}
					if (tick % 2 == 0 && ship.canFireEMP()) {
						return new FireEMP();
					}
					if (tick % 2 == 0 && ship.canFireLaser()) {
						return new FireLaser();
					}
				}
			}
		}
		if (closest instanceof Bonus) { // short term goals
			if (closest instanceof BlackHole || closest instanceof BombBonus) {
				// Heading minus PI/2 moves crosswise to the hazard's own direction of travel, not
				// away from its position.
				adjust.setFacing(closest.getHeading() - (float) (Math.PI / 2));
				adjust.setAcceleration(0.9f);
				return adjust;
			}
			// Fuel under 30 takes precedence over shield under 50; either also needs a known
			// nearest bonus of that type.
			if (ship.getFuelAmmount() < 30 && fuelBonusClosest != null) {
				float newAngle = Util.calcAngle(x, y, fuelBonusClosest.getX(), fuelBonusClosest.getY());

				adjust.setFacing(newAngle);
				adjust.setAcceleration(0.6f);
				return adjust;
			} else if (ship.getShieldHealth() < 50 && shieldBonusClosest != null) {
				float newAngle = Util.calcAngle(x, y, shieldBonusClosest.getX(), shieldBonusClosest.getY());
				adjust.setFacing(newAngle);
				adjust.setAcceleration(0.6f);
				return adjust;
			} else {
				float newAngle = Util.calcAngle(x, y, closest.getX(), closest.getY());
				adjust.setFacing(newAngle);
				adjust.setAcceleration(0.6f);
				return adjust;
			}
		}
		// Reached when the nearest object is not a bonus or there are no objects; carries any
		// facing and 0.5 acceleration set during the scan.
		return adjust;
	}

}
