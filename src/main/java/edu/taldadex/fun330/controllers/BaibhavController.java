/*
 * Steers a ship toward fuel or the nearest opposing object. Once a ship comes within 300, the next
 * two calls fire a bullet and toggle the shield. Two flags carry those queued actions across
 * calls. Otherwise each call returns a FlightAdjustment built from an object scan, edge checks and
 * a range test.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class BaibhavController
    extends ShipController
{
    public BaibhavController(Ship s) {
	super(s);
    }

	public String getName() {
	return "PlayerJordan";
    }

	/**
	 * Both are set together when an enemy ship is close, then consumed one per call, bullet before
	 * shield.
	 */
	private boolean bulletTurn=false;
	private boolean shieldTurn=false;
    
    public ControllerAction makeMove(Universe u) {
		FlightAdjustment adjustment = new FlightAdjustment();
		FlyingObject target = ship;
		float dist = Float.MAX_VALUE;
		
		if (bulletTurn) {
			bulletTurn = false;
			return new FireBullet();
		}
		
		if (shieldTurn) {
			shieldTurn = false;
			return new ToggleShield();
		}


		for (FlyingObject object : u.getFlyingObjects()) {
			if (!(ship.equals(object)) ) {
				// Black holes, asteroids, bomb bonuses and bullets are never chosen as targets.
				if(object instanceof BlackHole || object instanceof Asteroid || object instanceof BombBonus)
					{}
				else if (object instanceof Bullet) {} 
				else if (object instanceof FuelBonus) {
					// A fuel bonus replaces the target whatever its distance, and each later fuel
					// bonus replaces an earlier one. A later non-fuel object still wins if it is
					// nearer. For example, fuel at 800 followed by a ship at 400 leaves the ship
					// as the target.
					float curDist = (float) Math.sqrt(Math.pow(ship.getX()-object.getX(), 2) + Math.pow(ship.getY()-object.getY(), 2));
					dist = curDist;
					target = object;
				} else {
					float curDist = (float) Math.sqrt(Math.pow(ship.getX()-object.getX(), 2) + Math.pow(ship.getY()-object.getY(), 2));
					if ( curDist < dist) {
						dist = curDist;
						target = object;
					}
				}	
			}
		}

		// Edge checks run first, but the target block below always resets the acceleration and
		// usually the facing, so these values survive only when the target is at least 500 away
		// and is not fuel.
		if (ship.getX() < 100) {  //left side
			adjustment.setAcceleration(.5f);
			adjustment.setFacing(0);
		} else if (ship.getY() < 100) { //upper side
			adjustment.setAcceleration(.5f);
			adjustment.setFacing((float) Math.PI/2);
		} else if (ship.getX() > 2300) { //right side
			adjustment.setAcceleration(.5f);
			adjustment.setFacing((float) Math.PI);
		} else if (ship.getY() > 1500) { //lower side
			adjustment.setAcceleration(.5f);
			adjustment.setFacing((float) Math.PI*3/2);
		} 


		if (Util.distance(ship.getX(), ship.getY(), target.getX(), target.getY()) < 500 || target instanceof FuelBonus) {
			float facing = (float)(Math.PI*2)-Util.findAngle(ship.getX(), ship.getY(), target.getNextX((int) (dist / 10)), target.getNextY((int) (dist / 10)))+(float)(Math.PI/2);		
		
			adjustment.setAcceleration(.5f);
			adjustment.setFacing(facing);
		} else {
			adjustment.setAcceleration(0);
		}
				
		 // Only ships within 300 arm the flags, and this call still returns the adjustment.
		 if (Util.distance(ship.getX(), ship.getY(), target.getX(), target.getY()) < 300 && target instanceof Ship) {
				bulletTurn = true;
				shieldTurn = true;
			}
		
		return adjustment;
	}
}
