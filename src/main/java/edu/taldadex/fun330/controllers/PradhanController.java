/*
 * Chooses one action per turn. makeMove scans all other objects, skipping its own bullets, to find
 * the closest object overall, a ship, and one bonus each of fuel, bullets and lives. It then
 * returns a shield toggle, a shot, or a flight adjustment. shieldUp carries the believed shield
 * state between calls, since the toggle action only flips the shield. Heading h is overwritten by
 * successive checks for fuel, lives and ammo, so the last matching check decides where the ship
 * steers.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class PradhanController extends ShipController{

    public PradhanController (Ship myShip) {
        super(myShip);
    }

    @Override
    public String getName() {return "Pradhan";}

    private boolean shieldUp =false;

    @Override
    public ControllerAction makeMove(Universe universe) {
        float closestTarget = Float.MAX_VALUE;
        FlyingObject target = ship;
        float tempDistance;
        // Flags stay 0 and objects default to the ship until a bonus is seen; the later instanceof
        // tests also rule out the default.
        int fuel = 0,bullet = 0,life = 0;
        FlyingObject fuelObj = ship,lifeObj = ship,bulletObj=ship;
        Ship nextShip = ship;
        float h=0;
        float nearestShip = Float.MAX_VALUE;

        for (FlyingObject fo : universe.getFlyingObjects()) {
            // Ignore if we're looking at ourself or a bullet that we shot
            if (!ship.equals(fo) && (!(fo instanceof Bullet) || !((Bullet)fo).getCreator().equals(getName()))) {
                // tempDistance is assigned inside this condition, so it holds the current object's
                // distance for the ship test below too.
                if ((tempDistance = (float)Math.sqrt(Math.pow(ship.getX() - fo.getX(),2) + Math.pow(ship.getY() - fo.getY(), 2))) < closestTarget) {
                    closestTarget = tempDistance;
                    target = fo;
                }
                // Keeps the last ship in list order, whatever its distance, and the same holds for
                // each bonus kind below.
                if (fo instanceof Ship) {
                    nextShip = (Ship)fo;
                    nearestShip = tempDistance;
                }
                if(fo instanceof Bonus)
                {
                    if((fo instanceof FuelBonus))
                    {
                        fuelObj = fo;
                        fuel = 1;
                    }
                    else if(fo instanceof BulletBonus)
                    {
                        bulletObj = fo;
                        bullet = 1;
                    }
                    else if(!(fo instanceof ShieldBonus) && fo instanceof LifeBonus)
                    {
                        lifeObj = fo;
                        life = 1;
                    }
                }
            }
        }

        // Handle Shield Usage
        if (ship.canShield() && closestTarget < 35) {
            if (target instanceof Bullet || target instanceof Ship) {
                if (!shieldUp) {
                    shieldUp = true;
                    return new ToggleShield();
                }
            }
            else {
                shieldUp = !shieldUp;
                return new ToggleShield();
            }
        } else {
            // This toggle leaves shieldUp unchanged.
            if (nearestShip < 35 && ship.canShield()){
                return new ToggleShield();
            }

            else if (shieldUp) {
                shieldUp = false;
                return new ToggleShield();
            }
        }
        // Above 500 fuel it aims at the kept ship's next position and fires when that ship is
        // within 200; fuel of exactly 500 skips both fuel blocks.
        if(ship.getFuelAmmount()>500)
        {
        
            h = Util.calcAngle(ship.getX(), ship.getY(), nextShip.getNextX(),nextShip.getNextY());
            if (  nearestShip< 200 &&ship.canFire()){
                return  new FireBullet();
            }
        }
        // Below 500 fuel a fuel bonus comes first; otherwise bullets and then lives, so a life
        // bonus wins when both are present.
        if(ship.getFuelAmmount()<500)
        {
        if(fuel!=0&&fuelObj instanceof FuelBonus)
        {
                h = Util.calcAngle(ship.getX(), ship.getY(), fuelObj.getX(),fuelObj.getY());
        }
        else{
        if(bullet!=0&&bulletObj instanceof BulletBonus)
        {
            h = Util.calcAngle(ship.getX(), ship.getY(), bulletObj.getX(),bulletObj.getY());
        }
        if(life!=0&&lifeObj instanceof LifeBonus)
        {
            h = Util.calcAngle(ship.getX(), ship.getY(), lifeObj.getX(),lifeObj.getY());
        }
        }
    }
    if(ship.getLives()<2)
        {
            if(life!=0&&lifeObj instanceof LifeBonus)
            {
                    h = Util.calcAngle(ship.getX(), ship.getY(), lifeObj.getX(),lifeObj.getY());
            }
            else{
                if(bullet!=0&&bulletObj instanceof BulletBonus)
                {
                    h = Util.calcAngle(ship.getX(), ship.getY(), bulletObj.getX(),bulletObj.getY());
                }
                }
        }
        // Checked last, so low ammo overrides the headings chosen above.
        if(ship.getBulletsAmmount()<25)
        {
            if(bullet!=0&&bulletObj instanceof BulletBonus)
            {
                h = Util.calcAngle(ship.getX(), ship.getY(), bulletObj.getX(),bulletObj.getY());
            }
            else{
                if(fuel!=0&&fuelObj instanceof FuelBonus)
                {
                    h = Util.calcAngle(ship.getX(), ship.getY(), fuelObj.getX(),fuelObj.getY());
                }
                }
        }
        
        ship.getShieldHealth();

        // If no rule set h, the ship steers to heading 0; the 0.1 value is fixed.
        return new FlightAdjustment(h, 0.1f);
    }
}
