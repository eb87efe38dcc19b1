/*
 * Returns one action per tick. It fires when the ship's radius is 12 and it can fire; otherwise it
 * finds the nearest object, skipping bullets whose creator equals this name, and uses that
 * distance to toggle the shield or steer.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Constants;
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

public class Gman extends ShipController {

	public Gman(Ship ship) {
		super(ship);
	}

	public String getName() {
		return "Gman";
	}
	
	public ControllerAction makeMove(Universe universe) {
		// Facing PI at full acceleration; it is returned only when the nearest object is 50 or
		// closer.
		FlightAdjustment adjust = new FlightAdjustment((float)Math.PI, 1.0f);
		float dist = Float.MAX_VALUE;
		FlyingObject thingToShoot = ship;
		
		if((ship.getRadius() == 12) && ship.canFire())
			return new FireBullet();
		
		for(FlyingObject obj : universe.getFlyingObjects()) {
			
			if(!ship.equals(obj) && !(obj instanceof Bullet && ((Bullet)obj).getCreator().equals(getName()))) {
				float newDist = (float) Math.sqrt(Math.pow((ship.getX()-obj.getX()),2) + Math.pow((ship.getY()-obj.getY()),2));
				if(newDist < dist) {
					dist = newDist;
					thingToShoot = obj;
				}
			}
		}
		
		// Raises the shield when something is closer than 30 and lowers it when the nearest object
		// is farther; at exactly 30 it leaves the shield as is.
		if(!ship.isShieldUp() && dist < 30)
			return new ToggleShield();
		else if(ship.isShieldUp() && dist > 30)
			return new ToggleShield();
		
		
		//fly swat fly!
		float newestAngle = Util.calcAngle(ship.getX(), ship.getY(), thingToShoot.getNextX(), thingToShoot.getNextY());
		// Within 90 of any edge the facing stays PI; elsewhere the ship faces the target's next
		// position, or the opposite way once it is past the target in x.
		if(ship.getX() < 90 || ship.getX() > (Constants.width-90) || ship.getY() < 90 || ship.getY() > (Constants.height-90))
			adjust.setAcceleration(ship.getFacing());
		else if(ship.getX() > thingToShoot.getNextX())
			adjust.setFacing(newestAngle+(float)Math.PI);
		else 
			adjust.setFacing(newestAngle);
		
		if(dist > 50)
			return new FlightAdjustment(true);
		else if(dist < 50) {
			if(ship.getX() < thingToShoot.getNextX())
				;
			else 
				;
			adjust.setAcceleration(-ship.getFacing());
		}
		
		return adjust;
	}

}
