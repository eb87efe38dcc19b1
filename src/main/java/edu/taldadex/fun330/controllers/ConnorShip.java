/*
 * Keeps the ship moving around the edge of a 1200 by 800 field, tracks the nearest other ship, and
 * shoots at ships that come close. Each turn it first counts ticks, then checks four 40-unit
 * border bands in a fixed order and, inside one, thrusts at 0.5 along an axis to move along the
 * edge. Away from the bands, it scans the ships in list order; the first ship found within 225
 * ends the scan with either a shot or an aim-in-place, alternating through fireNext. If no ship
 * comes within 225, it turns toward the nearest ship and thrusts at 0.5.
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

public class ConnorShip extends ShipController {

	public ConnorShip(Ship ship) {
		super(ship);
		ship = this.ship;
		ticks = 0;
		seconds = 0;

	}

	public String getName() {
		return "Drifter";
	}

	private boolean fireNext = false;
	/**
	 * ticks counts calls from 0 to 34; every 35th call resets it and adds one to seconds.
	 */
	private int ticks;
	private float seconds;
	public ControllerAction makeMove(Universe universe) {

    
		float minDist = Float.MAX_VALUE;
        Ship nearestShip = ship;
        float getX = ship.getX();//0 is FAR left i think
        float getY = ship.getY();//0 is top of the screen

        //field size is 1200 x 800 
        //bounds = 40

        
		FlightAdjustment move = new FlightAdjustment();

		// count ticks; every 35 ticks add one to seconds
		ticks++;
		if(ticks >= 35)
		{
		ticks = 0;
		seconds +=1 ;	
		}

		// The bands are tested in order and each returns at once, so corners go to the rule tested
		// first: at (1180, 780) this test fails because x > 1160, and the next one faces π.
		if (getY > 760 && getX <= 1160)
	    {
	    	move.setFacing((float) (3 * Math.PI / 2)); //-Y axis
	    	move.setAcceleration(0.5f);
	    	return move;
		}
		else if (getX > 1160 && getY >= 40)
		{
	    	move.setFacing((float) Math.PI); // -X axis
	    	move.setAcceleration(0.5f);
	    	return move;
		}
		else if ( getY < 40 && getX >= 40)
	    {
	    	move.setFacing((float) Math.PI/2); //+Y axis
	    	move.setAcceleration(0.5f);
	    	return move;

	    }
		else if (getX < 40 && getY <= 760)
		{
	    	move.setFacing(0); //+X axis
	    	move.setAcceleration(0.5f);
	    	return move;
		}

		// track the nearest ship
		
		  for ( FlyingObject tmpObj : universe.getFlyingObjects() ) {
             //Find the object...
             
	            //Filter out ourself...
             if (this.ship.equals(tmpObj)) {
                 continue;
	            }
	            
             
       if ( tmpObj instanceof Ship ) {
                 float spaceCade = (float)Math.sqrt( Math.pow(this.ship.getX() - tmpObj.getX(), 2) + Math.pow(this.ship.getY() - tmpObj.getY(), 2) );
                 if ( spaceCade < minDist ) {
                     minDist = spaceCade;
                     nearestShip = (Ship)tmpObj;
	            }
                     
                 // A ship within 225 fires on every second such turn: the first turn sets fireNext
                 // and goes on to aim, and the next turn fires.
                 if ( spaceCade < 225  ) {
                  //Shoot every second tick
                                      	
                		if ( fireNext ) {
                      fireNext= false;
                      return new FireBullet();
                		} else {
                      fireNext = true;
	                }
	            }
                 
                 //gets the angle of the nearest Ship
                 if ( spaceCade < 225 ) {
                     // Aims at the nearest ship seen so far in the list, which may not be the
                     // nearest overall, because the scan stops at the first ship within 225. Zero
                     // acceleration turns the ship without thrust.
                     float facing = 2 * (float)Math.PI - Util.findAngle(this.ship.getX(), this.ship.getY(), nearestShip.getNextX((int)(minDist / 10)), nearestShip.getNextY((int)(minDist / 10))) + (float)Math.PI / 2;
                     return new FlightAdjustment(facing,0.0f);
                 }
                 
 
        }
   
		  	}// end of FLYING OBJECT CODE
		  
		// No ship came within 225, so this faces the nearest ship, leading it by minDist/10 ticks
		// (e.g. 400 units gives 40 ticks), with the same 2π − angle + π/2 conversion.
		float facing = 2 * (float)Math.PI - Util.findAngle(this.ship.getX(), this.ship.getY(), nearestShip.getNextX((int)(minDist / 10)), nearestShip.getNextY((int)(minDist / 10))) + (float)Math.PI / 2;
		
		

        //This code will accelerate at 0.5px/s/s
        return new FlightAdjustment(facing, 0.5f);
    }

}
