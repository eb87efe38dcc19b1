/*
 * Controller that cycles through four actions using two flags that persist between turns. Tracing
 * from both flags false gives move, bullet, shield toggle, bullet, and then the cycle repeats. On
 * move turns it steers toward the nearest other object at a gentle acceleration of 0.2.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class FritsonShipController extends ShipController {
   
    public FritsonShipController(Ship ship) {
        super(ship);
    }
    
    @Override
    public String getName(){
        return "Yolo";
    }
    
    private boolean firePhase = false;
    private boolean shieldPhase = false;
    @Override
    public ControllerAction makeMove(Universe universe){
        // A firing turn returns before shieldPhase is touched, which is why the shield toggles
        // only every fourth turn.
        if (firePhase){
            firePhase = false;
            return new FireBullet();
        } else {
            firePhase = true;
        }
        if (shieldPhase){
            shieldPhase = false;
            return new ToggleShield();
        } else{
            shieldPhase = true;
        }
        FlightAdjustment flightAdjustment = new FlightAdjustment();
        // This starts as the own ship and is replaced by the nearest other object found in the
        // scan.
        FlyingObject closestObject = ship;
        float closestDistance = Float.MAX_VALUE;
        for (FlyingObject object : universe.getFlyingObjects()){
            if (!ship.equals(object)){
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2));
                if (distance < closestDistance){
                    closestDistance = distance;
                    closestObject = object;
                }
            }
        }
        // calcAngle gives the facing from the ship toward the object's current position, with no
        // lead.
        flightAdjustment.setFacing(Util.calcAngle(ship.getX(), ship.getY(),closestObject.getX(), closestObject.getY()));
        flightAdjustment.setAcceleration(.2f);
        return flightAdjustment;
    }
}
