/*
 * Picks one action per call after scanning every object for the nearest other ship, the nearest
 * non-bomb bonus and the nearest hazard within 200. A bullet within 40 triggers a shield raise,
 * and a ship within 200 is chased and then fired on. A non-bullet hazard leads to a jump toward a
 * bonus or a dodge; otherwise the ship jumps or flies to the nearest bonus. The engaged flag
 * carries state between calls and changes what the chase and dodge branches return.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class RachelController extends ShipController {

	/**
	 * Set on the first chase or dodge turn and never cleared. From then on a chase fires at once,
	 * and a dodge without a teleport returns an adjustment with nothing set.
	 */
	private boolean engaged = false;

	public RachelController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "rachel:)";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {

		FlyingObject threat = null;
		FlyingObject nearestShip = null;
		FlyingObject nearestBonus = null;
		// Only a threat within 200 counts, the range at which ships are engaged.
		float threatDist = 200;
		float shipDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		FlightAdjustment direction = new FlightAdjustment();

		for (FlyingObject object : universe.getFlyingObjects()) {
			float distance = Util.distance(ship.getX(), ship.getY(),
					object.getX(), object.getY());

			if (object instanceof Ship && !ship.equals(object)
					&& distance < shipDist) {
				nearestShip = object;
				shipDist = distance;
			}

			if (object instanceof Bonus && !(object instanceof BombBonus)
					&& distance < bonusDist) {
				nearestBonus = object;
				bonusDist = distance;
			}

			// The nearest bomb bonus, black hole, asteroid or bullet is the threat.
			if ((object instanceof BombBonus || object instanceof BlackHole
					|| object instanceof Asteroid
					|| object instanceof Bullet) && distance < threatDist) {
				threat = object;
				threatDist = distance;
			}
		}

		// If the shield cannot be raised here, the method falls through to the final return with
		// an unchanged adjustment.
		if (threat != null && threatDist < 40 && !ship.isShieldUp()
				&& threat instanceof Bullet) {// raise the shield
			if (ship.canShield())
				return new ToggleShield();

		} else{
			if (nearestShip != null && shipDist < 200) {
				// Aims at where the ship will be shipDist/10 steps ahead, e.g. a ship 150 units
				// away is aimed at its position 15 steps on.
				direction.setFacing((float) Math.PI * 2
						- Util.findAngle(
								ship.getX(),
								ship.getY(),
								nearestShip.getNextX((int) (shipDist / 10)),
								nearestShip.getNextY((int) (shipDist / 10)))
						+ (float) Math.PI / 2);
				direction.setAcceleration(.5f);

				if (!engaged) {
					engaged = true;
					return direction;
				} else {
					if (ship.canFireEMP())
						return new FireEMP();

					if (ship.canFireLaser())
						return new FireLaser();

					if (ship.canFire())
						return new FireBullet();

					// With no weapon ready and no bonus to jump to, the chase adjustment set above
					// is returned.
					if (ship.canTeleport() && nearestBonus != null)
						return new ShipJump(nearestBonus.getX(),
								nearestBonus.getY());
				}
			} else {

				if (threat != null && !(threat instanceof Bullet)) {

					if (ship.canTeleport() && nearestBonus != null)
						return new ShipJump(nearestBonus.getX(), nearestBonus.getY());

					if (engaged)
						return direction;
					engaged = true;

					direction.setFacing(threat.getHeading() - (float) Math.PI/2);
					direction.setAcceleration(.2f);
					return direction;
				}

				if (nearestBonus != null) {

					if (ship.canTeleport() && !(nearestBonus instanceof BlackHole) &&
							!(nearestBonus instanceof BombBonus)) {
						return new ShipJump(nearestBonus.getX(), nearestBonus.getY());
					}

					direction.setFacing(Util.calcAngle(ship.getX(), ship.getY(),
							nearestBonus.getX(), nearestBonus.getY()));
					direction.setAcceleration(.4f);
				}
			}

		}
		return direction;
	}

}
