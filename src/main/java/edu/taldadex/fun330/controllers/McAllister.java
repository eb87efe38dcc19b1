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

import java.util.Arrays;
import java.util.Vector;

/**
 * Controller that skips bonuses near the edges, scores the rest by the ship's needs and distance,
 * and picks one action per move in priority order.
 */
public class McAllister extends ShipController {
	// position of the bonus chased on the last move
	private static float lastTargetX = 0;
	private static float lastTargetY = 0;

	public McAllister(Ship s) {
		super(s);
	}

	public String getName() {
		return "McAllister";
	}

	public ControllerAction makeMove(Universe u) {
		//make sure we can get to the farthest corner
		//also helps us think when we need to expidite to corner. ALOT
		float[] distanceToCorners = {
				Util.distance(ship.getX(), ship.getY(), Universe.getWidth(), Universe.getHeight()),
				Util.distance(ship.getX(), ship.getY(), Universe.getWidth(), 0),
				Util.distance(ship.getX(), ship.getY(), 0, Universe.getHeight()),
				Util.distance(ship.getX(), ship.getY(), 0, 0), };
		// /sort in ascending order
		Arrays.sort(distanceToCorners);
		// After the ascending sort, index 3 is the distance to the farthest corner, which is used
		// to scale bonus scores.
		float farthestCornerDis = distanceToCorners[3];

		float distance;
		// Keeps track of the current best bonus
		float bestBonusScore = Float.MIN_VALUE;
		FlyingObject bestBonus = null;
		float bestBonusDistance = Float.MAX_VALUE;
		// keeps track of the nearest object
		FlyingObject nearestObject = ship;
		float nearestDistance = Float.MAX_VALUE;
		// the nearest enemy ship
		Ship nearestEnemy = ship;
		float nearestEnemyDistance = Integer.MAX_VALUE;
		// the nearest black hole
		BlackHole nearestBlackholey = null;
		float nearestBlackholeyDistance = Integer.MAX_VALUE;

		// look thru list of objects to check for collisions
		Vector<FlyingObject> objectList = u.getFlyingObjects();
		// This low-fuel branch returns before any object is examined, so no collision or enemy
		// logic runs while fuel is below 50.
		if (ship.getFuelAmmount() < 50 && ship.getLives() > 1) {
			// don't run out of fuel.
			if (!ship.isShieldUp())
				return new ToggleShield();
			else
				return new FlightAdjustment(1, 0);
		}

		for (int i = 0; i < objectList.size(); i++) {
			FlyingObject flyingObject = objectList.elementAt(i);

			// make sure it isn't self, if it is, continue
			if (ship.equals(flyingObject)
					|| (flyingObject.getClass().equals(Bullet.class) && ((Bullet) flyingObject)
							.getCreator().equals(getName())))
				continue;

			distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(),
					flyingObject.getY());

			// look for black holes
			if (flyingObject.getClass().equals(BlackHole.class)) {
				// Overwritten for every black hole found, so the last one in list order wins
				// regardless of distance.
				nearestBlackholey = (BlackHole) flyingObject;
				nearestBlackholeyDistance = distance;
			}

			// bonuses not too close to the edges
			if (flyingObject instanceof Bonus
					&& flyingObject.getY() < (Universe.getHeight() - 45)
					&& flyingObject.getY() > 45
					&& flyingObject.getX() < (Universe.getWidth() - 45)
					&& flyingObject.getX() > 45) {
				// bonus scores designed to prioritize with ship needs
				float preBonusWeight = 0;
				// points holders
				float bonusWeight = ((Bonus) flyingObject).getAmount();

				// scaled to the ships needs
				if (flyingObject instanceof FuelBonus)
					preBonusWeight = (2000f / (ship.getFuelAmmount() + .0001f)) * 3;
				else if (flyingObject instanceof BulletBonus) {
					int upperWeaponLevel = 4;
					if (ship.getWeaponLevel() > 4)
						upperWeaponLevel = ship.getWeaponLevel();
					// The added epsilon keeps the division defined when the stock is 0; zero
					// bullets gives a very large weight of about 1e7.
					preBonusWeight = (50f / (ship.getBulletsAmmount() + .00001f) * 2);
					// The division is integer division. For example, weapon level 3 gives 4/3 = 1,
					// adding 5 before the x40.
					bonusWeight = (bonusWeight + ((upperWeaponLevel / ship
							.getWeaponLevel()) * 5f)) * 40;
				} else if (flyingObject instanceof ShieldBonus) {
					preBonusWeight = (1000f / (ship.getShieldHealth() + .00001f)) * 1.5f;
					bonusWeight *= 2;
				} else if (flyingObject instanceof PointsBonus)
					preBonusWeight = 7;
				else if (flyingObject instanceof LifeBonus) {
					preBonusWeight = (3f / (ship.getLives() + .00001f)) * 2;
					bonusWeight *= 1000;
				}

				// Nearer bonuses score higher. For example, with the farthest corner 2000 away and
				// a bonus 100 away, the weight is multiplied by 20. If distance is 0, the division
				// produces Infinity.
				float bonusScore = preBonusWeight * bonusWeight
						* (farthestCornerDis / distance);
				if (bonusScore > bestBonusScore) {
					bestBonusScore = bonusScore;
					bestBonus = flyingObject;
					bestBonusDistance = distance;
				}
				// stay away from enemies
			} else if (distance - (ship.getRadius() + flyingObject.getRadius()) < nearestDistance) {
				nearestDistance = distance - (ship.getRadius() + flyingObject.getRadius());
				nearestObject = flyingObject;
			}

			if (flyingObject.getClass().equals(Ship.class)
					|| flyingObject.getClass().equals(Ship.class)) {
				if (nearestEnemyDistance > distance) {
					nearestEnemy = (Ship) flyingObject;
					nearestEnemyDistance = distance;
				}
			}
		}

		// Shields go up when anything is within 15 px, or an enemy ship within 30. The else-branch
		// lowers them once nothing is within 15, or no enemy ship within 30.
		if ((nearestDistance < 15 && !ship.isShieldUp())
				|| (nearestObject.getClass().equals(Ship.class) && nearestDistance < 30 && !ship
						.isShieldUp()))
			return new ToggleShield();
		else if ((ship.isShieldUp() && nearestDistance > 15 && !nearestObject.getClass().equals(Ship.class))
				|| (nearestObject.getClass().equals(Ship.class) && nearestDistance > 30 && ship
						.isShieldUp()))
			return new ToggleShield();

		else if (nearestBlackholeyDistance < 800) {
			float speed;
			// A speed of 5 is treated as the cap, so thrust is dropped there.
			if (ship.getSpeed() == 5)
				speed = 0;
			else
				speed = 1;

			float angle = aimAngle(nearestBlackholey);
			return new FlightAdjustment(angle, speed);

			// True when the ship in the edge
		} else if (ship.getY() > Universe.getHeight() - 40
				|| ship.getY() < 40
				|| ship.getX() > Universe.getWidth() - 40
				|| ship.getX() < 40) {
			// aim to center of the screen
			float angle = Util.calcAngle(ship.getX(), ship.getY(), Universe.getWidth() / 2,
					Universe.getHeight() / 2);
			return new FlightAdjustment(angle, 1);
		}

		else if (nearestDistance < 100) {
			float speed;
			if (ship.getSpeed() == 5)
				speed = 0;
			else
				speed = 1;

			// aim any way from the object and throttle up
			float angle = aimAngle(nearestObject);
			return new FlightAdjustment(angle, speed);
		} else if (nearestEnemyDistance < 225) {
			if (ship.canFire())
				return new FireBullet();
			// fall back
			else {
				float angle = evadeAngle(nearestEnemy);
				return new FlightAdjustment(angle, 0);
			}
		}

		// GET BONUS BY DEFAULT
		// see if we need to take out enemy
		else {
			float agTowerPlayer = 0;
			float stackPower = 0;

			// im searching and your ship has no surprises
			if (ship.getBulletsAmmount() >= 3 && (ship.getShieldHealth() >= 500)) {
				if (nearestEnemy.getBulletsAmmount() < 3
						&& (nearestEnemy.getShieldHealth() < 100))
					agTowerPlayer = 100;
				else {
					// are they going to blow up in my face
					if (ship.getBulletsAmmount() > nearestEnemy.getBulletsAmmount())
						agTowerPlayer += 20;

					// they are more likely to explode
					if (ship.getShieldHealth() > nearestEnemy.getShieldHealth())
						agTowerPlayer += 20;

					// there guns shoot higher
					stackPower = 10 * (ship.getWeaponLevel() - nearestEnemy.getWeaponLevel());

					// I can fight if need be
					if (ship.getLives() > 4)
						stackPower += 25;
					else
						stackPower += 5 * ship.getLives();

					agTowerPlayer += stackPower;
				}
			}

			// The enemy is to close and be turtled into the corner by
			// eminent death, it means evil plans need to be stalled
			if (agTowerPlayer > 55 && bestBonusScore < 1100) {
				float speed;
				if (ship.getSpeed() == 5)
					speed = 0;
				else
					speed = 1;
				float angle = evadeAngle(nearestEnemy);
				return new FlightAdjustment(angle, speed);
			}

			// if there are bonuses to grab, grab away!!!!!
			if (bestBonus != null && bestBonusScore > 500) {

				// we obtain some stuffs
				float theta;
				float speed;

				// Exact float equality with the stored position means the same bonus was chased
				// last move and has not moved.
				if (lastTargetX == bestBonus.getX() && lastTargetY == bestBonus.getY()) {
					if (ship.getSpeed() == 5) {
						// speed down
						if (Util.distance(ship.getNextX(), ship.getNextY(), bestBonus.getX(),
								bestBonus.getY()) > bestBonusDistance)
							// let speed down
							return new FlightAdjustment(true);
						else
							speed = 0;
					} else
						speed = 1;
				} else {
					lastTargetX = bestBonus.getX();
					lastTargetY = bestBonus.getY();
					// throttle down and take trip out
					if (ship.getSpeed() > 0)
						return new FlightAdjustment(true);
					else
						speed = 1;
				}
				theta = Util.calcAngle(ship.getX(), ship.getY(), bestBonus.getX(),
						bestBonus.getY());
				return new FlightAdjustment(theta, speed);
			}
			// proceed to take the next logical step toward victory
			else
				return new FlightAdjustment(true);
		}
	}

	/**
	 * Converts the offset to the target's next position into a heading by quadrant. The hard-coded
	 * 3.14, 6.28 and 1.57 only approximate PI, 2*PI and PI/2.
	 */
	private float aimAngle(FlyingObject t) {
		double x = t.getNextX() - ship.getX();
		double y = t.getNextY() - ship.getY();

		if (x > 0 && y >= 0)
			return 3.14f - (float) Math.atan2(x, y) + 1.57f;

		if (x <= 0 && y > 0)
			return 3.14f + (float) Math.atan2(-x, y) + 1.57f;

		if (x < 0 && y <= 0)
			return 6.28f - (float) Math.atan2(-x, -y) + 1.57f;

		return (float) Math.atan2(x, -y) + 1.57f;
	}

	/**
	 * Same quadrant mapping as aimAngle, but a quarter turn is subtracted instead of added, so the
	 * two results differ by about PI.
	 */
	private float evadeAngle(Ship t) {
		double x = t.getNextX() - ship.getX();
		double y = t.getNextY() - ship.getY();

		if (x > 0 && y >= 0)
			return 3.14f - (float) Math.atan2(x, y) - 1.57f;

		if (x <= 0 && y > 0)
			return 3.14f + (float) Math.atan2(-x, y) - 1.57f;

		if (x < 0 && y <= 0)
			return 6.28f - (float) Math.atan2(-x, -y) - 1.57f;

		return (float) Math.atan2(x, -y) - 1.57f;
	}
}
