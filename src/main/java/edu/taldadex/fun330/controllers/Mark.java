package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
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

import java.util.Iterator;

/**
 * Controller that picks at most one action per frame, checked in priority order: shield toggles,
 * staying inside the field, black hole escape, firing, then bonus chasing.
 */
public class Mark extends ShipController {

	public Mark(Ship s) {
		super(s);
	}

	public String getName() {
		return "Mark";
	}

	/**
	 * Distance to the target from the last frame it was measured; Float.MAX_VALUE means no
	 * distance is known yet for the current target.
	 */
	private float lastDistance = Float.MAX_VALUE;
	/**
	 * The ship itself stands for "no target", so every later equals(ship) test means nothing was
	 * found.
	 */
	private FlyingObject lastTarget = ship;

	public ControllerAction makeMove(Universe u) {
		// Every closest* variable starts as the ship and every distance as Float.MAX_VALUE, so a
		// category with no match keeps the ship and a distance no threshold test can pass.
		FlyingObject closestObject = ship;
		FlyingObject closestBlackHole = ship;
		FlyingObject closestEnemy = ship;
		FlyingObject closestBW = ship;
		FlyingObject closestFB = ship;
		FlyingObject closestLB = ship;
		FlyingObject closestPB = ship;
		FlyingObject closestSB = ship;
		FlyingObject target = ship;
		boolean hasBonus = false;
		boolean hasBlackHole = false;

		float myX = ship.getX();
		float myY = ship.getY();

		float distance;
		float bestAngle = (float) Math.PI;

		float closestDistance = Float.MAX_VALUE;
		float closestEnemyDistance = Float.MAX_VALUE;
		float closestBlackHoleDistance = Float.MAX_VALUE;
		float closestBWDistance = Float.MAX_VALUE;
		float closestFBDistance = Float.MAX_VALUE;
		float closestLBDistance = Float.MAX_VALUE;
		float closestPBDistance = Float.MAX_VALUE;
		float closestSBDistance = Float.MAX_VALUE;

		// FIRST WE CHECK FOR THINGS THAT WE MIGHT NEED TO AVOID COLLISION

		// TEST TO SEE IF THERE IS A BLACK HOLE OR OTHER OBJECT ON SCREEN
		Iterator<FlyingObject> possibleTargets = u.getFlyingObjects().iterator();
		while (possibleTargets.hasNext()) {
			FlyingObject cursor = possibleTargets.next();

			// Skips the ship itself and bullets whose creator string equals this controller's
			// name.
			if (ship.equals(cursor)
					|| (cursor instanceof Bullet && ((Bullet) cursor).getCreator()
							.equals(getName())))
				continue;

			// ignore objects near the edge of the game
			if (cursor.getX() > 2375 || cursor.getX() < 25
					|| cursor.getY() > 1575 || cursor.getY() < 25)
				continue;

			distance = (float) Math.sqrt((myX - cursor.getX())
					* (myX - cursor.getX())
					+ (myY - cursor.getY()) * (myY - cursor.getY()));

			if (distance < closestDistance) {
				closestDistance = distance;
				closestObject = cursor;
			}

			// No distance comparison here, so the last black hole in list order wins, not the
			// nearest one.
			if (cursor instanceof BlackHole) {
				closestBlackHoleDistance = distance;
				hasBlackHole = true;
				closestBlackHole = cursor;
			}

			if (cursor instanceof Bonus) {
				hasBonus = true;
				if (cursor instanceof BulletBonus) {
					if (distance < closestBWDistance) {
						closestBWDistance = distance;
						closestBW = cursor;
					}
				} else if (cursor instanceof FuelBonus) {
					if (distance < closestFBDistance) {
						closestFBDistance = distance;
						closestFB = cursor;
					}

				} else if (cursor instanceof LifeBonus) {
					if (distance < closestLBDistance) {
						closestLBDistance = distance;
						closestLB = cursor;
					}
				} else if (cursor instanceof PointsBonus) {
					if (distance < closestPBDistance) {
						closestPBDistance = distance;
						closestPB = cursor;
					}
				} else if (cursor instanceof ShieldBonus) {
					if (distance < closestSBDistance) {
						closestSBDistance = distance;
						closestSB = cursor;
					}
				}
			}

			// Only Ship objects count as enemies; the ship itself was already skipped above, so
			// closestEnemy is always a Ship whenever closestEnemyDistance is finite.
			if (cursor instanceof Ship && !ship.equals(cursor)) {
				if (distance < closestEnemyDistance) {
					closestEnemyDistance = distance;
					closestEnemy = cursor;
				}
			}

		}

		// WE WILL ONLY TAKE AT MAX ONE ACTION PER FRAME
		// THIS LIST IS ORDERED BY IMPORTANCE

		// IF CLOSER THAN 25 PX TO AN OBJECT, RAISE SHIELDS
		if (closestDistance < 25 && !ship.isShieldUp())
			return new ToggleShield();

		// RAISE SHIELD IF ENEMY IS CLOSER THAN 25 PX
		if (closestEnemyDistance < 25 && !ship.isShieldUp())
			return new ToggleShield();

		// CLOSE SHIELD IF OBJECTS ARE ALL SAFELY AWAY
		if (closestDistance >= 25 && closestEnemyDistance >= 25 && ship.isShieldUp())
			return new ToggleShield();

		// STAY INSIDE OF GAME
		if (myY > 1560 && !(myX > 2360))
			return new FlightAdjustment((float) Math.PI * 3 / 2, 1);
		// Each edge test excludes one corner so that only one rule fires near a corner. For
		// example, at (2370, 1570) the bottom rule is skipped and the right-edge rule turns the
		// ship toward PI.
		if (myX > 2360 && !(myY < 40))
			return new FlightAdjustment((float) Math.PI, 1);
		if (myY < 40 && !(myX < 40))
			return new FlightAdjustment((float) Math.PI / 2, 1);
		if (myX < 40 && !(myY > 1560))
			return new FlightAdjustment(0, 1);

		// SEE IF THERE IS A BLACK HOLE THAT WE NEED TO ESCAPE
		if (closestBlackHoleDistance < 200 + 325 && hasBlackHole) {

			// Flies at a quarter turn from the black hole's heading instead of straight away from
			// its position.
			float escapeAngle = closestBlackHole.getHeading() - (float) Math.PI / 2;
			return new FlightAdjustment(escapeAngle, 1);
		}

		// WE WILL SHOOT ANY ENEMIES WITHIN 250 PX
		if (closestEnemyDistance < 250 && ship.getBulletsAmmount() != 0) {
			// if enemy ship stronger do not fight
			if (((Ship) closestEnemy).getWeaponLevel() > ship.getWeaponLevel()
					&& ((Ship) closestEnemy).getBulletsAmmount() > 0) {
				// leave the enemy alone
			}
			else {// FIRE AWAY
				// Fires whenever possible; only when the ship cannot fire does it turn toward the
				// enemy's next position.
				if (ship.canFire())
					return new FireBullet();

				bestAngle = Util.calcAngle(myX, myY, closestEnemy.getNextX(),
						closestEnemy.getNextY());
			}
		} else if (closestDistance < 60 && !(closestObject instanceof Bonus)) {
			float escapeAngle = closestObject.getHeading() - (float) Math.PI / 2;
			return new FlightAdjustment(escapeAngle, 1);
		}

		else if (!hasBonus) {
			// No bonus and nothing threatening is near, so the FlightAdjustment(true) form is
			// returned here.
			return new FlightAdjustment(true);
		} else {
			// FIND THE MOST VALUABLE BONUS
			float fuelValue = 0;
			float lifeValue = 0;
			float shieldValue = 0;
			float pointsValue = 0;
			float bulletValue = 0;
			// Each value is zero unless a bonus of that kind exists. With no shield or bullets left
			// the float division gives Infinity, which the override below replaces.
			if (!closestFB.equals(ship) && ship.getFuelAmmount() > 0) {
				// Value grows as the ship's own stock shrinks. For example, an amount of 50 with
				// 100 fuel gives 5; below 10 fuel the value is forced to 1E15, above any ordinary
				// score.
				fuelValue = ((Bonus) closestFB).getAmount() * 10f / ship.getFuelAmmount();
				if (ship.getFuelAmmount() < 10)
					fuelValue = 1E15f;
			}
			if (!closestLB.equals(ship)) {
				// Lives are not checked for zero, so with 0 lives this divides by zero. In float
				// arithmetic the result is Infinity, or NaN when the amount is also 0.
				lifeValue = ((Bonus) closestLB).getAmount() * 5f / ship.getLives();
				if (ship.getLives() <= 2)
					lifeValue = 1E14f;
			}
			if (!closestSB.equals(ship)) {
				shieldValue = ((Bonus) closestSB).getAmount() * 4f / ship.getShieldHealth();
				if (ship.getShieldHealth() < 25)
					shieldValue = 1E10f;
			}

			if (!closestPB.equals(ship)) {
				pointsValue = ((Bonus) closestPB).getAmount();
			}

			if (!closestBW.equals(ship)) {
				bulletValue = ((Bonus) closestBW).getAmount() * 10f / ship.getBulletsAmmount()
						* ship.getWeaponLevel();
				if (ship.getBulletsAmmount() < 5)
					bulletValue = 1E15f;
			}

			// on a tie the later bonus in this order wins
			if (fuelValue > lifeValue && fuelValue > shieldValue && fuelValue > pointsValue
					&& fuelValue > bulletValue)
				target = closestFB;
			else if (lifeValue > shieldValue && lifeValue > pointsValue && lifeValue > bulletValue)
				target = closestLB;
			else if (shieldValue > pointsValue && shieldValue > bulletValue)
				target = closestSB;
			else if (pointsValue > bulletValue)
				target = closestPB;
			else
				target = closestBW;

			// The bestAngle computed here is the one passed to the FlightAdjustment at the end of
			// this method.
			bestAngle = Util.calcAngle(myX, myY, target.getX(), target.getY());
		}

		// AIM AT TARGET
		float newDistance = (float) Math.sqrt((myX - target.getX()) * (myX - target.getX())
				+ (myY - target.getY()) * (myY - target.getY()));

		// hold off thrust while the distance to the target keeps shrinking,
		// when there is no bonus to chase, or when there is no target at all
		float speed;
		// Thrust stays off while the ship closes in by more than 4 px per frame, and lastDistance
		// is updated only in that case. Once progress stalls, speed becomes 1 and lastDistance
		// keeps its older value.
		if ((lastDistance > newDistance + 4 && hasBonus) || !hasBonus
				|| target.equals(ship)) {
			speed = 0;
			lastDistance = newDistance;
		} else
			speed = 1;

		// we need to reset the distance as the ship will approchanyother bonus
		// if the target changes the last distance is irrelivant to the new
		// target
		if (!lastTarget.equals(target))
			lastDistance = Float.MAX_VALUE;

		// Stored after the reset check above, so the next frame compares against this frame's
		// target.
		lastTarget = target;
		return new FlightAdjustment(bestAngle, speed);
	}

}
