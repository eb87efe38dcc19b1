package edu.taldadex.fun330.controllers;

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

/**
 * Shield logic by distance, a predicted-aim shot on the turn after aiming, and wall avoidance for
 * a field 1200 by 800 with a 40 unit margin.
 */
public class TheDoomSlayer extends ShipController {
	private boolean firing = false;
	private float targetAngle;
	private FlyingObject target;
	/**
	 * Set only when the new nearest object is a ship and never reset, so a distance from an
	 * earlier turn can start an aim.
	 */
	private float targetDistance;
	private float nearestDistance;
	private float pi = (float) Math.PI;
	private float negPi = (float) -Math.PI;

	public TheDoomSlayer(Ship ship) {
		super(ship);
	}
	
	/**
	 * Get the name of this ShipController
	 * 
	 */
	@Override
	public String getName() {
		return "The Doomslayer";
	}

	/**
	 * Make a move.
	 * 
	 * Looks at all objects in the universe and decides whether to toggle
	 * the shield, fire, or adjust the flight.
	 * 
	 * @param u Universe
	 * @return ControllerAction
	 */
	@Override
        public ControllerAction makeMove(Universe u) {
                target = this.ship;
                nearestDistance = Float.MAX_VALUE;
                
                for(FlyingObject obj : u.getFlyingObjects()){
                    boolean evaluate = true;
                    
                    //It's me
                    if(this.ship.equals(obj))
                        evaluate = false;
                    //It's my bullet
                    else if(obj instanceof Bullet && ((Bullet)obj).getCreator().equals(this.getName()))
                        evaluate = false;
                    if(evaluate){
                        float distNow = (float)Math.sqrt(Math.pow(this.ship.getX() - obj.getX(), 2) + Math.pow(this.ship.getY() - obj.getY(), 2));
                        if(distNow < nearestDistance){
                            target = obj;
                            nearestDistance = distNow;
                            
                            //Special conditions for a ship
                            if(target instanceof Ship)
                                targetDistance = distNow;
                        }
                    }
                }
                
                //Takeoff shields to fire
                if(nearestDistance > 100 && this.ship.isShieldUp()){
                    return new ToggleShield();
                //Raise shields because the target is too close
                }else if(nearestDistance < 75 && !this.ship.isShieldUp()){
                    return new ToggleShield();
                //Fire!
                }else if (this.ship.canFire() && firing){
                    firing = false;
                    return new FireBullet();
                //Aim at where the ship is predicted to be
                }else if(this.ship.canFire() && targetDistance < 230){
                    // Predicts the target's position (targetDistance / 10) steps ahead, then
                    // converts the findAngle result into a facing with 2pi minus angle plus pi/2.
                    targetAngle = pi * 2 - Util.findAngle(this.ship.getX(), this.ship.getY(), target.getNextX((int)(targetDistance / 10)), target.getNextY((int)(targetDistance / 10)))  + pi / 2;
                    //Prepare the canon
                    firing = true;
                    
                } else {
                    //We hit the right wall
                    if(this.ship.getX() > 1160) 
                        return new FlightAdjustment(pi, 1.0f);
                    //We hit the left wall
                    else if(this.ship.getX() < 40)
                        return new FlightAdjustment(0, 1.0f);
                    //The top wall
                    else if(this.ship.getY() > 760)
                        return new FlightAdjustment(negPi / 2, 1.0f);
                    //The bottom wall
                    else if(this.ship.getY() < 40)
                        return new FlightAdjustment(pi / 2, 1.0f);
                    
                // Steers pi/8 off the direct line to the nearest object, so the ship circles it.
                targetAngle = pi / 8 + Util.calcAngle(this.ship.getX(), this.ship.getY(), target.getX(), target.getY());
                
                }
                
                // Steering continues with small thrust until the speed reaches 5 and the heading
                // matches exactly; after that the ship coasts.
                if(this.ship.getSpeed() < 5 || this.ship.getHeading() != targetAngle)
                    return new FlightAdjustment(targetAngle, 0.05f);
                else
                    return new FlightAdjustment(targetAngle, 0.00f);

	}
	


}
