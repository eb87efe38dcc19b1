package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Controller that fires at nearby ships and steers toward needed bonuses.
 *
 */
public class DnaliController extends ShipController {


	public static final float PI = (float)Math.PI;
	/**
	 * fireReady is cleared after each shot and re-armed only when canFire() holds and another ship
	 * exists.
	 */
	private boolean fireReady = true, shieldReady = true;
	/**
	 * Counts moves between acceleration bursts; see the end of makeMove.
	 */
	private int tickCounter = 0;
        
	public DnaliController(Ship ship) {
		super(ship);
	}

	/**
	 * Name, currently 'Dnali'
	 */
	public String getName() {
		return "Dnali";
	}

	/**
	 * Calculates the best angle to fly at given the the Ship state and the
	 * FlyingObject the ship would like to move toward.
	 * 
	 * @param s Ship that is to move
	 * @param obj Object that the calculated angle goes toward if newTarget
	 * is not a bonus the ship needs
	 * @param newTarget Object that the calculated angle goes towards if
	 * it is a bonus the ship needs
	 * @return	Angle in radians to accelerate
	 */
	private float chooseAngle(Ship s, FlyingObject obj, FlyingObject newTarget) {
		// A bonus is chased only while that resource is low: fewer than 25 bullets, under 500
		// fuel, under 3 lives or under 500 shield. Otherwise the ship heads for obj.
		if (newTarget instanceof BulletBonus && s.getBulletsAmmount() < 25) {
			return angleTo(newTarget);
		} else if (newTarget instanceof FuelBonus && s.getFuelAmmount() < 500) {
			return angleTo(newTarget);
		} else if (newTarget instanceof LifeBonus && s.getLives() < 3) {
			return angleTo(newTarget);
		} else if (newTarget instanceof ShieldBonus && s.getShieldHealth() < 500) {
			return angleTo(newTarget);
		} else {
			return angleTo(obj);
		}
	}

	/**
	 * Angle to accelerate, calculated by this ship's
	 * position and the position of obj
	 * @return	Angle in radians
	 */
	private float angleTo(FlyingObject obj) {
		// Measured from the ship's next position, so the angle allows for its current motion.
		return Util.calcAngle(ship.getNextX(), ship.getNextY(), obj.getX(),
				obj.getY());
	}
	/**
	 * Picks the nearest object and the nearest ship, then fires, toggles
	 * the shield or steers.
	 */
	public ControllerAction makeMove(Universe univ) {
		FlyingObject target = ship;
		float dist, minDist = Float.MAX_VALUE;
		float minEnemyDist = Float.MAX_VALUE;
		FlyingObject nearestShip = null;
		float x = ship.getX(), y = ship.getY();

		for (FlyingObject obj : univ.getFlyingObjects()) {
			if (!ship.equals(obj)) {
				dist = (float) Math.sqrt(Math.pow(x - obj.getX(), 2)
						+ Math.pow(y - obj.getY(), 2));
				// ^d=\sqrt((x_0-x_1)^2+(y_0-y_1)^2)

				if ((obj instanceof Ship) && dist < minEnemyDist) {
					minEnemyDist = dist;
					nearestShip = obj;
				}

				if (dist < minDist) {
					minDist = dist;
					target = obj;
				}
			}
		}
		// With no other ship, the nearest object stands in. If the universe holds only this ship,
		// both stay the ship and both distances remain Float.MAX_VALUE.
		if (nearestShip == null) {
			nearestShip = target;
			minEnemyDist = minDist;
		}

		if (ship.canFire() && nearestShip != ship) {
			fireReady = true;
		}
		if (!shieldReady && ship.canShield()) {
			shieldReady = true;
			return new ToggleShield();
		}
		// Fires only when a ship is within 225 and the nearest object is not a bonus.
		if (fireReady && minEnemyDist < 225
				&& !(target instanceof FuelBonus)
				&& !(target instanceof LifeBonus)
				&& !(target instanceof ShieldBonus)
				&& !(target instanceof PointsBonus)
				&& !(target instanceof BulletBonus)) {
			fireReady = false;
			return new FireBullet();
		}
		// Within 50 of the nearest object, bonuses are steered at with full acceleration. Any
		// other object returns FlightAdjustment(true).
		if (minDist < 50) {
			if (target instanceof FuelBonus) {
				float angle = chooseAngle(ship, nearestShip, target);
				return new FlightAdjustment(angle, 1f);
			}
			if (target instanceof LifeBonus) {
				float angle = chooseAngle(ship, nearestShip, target);
				return new FlightAdjustment(angle, 1f);
			}
			if (target instanceof ShieldBonus) {
				float angle = chooseAngle(ship, nearestShip, target);
				return new FlightAdjustment(angle, 1f);
			}
			if (target instanceof PointsBonus) {
				float angle = chooseAngle(ship, nearestShip, target);
				return new FlightAdjustment(angle, 1f);
			}
			if (target instanceof BulletBonus) {
				float angle = chooseAngle(ship, nearestShip, target);
				return new FlightAdjustment(angle, 1f);
			}
			return new FlightAdjustment(true);
		} else {
			float angle = chooseAngle(ship, nearestShip, target);
			if (minDist < 50) {
				tickCounter = 9;
			}
			// Reaching 10 gives one full-acceleration move in every ten, with zero acceleration on
			// the other moves.
			tickCounter++;
			// accelerate only every tenth move
			if (tickCounter == 10) {
				tickCounter = 0;
				return new FlightAdjustment(angle, 1f);
			} else {
				return new FlightAdjustment(angle, 0f);
			}
		}
	}

}
