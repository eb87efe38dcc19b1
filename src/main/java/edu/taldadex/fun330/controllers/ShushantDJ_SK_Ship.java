/*
 * Steers toward one chosen object while leaving hazards, and queues shots and shield toggles for
 * later calls. Each call first spends itself on a pending bullet, then on a pending shield toggle,
 * before doing any movement. The scan turns the ship relative to the heading of black holes,
 * asteroids, bullets and bombs. It keeps a target: magnet and points bonuses always replace it,
 * and other objects replace it only when nearer. Edge rules may set the facing, and target pursuit
 * then overrides it. A Ship target within 300 px queues a bullet, and within 150 px it also queues
 * a shield toggle, both for the calls that follow.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class ShushantDJ_SK_Ship extends ShipController
{
     /**
      *Creating a ShushantDJ_SK_Ship class
      */
    
     public ShushantDJ_SK_Ship(final Ship s)
     {
          super(s);
     }
     
     /**
      *Getting name
      */
     @Override
     public String getName()
     {
          return "Greedy Boy";
     }

    /**
     * Set when the target is a Ship within 300 px; the next call returns a bullet instead of a
     * move.
     */
    private boolean firePending = false;
    /**
     * Set within 150 px; because the fire check comes first, a close ship yields fire and then
     * toggle on the two following calls.
     */
    private boolean shieldPending = false;
      @Override
    public ControllerAction makeMove(final Universe u)
    {
        final FlightAdjustment adjust = new FlightAdjustment();
        
        // Own ship means no target; it is replaced by the first other object.
        FlyingObject nearestOdd = ship;
        float influenceDistance = Float.MAX_VALUE;
        
        if(firePending)
        {
        	firePending = false;
        	return new FireBullet();
        }
        if(shieldPending)
        {
        	shieldPending = false;
        	return new ToggleShield();
        }
        for(FlyingObject fo: u.getFlyingObjects())
        {
            if(!ship.equals(fo))
            {
                if(fo instanceof BlackHole || fo instanceof Asteroid || fo instanceof Bullet || fo instanceof BombBonus)
                {
                    // Facing is the hazard's heading turned back a quarter turn, e.g. a heading of
                    // pi gives pi/2. The last hazard in the list wins, unless a later rule sets
                    // facing.
                    float angle = fo.getHeading() - (float) Math.PI / 2;
                    adjust.setAcceleration(0.5f);
                    adjust.setFacing(angle);
                }
                else
                {
                    float dist =(float)Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2) + Math.pow(ship.getY() - fo.getY(), 2));
                    if(fo instanceof MagnetBonus || fo instanceof PointsBonus)
                    {
                        // Replaces the target regardless of distance and resets influenceDistance,
                        // so a later ordinary object must be nearer than this bonus to take over.
                        influenceDistance = dist;
                        nearestOdd = fo;
                    }
                    else
                    {
                        if(dist < influenceDistance)
                        {
                            influenceDistance = dist;
                            nearestOdd = fo;
                        }
                    }
                }
            }
        }
       // Only the first matching edge rule applies, and the pursuit block below can still override
       // its facing.
       if(ship.getX() < 100)
        {
            adjust.setAcceleration(0.2f);
            adjust.setFacing(0.0f);
        }
        else if(ship.getY() < 100)
        {
            adjust.setAcceleration(0.2f);
            adjust.setFacing(0.0f);
        }
        else if(ship.getX() > 2300)
        {
            adjust.setAcceleration(0.3f);
            adjust.setFacing((float) Math.PI / 2);
        }
        else if(ship.getY() > 1500)
        {
            adjust.setAcceleration(0.3f);
            adjust.setFacing((float) Math.PI);
        }

        final float radius = 400f;

        // Bullet, magnet and fuel bonuses are chased at any range; other targets only within 400
        // px. With no target found there is nothing to chase.
        if(nearestOdd != ship && (Util.distance(ship.getX(), ship.getY(), nearestOdd.getX(), nearestOdd.getY()) < radius 
        || nearestOdd instanceof BulletBonus || nearestOdd instanceof MagnetBonus
        || nearestOdd instanceof FuelBonus))
        {
            //head for where the target will be, not where it is
            float targetAngle = 2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(),
                 nearestOdd.getNextX((int)(influenceDistance / 10)), nearestOdd.getNextY((int)(influenceDistance / 10)))
                  + (float) Math.PI / 2;
            // The predicted position uses influenceDistance / 10, truncated, e.g. 250 px passes 25
            // to getNextX and getNextY.
            adjust.setAcceleration(0.5f);
            adjust.setFacing(targetAngle);
        }

        else
        {
            // With no target the facing left by the hazard or edge rules is kept, but thrust is
            // cut.
            adjust.setAcceleration(0f);
        }
        
        
        // Stops thrust whenever nearestOdd is a Ship within 300 px. The fire and shield flags take
        // effect on the next calls, not on this return.
        if(Util.distance(ship.getX(), ship.getY(), nearestOdd.getX(), nearestOdd.getY()) < 300 && nearestOdd instanceof Ship)
        {	adjust.setAcceleration(0f);
            firePending = true;
            
            if(Util.distance(ship.getX(), ship.getY(), nearestOdd.getX(), nearestOdd.getY()) < 150f 
            && nearestOdd instanceof Ship)
            {
            	
            	shieldPending = true;
            }          	
        }
        return adjust;
    }
}
