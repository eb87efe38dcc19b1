/*
 * Chooses a move each turn by scoring every object as its distance times a per-type weight and
 * making the lowest score the target. The scan also records the nearest fuel, shield and bullet
 * bonuses for emergency jumps, and the nearest bullet fired by another ship for shield control.
 * Decisions then follow a fixed order: jumps when a resource is low, shield toggles, laser or
 * bullet fire on every tenth tick, an EMP at close range, then steering. The fields tick,
 * lastTargetType and the fire and reverse flags persist between calls. When the target type
 * changes, the ship stops for one turn before accelerating toward the new target.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.ShipJumpBonus;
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

public class WillsShip extends ShipController 
{
    public WillsShip(Ship ship)
    {
        super(ship);
    }
    
    public String getName()
    {
        return "Nova's Ship";
    }
    
    /**
     * These flags are written by whichever object last became the target. If no object updates
     * them, they keep their values from earlier turns.
     */
    private boolean fireBullets = false,
                    fireLasers = false;
    // target types: 0 black hole, 1 bomb, 2 fuel, 3 life, 4 points, 5 emp, 6 shield,
    // 7 bullet, 8 magnet, 9 jump, 10 laser, 11 ship, 20 nothing
    private int tick = 0, lastTargetType = 20;
    /**
     * When true, the ship faces directly away from the target instead of toward it.
     */
    private boolean reverse = false;
    /**
     * Reset every call, so it holds only the nearest foreign bullet seen this turn, or
     * Float.MAX_VALUE if there is none.
     */
    private float nearestBulletDist;
    private int fuel, shield, bullets;
    private boolean lowFuel = false, lowShield = false, lowBullets = false;
    /**
     * A smaller weight makes that type look closer. A fuel bonus 500 away scores 200 and beats a
     * life bonus 250 away, which is unweighted. These fields are static, so every instance shares
     * them.
     */
    private static float fuelWeight = 0.4f, shipWeight = 0.45f, shieldWeight = 0.50f, laserWeight = 0.55f,
                        jumpWeight = 0.70f, empWeight = 0.85f;
    
    public ControllerAction makeMove(Universe universe)
    {
    	
        this.tick = (this.tick + 1) % 1000;
        this.nearestBulletDist = Float.MAX_VALUE;
        // Starting from the last type means a turn with no target keeps the old type and does not
        // trigger the stop-on-change step.
        int targetType = this.lastTargetType;
        
        fuel = ship.getFuelAmmount();
        shield = ship.getShieldHealth();
        bullets = ship.getBulletsAmmount();
        // Low thresholds: fuel under 1000, shield under 400, bullets under 20. They drive the jump
        // branches after the loop.
        if(fuel < 1000) lowFuel = true;
        else lowFuel = false;
        if(shield < 400) lowShield = true;
        else lowShield = false;
        if(bullets < 20) lowBullets = true;
        else lowBullets = false;

        
        // Tracked apart from the overall target so a jump can reach a needed bonus even when
        // something else scores lower. These hold weighted distances.
        FlyingObject nearestFuelObj = null;
        FlyingObject nearestShieldObj = null;
        FlyingObject nearestBulletObj = null;
        float nearestFuelDist = Float.MAX_VALUE;
        float nearestShieldDist = Float.MAX_VALUE;
        float nearestBulletBonusDist = Float.MAX_VALUE;
        FlightAdjustment theMove = new FlightAdjustment();
        
        FlyingObject nearestObject = null;
        float nearestDist = Float.MAX_VALUE;
        
        // The branches form an else-if chain, so each object is scored by the first type it
        // matches. Every branch updates only on a strictly lower score, so the final target is the
        // minimum regardless of visiting order.
        for(FlyingObject obj : universe.getFlyingObjects())
        {
            if(this.ship.equals(obj)) continue;
            
            float flyingObjDist = Util.distance(ship.getX(), ship.getY(),
                obj.getX(), obj.getY());
            // A black hole is considered only within 300 and is unweighted. One at 250 scores 250,
            // which loses to a fuel bonus 500 away scoring 200.
            if(obj instanceof BlackHole && flyingObjDist < nearestDist && flyingObjDist < 300)
            {
                nearestDist = flyingObjDist;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = true;
                targetType = 0;
            }
            else if(obj instanceof BombBonus && flyingObjDist < nearestDist && flyingObjDist < 40)
            {
                nearestDist = flyingObjDist;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = true;
                targetType = 1;
            }
            else if(obj instanceof FuelBonus && flyingObjDist*fuelWeight < nearestFuelDist)
            {
                nearestFuelDist = flyingObjDist*fuelWeight;
                nearestFuelObj = obj;
                if(flyingObjDist*fuelWeight < nearestDist)
                {
                    nearestDist = flyingObjDist*fuelWeight;
                    nearestObject = obj;
                    this.fireBullets = false;
                    this.fireLasers = false;
                    this.reverse = false;
                    targetType = 2;
                }
            }
            else if(obj instanceof LifeBonus && flyingObjDist < nearestDist)
            {
                nearestDist = flyingObjDist;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 3;
            }
            else if(obj instanceof PointsBonus && flyingObjDist < nearestDist)
            {
                nearestDist = flyingObjDist;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 4;
            }
            else if(obj instanceof EmpBonus && flyingObjDist*empWeight < nearestDist)
            {
                nearestDist = flyingObjDist*empWeight;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 5;
            }
            else if(obj instanceof ShieldBonus && flyingObjDist*shieldWeight < nearestShieldDist)
            {
                nearestShieldDist = flyingObjDist*shieldWeight;
                nearestShieldObj = obj;
                if(flyingObjDist*shieldWeight < nearestDist)
                {
                    nearestDist = flyingObjDist*shieldWeight;
                    nearestObject = obj;
                    this.fireBullets = false;
                    this.fireLasers = false;
                    this.reverse = false;
                    targetType = 6;
                }
            }
            else if(obj instanceof BulletBonus && flyingObjDist*shieldWeight < nearestBulletBonusDist)
            {
                nearestBulletBonusDist = flyingObjDist*shieldWeight;
                nearestBulletObj = obj;
                if(flyingObjDist*shieldWeight < nearestDist)
                {
                    nearestDist = flyingObjDist*shieldWeight;
                    nearestObject = obj;
                    this.fireBullets = false;
                    this.fireLasers = false;
                    this.reverse = false;
                    targetType = 7;
                }
            }
            else if(obj instanceof MagnetBonus && flyingObjDist < nearestDist)
            {
                nearestDist = flyingObjDist;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 8;
            }
            else if(obj instanceof ShipJumpBonus && flyingObjDist*jumpWeight < nearestDist)
            {
                nearestDist = flyingObjDist*jumpWeight;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 9;
            }
            else if(obj instanceof LaserBonus && flyingObjDist*laserWeight < nearestDist)
            {
                nearestDist = flyingObjDist*laserWeight;
                nearestObject = obj;
                this.fireBullets = false;
                this.fireLasers = false;
                this.reverse = false;
                targetType = 10;
            }
            else if(obj instanceof Ship && flyingObjDist*shipWeight < nearestDist && this.bullets > 1)
            {
                nearestDist = flyingObjDist*shipWeight;
                nearestObject = obj;
                if(nearestDist < 500*shipWeight)
                {
                    this.fireBullets = true;
                    this.fireLasers = true;
                }
                else
                {
                    this.fireBullets = false;
                    this.fireLasers = false;
                }
                this.reverse = false;
                targetType = 11;
            }
            else if(obj instanceof Bullet && !(((Bullet)obj).getCreator().equals(this.getName())) 
                    && flyingObjDist < nearestBulletDist)
            {
                this.nearestBulletDist = flyingObjDist;
            }
        }
        // Jump priority is fuel, then shield, then bullets. Each needs the matching low flag, a
        // known bonus and a ready teleport.
        if(lowFuel && nearestFuelObj != null && this.ship.canTeleport())
        {
            return new ShipJump(nearestFuelObj.getX(), nearestFuelObj.getY());
        }
        else if(lowShield && nearestShieldObj != null && this.ship.canTeleport())
        {
            return new ShipJump(nearestShieldObj.getX(), nearestShieldObj.getY());
        }
        else if(lowBullets && nearestBulletObj != null && this.ship.canTeleport())
        {
            return new ShipJump(nearestBulletObj.getX(), nearestBulletObj.getY());
        }
        else if(nearestBulletDist < 50 && this.ship.canShield() && !this.ship.isShieldUp())
        {
            return new ToggleShield();
        }
        else if(nearestBulletDist > 50 && this.ship.isShieldUp())
        {
            return new ToggleShield();
        }
        else if(nearestObject == null)
        {
            this.fireBullets = false;
            this.fireLasers = false;
        }
        //Methods to actually perform the action...
        if(this.fireLasers && this.tick % 10 == 0 && this.ship.canFireLaser())
        {
            return new FireLaser();
        }    
        else if(this.fireBullets && this.tick % 10 == 0 && this.ship.canFire())
        {
            return new FireBullet();
        }
        else if(targetType == 11 && nearestDist < 150*shipWeight && this.ship.canFireEMP())
        {
            return new FireEMP();
        }
        else if(this.lastTargetType != targetType)
        {
            theMove.setStop(true);
            theMove.setAcceleration(0);
            this.lastTargetType = targetType;
        }
        else
        {
            theMove.setStop(false);
            theMove.setAcceleration(0.125f);
        }
        
        // Leaves the default facing and only sets stop when no object was chosen.
        if(nearestObject == null)
        {
            theMove.setStop(true);
        }
        else //nearestObject isn't null
        {
            float calcAngle;
            // Ship aim passes the weighted distance divided by 30 (laser) or 5 (bullets) to
            // getNextX and getNextY. A ship 600 away scores 270, giving 9 with the laser and 54
            // without it.
            if(this.lastTargetType == 11 && this.ship.canFireLaser()) //aim
            {
                calcAngle = Util.calcAngle(ship.getX(), ship.getY(), 
                        nearestObject.getNextX((int)(nearestDist/30)), nearestObject.getNextY((int)(nearestDist/30)));
            }
            else if(this.lastTargetType == 11 && !this.ship.canFireLaser()) //aim
            {
                calcAngle = Util.calcAngle(ship.getX(), ship.getY(), 
                        nearestObject.getNextX((int)(nearestDist/5)), nearestObject.getNextY((int)(nearestDist/5)));
            }
            else
            {
                calcAngle = Util.calcAngle(ship.getX(), ship.getY(), 
                        nearestObject.getX(), nearestObject.getY());
            }
            if(!this.reverse)
            {
                theMove.setFacing(calcAngle);
            }
            else
            {
                // Subtracting pi turns the facing to the exact opposite direction.
                theMove.setFacing(calcAngle - (float) Math.PI);
            }
        }
        
        return theMove;
    }

}
