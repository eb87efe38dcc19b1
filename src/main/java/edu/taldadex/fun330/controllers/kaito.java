package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * Controller that chases the nearest object of any kind: it fires at close ships, veers from bombs
 * and black holes, and flies through bonuses.
 */
public class kaito extends ShipController
{

    public kaito(Ship newShip) 
    {
        super(newShip);
    }

    @Override
    public String getName() 
    {
        return "ORBIT";
    }
    private int ticks = 0;
    /**
     * Distance to the last bonus approached; starts at 0, so the first bonus approach always asks
     * for a stop.
     */
    private float previousDist = 0; 
    
    public ControllerAction makeMove(Universe universe) 
    {
        Boolean enemyIsClose = false;
        FlightAdjustment theMove = new FlightAdjustment();
        FlyingObject target = null;
        float bestDist = Float.MAX_VALUE;

            // Each branch decides from the nearest object seen so far in the list order, not from
            // the nearest overall, and most branches return during the first few iterations.
            for (FlyingObject obj : universe.getFlyingObjects()) 
            {   
                float distToTarget = Util.distance(ship.getX(), ship.getY(), obj.getX(), obj.getY());
                
                //If Closer Target is found then replace currect target for that object, never this ship
                if (distToTarget < bestDist && !ship.equals(obj)) 
                {
                    bestDist = distToTarget;
                    target = obj;
                }
                
                //When current acceleration is greater than 0, do this.
                if(ship.getAcceleration() > 0) 
                {
                    theMove.setAcceleration(0);
                    return theMove;
                }
                
                //If the closest thing that ship knows is ship
                else if (target instanceof Ship) 
                {
                    //After we get target we will either shoot or 
                    //close in until the other ship is really close.
                    
                    //If bestdistance is really close then we can also start firing.
                    if(bestDist < 100) 
                    {
                        //Here we decide to shoot the bullets or the laser.
                        ticks = (ticks + 1) % 1000; //Increase the tick count
                        if (this.ship.canFireLaser()) // If this ship is able to fire laser then
                        {
                            return new FireLaser(); //Fire laser.
                        } 
                        
                        else if (this.ship.canFireEMP()) // If this ship is able to fire EMP then
                        {
                            return new FireEMP(); //Fire EMP.
                        }
                        
                        //Otherwise fire bullets.
                        return new FireBullet(); //Fire bullet.     
                    }
                    
                    //If you are not, then go toward them at max acceleration.
                    else
                    {
                        //Facing the enemy.
                        theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 
                                                         target.getX(), target.getY())); 
                        
                        theMove.setAcceleration(1);
                        return theMove;
                    }
                }
                
                //If the target is a bonus.
                else if (target instanceof Bonus) 
                {
                    // BlackHole is tested here only when it is also a Bonus; a black hole that is
                    // not a Bonus never reaches this check.
                    if ((target instanceof BombBonus) || (target instanceof BlackHole)) 
                    {
                        //veer away from bombs and black holes that are near
                        if (bestDist < 400) 
                        {
                            // Turns off the object's own heading by 1.25663706, which is 2*pi/5
                            // radians or 72 degrees.
                            theMove.setFacing(target.getHeading() - 1.25663706f);
                            theMove.setAcceleration(20);
                            return theMove;
                        }
                    } 
                    
                    else 
                        {
                        //Set the facing angle to the closest object that we can detect.
                        theMove.setFacing(Util.calcAngle(ship.getX(),ship.getY(),
                                                         target.getX(),target.getY()));
                        
                        //Just to make sure that we are going through the thing we want.
                        if(bestDist > previousDist)
                        {
                            theMove.setStop(true);
                        }
                        
                        if (target instanceof Bonus) 
                        {
                            theMove.setFacing(Util.calcAngle(ship.getX(), 
                                                             ship.getY(), 
                                                             target.getX(), 
                                                             target.getY()));
                        }
                        theMove.setAcceleration(30);
                        previousDist = bestDist;
                        return theMove;
                    }
                }   
            } 

                theMove.setAcceleration(0.05f);
                if(target != null)
                {
                    //Set the move about where to go, and how fast.
                    theMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 
                                                     target.getX(), target.getY()));
                    theMove.setAcceleration(0.05f);
                    return theMove;
                }
        
        return theMove;
    }
}
