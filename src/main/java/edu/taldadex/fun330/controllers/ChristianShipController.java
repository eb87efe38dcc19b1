/*
 * Chooses one action per turn in a fixed priority order: a shield toggle when the shield state
 * does not match whether a ship or bullet will collide within six ticks, then a repositioning
 * burst, then evasive steering, then aiming and firing. A burst happens when bullets remain and
 * the ship is predicted to leave the field within ten ticks, or is stopped while it still has
 * fuel. The burst picks a target and sets evadeTicks, which the next turns count down while
 * steering toward that target against the current speed. When not evading, lastTarget links turns:
 * one turn aims at the nearest ship within 300, and the next turn fires if that same ship is still
 * the nearest.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Vector;

public class ChristianShipController extends ShipController {
	public ChristianShipController(Ship ship) {
		super(ship);

	}

	public String getName() {
		return "Nova's";
	}

	private int evadeTicks = 0;
	private FlyingObject target = null;
	private FlyingObject lastTarget = null;
	private boolean shieldToggle = false;

	public ControllerAction makeMove(Universe universe) {
		if (((getShip().isShieldUp() == true && !isThreatened(universe)))
				|| (getShip().isShieldUp() == false && getShip().canShield() && isThreatened(universe))) {
			return new ToggleShield();
		} else {
			// Position predicted ten ticks ahead; leaving the field by then triggers the burst
			// below.
			float destX = getShip().getNextX(10);
			float destY = getShip().getNextY(10);
			if (ship.getBulletsAmmount() > 0
					&& ((destY > Universe.getHeight()) || (destX > Universe.getWidth()) || (destX < 0) || (destY < 0) || (getShip().getSpeed() == 0 && getShip().getFuelAmmount() > 0))) {
				FlightAdjustment flight = new FlightAdjustment();
				{
					// pickTarget returns null if no other ship or bonus exists; the ship then
					// thrusts along its facing.
					target = pickTarget(universe);
					if (target != null) {
						flight.setAcceleration(10.0f);
						flight.setFacing((float) Math.atan2(target.getY() - getShip().getY(), target.getX() - getShip().getX()));
						// Subtracts twice the current acceleration along the heading from the
						// thrust toward the target, so the resulting facing also cancels present
						// motion.
						flight = combineVelocities(ship.getHeading(), -2.0f * ship.getAcceleration(), flight.getFacing(), flight.getAcceleration());
						// Gives the following four turns to the evade branch, unless a later turn
						// meets the burst condition again.
						evadeTicks = 4;
					}
				}
				// Replaces the combined magnitude, so only the facing from combineVelocities is
				// kept and the burst always thrusts at 10.
				flight.setAcceleration(10f);
				return flight;
			} else if (evadeTicks > 0) {
				evadeTicks--;
				float nextAngle = (float) Math.atan2(target.getY() - getShip().getY(), target.getX() - getShip().getX());
				FlightAdjustment flight = combineVelocities(ship.getHeading(), -ship.getSpeed(), nextAngle, 10f);
				// While the combined facing is more than 0.3 rad away from the heading, the
				// decrement is undone, so evading continues until the ship is roughly aligned.
				if (Math.abs(flight.getFacing() - ship.getHeading()) > 0.3) {
					evadeTicks++;
				}
				return flight;
			} else {
				shieldToggle = !shieldToggle;
				// Fires only if the nearest ship is the one aimed at on the previous turn;
				// otherwise this turn is spent re-aiming.
				if (ship.canFire() && lastTarget != null && lastTarget == findNearestShip(universe)) {
					return new FireBullet();
				}
				lastTarget = findNearestShip(universe);
				if (lastTarget == null) {
					// No other ship within 300 units, so the turn returns null.
					return null;
				} else {
					// findNearestShip only ever returns a Ship or null, so this cast holds.
					float nextAngle = findClearAngle((Ship) lastTarget);
					if (nextAngle == Float.MAX_VALUE) {
						nextAngle = (float) Math.atan2(lastTarget.getY() - getShip().getY(), lastTarget.getX() - getShip().getX());
					}
					FlightAdjustment flight = new FlightAdjustment();
					flight.setFacing(nextAngle);
					// Zero acceleration makes this a turn in place, ready for the shot on the next
					// turn.
					flight.setAcceleration(0);
					return flight;
				}
			}
		}

	}

	/**
	 * Finds the firing angle whose bullet passes closest to the target's
	 * predicted position, or Float.MAX_VALUE if no bullet comes close enough.
	 */
	private float findClearAngle(Ship target) {
		// A bullet counts as a hit when its path comes within the target radius plus 6 (e.g.
		// radius 10 gives 16).
		float radius = target.getRadius() + 6f;
		float minDist = Float.MAX_VALUE;
		float minFacing = 0f;
		// For each tick count i from 1 to 20, compares the target's position at i+1 ticks with
		// where a bullet fired at it would be after i ticks.
		for (int i = 1; i <= 20; i++) {
			float x = target.getNextX(i + 1);
			float y = target.getNextY(i + 1);
			float angle = Util.calcAngle(ship.getX(), ship.getY(), x, y);
			float facing = angle;
			// Both angles are brought into [0, 2π) before they are compared.
			float heading = (float) (getShip().getHeading() % (2 * Math.PI));
			if (facing < 0) {
				facing += (float) (2 * Math.PI);
			}
			if (heading < 0) {
				heading += (float) (2 * Math.PI);
			}
			float hminus = heading - facing;
			float fminush = facing - heading;
			// Base bullet speed is 8; the ship's speed is added when the heading is within π/4 of
			// the firing angle, and subtracted when the two are between 3π/4 and 5π/4 apart.
			float bulletSpeed = 8;
			if (heading > facing) {
				if (hminus < (float) Math.PI / 4) {
					bulletSpeed += (getShip().getSpeed());
				} else if (hminus > 3f * (float) Math.PI / 4f && hminus < 5f * (float) Math.PI / 4f) {
					bulletSpeed -= (getShip().getSpeed());
				}
			} else {
				if (fminush > 3f * (float) Math.PI / 4f && fminush < 5f * (float) Math.PI / 4f) {
					bulletSpeed -= (getShip().getSpeed());
				} else if (fminush < (float) Math.PI / 4) {
					bulletSpeed += (getShip().getSpeed());
				}

			}
			float dist = Util.distance(x, y, ship.getX() + bulletSpeed * i * (float) Math.cos(angle), ship.getY() + bulletSpeed * i * (float) Math.sin(angle));
			if (dist < radius && dist < minDist) {
				minDist = dist;
				minFacing = angle;
			}
		}
		if (minDist != 0 && minDist < radius) {
			return minFacing;
		}
		return Float.MAX_VALUE;
	}

	private Ship findNearestShip(Universe universe) {
		final Vector<FlyingObject> objects = universe.getFlyingObjects();
		Ship closest = null;
		for (FlyingObject other : objects) {
			if (other instanceof Ship && other != ship) {
				// A ship with zero shield health within 300 replaces the current pick, so the last
				// such ship in the list wins.
				if (closest == null
						|| ((Ship) other).getShieldHealth() == 0
								&& Util.distance(ship.getX(), ship.getY(), other.getX(), other.getY()) < 300
						|| Util.distance(ship.getX(), ship.getY(), other.getX(), other.getY()) < Util
								.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY())) {
					closest = (Ship) other;
				}
			}
		}
		if (closest == null) {
			return null;
		}
		// After the scan, a ship at 300 units or more counts as no target.
		if (Util.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY()) < 300) {

			return closest;
		} else {
			return null;
		}
	}

	/**
	 * Returns whether a ship or bullet will collide with this ship within the
	 * next few ticks.
	 */
	private boolean isThreatened(Universe universe) {
		for (FlyingObject other : universe.getFlyingObjects()) {
			if (other instanceof Ship || other instanceof Bullet) {
				if (other != getShip()) {
					// Checks the current tick and the next five, comparing predicted positions of
					// both objects against the sum of their radii.
					for (int i = 0; i < 6; i++) {
						if (collidesAt(other, i)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private static FlightAdjustment combineVelocities(float angle1, float speed1, float angle2, float speed2) {
		FlightAdjustment fa = new FlightAdjustment();
		// Law of cosines for the magnitude of the summed vectors; e.g. angle1 0, speed1 3, angle2
		// π/2, speed2 4 gives magnitude 5 and facing atan2(4, 3) ≈ 0.93 rad.
		fa.setAcceleration((float) Math.sqrt(speed1 * speed1 + speed2 * speed2 + 2 * speed1 * speed2 * Math.cos(angle2 - angle1)));
		fa.setFacing(angle1 + (float) Math.atan2(speed2 * Math.sin(angle2 - angle1), speed1 + speed2 * Math.cos(angle2 - angle1)));
		return fa;
	}

	private float separation(FlyingObject other, int ticks) {
		return Util.distance(getShip().getNextX(ticks), getShip().getNextY(ticks), other.getNextX(ticks), other.getNextY(ticks));
	}

	private boolean collidesAt(FlyingObject other, int ticks) {
		if (separation(other, ticks) < getShip().getRadius() + other.getRadius()) {
			return true;
		} else {
			return false;
		}
	}

	private FlyingObject pickTarget(Universe universe) {
		FlyingObject object = null;
		for (FlyingObject other : universe.getFlyingObjects()) {
			if (other != getShip()) {
				// The first Bonus found in the list is taken at once, ahead of every ship.
				if (other instanceof Bonus) {
					object = other;
					break;
				} else if (other instanceof Ship) {
					if (object instanceof Ship) {
						// Among ships, the one with the lowest score wins; on a tie the earlier
						// one in the list is kept.
						if (((Ship) object).getScore() > ((Ship) other).getScore()) {
							object = other;
						}
					} else {
						object = other;
					}
				}
			}
		}
		return object;
	}
}
