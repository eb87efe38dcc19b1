package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class Kaleb extends ShipController { //Name your class after yourself, or a group lead

    /**
     * Static, so these values are shared by every Kaleb instance.
     */
    protected static float xPos = 0, yPos = 0;
    protected boolean stop;
    protected int choice;

    public Kaleb(Ship ship) {
        super(ship);
    }

    @Override
    public ControllerAction makeMove(Universe universe) {

        // Both positions are zeroed on each call, so the bounds checks below never trigger.
        xPos = 0;   //position is reset every move, so the explosion always lands at (5, 3)
        float xVel = 5, yVel = 3;
        yPos = 0;

        if (xPos > Universe.getWidth())  {
            xPos = 0;
            xVel = 2;
        }
        if (yPos > Universe.getHeight()) {
            yPos = 0;
            yVel = 4;
        }
        xPos = xPos + xVel;
        yPos = yPos + yVel;
        universe.addExplosion(xPos, yPos);		//Just a random explosion
        // This is a separate Ship. Distances and facing below are measured from it, not from this
        // controller's ship.
        Ship otherShip = new Ship(100f, 10f, 10); //a new Ship, not this controller's own ship

        choice += 1;
        // choice cycles through 0 to 499. Because 500 is a multiple of 50, firing stays exactly
        // every 50 calls across the wrap.
        choice = choice % 500;  //Prevent that value from going too high

        if(choice%50==0) {      //Only fire 1/50th of the time
            return new FireBullet();
        }

        FlightAdjustment adjustment = new FlightAdjustment();

        FlyingObject near = null;
        float distance = Float.MAX_VALUE;
        // Only ships count toward the nearest. For all other objects the results of the ability
        // queries are discarded.
        for (FlyingObject o : universe.getFlyingObjects()) {
            if (!otherShip.equals(o) && o instanceof Ship) {
                final float dist = Util.distance(otherShip.getX(), otherShip.getY(), o.getX(), o.getY());
                if (dist < distance) {
                    distance = dist;
                    near = o;
                }
            } else {
                otherShip.canFire();
                otherShip.canShield();
                otherShip.canFireLaser();
            }
        }

        if(choice % 50 == 0) {  //Only toggle 1/50th of the time, too
            stop = !stop;
        }

        if(stop) {
            adjustment.setStop(true);    //So 1/50ish of the time the tank will switch between stop and go to simulate stuttering
            adjustment.setAcceleration(0);
        } else {
            adjustment.setAcceleration(0.1f);
        }

        // With no other ship found, the facing is left unset and only the acceleration applies.
        if (near != null) {
            float angle = Util.calcAngle(otherShip.getX(), otherShip.getY(), near.getX(), near.getY());
            adjustment.setFacing(angle);
        }

        return adjustment;
    }

    @Override
    public String getName() {
        return "Kaleb";
    }
}
