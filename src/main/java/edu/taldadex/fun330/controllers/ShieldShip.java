/*
 * Picks one action per turn for a ship that hangs back and shields itself. A single pass over all
 * flying objects finds the nearest ship, the nearest non-bomb bonus and the nearest object of any
 * kind. An ordered chain then chooses what to do: drop the shield when no ship is within 500,
 * raise it against a close bullet, fight a ship within 350, steer away from a close bomb or black
 * hole, or go after the nearest bonus. Two fields, shieldRequested and started, carry state
 * between calls and change which branch acts on later turns.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.Constants;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class ShieldShip extends ShipController
{
    /**
     * Float copy of pi so facing math stays in float without casts.
     */
    private float pi = (float) Math.PI;
    
    private String name = "AEGIS";
    /**
     * Set true whenever this controller raises the shield and false whenever it lowers it. The
     * ship-engagement branch reads it to lower a shield that this code raised.
     */
    private boolean shieldRequested = false; //stores if the ship wants to put its shield up
    /**
     * Shared by the ship-engagement and bail-out branches and never reset here. Whichever branch
     * runs first uses up the one steering-only turn, and after that both go straight to their
     * later options.
     */
    private boolean started = false;

    public ShieldShip(Ship ship)
    {
        super(ship);
        new Constants();
    }

    public String getName()
    {
        return name;
    }

    /**
     * Heading from this ship's position to the object, as computed by Util.calcAngle.
     */
    private float angleTo(FlyingObject toObj)
    {
        return Util.calcAngle(ship.getX(), ship.getY(), toObj.getX(), toObj.getY());
    }

    /** Returns the action this ship wants to take. */
    public ControllerAction makeMove(Universe universe)
    {

        // Fallback result: any branch that does not return its own action ends at the final return
        // with this adjustment.
        FlightAdjustment whatMyShipIsGonnaDo = new FlightAdjustment();

        //slow down to 0 acceleration
        if (ship.getAcceleration() > 0) 
            whatMyShipIsGonnaDo.setAcceleration(0);
        
        // Distances start at Float.MAX_VALUE, so the first object of each kind always becomes the
        // current closest.
        FlyingObject closestShipMaybe = null;
        float closestShipDistance = Float.MAX_VALUE;
        
        FlyingObject closestObject = null;
        float closestObjectDistance = Float.MAX_VALUE;
        
        FlyingObject closestBonus = null;
        float closestBonusDistance = Float.MAX_VALUE;

        for (FlyingObject obj : universe.getFlyingObjects())
        {
            // Without this skip the ship would find itself at distance 0 and become the closest
            // object.
            if(ship.equals(obj)) continue;
            
            float distance = Util.distance(ship.getX(), ship.getY(),
                obj.getX(), obj.getY());
                
            // Bomb bonuses never count as the bonus to chase or jump to.
            if(obj instanceof Bonus && !(obj instanceof BombBonus))
            {
                if(distance < closestBonusDistance)
                {
                    closestBonusDistance = distance;
                    closestBonus = obj;
                }
            }

            if (obj instanceof Ship)
                if (distance < closestShipDistance)
                {
                    closestShipDistance = distance;
                    closestShipMaybe = obj;
                }
            
            // Ships and bonuses also compete here, so closestObject is simply the nearest thing of
            // any type.
            if (distance < closestObjectDistance)
            {
                closestObjectDistance = distance;
                closestObject = obj;
            }
        }
        
        //drop shield when no ship is near
        if (closestShipDistance > 500 && ship.isShieldUp()) 
        {
            shieldRequested = false;
            return new ToggleShield();
        }
        
        // is the best defense a good offense? shall the shield ship be the most aggressive ship?
        
        //bullet not included when moving to nearest ship
        if ((closestObject instanceof Bullet) && (closestObjectDistance < 25) && 
            !ship.isShieldUp()) 
        {
            //check cool down
            if (ship.canShield()) 
            {
                shieldRequested = true;
                return new ToggleShield();
            }
        }
        
        else if (closestShipMaybe != null && closestShipDistance < 350) 
        {
            whatMyShipIsGonnaDo.setFacing(angleTo(closestShipMaybe));
            whatMyShipIsGonnaDo.setAcceleration(.5f);

            if (!started) 
            {
                started = true;
                return whatMyShipIsGonnaDo;
            }
            else if (ship.canFireLaser() ) 
                return new FireLaser();
                
            else if (ship.canFire()) 
                return new FireBullet();
            
              else if(ship.canFireEMP())
                  return new FireEMP();
            
            else if(ship.canTeleport() && closestBonus != null)
            {
                return new ShipJump(closestBonus.getX(), closestBonus.getY());
            }
            
            else if(shieldRequested)
            {
                shieldRequested = false;
                return new ToggleShield();
            }
        }
        else if((closestObject instanceof BombBonus) || (closestObject instanceof BlackHole))
        {
            //bail out!
            if(!started)
            {
                started = true;
                shieldRequested = false;
                // This uses the object's own heading, not the direction to it. For a heading of 0
                // the ship faces -pi/2.
                whatMyShipIsGonnaDo.setFacing(closestObject.getHeading() - (pi/2)); //head perpendicular to object
                whatMyShipIsGonnaDo.setAcceleration(1.0f);
                return whatMyShipIsGonnaDo;
            }
            else if(ship.canShield() && closestObject instanceof BombBonus)
            {
                shieldRequested = true;
                return new ToggleShield();
            }
        }
        else if (closestBonus != null) 
        {
            //if low on shields, prioritize shield bonuses... otherwise gotta go fast
            if(closestBonus instanceof ShieldBonus && ship.getShieldHealth() < 500)
            {
                whatMyShipIsGonnaDo.setFacing(angleTo(closestBonus));
                whatMyShipIsGonnaDo.setAcceleration(0.2f);
                return whatMyShipIsGonnaDo;
            }
            else if(closestBonus instanceof FuelBonus && ship.getFuelAmmount() < 200)
            {
                whatMyShipIsGonnaDo.setFacing(angleTo(closestBonus));
                whatMyShipIsGonnaDo.setAcceleration(0.2f);
                return whatMyShipIsGonnaDo;
            }
            else if(closestBonus instanceof BulletBonus && ship.getBulletsAmmount() < 10)
            {
                whatMyShipIsGonnaDo.setFacing(angleTo(closestBonus));
                whatMyShipIsGonnaDo.setAcceleration(0.2f);
                return whatMyShipIsGonnaDo;
            }
            else if(ship.canTeleport() && 
               !(closestBonus instanceof BlackHole) && !(closestBonus instanceof BombBonus))
            {
                return new ShipJump(closestBonus.getX(), closestBonus.getY());
            }
            else
            {
                whatMyShipIsGonnaDo.setFacing(angleTo(closestBonus));
                whatMyShipIsGonnaDo.setAcceleration(0.2f);
                return whatMyShipIsGonnaDo;
            }
        }
        return whatMyShipIsGonnaDo;
    }
}
