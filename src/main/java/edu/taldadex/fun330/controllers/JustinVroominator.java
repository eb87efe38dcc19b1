package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.MagnetBonus;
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
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Controller that jumps to fuel or bonuses when it can, refuels when low, and otherwise shields,
 * fires or chases the nearest ship.
 */
public class JustinVroominator extends ShipController {

	public JustinVroominator(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Vroom Vroom";
	}

	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment adjust = new FlightAdjustment();
		float turn = 0;
		// Starts as this ship, so with no other ship present distance stays MAX_VALUE and the fire
		// and chase branches are skipped.
		FlyingObject target = ship;
		FlyingObject bonus = null;
		FlyingObject fuel = null;
		float distance = Float.MAX_VALUE;
		float fuelTurn = 0;
		float bonusTurn = 0;
		float bonusDist = Float.MAX_VALUE;
		float fuelDist = Float.MAX_VALUE;
		int fuelSearch = 0;
		int bonusSearch = 0;

		//loop through all the flying objects, noting the closest ship or bonus to turn towards to get within range to attack or pick up
		for (FlyingObject object : universe.getFlyingObjects()) {
			// if the object is not this ship or a bullet, check to see if we should set up a new target
			if (!ship.equals(object) && !(object instanceof Bullet) && object instanceof Ship) {
				float d;
				// Assignment inside the condition: d is kept as the distance to this object even
				// when it is not the new nearest.
				if ((d = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2))) < distance) {
					distance = d;
					target = object;
				}
				// target only ever holds a Ship here, so turn is recomputed for each ship seen but
				// always leads the current nearest.
				if (target instanceof Ship && !(target instanceof BlackHole) && !(target instanceof BombBonus)) { // don't want to go towards them if they're like blackholes or bombs
					//try predicting where the ship will be, so we lead the angle.
					turn = ((float) Math.PI * 2) - Util.findAngle(ship.getX(), ship.getY(), target.getNextX((int) (distance / 10)), target.getNextY((int) (distance / 10))) + ((float) Math.PI) / 2;
				}
			}//if (!ship.equals (object) && !(object instanceof Bullet) && object instanceof Ship) {
			
			//find the nearest bonus that will replenish our yummy fuel supply
			if (object instanceof FuelBonus) {
				float d2;
				if ((d2 = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2))) < fuelDist) {
					fuelDist = d2;
					fuel = object;
				}
				// fuel is never null here because the first FuelBonus always beats MAX_VALUE. The
				// lead is fuelDist / 10 steps, e.g. 180 units gives 18.
				fuelTurn = ((float) Math.PI * 2) - Util.findAngle(ship.getX(), ship.getY(), fuel.getNextX((int) (fuelDist / 10)), fuel.getNextY((int) (fuelDist / 10))) + ((float) Math.PI) / 2;
				fuelSearch = 1;
			}//if (object instanceof FuelBonus) {
			
			//see if we have a bonus available that isn't fuel
			if (object instanceof BulletBonus || object instanceof ShieldBonus || object instanceof MagnetBonus || object instanceof ShipJumpBonus) {
				float d3;
				if ((d3 = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2))) < bonusDist) {
					bonusDist = d3;
					bonus = object;
				}
				//go towards that bonus
				bonusTurn = ((float) Math.PI * 2) - Util.findAngle(ship.getX(), ship.getY(), bonus.getNextX((int) (bonusDist / 10)), bonus.getNextY((int) (bonusDist / 10))) + ((float) Math.PI) / 2;
				bonusSearch = 1;
			}//if (object instanceof BulletBonus || ...
		}//for (FlyingObject object : universe.getFlyingObjects()) {
		
		//if we can teleport, then teleport to a targeted bonus
		if (ship.canTeleport()) {
			// Fuel outranks other bonuses for teleport targets whenever any FuelBonus exists.
			if (fuelSearch == 1) 
				return new ShipJump(fuel.getX(), fuel.getY());
			if (bonusSearch == 1)
				return new ShipJump(bonus.getX(), bonus.getY());
		}//if (ship.canTeleport()) {	
		
		//if our fuel is nonzero, and there is a ShipJump bonus available, then head towards that
		if (ship.getFuelAmmount() != 0 && bonus instanceof ShipJumpBonus) {
			adjust.setFacing(bonusTurn);
			adjust.setAcceleration(.2f);
		
		//else if we're low on fuel, head towards the nearest fuel bonus
		} else if (ship.getFuelAmmount() != 0 && fuel != null && (ship.getFuelAmmount() < 500 || fuelDist < 200) && distance > 250) {
			adjust.setFacing(fuelTurn);
			adjust.setAcceleration(.2f);
		
		//else if we have no bullets, return to the nearest bonus that isn't fuel
		} else if (ship.getFuelAmmount() != 0 && bonus != null && (ship.getBulletsAmmount() == 0 || bonusDist < 200) && distance > 250) {
			adjust.setFacing(bonusTurn);
			adjust.setAcceleration(.2f);
		
		//else if we're close to the closest ship, then fire at them!
		} else if (distance < 350 && !ship.isShieldUp() && ship.canShield()) {
			return new ToggleShield();
		} else if (distance < 350 && target instanceof Ship && ship.canFire()) {
			// when firing, start with strong weaponry
			if (ship.canFireEMP()) {
				return new FireEMP();
			} else if (ship.canFireLaser()) {
				return new FireLaser();
			} else {
				return new FireBullet();
			}
		} else if (distance < 4000 && target instanceof Ship) {
			// else go towards the nearest ship
			adjust.setFacing(turn);
			adjust.setAcceleration(.5f);
		} //else if not near a ship go nothing happens. I don't waste my fuel sitting idle.
		
		// If no branch set a facing or acceleration, the default FlightAdjustment is returned.
		return adjust;
	}

}
