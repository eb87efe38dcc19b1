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
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Random;

public class ShaleeSOShipController extends ShipController
{
    /** create a new ship */
    public ShaleeSOShipController(final Ship s)
    {
        super(s);
    }
    @Override
    public String getName()
    {
        return "SOShip";
    }

    /** tuning knobs that control behavior */

    // in pixels, how close to a black hole we start moving away
    private int blackHoleFar = 300;

    // in pixels how close we run away flat out
    private int blackHoleClose = 200;

    // in pixels, how close a bomb can get before we run away
    private int bombFar = 20;

    // in pixels, how close a bomb can get before we start to panic
    private int bombClose = 10;

    // in pixels, how close do we have to be to a ship before we start turning towards it 
    private int shipNear = 200;

    // in pixels, how close do we have to be before we start flying immediately at it
    private int shipClose = 50;

    // fuel level below which we go and grab a fuel bonus
    private int fuelOk= 1000;

    // fuel level below which we rush a fuel bonus
    private int fuelLow = 100;

    /** maneuvering to shoot? */
    private boolean aligned = false;

    @Override
    public ControllerAction makeMove(final Universe u)
    {
        // Teleport takes priority whenever available, jumping to a uniformly random point in the
        // universe.
        if(ship.canTeleport())
        {
            final Random gen = new Random();
            final int newX = gen.nextInt(Universe.getWidth());  //get a random new x-coordinate
            final int newY = gen.nextInt(Universe.getHeight()); //get a random new y-coordinate
            return new ShipJump(newX, newY);
        }

        float blackHoleDist = Float.MAX_VALUE;
        FlyingObject blackHole = null;
        float bombDist = Float.MAX_VALUE;
        FlyingObject bomb = null;
        float shipDist = Float.MAX_VALUE;
        FlyingObject ship2ram = null;
        float fuelDist = Float.MAX_VALUE;
        FlyingObject getGas = null;
        float bonusDist = Float.MAX_VALUE;
        FlyingObject getBonus = null;
        boolean noBonus = true;

        // Each object lands in at most one bucket, checked in the order of the else-if chain, and
        // only the nearest of each kind is kept.
        for(FlyingObject fo: u.getFlyingObjects())
        {
            if(!ship.equals(fo))
            {
                final float dist = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());

                if((fo instanceof BlackHole) && dist < blackHoleDist)
                {
                    blackHoleDist = dist;
                    blackHole = fo;
                }
                else if((fo instanceof BombBonus) && dist < bombDist)
                {
                    bombDist = dist;
                    bomb = fo;
                }
                else if((fo instanceof FuelBonus) && dist < fuelDist)
                {
                    fuelDist = dist;
                    getGas = fo;
                }
                else if((fo instanceof Bonus) && dist < bonusDist)
                {
                    bonusDist = dist;
                    getBonus = fo;
                    noBonus = false;
                }
                else if((fo instanceof Ship) && dist < shipDist)
                {
                    shipDist = dist;
                    ship2ram = fo;
                }
            }
        }

        final FlightAdjustment adjust = new FlightAdjustment();
        
        // If the chosen target kind is absent (null), the helper throws and the catch below
        // returns null, making this turn a no-op.
        try
        {
            // Fly away /very/ fast from very close black holes
            if(blackHoleDist < blackHoleClose)
            {
                // facingTo points directly away from the object.
                adjust.setFacing(facingTo(blackHole));
                adjust.setAcceleration(1f);
                return adjust;
            }
            
            // Fly away slowly from farther black holes
            else if(blackHoleDist < blackHoleFar)
            {
                adjust.setFacing(facingTo(blackHole));
                adjust.setAcceleration(0.5f);
                return adjust;
            }
            
            // go away from a bomb that is too close 
            else if(bombDist < bombClose)
            {
                adjust.setFacing(facingTo(bomb));
                adjust.setAcceleration(0.5f);
                return adjust;
            }
            
            // ram into gas if fuel is low
            else if(ship.getFuelAmmount() < fuelLow)
            {
                adjust.setFacing(angleTo(getGas));
                adjust.setAcceleration(0.5f);
                return adjust;
            }
            
            //ram into ships that are too close
            else if(shipDist < shipClose)
            {
                // turn on the shields if they aren't up
                if(!ship.isShieldUp())
                {
                    return new ToggleShield();
                }
                // ram into these ships if shields are up
                else
                {
                    adjust.setFacing(angleTo(ship2ram));
                    adjust.setAcceleration(0.25f);
                    return adjust;
                }
            }
            
            // turn towards and shoot ships that are near 
            else if(shipDist < shipNear)
            {
                if(!ship.isShieldUp())
                {
                    return new ToggleShield();
                }

                // Shooting takes two turns: first stop and face the ship, then fire the strongest
                // ready weapon on the next call.
                if(!aligned)
                {
                    adjust.setFacing(angleTo(ship2ram));
                    adjust.setStop(true);

                    aligned = true;
                    return adjust;
                }
                else if(ship.canFireEMP())
                {
                    aligned = false;
                    return new FireEMP();
                }
                else if(ship.canFireLaser())
                {
                    aligned = false;
                    return new FireLaser();
                }
                else if(ship.canFire())
                {
                    aligned = false;
                    return new FireBullet();
                }
                else
                {
                    adjust.setFacing(angleTo(ship2ram));
                    adjust.setStop(true);
                    return adjust;
                }
            }

            //drop the shield when no ship is near
            else if(ship.isShieldUp())
            {
                return new ToggleShield();
            }

            //if bombs are found, they should be picked up, but not flown into
            else if(bombDist < bombFar)
            {
                adjust.setFacing(facingTo(bomb));
                adjust.setAcceleration(0.25f);
                return adjust;
            }
            
            //if the ship is in need of fuel, go and grab some
            else if(ship.getFuelAmmount() < fuelOk)
            {
                adjust.setFacing(angleTo(getGas));
                adjust.setAcceleration(0.25f);
                return adjust;
            }

            else if(noBonus)
            {
                return null;
            }
            
            else
            {
                adjust.setFacing(angleTo(getBonus));
                adjust.setAcceleration(0.25f);
                return adjust;
            }
            
        }
        catch(NullPointerException npe)
        {
            return null;
        }

    }

    /**
     * Returns angleTo turned by pi, the facing directly away from the object; for example, an
     * angle of 0.5 becomes about 3.642.
     */
    private float facingTo(FlyingObject other)
    {
        return angleTo(other) + (float)Math.PI;
    }

    private float angleTo(FlyingObject other)
    {
        return Util.calcAngle(ship.getX(), ship.getY(), other.getX(), other.getY());
    }
}
