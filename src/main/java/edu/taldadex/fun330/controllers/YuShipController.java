/*
 * Builds one move per turn by walking every flying object in iteration order. A counter that wraps
 * at 1000 advances once per call, once per object visited and once more for each ship. When the
 * counter hits a multiple of 80 the loop returns a bullet, and when a ship's extra step hits a
 * multiple of 30 it returns a laser, so the firing rate depends on how many objects exist.
 * Otherwise each fuel bonus, other bonus or ship overwrites the facing, so the last matching
 * object visited sets the direction, not the nearest one. Acceleration is zeroed whenever the ship
 * is already accelerating.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class YuShipController extends ShipController
{

    @Override
    public String getName() {
        return "Falcon1";
    }

    public YuShipController(Ship newShip) 
    {
        super(newShip);

    }
    
    //counter
    private int counter = 0;
    
    public ControllerAction makeMove(Universe universe) 
    { 
        
        FlightAdjustment theMove = new FlightAdjustment();
        FlyingObject target = null;
        counter = (counter + 1) % 1000;
        
        for(FlyingObject obj : universe.getFlyingObjects()) 
        {
            counter = (counter + 1) % 1000; 
            // This check runs before the self-skip, so visiting this ship's own entry can also
            // trigger the bullet.
            if (counter%80 == 0) 
            {
                return new FireBullet(); // fire a bullet every 80 counts
            }
            Util.distance(ship.getX(), ship.getY(), obj.getX(), obj.getY());
            if(ship.equals(obj)) 
            {
                // If ship is obj then skip
                continue;
            }
            
            // Fuel bonuses get full acceleration. A later object in the loop can still replace
            // both facing and acceleration.
            if (obj instanceof FuelBonus)   // If the object is fuelbonus then travel towards it with full acceleration.
            {
                theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), obj.getX(), obj.getY()));
                theMove.setAcceleration(1.0f);
            }
            
            
            
            else if (obj instanceof Bonus)
            {
                theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), obj.getX(), obj.getY()));
                theMove.setAcceleration(0.5f);
                if (!(obj instanceof BombBonus)) // if object is not bombbonus
                    continue;
            } 
            
            else if (obj instanceof Ship)
            {
                theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), obj.getX(), obj.getY()));
                // Ships advance the counter a second time, so with several ships both the 80 and
                // 30 checks are reached more often.
                counter = (counter + 1) % 1000; 
                if (counter%30 == 0)
                {
                    return new FireLaser();
                }
            } 
            }
  
        
        // This zeroes the acceleration chosen in the loop whenever the ship already has positive
        // acceleration.
        if(ship.getAcceleration() > 0)  //deceleration
        {
                theMove.setAcceleration(0);
        }
        if(target instanceof BlackHole) //if the target is black hole, face away from it. 
        {
            theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY()) - (float) Math.PI);
        }
        else if(target == null) // if there is not target give back theMove
        {
            return theMove;
        }
        else  //Else setFacing for ship.
        {
            theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY()));
        }

        return theMove;
    } 
}
