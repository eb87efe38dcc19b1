/*
 * Steers one ship, one action per turn. makeMove clears its per-turn scan fields and measures the
 * nearest enemy ship, the nearest bullet not fired under this controller's name, and the nearest
 * bonus of each kind. It then returns the first action that applies, in this order: shield toggle,
 * retarget, low-fuel handling, supply runs, wall escape, dodge, points bonus, and finally aiming
 * or firing. The helpers read the fields the scan fills, so they are only meaningful after it runs
 * in the same turn. readyToFire links turns: targetAngle sets it and a shot or dodge clears it, so
 * apart from the shot that opens a bonus chase, a bullet is fired only after an earlier turn
 * aimed.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.Constants;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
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

public class JTSMarkIV extends ShipController {
	
	/**
	 * Kept between turns: the scan replaces these only when it finds a closer object, so after a
	 * turn with no ship or bullet they still hold earlier objects while the matching distances
	 * stay at Float.MAX_VALUE.
	 */
	private Ship			nearestShip					= null;
	private Bullet			nearestBullet				= null;

	/**
	 * Allowed gap between our hull and the nearest threat's hull before the shield goes up.
	 */
	private int				safeDistance;
	
	private float			baseTurnSpeed;
	private float			thrust;
	private float			turnSpeed;
	private float			wallMargin;
	private float			clearance;
	private float			bulletDistance;
	private float			shipDistance;
	private float			ownRadius;
	private float			ownSpeed;
	private float 			shipX;
	private float 			shipY;
	private float 			shipNextX;
	private float 			shipNextY;
	private float			lastAngle;
	
	private float			minDistance;
	private float			targetRadius;
	private float			targetX;
	private float			targetY;
	private float			targetNextX;
	private float			targetNextY;
	private float			targetHeading;
	private float			targetSpeed;
	private float 			slope;
	private float 			intercept;
	
	private float			closestBonusDistance;
	private float			bulletBonusDistance;
	private float			fuelBonusDistance;
	private float			lifeBonusDistance;
	private float			shieldBonusDistance;
	private float			pointsBonusDistance;

	/**
	 * Every firing check requires this; set by targetAngle, cleared by a shot or by adjustTurn.
	 */
	private boolean			readyToFire;
	private boolean			hasBulletBonus;
	private boolean			hasFuelBonus;
	private boolean			hasLifeBonus;
	private boolean			hasShieldBonus;
	private boolean			hasPointsBonus;
	private boolean			needFuel;
	private boolean			needShield;
	private boolean			needBullets;
	private boolean			needLife;
	
	// destinations
	private Bonus			bulletBonus;
	private Bonus			fuelBonus;
	private Bonus			lifeBonus;
	private Bonus			shieldBonus;
	private Bonus			pointsBonus;
	
	// What are we chasing right now
	private Bonus 			chasedBonus;
	/**
	 * Bonus last handed to seekBonus by the supply branches, compared with chasedBonus to spot
	 * that the chase moved.
	 */
	private Bonus			lastBonus;

	/**
	 * Remembered across turns; set when still null and whenever the nearest threat's gap exceeds
	 * 300.
	 */
	private Ship            currentTarget = null;
	
	public JTSMarkIV(Ship s) {
		super(s);

		new FlightAdjustment();
		// The float radius is truncated first, so a radius of 10.7 gives 15.
		safeDistance    = 5 +				(int)ship.getRadius();

		baseTurnSpeed	= 1.00f; // Full steam ahead
		// 0.25, passed as the thrust argument of FlightAdjustment by the dodge and aiming moves.
		turnSpeed		= baseTurnSpeed / 4f;
		wallMargin 		= 50;
	}

	@Override
	public String getName() {
		// The scan compares bullet creators with this string to skip our own bullets, so changing
		// it changes which bullets count as threats.
		return "GOOBERS!";
	}

	@Override
	public ControllerAction makeMove(Universe u) {
		// Nearest threat (ship or bullet); our own ship if there is none
		FlyingObject target = ship;

		hasBulletBonus	= false;
		hasFuelBonus	= false;
		hasLifeBonus	= false;
		hasShieldBonus	= false;
		hasPointsBonus	= false;
		bulletBonus		= null;
		fuelBonus		= null;
		lifeBonus		= null;
		shieldBonus		= null;
		pointsBonus		= null;
		needFuel		= false;
		needShield		= false;
		needBullets		= false;
		needLife		= false;

		minDistance				= Float.MAX_VALUE;
		shipDistance			= Float.MAX_VALUE;
		closestBonusDistance	= Float.MAX_VALUE;
		bulletDistance			= Float.MAX_VALUE;
		bulletBonusDistance		= Float.MAX_VALUE;
		fuelBonusDistance		= Float.MAX_VALUE;
		lifeBonusDistance		= Float.MAX_VALUE;
		shieldBonusDistance		= Float.MAX_VALUE;
		pointsBonusDistance		= Float.MAX_VALUE;

		shipX		= ship.getX();
		shipY		= ship.getY();
		shipNextX	= ship.getNextX();
		shipNextY	= ship.getNextY();
		ownRadius	= ship.getRadius();
		ownSpeed	= ship.getSpeed();
		ship.getFacing();
		updateThrust();

		// Find the nearest ship, bullet and bonus of each kind, ignoring our own bullets
		for (FlyingObject obj : u.getFlyingObjects()) {
			// Skips our ship and any bullet whose creator equals getName(); everything else is
			// measured by straight-line distance between centres.
			if (!ship.equals(obj) && (!(obj instanceof Bullet) || !((Bullet) obj).getCreator().equals(getName()))) {
				float dist = (float) Math.sqrt((shipX - obj.getX()) * (shipX - obj.getX())
						+ (shipY - obj.getY()) * (shipY - obj.getY()));

				// The checks end in continue, so an object counts once; a ship or bullet not
				// nearer than the current best matches nothing.
				if (obj instanceof Ship && shipDistance > dist) {
					nearestShip = (Ship) obj;
					shipDistance = dist;
					continue;
				}
				if (bulletDistance > dist && obj instanceof Bullet) {
					nearestBullet = (Bullet) obj;
					bulletDistance = dist;
					continue;
				}
				if (obj instanceof Bonus) {
					Bonus bonus = (Bonus) obj;
					if (bonus instanceof BulletBonus) {
						if (bulletBonusDistance > dist) {
							bulletBonusDistance = dist;
							bulletBonus = bonus;
							hasBulletBonus = true;
						}
					} else if (bonus instanceof FuelBonus) {
						if (fuelBonusDistance > dist) {
							fuelBonusDistance = dist;
							fuelBonus = bonus;
							hasFuelBonus = true;
						}
					} else if (bonus instanceof LifeBonus) {
						if (lifeBonusDistance > dist) {
							lifeBonusDistance = dist;
							lifeBonus = bonus;
							hasLifeBonus = true;
						}
					} else if (bonus instanceof ShieldBonus) {
						if (shieldBonusDistance > dist) {
							shieldBonusDistance = dist;
							shieldBonus = bonus;
							hasShieldBonus = true;
						}
					} else if (bonus instanceof PointsBonus && pointsBonusDistance > dist) {
						pointsBonusDistance = dist;
						pointsBonus = bonus;
						hasPointsBonus = true;
					}
					if (closestBonusDistance > dist) {
						closestBonusDistance = dist;
					}
				}
			}
		}

		// With neither a ship nor a bullet found, target stays our own ship and minDistance stays
		// at Float.MAX_VALUE; a bullet wins only if strictly closer than the nearest ship.
		if (shipDistance < minDistance) {
			minDistance = shipDistance;
			target = nearestShip;
		}
		if (bulletDistance < minDistance) {
			minDistance = bulletDistance;
			target = nearestBullet;
		}
		targetRadius	= target.getRadius();
		clearance		= targetRadius + ownRadius;
		// Turns centre distance into hull gap. Example: bullet at 80, radii 3 and 10, gives 67;
		// with safeDistance 15 the shield stays down unless a ship is within 50.
		minDistance		-= clearance;

		// Raise the shield when something is too close
		if ((minDistance <= safeDistance || shipDistance <= 50) && !ship.isShieldUp()) {
			return new ToggleShield();
		}
		// Lower it again once we are clear
		if (minDistance > safeDistance && shipDistance > 50 && ship.isShieldUp()) {
			return new ToggleShield();
		}

		// Turn around when the target or the chased bonus changed
		if (currentTarget != null && currentTarget.getShipController().getName() != nearestShip.getShipController().getName()) {
			currentTarget = nearestShip;
			return new FlightAdjustment(true);
		} else if (chasedBonus != null && lastBonus != null && chasedBonus.getX() != lastBonus.getX()
				&& chasedBonus.getY() != lastBonus.getY()) {
			chasedBonus = null;
			return new FlightAdjustment(true);
		}

		// Each need flag also requires that bonus kind to be visible this turn.
		if (ship.getFuelAmmount() < 1000 && hasFuelBonus) {
			needFuel = true;
		}
		if (ship.getShieldHealth() < 750 && hasShieldBonus) {
			needShield = true;
		}
		if ((ship.getBulletsAmmount() < 25 || ship.getWeaponLevel() < 2) && hasBulletBonus) {
			needBullets = true;
		}
		if (ship.getLives() < 4 && hasLifeBonus) {
			needLife = true;
		}

		// Nearly out of fuel: get fuel, or stay put and shoot
		if (ship.getFuelAmmount() < 50) {
			if (hasFuelBonus) {
				lastBonus = fuelBonus;
				return seekBonus(fuelBonus);
			}
			if (shipDistance < 250 && ship.canFire() && readyToFire) {
				readyToFire = false;
				return new FireBullet();
			}
			if (shipDistance < 250) {
				return new FlightAdjustment(targetAngle(), 0f);
			}
			return new FlightAdjustment(ship.getFacing() + 0.1f, 0f);
		}

		// Supply priority is fuel, shield, life, then bullets.
		if (needFuel) {
			lastBonus = fuelBonus;
			return seekBonus(fuelBonus);
		}
		if (needShield) {
			lastBonus = shieldBonus;
			return seekBonus(shieldBonus);
		}
		if (needLife && hasLifeBonus) {
			lastBonus = lifeBonus;
			return seekBonus(lifeBonus);
		}
		if (needBullets && hasBulletBonus) {
			lastBonus = bulletBonus;
			return seekBonus(bulletBonus);
		}

		if (currentTarget == null) {
			currentTarget = nearestShip;
		}

		targetX			= target.getX();
		targetY			= target.getY();
		// Java's % keeps the dividend's sign, so a negative heading stays in (-2π, 0] and fails
		// the (π/2, 3π/2) tests below.
		targetHeading	= target.getHeading() % (2f * (float) Math.PI);
		targetSpeed		= target.getSpeed();
		targetNextX		= target.getNextX(1);
		targetNextY		= target.getNextY(1);
		// Line along which the target travels
		slope			= (targetY - targetNextY) / (targetX - targetNextX);
		intercept		= targetY - slope * targetX;

		boolean nearWall = shipX > Constants.width - wallMargin || shipX < wallMargin
				|| shipY > Constants.height - wallMargin || shipY < wallMargin;

		// A gap over 300 refreshes currentTarget and goes straight to aiming; closer threats get
		// the wall, dodge and points checks first.
		if (minDistance > 300) {
			currentTarget = nearestShip;
		} else {
			if (nearWall) {
				return new FlightAdjustment(true);
			}
			// Dodge out of the target's path when it is heading our way
			if (minDistance < 50) {
				// turn stays 0 when the heading test fails, giving a heading of 0 at thrust
				// turnSpeed.
				float turn = 0f;
				if (targetX > shipX) {
					// This branch handles a target whose heading lies between PI/2 and 3PI/2.
					if (targetHeading > (float) Math.PI / 2 && targetHeading < (float) (3 * Math.PI / 2)) {
						if (targetY > shipY) {
							// These fixed angles survive only for a stationary target; for a
							// moving one adjustTurn replaces them.
							turn = adjustTurn(3.926991f, 1);
						} else if (targetY < shipY) {
							turn = adjustTurn(2.3561945f, -1);
						} else {
							return aimOrTurn();
						}
					}
				} else if (targetHeading < (float) Math.PI / 2 || targetHeading > (float) (3 * Math.PI / 2)) {
					if (targetY > shipY) {
						turn = adjustTurn(5.4977875f, 1);
					} else if (targetY < shipY) {
						turn = adjustTurn(2.3561945f, -1);
					} else {
						return aimOrTurn();
					}
				}
				return new FlightAdjustment(turn, turnSpeed);
			}
			if (hasPointsBonus) {
				return seekBonus(pointsBonus);
			}
		}
		return aimOrTurn();
	}

	/**
	 * The first call of a chase records the bonus and fires instead of moving, without checking
	 * canFire; later calls steer toward the bonus passed in, which may differ from chasedBonus.
	 */
	private ControllerAction seekBonus(Bonus bonus) {
		float angleToBonus	= bearingTo(bonus);
		
		// If no move has been made, plot a course
		if (chasedBonus == null) {
			chasedBonus = bonus;
			return new FireBullet();
		}
		else {
			updateThrust();

			// General case 
			// Spin 'til you're aiming directly at the bonus, then shove off
			if (thrust == 0) {
				if (shipDistance < 250 && ship.canFire() && readyToFire) {
					readyToFire = false;
					return new FireBullet();
				}
				// Return value is discarded; the call only sets readyToFire so a later zero-thrust
				// turn can shoot.
				targetAngle();
			}
		}
				
		return new FlightAdjustment(angleToBonus, thrust);
	}

	private float bearingTo(FlyingObject obj) {
		// Mirrors Util.findAngle's result and adds a quarter turn, measured from our predicted
		// position to the object's present one; nothing wraps it, so a findAngle of 0 gives 2.5π.
		return (((2 * (float) Math.PI) - Util.findAngle(shipNextX, shipNextY, obj.getX(), obj.getY())) + ((float) Math.PI / 2));
		
	}

	/**
	 * Clears readyToFire, so a dodge cancels a pending shot. For a moving target both quadrant
	 * values give heading + π/2 below the target's line and heading − π/2 above it, differing only
	 * for a ship exactly on the line. Example: slope 1, intercept 0, ship at (10, 5) is below, so
	 * + π/2.
	 */
	private float adjustTurn(float turn, int quadrant) {
		readyToFire = false;
		
		if (targetSpeed != 0) {
			if (quadrant == 1) {
				if (shipY < (shipX * slope + intercept)) {
					turn = targetHeading + ((float) Math.PI / 2);
				} else {
					turn = targetHeading - ((float) Math.PI / 2);
				}
			} else {
				if (shipY > (shipX * slope + intercept)) {
					turn = targetHeading - ((float) Math.PI / 2);
				} else {
					turn = targetHeading + ((float) Math.PI / 2);
				}
			}
		}
		
		return turn;
	}

	private ControllerAction aimOrTurn() {
		// Needs a ship within 250, a ready gun and an aim from an earlier turn.
		if (shipDistance < 250 && ship.canFire() && readyToFire) {
			readyToFire = false;
			return new FireBullet();
		}
		else {
			float angle = targetAngle();

			// Within 0.10 of the last angle it only turns, with zero thrust; otherwise it records the
			// new angle and thrusts.
			if ((angle > lastAngle - 0.10f) && (angle < lastAngle + 0.10f)) {
				return new FlightAdjustment(angle, 0f);
			}
			else {
				lastAngle = angle;
				return new FlightAdjustment(angle, turnSpeed);
			}
		}
		// Update the heading to line up with a target
		// Fire at a target if in range.
	}
	
	private float targetAngle() {
		readyToFire = true;
		// Always aims at nearestShip, even when target is a bullet; with no ship seen yet the
		// present facing is kept.
		if (nearestShip == null) {
			return ship.getFacing();
		}
		// Leads the shot by aiming at nearestShip's position one step ahead, with the same
		// conversion as bearingTo.
		return ((2 * (float) Math.PI) - Util.findAngle(shipNextX, shipNextY, nearestShip.getNextX(1), nearestShip.getNextY(1))) + ((float) Math.PI / 2);
	}

	private void updateThrust() {
		// Exact float equality: only a speed of exactly 5.0 cuts thrust; below 60 fuel thrust is
		// also 0, otherwise 1.0.
		if ((ship.getFuelAmmount() < 60)
			|| (ownSpeed == 5.0f)) {
			thrust = 0;
		}
		else {
			thrust = 1.0f;
		}
	}
}
