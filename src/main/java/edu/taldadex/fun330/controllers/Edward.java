/*
 * Each turn the controller finds the nearest other object and steers according to its type, with
 * acceleration 1 by default. Against a ship it leads the aim and returns a shield toggle, laser or
 * bullet if one is ready, which discards the steering for that turn. A black hole gets a different
 * angle formula, and a bonus is steered straight at. Near the field edges the acceleration is
 * reversed.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class Edward extends ShipController {
    
    
    public Edward(Ship ship) {
        super(ship);
    }
    
    @Override
    public String getName() {
        return "Edward Zhang";
    }
    
    @Override
    public ControllerAction makeMove(Universe universe){
        FlightAdjustment flightAdjustment = new FlightAdjustment();
        // This starts as the own ship and is replaced by any other object with a smaller distance.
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
        // The ship's bounding edges come from its radius; they are used only for the edge checks
        // at the end.
        float leftX = ship.getX() - ship.getRadius();
        float rightX = ship.getX() + ship.getRadius();
        float topY = ship.getY() - ship.getRadius();
        float bottomY = ship.getY() + ship.getRadius();
        flightAdjustment.setAcceleration(1);
        if (closestObject instanceof Ship){
            // Lead time is closestDistance / 10 cut to an int; for example, a ship 250 away is
            // aimed at its position 25 steps ahead. The facing is 2*PI minus findAngle plus PI/2.
            flightAdjustment.setFacing((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),closestObject.getNextX((int) (closestDistance / 10)),
                    closestObject.getNextY((int) (closestDistance / 10))) + (float)Math.PI/2);
            // Order of preference: raise the shield if possible, else laser, else bullet. With
            // none of them ready, the aimed flight adjustment is returned.
            if (ship.canShield() && !ship.isShieldUp()){
                return new ToggleShield();
            } else if (ship.canFireLaser()){
                return new FireLaser();
            } else if (!(ship.canFireLaser()) && ship.canFire()){
                return new FireBullet();
            }
        }
        else if(closestObject instanceof BlackHole){
            // Unlike the ship case, this uses PI rather than 2*PI minus findAngle, with the same
            // lead time.
            flightAdjustment.setFacing((float) Math.PI - Util.findAngle(ship.getX(), ship.getY(),closestObject.getNextX((int) (closestDistance / 10)),
                    closestObject.getNextY((int) (closestDistance / 10))) + (float)Math.PI/2);
        }
        
        else if(closestObject instanceof Bonus){
            flightAdjustment.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY()));
        }
        // The fixed thresholds are 50 on the left and top, 2350 on the right and 1550 on the
        // bottom. Only the first edge that matches flips the acceleration; for example, leftX 40
        // turns 1 into -1.
        if (leftX < 50.0){
            flightAdjustment.setAcceleration(-flightAdjustment.getAcceleration());
        }
        else if (rightX > 2350.0){
            flightAdjustment.setAcceleration(-flightAdjustment.getAcceleration());
        }
        else if (topY < 50.0){
            flightAdjustment.setAcceleration(-flightAdjustment.getAcceleration());
        }
        else if (bottomY > 1550.0){
            flightAdjustment.setAcceleration(-flightAdjustment.getAcceleration());
        }
        return flightAdjustment;
    }
}
