/*
 * Finds the nearest other ship, ignoring bullets, and uses its distance to choose the turn's
 * action. The shield is kept up inside 125 units and down from 125 on, each change taking a whole
 * turn. Within 200, turns alternate between thrusting at 5 toward the ship's predicted position
 * and firing. Farther away, the ship heads straight for it and sets fireNext, so it fires on the
 * first turn back in range.
 */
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

public class KyleController extends ShipController {

    /**
     * Kept between calls; nearestDist is reset each call but this field is not, so a ship from an
     * earlier call stays here when no ship is found.
     */
    private Ship nearestShip;
    private double nearestDist;
    private boolean fireNext;

    public KyleController(Ship ship) {
        super(ship);
    }

    public String getName() {
        return "vx9";
    }

    public ControllerAction makeMove(Universe universe) {
        // With no other ship in the list, the distance stays at Double.MAX_VALUE, which passes
        // every "far away" check below.
        nearestDist = Double.MAX_VALUE;

        for (FlyingObject flyObj : universe.getFlyingObjects()) {
            //Find the object...
            
            //Filter out ourself...
            if (this.ship.equals(flyObj)) {
                continue;
            }
            
            //Filter out bullets
            if(flyObj instanceof Bullet){
                continue;
            }
            
            double distance = Util.distance(this.ship.getX(), this.ship.getY(),flyObj.getX(),flyObj.getY());
            
            if(flyObj instanceof Ship){
                if(distance < nearestDist){
                    nearestDist = distance;
                    nearestShip = (Ship)flyObj;
                }
            }            
        }
        
        // The 125 threshold applies both ways, so the shield changes only when the distance
        // crosses it.
        if(nearestDist < 125 && !ship.isShieldUp())
            return new ToggleShield();
        
        if(nearestDist >= 125 && ship.isShieldUp())
            return new ToggleShield();
            
        
        //Fire every other move while a ship is in range
        if (fireNext && nearestDist <= 200) {
            fireNext = false;
            return new FireBullet();
        }
        
        if(nearestDist <= 200){
            FlightAdjustment move = new FlightAdjustment();

            // Leads the target by nearestDist/10 ticks (e.g. 150 units gives 15 ticks) and
            // converts the findAngle result with 2π − angle + π/2.
            float facing = 2 * (float) Math.PI - Util.findAngle(this.ship.getX(), 
                    this.ship.getY(), nearestShip.getNextX((int)(nearestDist / 10)), 
                    nearestShip.getNextY((int)(nearestDist / 10))) + (float) Math.PI / 2;
            
            move.setAcceleration(5.0f);
            move.setFacing(facing);
            
            // Makes the next in-range turn a shot, so aiming and firing take turns.
            fireNext = true;
            
            return move;            
        }
        
        fireNext = true;
        // If no other ship has ever been seen there is nothing to head for.
        if (nearestShip == null)
            return null;
        // Out of range, the ship heads for the target's current position, not its predicted one.
        return new FlightAdjustment(Util.calcAngle(this.ship.getX(), this.ship.getY(), 
                nearestShip.getX(), nearestShip.getY()), 5);
    }
}
