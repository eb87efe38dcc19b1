/*
 * Picks one action per turn by scanning every flying object once for three things: the nearest
 * other ship, the nearest bonus that isn't a bomb, and the nearest bomb, black hole or bullet
 * within 250. It then takes the first case that matches: raise the shield against a close bullet,
 * aim at and shoot a nearby ship, jump to a bonus or turn aside from a non-bullet menace, or head
 * for a bonus. The faced field is kept between calls and shared by the ship and menace cases, so
 * whichever runs first returns a turn, and afterwards the ship case fires instead.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Iterator;

public class JaylenControllerMk2 extends ShipController {

	/**
	 * Set on the first aiming turn and never cleared here, so each later call in the ship or
	 * menace branch goes straight to firing or to the default adjustment.
	 */
	private boolean faced = false;

	public JaylenControllerMk2(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Jaylen";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		FlyingObject nearestMenace = null;
		FlyingObject nearestShip = null;
		FlyingObject nearestBon = null;

		// Only a menace within 250 counts, the range at which ships are engaged.
		float menaceDist = 250;
		float shipDist = Float.MAX_VALUE;
		float bonDist = Float.MAX_VALUE;

		FlightAdjustment adjust = new FlightAdjustment();

		for (Iterator<FlyingObject> i = universe.getFlyingObjects().iterator(); i.hasNext();) {
			FlyingObject fo = i.next();

			float dist = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());

			if ((fo instanceof Ship) && !ship.equals(fo) && dist < shipDist) {
				nearestShip = fo;
				shipDist = dist;
			}

			if ((fo instanceof Bonus) && !(fo instanceof BombBonus) && dist < bonDist) {
				nearestBon = fo;
				bonDist = dist;
			}

			if (((fo instanceof BombBonus) || (fo instanceof BlackHole) || (fo instanceof Bullet)) && dist < menaceDist) {
				nearestMenace = fo;
				menaceDist = dist;
			}
		}

		// Only a bullet closer than 40, with the shield down, takes this branch; if the shield
		// can't be raised, the later branches are skipped and the empty adjustment is returned.
		if (nearestMenace != null && menaceDist < 40 && !ship.isShieldUp() && nearestMenace instanceof Bullet) {
			if (ship.canShield()) {
				return new ToggleShield();
			}

		} else if (nearestShip != null && shipDist < 250) {
			// Aims at where the target will be shipDist/10 steps ahead, so a ship 180 away is led
			// by 18.
			adjust.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestShip.getNextX((int) (shipDist / 10)),
					nearestShip.getNextY((int) (shipDist / 10))));
			adjust.setAcceleration(0.4f);
			if (!faced) {
				faced = true;
				return adjust;
			} else {
				if (ship.canFireLaser()) {
					return new FireLaser();
				} else if (ship.canFire()) {
					return new FireBullet();
				}
			}
		} else if (nearestMenace != null && !(nearestMenace instanceof Bullet)) {
			if (ship.canTeleport() && nearestBon != null) {
				return new ShipJump(nearestBon.getX(), nearestBon.getY());
			}
			if (!faced) {
				faced = true;
				// Turns a quarter turn off the menace's heading, with gentler thrust than when
				// chasing.
				adjust.setFacing(nearestMenace.getHeading() - (float)  (Math.PI / 2));
				adjust.setAcceleration(0.2f);
				return adjust;
			}
		} else if (nearestBon != null) {
			if (ship.canTeleport() && !(nearestBon instanceof BlackHole) && !(nearestBon instanceof BombBonus)) {
				return new ShipJump(nearestBon.getX(), nearestBon.getY());
			}
			adjust.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestBon.getX(), nearestBon.getY()));
			adjust.setAcceleration(0.4f);
			return adjust;
		}

		return adjust;

	}

}
