package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Controller that grabs good bonuses, flees nearby bomb bonuses, and chases and shoots the nearest
 * ship, firing one tick after closing in.
 */
public class JacobController extends ShipController {

	public JacobController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "The Irishman's Revenge";
	}

	/**
	 * Set when a ship is within 300; the bullet is fired on a later call once canFire allows it.
	 */
	private boolean firePending = false;
	
	@Override
	public ControllerAction makeMove(Universe universe) {
		FlyingObject nearestShip = null;
		FlyingObject bomb = null;
		float shipDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		float bombDist = Float.MAX_VALUE;
		
		FlightAdjustment direction = new FlightAdjustment();
		// Loop through all the flying objects, find the closest ship and the nearest bonus.
		for (FlyingObject object : universe.getFlyingObjects()) {
			if (ship.equals(object))
				continue;
			float d = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2));
			if (object instanceof Bonus && !(object instanceof BombBonus) && d < bonusDist) { // Not bomb bonus, a good bonus
				bonusDist = d;
				// Only the last bonus that beat bonusDist sets this facing, so it ends aimed at
				// the nearest good bonus.
				direction.setFacing((float)Math.PI * 2 - Util.findAngle(ship.getX(), ship.getY(), object.getX(), object.getY()) + (float)Math.PI / 2);
				direction.setAcceleration(0.3f);
			} else if (object instanceof BombBonus && d < bombDist) { // If bomb, then remember
				bombDist = d;
				bomb = object;
			} else if (object instanceof Ship && d < shipDist){
				nearestShip = object;
				shipDist = d;
				// Returns mid-loop, so the first ship that improves shipDist within 200 raises the
				// shield before the rest are scanned.
				if (d < 200 && !ship.isShieldUp()) {
					return new ToggleShield();
				}
			}
		}
		
		// Checked before steering, so a pending shot takes the whole tick and no FlightAdjustment
		// goes out.
		if (ship.canFire() && firePending) { // If fire pending, then do it
			firePending = false;
			return new FireBullet();
		}
		
		if (bombDist < 50) { // Turn around, go away from bomb!
			// Facing is set from the bomb's own heading turned a quarter turn, not from the angle
			// to the bomb.
			direction.setFacing(bomb.getHeading() - (float)Math.PI/2);
			direction.setAcceleration(0.5f);
		}
		
		// nearestShip is non-null whenever shipDist is below MAX_VALUE. The lead uses shipDist /
		// 10 steps, e.g. 250 units ahead gives getNextX(25).
		if (shipDist < 3000 && ship.canFire()) { // If there is a ship nearby and I can fire, let's chase it
			direction.setFacing((float)Math.PI * 2 - Util.findAngle(ship.getX(), ship.getY(), 
					nearestShip.getNextX((int) (shipDist / 10)), nearestShip.getNextY((int) (shipDist / 10))) + (float)Math.PI / 2);
			direction.setAcceleration(0.3f);
			if (shipDist < 300) { // Close to victim, set to fire next tick
				firePending = true;
				if (shipDist < 100 && ship.canFireEMP())
					return new FireEMP();
			}
		} else { // Go towards nearest bonus
			// Keeps the bonus facing set in the loop; if no bonus was seen, facing stays at its
			// default.
			direction.setAcceleration(0.3f);
		}
		
		
		return direction;
	}
} // End class JacobController
