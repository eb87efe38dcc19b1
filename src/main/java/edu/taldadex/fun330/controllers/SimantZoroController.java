/*
 * Controls a ship with two flags that turn calls into a repeating cycle of four. Starting with
 * both flags false, the calls give move, bullet, shield toggle and bullet, then the cycle begins
 * again. Only a move call scans objects, and each object visited overwrites the facing. Ships turn
 * it toward the predicted position of the nearest ship found so far, non-bomb bonuses turn it
 * straight at the bonus, and bombs, black holes and bullets turn it to their heading minus a
 * quarter turn. The last object in the list therefore decides the facing, and thrust is always
 * 0.05.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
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

   public class SimantZoroController extends ShipController
   {
      /** Creating a SimantZoro class*/
      
      public SimantZoroController(final Ship s)
      {
         super(s);
      }
      
      /** Get name */
      
      @Override
      public String getName()
      {
         return "Zoro";
      }
     
      /** Values */
      private boolean firePending = false;
      private boolean shieldPending = false;
      
      /** take over control*/
      public ControllerAction makeMove(final Universe u)
      { 
      FlyingObject nearest = null;
      float dist = Float.MAX_VALUE;
            
      // Returning here skips the shield check, so a pending toggle waits until the call after this
      // shot.
      if(firePending)
      {
    	  firePending = false;
    	  return new FireBullet();
      }
    	  firePending = true; 
      if(shieldPending)
      {
    	  shieldPending = false;
    	  return new ToggleShield();
      }
    	  shieldPending = true;
      
      final FlightAdjustment adjust = new FlightAdjustment();
      
      for(FlyingObject fo: u.getFlyingObjects())
      {
         if(!ship.equals(fo))
         {
        	 if ((fo instanceof Ship) && !ship.equals(fo)) 
        		 {
		 	float distance = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2) + Math.pow(ship.getY() - fo.getY(), 2));
    	 		if(distance < dist)
    	 		{ dist = distance;
    	 		nearest = fo;}
    	 		// Uses the nearest ship so far, not necessarily fo; the lead is dist / 10
    	 		// truncated, e.g. 300 px gives 30.
    	 		adjust.setFacing((float)(Math.PI*2) - Util.findAngle(ship.getX(), ship.getY(), nearest.getNextX((int)(dist / 10)),
    	 				nearest.getNextY((int)(dist / 10))) + (float)(Math.PI/2));
        	 }
        	if ((fo instanceof Bonus)) {
        		
        		if(!(fo instanceof BombBonus))
        		{ 
        			// Bonuses are faced directly, with no lead.
        			final float angle = Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
        			adjust.setFacing(angle);
        		}
        		
        	}
        	
        	if(fo instanceof BombBonus || fo instanceof BlackHole || fo instanceof Bullet)
        	{
        	// Bonus bombs also match the bonus check above, but this later line overwrites that
        	// facing.
        	adjust.setFacing((float) (fo.getHeading() - (Math.PI/2)));
        	}
        	
        	
        }
      }
     // Move calls always use this same small thrust; only the facing varies.
     adjust.setAcceleration(0.05f);
     return adjust;
      }
   }
