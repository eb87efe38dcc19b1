/*
 * Steers one ship by scanning every flying object once per turn and then picking a single action
 * in priority order: shield changes, a jump onto the top-scoring rival, fleeing a black hole,
 * chasing the best bonus, and aiming or firing at the nearest ship. Two fields persist between
 * calls: one makes aiming and firing alternate across turns, and the other counts turns spent near
 * the same bonus. The two private helpers give straight-line distance and heading from the ship to
 * any object.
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
import edu.taldadex.fun330.ShipJumpBonus;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.Laser;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class ChrisDadImHungryController extends ShipController {

	// fireing toggle
	private boolean fireToggle = false;

	// global stall for getting the same bonus
	private int stallCount = 0;

	public ChrisDadImHungryController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Dad I'm Hungry!";
	}

	/**
	 * Each call returns exactly one action, so an early return such as a shield toggle uses up the
	 * whole turn and postpones movement until the next call.
	 */
	@Override
	public ControllerAction makeMove(Universe universe) {

		// local variables, set defaults
		FlightAdjustment adjust = new FlightAdjustment();
		FlyingObject closestBlackHole = null;
		float closestBlackHoleDist = Float.MAX_VALUE;
		float closestBombBonusDist = Float.MAX_VALUE;
		float closestFuelBonusDist = Float.MAX_VALUE;
		float closestShieldBonusDist = Float.MAX_VALUE;
		float closestBulletBonusDist = Float.MAX_VALUE;
		FlyingObject closestOtherShip = null;
		float closestOtherShipDist = Float.MAX_VALUE;
		float closestProjectileDist = Float.MAX_VALUE;
		FlyingObject bestScoringBonus = null;
		float bestScoringBonusDist = 0;
		Ship bestOtherShip = null;
		int bestOtherShipScore = 0;

		// calculate the best next move based on the state of the universe
		float closeCalcScore = 0;
		// Only the nearest distance per category is kept, except for black holes, other ships and
		// the chosen bonus, whose objects are also remembered for later steering.
		for (FlyingObject obj : universe.getFlyingObjects()) {

			// ignore yourself
			if (ship.equals(obj)) {
				continue;
			}

			// get the distance
			float distance = distanceBetween(ship, obj);

			// handle special flying objects
			if (obj instanceof BombBonus) {
				if (distance < closestBombBonusDist) {
					closestBombBonusDist = distance;
				}
			} else if (obj instanceof BlackHole) {
				if (distance < closestBlackHoleDist) {
					closestBlackHoleDist = distance;
					closestBlackHole = obj;
				}
			} else if (obj instanceof Bonus) {

				FlyingObject bonus = obj;

				// various variables
				float currentScore = 0;
				int fuelAmmount = ship.getFuelAmmount();
				int shieldStatus = ship.getShieldHealth();
				int bulletsAmmount = ship.getBulletsAmmount();
				int weaponLevev = ship.getWeaponLevel();

				// setup the score values based on the object type
				if (bonus instanceof BlackHole) {
					currentScore = -Float.MAX_VALUE;
				} else if (bonus instanceof BombBonus) {
					currentScore = -Float.MAX_VALUE;
				} else if (bonus instanceof FuelBonus) {
					float baseValue;
					// Scores are a fuel-dependent base divided by distance, so need and proximity
					// trade off; for example 400 fuel gives base 1000, and at distance 200 the
					// score is 5.
					if (fuelAmmount <= 500) {
						baseValue = 1000;
					} else if ( fuelAmmount > 500  && fuelAmmount <= 1000 ) {
						baseValue = 750;
					} else if ( fuelAmmount > 1000  && fuelAmmount <= 1500 ) {
						baseValue = 50;
					} else {
						baseValue = 10;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof ShieldBonus) {
					float baseValue;
					if (shieldStatus <= 250) {
						baseValue = 500;
					} else if (shieldStatus > 250 && shieldStatus <= 500) {
						baseValue = 300;
					} else if (shieldStatus > 500 && shieldStatus <= 750) {
						baseValue = 25;
					} else {
						baseValue = 10;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof BulletBonus) {
					float baseValue;
					if (bulletsAmmount > 25 && weaponLevev >= 3) {
						baseValue = 20;
					} else {
						baseValue = 60;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof LaserBonus) {
					float baseValue;
					if (ship.canTeleport()) {
						baseValue = 100;
					} else if (ship.canFireLaser()) {
						baseValue = 70;
					} else {
						baseValue = 65;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof EmpBonus) {
					float baseValue;
					if (ship.canFireEMP()) {
						baseValue = 5;
					} else {
						baseValue = 20;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof ShipJumpBonus) {
					float baseValue;
					if (ship.canFireLaser()) {
						baseValue = 100;
					} else {
						baseValue = 25;
					}
					currentScore = baseValue / distance;
				} else if (bonus instanceof MagnetBonus) {
					currentScore = 20 / distance;
				} else if (bonus instanceof PointsBonus) {
					currentScore = 20 / distance;
				} else {
					currentScore = 1 / distance;
				}

				// ensure the bonus is not near your black hole
				if ( currentScore > closeCalcScore ) {
					// Only the closest black hole found so far in the loop is checked, so the
					// result depends on the order in which objects are visited.
					if ( closestBlackHole == null || !(Util.distance(bonus.getX(), bonus.getY(), closestBlackHole.getX(), closestBlackHole.getY()) < 150) ) {
						closeCalcScore = currentScore;
						bestScoringBonus = obj;
						bestScoringBonusDist = distanceBetween(ship, bestScoringBonus);
					}
				}

			} else if (obj instanceof ShieldBonus) {
				if (distance < closestShieldBonusDist) {
					closestShieldBonusDist = distance;
				}
			} else if (obj instanceof FuelBonus) {
				if (distance < closestFuelBonusDist) {
					closestFuelBonusDist = distance;
				}
			} else if (obj instanceof BulletBonus) {
				if (distance < closestBulletBonusDist) {
					closestBulletBonusDist = distance;
				}
			} else if (obj instanceof Ship) {
				if (!obj.equals(ship)) {
					Ship awayShip = (Ship) obj;
					// set the shit talkers if they are the best score
					if (awayShip.getScore() > bestOtherShipScore) {
						bestOtherShipScore = awayShip.getScore();
						bestOtherShip = awayShip;
					}
					if (distance < closestOtherShipDist) {
						closestOtherShipDist = distance;
						closestOtherShip = obj;
					}
				}
			} else if (obj instanceof Bullet || obj instanceof Laser) {
				if (distance < closestProjectileDist) {
					closestProjectileDist = distance;
				}
			}

		}

		// is it dangerous?
		if ((closestProjectileDist < 75) || (closestOtherShipDist < 75)
				|| (closestBombBonusDist < 75)) {
			// toggle shield up
			if (!ship.isShieldUp() && ship.canShield()) {
				return new ToggleShield();
			}
		} else {
			// toggle shield off (conserve shield health)
			if (ship.isShieldUp()) {
				// Lowering the shield as soon as no danger is within 75 units keeps it from
				// staying raised when nothing threatens the ship.
				return new ToggleShield();
			}
		}

		// hunt the best other player
		if (ship.canTeleport() && ship.canFireLaser()) {
			// The jump target is offset by 100 units on the y axis from the leader's position
			// rather than landing on it.
			if (bestOtherShip != null) {
				return new ShipJump(bestOtherShip.getX(),
						bestOtherShip.getY() + 100);
			}
		}

		// don't get too close to a blackhole (always runs away)
		if (closestBlackHole != null) {
			// Steering toward the angle plus pi points the ship directly away from the black hole
			// within 275 units.
			if (distanceBetween(ship, closestBlackHole) < 275) {
				adjust.setFacing(angleTo(ship, closestBlackHole) + (float) Math.PI);
				adjust.setAcceleration(0.3f);
				return adjust;
			}
		}

		// get the best bonus based off of score
		if (bestScoringBonus != null) {

			// check if we are going after the same bonus
			if (bestScoringBonusDist < 100) {
				// A distance of exactly 100 neither increments nor resets the counter, because the
				// reset below needs a distance greater than 100.
				stallCount++;
			}
			
			// stall if too long
			if (stallCount >= 25) {
				// After 25 counted turns near the bonus the ship stops once and the count
				// restarts, which breaks a loop of circling the same bonus.
				adjust.setStop(true);
				stallCount = 0;
				return adjust;
			} else if ( bestScoringBonusDist > 100 ) {
				stallCount = 0;
			}
			
			adjust.setStop(false);
			adjust.setFacing(angleTo(ship, bestScoringBonus));
			adjust.setAcceleration(0.3f);
		}

		if (closestOtherShip != null) {
			// The && binds tighter than ||, so the ship engages within 300 when bullets are ready
			// or within 400 when the laser is ready.
			if (closestOtherShipDist < 300 && ship.canFire()
					|| closestOtherShipDist < 400 && ship.canFireLaser()) {

				float newFace = 0;

				if (ship.canFireLaser()) {
					// aim straight at near ships, lead farther ones
					if (distanceBetween(ship, closestOtherShip) < 200) {
						newFace = Util.calcAngle(ship.getX(), ship.getY(),
								closestOtherShip.getX(), closestOtherShip.getY());
					} else {
						newFace = Util.calcAngle(ship.getX(), ship.getY(),
								closestOtherShip.getNextX(4),
								closestOtherShip.getNextY(4));
					}
				} else {
					// set up computation for projectile collision
					int aimFrames = (int)(distanceBetween(ship, closestOtherShip) / (ship.getSpeed() + 8));
					newFace = Util.calcAngle(ship.getX(), ship.getY(),
							closestOtherShip.getNextX(aimFrames),
							closestOtherShip.getNextY(aimFrames));
				}
				
				// set acceleration to zero while aiming
				adjust.setAcceleration(0);
				// Zero acceleration here replaces the 0.3 set for bonus chasing, so the ship holds
				// still while turning to aim.
				adjust.setFacing(newFace);

				// toggle fireing
				if (fireToggle) {
					// Firing happens only on every other qualifying turn; the turns in between
					// return the aiming adjustment, so the ship turns before it shoots.
					fireToggle = false;

					// The EMP takes priority inside 250 units, then the laser, then bullets.
					if (ship.canFireEMP() && closestOtherShipDist < 250) {
						return new FireEMP();
					}
					if (ship.canFireLaser() && closestOtherShipDist < 400) {
						return new FireLaser();
					}
					if (ship.canFire() && closestOtherShipDist < 400) {
						return new FireBullet();
					}
				} else {
					fireToggle = true;
					return adjust;
				}
			}
		}

		return adjust;
	}

	/**
	 * Euclidean distance between the two centres, computed in double and narrowed to float.
	 */
	private static float distanceBetween(Ship ship,
			FlyingObject other) {

		return (float) Math.sqrt(Math.pow(ship.getX() - other.getX(), 2)
				+ Math.pow(ship.getY() - other.getY(), 2));
	}

	/**
	 * Heading from the ship to the other object, used both to chase targets and, with pi added, to
	 * flee them.
	 */
	private static float angleTo(Ship ship,
			FlyingObject other) {

		return Util.calcAngle(ship.getX(), ship.getY(), other.getX(), other.getY());
	}

}
