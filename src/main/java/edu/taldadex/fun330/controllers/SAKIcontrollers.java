package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * Each call to makeMove returns exactly one action, so a tick that fires a bullet makes no flight
 * adjustment at all.
 */
public class SAKIcontrollers extends ShipController{

    public SAKIcontrollers(Ship controlledShip) {
        super(controlledShip);
    }

    @Override
    public String getName() {
        return "SAKI";
    }

    private boolean coasting = false;
    private int tick = 0;

    @Override
    public ControllerAction makeMove(Universe universe)
    {
        // The counter wraps from 999 to 0, so it stays between 0 and 999. Since 1000 is a multiple
        // of 100 but not of 30, the 30-tick firing rhythm loses step once per wrap.
        tick = (tick+1) % 1000;

        //Send the attack order
        if(tick % 30 == 0) {
            return new FireBullet();
        }

        //Start by setting up the data structure that inform your ship's
        //movement

        //FlightAdjustment allows you to adjust how you ship turns and moves.
        FlightAdjustment yourMovement = new FlightAdjustment();
        //To take an action, add the changes you want to make to your
        //FlightAdjustment object. Then return it at the end of this method.
        //
        //Review FlightAdjustment for information on the method you can
        //call to do this.


        float smallestDistance = Float.MAX_VALUE;
        FlyingObject nearestVictim = null;

        //Iterate through all the object in the universe in order to find
        //the nearest ship.
        for(FlyingObject obj : universe.getFlyingObjects())
        {
            //Avoid self-combat
            if(ship.equals(obj))
                continue;

            //Only ships are targets
            if(obj instanceof Ship)
            {
                //We'll only focus on the nearest ship to start.
                float dist = Util.distance(ship.getX(),
                        ship.getY(),
                        obj.getX(), obj.getY());
                if(dist < smallestDistance)
                {
                    smallestDistance = dist;
                    nearestVictim = obj;
                }

            }
        }

        if (tick % 100 == 0) {
            // This flips at ticks 0, 100, 200 and so on, so the ship spends about 100 ticks
            // thrusting, then about 100 coasting.
            coasting = !coasting; // Alternate between coasting and thrusting at intervals
        }

        if (coasting) {
            // While coasting, the stop flag and zero acceleration are sent on every tick of the
            // phase, not just on the first one.
            yourMovement.setStop(true);
            yourMovement.setAcceleration(0);
        } else {
            yourMovement.setAcceleration(2.05f);
        }

        //Set the controller to point directly at the nearest ship
        if (nearestVictim != null) {
            // Facing is set only when another ship exists; with no other ship, only the
            // acceleration or stop above is applied.
            yourMovement.setFacing(Util.calcAngle(ship.getX(),
                    ship.getY(),
                    nearestVictim.getX(), nearestVictim.getY()));
        }

        //Return the movement
        return yourMovement;
    }




}
