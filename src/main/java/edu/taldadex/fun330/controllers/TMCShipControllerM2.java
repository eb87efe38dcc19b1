package edu.taldadex.fun330.controllers;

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
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class TMCShipControllerM2 extends ShipController {
    // This is a fairly simple "hunter" controller that moves to 
    // to the nearest bonus.  If no bonus exists it moves
    // to the nearest ship.  If that doesn't exist then it "stops"
    // in its current location.
    
    // Keep track of whether to shoot on the next step.
    private boolean fireNext = false;
    
    public TMCShipControllerM2(Ship ship) {
        super(ship);
    }
    
    /**
     * Get the name of this ShipController
     *
     */
    @Override
    public String getName() {
        return "GeorgeM2";
    }

    @Override
    public ControllerAction makeMove(Universe universe) {
        // This version of the ShipController will make the following
        // decisions in the following priority order
        //     1.  Moves towards the nearest bonus
        //     2.  Moves towards the nearest ship if there are no bonuses
        //     3.  Stops in its current location if there are no ships or bonuses
        
        // Create a FlightAdjustment with no thrust yet
        FlightAdjustment adj = new FlightAdjustment();
        // Both fields are set explicitly so the default adjustment coasts with no thrust.
        adj.setStop(false);
        adj.setAcceleration(0);
        
        // These variables are used to store the Bonus that is closest
        // to the ship and the Ship that is closest to the ship.
        // They will be set to ourself if there are no bonuses or no ships
        // accordingly.
        FlyingObject nearestBonus = this.ship;
        float nearestBonusDistance = Float.MAX_VALUE;
        FlyingObject nearestShip = this.ship;
        float nearestShipDistance = Float.MAX_VALUE;
        
        // Examine all the objects in the universe
        for (FlyingObject obj : universe.getFlyingObjects()) {
            // Skip this object if it's ourself
            if (this.ship.equals(obj))
                continue;
            
            // If this object is a ship
            if (obj instanceof Ship) {
                // Calculate the distance to this ship
                float distance = (float)Math.sqrt(Math.pow(this.ship.getX() - obj.getX(), 2) + Math.pow(this.ship.getY() - obj.getY(), 2));
                // If this ship is closer than the closest one we've found so far set this ship as the closest one
                if (distance < nearestShipDistance) {
                    nearestShip = obj;
                    nearestShipDistance = distance;
                }
                // Since we are done with this ship go on to the next object
                continue;
            }
            
            // Only bonuses that are not asteroids, bullets or bomb bonuses are of interest
            if (obj instanceof Asteroid || obj instanceof Bullet || obj instanceof BombBonus || !(obj instanceof Bonus))
                continue;
                
            float distance = (float)Math.sqrt(Math.pow(this.ship.getX() - obj.getX(), 2) + Math.pow(this.ship.getY() - obj.getY(), 2));

            // If this bonus is closer than the closest one we've found so far
            // set it as the closest one
            if (distance < nearestBonusDistance) {
                nearestBonus = obj;
                nearestBonusDistance = distance;
            }
        }
        
        // If there is a bonus then move towards it
        if (nearestBonus != this.ship) {
            adj.setFacing(Util.calcAngle(this.ship.getX(), this.ship.getY(), nearestBonus.getX(), nearestBonus.getY()));
            adj.setAcceleration(1);
        }
        // Otherwise if there is another ship
        else if (nearestShip != this.ship) {
            adj.setFacing(Util.calcAngle(this.ship.getX(), this.ship.getY(), nearestShip.getX(), nearestShip.getY()));
            adj.setAcceleration(1);

            // And every other step
            if (fireNext) {
                // Fire a bullet
                fireNext = false;
                return new FireBullet();
            }
            fireNext = true;
        }
        else {
            // Just stop
            adj.setAcceleration(-1);
            adj.setStop(true);
        }
        
        return adj;
    }
}
