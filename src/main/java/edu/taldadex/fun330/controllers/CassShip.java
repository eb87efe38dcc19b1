/*
 * Steers one ship each turn by scanning every other flying object, then either engaging a ship or
 * bullet, heading for a bonus, or turning away from a bomb bonus or black hole. The target, bonus
 * and hazard fields, with the two distances, persist between turns, so a choice can rest on an
 * object seen on an earlier turn. A fired flag makes a bullet shot in the engage branch cause a
 * second bullet on the next turn when firing is possible. Each call returns a single action: a
 * weapon, a shield toggle, a jump or a FlightAdjustment.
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

public class CassShip extends ShipController {
    
    public CassShip(Ship ship) {
        super(ship);
    }
    
    @Override
    public String getName() {
        return "Doctor Savage";
    }
    
    /**
     * distance is overwritten for each object in the scan, and angle is overwritten before each
     * setFacing call, so neither carries meaning between turns.
     */
    private float angle, distance = 0; // working angle and distance to the object being examined
    
    private FlyingObject bonus = null;
    /**
     * Starting at Float.MAX_VALUE means that, until a bonus distance is recorded, any recorded
     * target distance compares as closer and the engage branch wins.
     */
    private float bonusDistance = Float.MAX_VALUE;
    
    private FlyingObject target = ship;
    private float targetDistance = Float.MAX_VALUE;
    private FlyingObject hazard = null;
    private boolean fired = false;
    
    public ControllerAction makeMove(Universe universe) {
        // This runs before the scan, so a pending follow-up shot takes priority over everything
        // else that turn and clears the flag.
        if(fired && ship.canFire()){ 
            fired = false;
            return new FireBullet();
        }
        
        FlightAdjustment move = new FlightAdjustment();        
        
        // Each match overwrites its field, so target, bonus and hazard end as the last match in
        // list order, not the nearest; the hazard gets no distance.
        for (FlyingObject f : universe.getFlyingObjects()) {
            if (!f.equals(ship)) {
                // Euclidean distance between centres; for example, offsets of 30 and 40 give 50.
                distance = (float)Math.sqrt(Math.pow(ship.getX() - f.getX(), 2) + Math.pow(ship.getY() - f.getY(), 2));
                
                if(f instanceof Ship || f instanceof Bullet){
                    target = f;
                    targetDistance = distance;
                }

                if (f instanceof Bonus && !(f instanceof BombBonus)){
                    bonus = f;
                    bonusDistance = distance;
                }
                
                if (f instanceof BombBonus || f instanceof BlackHole) hazard = f;
                                
            }
        }
        
        // Engage the target if it is closer than the bonus
        if (target != null && targetDistance < bonusDistance) {
            
            // Raise the shield when the target is close, lower it otherwise
            if (!(ship.isShieldUp()) && targetDistance < 300)
                return new ToggleShield();
            // With the check above, a shield that is down is raised under 300 and a shield that is
            // up is lowered at 300 or more, so at most one toggle is returned per turn and
            // steering waits until the shield matches the distance.
            if(ship.isShieldUp() && targetDistance >= 300)
                return new ToggleShield();
            
            // Aims at the target's predicted next position rather than where it is now.
            angle = Util.calcAngle(ship.getX(), ship.getY(), 
                                   target.getNextX(), target.getNextY());
            move.setFacing(angle);
            move.setAcceleration(0.5f);
            // Within 250 the weapons are tried as laser, then bullet, then EMP; the bullet path
            // sets fired so the following turn shoots again, and EMP is reached only when neither
            // of the others returned.
            if (targetDistance < 250) {
                if (ship.canFireLaser())
                    return new FireLaser();
                else if (ship.canFire() && !fired){
                    fired = true;
                    return new FireBullet();
                }
                if (ship.canFireEMP())
                    return new FireEMP();
            }
            // With no weapon used, a jump onto the stored bonus takes priority over the flight
            // adjustment.
            if (ship.canTeleport() && bonus != null)
                return new ShipJump(bonus.getX(), bonus.getY());
            // Stores the distance to the target's predicted position for the next comparison,
            // unless the next scan finds a ship or bullet and replaces it.
            targetDistance = Util.distance(ship.getX(), ship.getY(), 
                                           target.getNextX(), target.getNextY());
            
        } 
        else if ((bonus != null || bonusDistance < targetDistance)){
            // Heads for the bonus's current position, with lower acceleration than the engage
            // branch.
            angle = Util.calcAngle(ship.getX(), ship.getY(), 
                             bonus.getX(), bonus.getY());
            move.setFacing(angle);
            move.setAcceleration(0.4f);
            // The refreshed distance uses the bonus's predicted position and feeds the next turn's
            // comparison with targetDistance.
            bonusDistance = Util.distance(ship.getX(), ship.getY(), 
                                          bonus.getNextX(), bonus.getNextY());
        }
        else if(hazard != null){
            // Faces a quarter turn (π/2 radians) off the hazard's heading, with the highest
            // acceleration this controller uses.
            angle = hazard.getHeading() - (float)Math.PI / 2.0f;
            move.setAcceleration(0.9f);
            move.setFacing(angle);
            Util.distance(ship.getX(), ship.getY(), hazard.getNextX(), hazard.getNextY());
        }
        
       
        // When no branch applied, this is a FlightAdjustment with nothing set on it.
        return move;
    }
    
}
