package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

import java.util.Random;

/**
 * Ship controller that fires when the last other object is to its left or above it,
 * and picks a random facing when that object is to its right.
 */
public class CorradoFinal extends ShipController {

    public CorradoFinal(Ship ship) {
        super(ship);
    }

    /**
     * Returns this ship's name
     * @return the name of this ship
     */
    public String getName() {
        return "Orbit's Ship";
    }

    private boolean fireNext = false;

    public ControllerAction makeMove(Universe universe) {

        FlightAdjustment move = new FlightAdjustment();
        Random flip = new Random();
		// Stays this ship when the universe holds no other object.
		FlyingObject nearestObj = this.ship;
        for  ( FlyingObject tmpObj : universe.getFlyingObjects() ) 
        {
       
        if ( this.ship.equals(tmpObj) )
        {
            continue;
        }
        
       {
            float spaceCade = (float)Math.sqrt( Math.pow(this.ship.getX() - tmpObj.getX(), 2) + Math.pow(this.ship.getY() - tmpObj.getY(), 2) );
            // Always true for finite distances, so nearestObj ends as the last other object in the
            // list.
            if ( spaceCade < Float.MAX_VALUE  ) {
            	
            	nearestObj = tmpObj;
             
            }
        }   
        }
        // Fires on alternate moves while that object lies left of or above this ship; the other
        // move thrusts at 1.0 facing -pi.
        if((this.ship.getX() > nearestObj.getX()) || (this.ship.getY() > nearestObj.getY()))
        {
        	 move.setFacing((float) (-Math.PI));
        	      	
                		if ( fireNext ) {
                      fireNext= false;
                      return new FireBullet();
                		} else {
                      fireNext = true;
	                }
	                 move.setAcceleration(1.0f);
	            
        }
        else
            
        {
            move.setFacing((float) (-Math.PI));
        }
       
       // Overrides the facing with a random angle in 0 to 6.5 rad.
       if(nearestObj.getX() > this.ship.getX())
       {
    	   move.setFacing(6.5f* (flip.nextFloat()));
    	   
    	   
       }
        return move;
        
 
    }
}
