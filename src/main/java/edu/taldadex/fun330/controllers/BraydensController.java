/*
 * Picks one action per turn from whatever object, of any kind, lies nearest this ship. A nearest
 * bomb bonus or black hole ends the turn with a full-thrust escape heading. A nearest bullet
 * raises the shield when it is down and can be raised. A nearest ship triggers the first available
 * weapon in the order bullet, EMP, laser, ship jump. Each weapon has its own toggle, so a firing
 * turn follows a turn that only steers, and every path that does not return ends by pursuing the
 * nearest object.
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
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class BraydensController extends ShipController {
    
	/**
	 * Each toggle is set on a steering turn and cleared when the following turn, still in that
	 * branch, fires.
	 */
	private boolean bulletToggle = false;
	private boolean laserToggle = false;
	private boolean teleportToggle = false;
	private boolean empToggle = false;
	
	
	public BraydensController(Ship ship) {
        super(ship);
    }
    
	public String getName() {
        return "The Stinger";
    }
    
    public ControllerAction makeMove(Universe universe) {
        FlightAdjustment adjust;
        
        adjust = new FlightAdjustment();
        adjust.setAcceleration(0.0f);
        
        //find the closest object.
        FlyingObject closest = this.ship;
        float closedist = Float.MAX_VALUE;
		for (FlyingObject o : universe.getFlyingObjects()) {
            if (ship.equals(o)){
                continue;
            }
            // Euclidean distance between positions; because the test is strict, a tie keeps the
            // object seen first.
            float d = (float) Math.sqrt(Math.pow(ship.getX() - o.getX(), 2) + Math.pow(ship.getY() - o.getY(), 2));
            if (d < closedist){
                closedist = d;
                closest = o;
            }
        }
		
		// Finding and avoiding Black Holes
			if ( closest instanceof BombBonus ){
				// A bomb bonus or black hole is steered off at 2π − findAngle − π/2, directly away
				// from it, at full acceleration.
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
													ship.getX(), ship.getY(),
													closest.getNextX((int) (closedist/10.0f)),
													closest.getNextY((int) (closedist/10.0f))
													) - (float) (Math.PI / 2));
				adjust.setAcceleration(1.0f);
				return adjust;
			}
			else if(closest instanceof BlackHole) {
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
													ship.getX(), ship.getY(),
													closest.getNextX((int) (closedist/10.0f)),
													closest.getNextY((int) (closedist/10.0f))
													) - (float) (Math.PI / 2));
				adjust.setAcceleration(1.0f);
				return adjust;
			}
			// Get me healed
			else if (closest instanceof Bonus){
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
													closest.getX(), closest.getY(),
													closest.getNextX((int) (closedist/10.0f)),
													closest.getNextY((int) (closedist/10.0f))
													) + (float) (Math.PI / 2));
				adjust.setAcceleration(0.5f);
			} else if(closest instanceof Bullet && !(ship.isShieldUp()) && ship.canShield()){
            	return new ToggleShield();
			} else if (closest instanceof Ship){
				// Weapons follow a fixed precedence: the EMP branch runs only when bullets cannot
				// fire, the laser only when neither can, and ship jump only when none of the three
				// can.
				if (ship.canFire()){
					if (bulletToggle){
					bulletToggle = false;
					return new FireBullet();
				}
				// The predicted heading looks closedist/10 steps ahead, e.g. 120 units gives 12
				// steps, and is computed as 2π minus findAngle plus π/2.
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
															ship.getX(), ship.getY(),
															closest.getNextX((int) (closedist/10.0f)),
															closest.getNextY((int) (closedist/10.0f))
															) + (float) (Math.PI / 2));
				adjust.setAcceleration(0.5f);
				bulletToggle = true;
				}
				// Turning on the EMP quickfire move
				else if(closest instanceof Ship && ship.canFireEMP()){
					if (empToggle){
					empToggle = false;
					return new FireEMP();
				}
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
															ship.getX(), ship.getY(),
															closest.getNextX((int) (closedist/10.0f)),
															closest.getNextY((int) (closedist/10.0f))
															) + (float) (Math.PI / 2));
				adjust.setAcceleration(0.5f);
				empToggle = true;
				}
				// fire the laser
				else if (closest instanceof Ship && ship.canFireLaser()){
					if (laserToggle){
					laserToggle = false;
					return new FireLaser();
				}
				adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
															ship.getX(), ship.getY(),
															closest.getNextX((int) (closedist/10.0f)),
															closest.getNextY((int) (closedist/10.0f))
															) + (float) (Math.PI / 2));
				laserToggle = true;
				}
				// ...AND THEN YOU GET SHIP JUMP!
				else if(closest instanceof Ship && ship.canTeleport()){
					if(teleportToggle){
						teleportToggle = false;
						// Jumps straight onto the nearest ship's current position.
						return new ShipJump(closest.getX(), closest.getY()); }
					else {
						teleportToggle = true; }
				}
			}
			// head for the closest object
			adjust.setFacing((float) (2*Math.PI) - Util.findAngle(
														ship.getX(), ship.getY(),
														closest.getNextX((int) (closedist/10.0f)),
														closest.getNextY((int) (closedist/10.0f))
														) + (float) (Math.PI / 2));
			// This overwrites any facing and acceleration set in the Bonus or Ship branches, so
			// every turn that reaches here chases the nearest object at 0.5.
			adjust.setAcceleration(0.5f);
		
		return adjust;
    }
}
