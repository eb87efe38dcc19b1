package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

import java.util.List;

/**
 * Wanders with a small minimum thrust, turns back near the field edges, and steers toward the
 * nearest object only when it is also the nearest bonus.
 */
public class ProjectTektite extends ShipController {

    public ProjectTektite(Ship dSShip) {
        super(dSShip);
    }

    @Override
    public String getName() {
        return "Project Tektite";
    }

    /*
     * This AI controller seeks out Bonuses
     */
    @Override
    public ControllerAction makeMove(Universe universe) {
        FlightAdjustment action = new FlightAdjustment();

        //Setup nearest object
        FlyingObject nearest = this.ship;
        float nearestDistance = Float.MAX_VALUE;

        //Finding the nearest object
        for (FlyingObject flyer : universe.getFlyingObjects()) {
            if (!ship.equals(flyer)) {
                //Calulates the distance to each object
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - flyer.getX(), 2) + Math.pow(ship.getY() - flyer.getY(), 2));
                
                //Checking for the nearest object
                if (distance < nearestDistance) {
                    nearest = flyer;
                    nearestDistance = distance;
                }
            }
        }

        //Code for obstacle detection
        //If slower than 2 apply a small thrust
        if (!(this.ship.getSpeed() >= 2)) {
            action.setAcceleration(0.05f);
        }
        //At or over 2250 turn left, at or under 150 turn right...
        if ((this.ship.getX() >= 2250)) {
            // Facings are in radians: pi points toward smaller x, 0 toward larger x, 3pi/2 and
            // pi/2 along y.
            action.setFacing((float) Math.PI);
            action.setAcceleration(0.3f);
        } else if ((this.ship.getX() <= 150)) {
            action.setFacing(0);
            action.setAcceleration(0.3f);
            //At or over 1450, or at or under 150 on the y axis, turn back...
        } else if ((this.ship.getY() >= 1450)) {
            action.setFacing((float) (3 * Math.PI / 2));
            action.setAcceleration(0.3f);
        } else if ((this.ship.getY() <= 150)) {
            action.setFacing((float) (Math.PI / 2));
            action.setAcceleration(0.3f);
        }

        //If the nearest object is also the nearest bonus, head for it
        if (nearest != this.ship && nearest == findNearestBonus(universe.getFlyingObjects())) {
            // Aims at the bonus's position (distance / 10) steps ahead; for example 250 units away
            // looks 25 steps ahead. The 2pi minus angle plus pi/2 turns the findAngle result into
            // the facing that setFacing expects.
            action.setFacing((float) (2 * Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(), nearest.getNextX((int) (nearestDistance / 10)), nearest.getNextY((int) (nearestDistance / 10))) + (float) (Math.PI / 2));
            action.setAcceleration(0.3f);
        }

        return action;
    }

    
    //Looks for the nearest bonus by evaluating the distance to the nearest bonus
    private FlyingObject findNearestBonus(List<FlyingObject> flyingObjects) {
        FlyingObject nearest = this.ship;
        // Uses int max as the starting distance, which any real float distance beats.
        float nearestDistance = Integer.MAX_VALUE;
        for (FlyingObject object : flyingObjects) {
            float distance = (float) Math.sqrt((this.ship.getX() - object.getX()) * (this.ship.getX() - object.getX()) 
                    + (this.ship.getY() - object.getY()) * (this.ship.getY() - object.getY()));
            
            //Evaluates the bonus type
            if (distance < nearestDistance && object != this.ship && (object instanceof FuelBonus || object instanceof ShieldBonus
                    || object instanceof MagnetBonus || object instanceof EmpBonus
                    || object instanceof PointsBonus || object instanceof BulletBonus
                    || object instanceof LaserBonus)) {
                nearest = object;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
