/*
 * Picks one action per call by working down a list of needs. It raises the shield against a close
 * bullet; otherwise it chases the nearest bullet, life, fuel or shield bonus, then the nearest
 * ship. Each target is aimed at the position predicted a tenth of its distance ahead. Within 200
 * units of a wall it heads for the universe centre instead. Two fields carry state between calls:
 * one spaces shots to every other call in range, the other limits shield toggles.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class SMACKagawea extends ShipController {

	public SMACKagawea(Ship ship) {
		super(ship);
	}

	/**
	 * Flips on each call that reaches a range check within 250 units; a shot is returned only when
	 * it was already true, so in-range shots go out every other such call.
	 */
	private boolean fireToggle = false;
	/**
	 * Only ever set to true in this class, so each ToggleShield branch below returns at most once
	 * over this controller's life.
	 */
	private boolean shieldTriggered = false;

	@Override
	public String getName() {
		return "SMACKagawea";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		int myLives = ship.getLives();
		int myBulletAmt = ship.getBulletsAmmount();
		int myFuelAmt = ship.getFuelAmmount();
		int myShieldHealth = ship.getShieldHealth();

		// Starts as the ship itself with Float.MAX_VALUE distance, so with no other ship any bonus
		// that exists counts as nearer than the ship.
		FlyingObject nearestShip = ship;
		float nearestShipDistance = Float.MAX_VALUE;
		for (FlyingObject o : universe.getFlyingObjects()) {
			if (this.ship.equals(o)) continue;
			if (o instanceof Ship) {
				float distanceFromMe = (float) Math.sqrt(Math.pow(ship.getX()-o.getX(),2) + Math.pow(ship.getY()-o.getY(),2));
				if (distanceFromMe < nearestShipDistance ) {
					nearestShipDistance = distanceFromMe;
					nearestShip = o;
				}
			}
		}

		FlyingObject nearestFuelBonus = ship;
		float nearestFuelDistance = Float.MAX_VALUE;
		FlyingObject nearestBulletBonus = ship;
		float nearestBulletBonusDistance = Float.MAX_VALUE;
		FlyingObject nearestLifeBonus = ship;
		float nearestLifeBonusDistance = Float.MAX_VALUE;
		FlyingObject nearestShieldBonus = ship;
		float nearestShieldBonusDistance = Float.MAX_VALUE;
		float nearestBulletDistance = Float.MAX_VALUE;
		// The ship itself is not skipped here, but it matches none of these types; a bonus type
		// that is absent keeps the ship as its target and Float.MAX_VALUE as its distance.
		for (FlyingObject o : universe.getFlyingObjects()) {
			float distanceFromMe = (float) Math.sqrt(Math.pow(ship.getX()-o.getX(),2) + Math.pow(ship.getY()-o.getY(),2));
			if (o instanceof FuelBonus) {
				if (distanceFromMe < nearestFuelDistance ) {
					nearestFuelDistance = distanceFromMe;
					nearestFuelBonus = o;
				}
			} else if (o instanceof BulletBonus) {
				if (distanceFromMe < nearestBulletBonusDistance ) {
					nearestBulletBonusDistance = distanceFromMe;
					nearestBulletBonus = o;
				}
			} else if (o instanceof LifeBonus) {
				if (distanceFromMe < nearestLifeBonusDistance ) {
					nearestLifeBonusDistance = distanceFromMe;
					nearestLifeBonus = o;
				}
			} else if (o instanceof ShieldBonus) {
				if (distanceFromMe < nearestShieldBonusDistance ) {
					nearestShieldBonusDistance = distanceFromMe;
					nearestShieldBonus = o;
				}
			} else if (o instanceof Bullet) {
				if (distanceFromMe < nearestBulletDistance ) {
					nearestBulletDistance = distanceFromMe;
				}
			}
		}


		float targetHeading = 0;
		boolean atWall = false;
		// Any point within 200 units of an edge counts as at the wall, for example x = 150
		// whatever y is.
		if (ship.getX() < 200 || ship.getY() < 200 || ship.getX() > Universe.getWidth()-200 || ship.getY() > Universe.getHeight()-200) {
			atWall = true;
		}

		// This test comes before every atWall check, so a bullet within 15 raises the shield even
		// at the wall.
		if (!shieldTriggered && nearestBulletDistance < 15 && ship.canShield()) {
			shieldTriggered = true;
			return new ToggleShield();
		} else if (!atWall && (myBulletAmt < 10 || nearestBulletBonusDistance < nearestShipDistance)) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					nearestBulletBonus.getNextX((int)(nearestBulletBonusDistance/10)),
					nearestBulletBonus.getNextY((int)(nearestBulletBonusDistance/10))) + ((float) Math.PI /2f);
		} else if (!atWall && (myLives <= 0 || nearestLifeBonusDistance < nearestShipDistance)) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					nearestLifeBonus.getNextX((int)(nearestLifeBonusDistance/10)),
					nearestLifeBonus.getNextY((int)(nearestLifeBonusDistance/10))) + ((float) Math.PI /2f);
		} else if (!atWall && (myFuelAmt < 250 || nearestFuelDistance < nearestShipDistance)) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					nearestFuelBonus.getNextX((int)(nearestFuelDistance/10)),
					nearestFuelBonus.getNextY((int)(nearestFuelDistance/10))) + ((float) Math.PI /2f);
		} else if (!atWall && (myShieldHealth < 200 || nearestShieldBonusDistance < nearestShipDistance)) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					nearestShieldBonus.getNextX((int)(nearestShieldBonusDistance/10)),
					nearestShieldBonus.getNextY((int)(nearestShieldBonusDistance/10))) + ((float) Math.PI /2f);
		} else if (!atWall) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					nearestShip.getNextX((int)(nearestShipDistance/10)),
					nearestShip.getNextY((int)(nearestShipDistance/10))) + ((float) Math.PI /2f);

			// Within 250, a call that finds fireToggle false arms it and goes on to the shield
			// check and steering; the next such call fires.
			if (nearestShipDistance < 250) {
				if (fireToggle) {
					fireToggle = false;
					return new FireBullet();
				}
				fireToggle = true;
			}

			if (!shieldTriggered && ship.canShield()) {
				shieldTriggered = true;
				return new ToggleShield();
			}
		}
		// At the wall every priority branch above is skipped, so the heading is set toward the
		// centre while ships within 250 are still shot at on alternate calls.
		if (atWall) {
			targetHeading = (float) (2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
					Universe.getWidth()/2, Universe.getHeight()/2) + ((float) Math.PI /2f);

			if (nearestShipDistance < 250) {
				if (fireToggle) {
					fireToggle = false;
					return new FireBullet();
				}
				fireToggle = true;
			}
		}

		// Every path reaching here has set targetHeading, toward a target or the centre, and
		// thrust is always 0.01.
		return new FlightAdjustment(targetHeading, 0.01f);
	}
}
