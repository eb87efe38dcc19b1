/*
 * Picks one action per call by scanning every other flying object and returning as soon as a rule
 * fires, so the order of the object list decides which rule wins. Nearby bullets or ships raise
 * the shield, and nearby ships are aimed at and hit with EMP. Bonuses other than bombs and black
 * holes are chased. The fields shieldUntil, aimUntil and bonusUntil are millisecond deadlines from
 * System.currentTimeMillis that carry timing between calls. While the aim deadline is live, calls
 * alternate between turning and firing.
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
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class RyanController extends ShipController {

    public RyanController(final Ship s)
    {
        super(s);
    }
    @Override
    public String getName()
    {
        return "Kawaii-Desu";
    }
    /**
     * Deadline for keeping the shield up; each bullet or ship within 125 px pushes it forward, and
     * once it passes a raised shield is toggled off.
     */
    private long shieldUntil = 0;
    /**
     * While this deadline is in the future, the first other object reached at the firing block
     * makes the call alternate between turning toward angle and shooting.
     */
    private long aimUntil = 0;
    /**
     * Throttles the bonus search: once any qualifying bonus is examined, bonuses are ignored for
     * 125 ms, even if that one was out of range.
     */
    private long bonusUntil = 0;
    /**
     * Kept across calls, so cruising reuses the last aim or bonus angle; it starts at 0.
     */
    private float angle;
    /**
     * Flips each time the firing block runs, e.g. turn, fire, turn, fire.
     */
    private boolean firing = false;

    private FlyingObject target;
    private FlyingObject bonus;
    @Override
    public ControllerAction makeMove(final Universe u)
    {

        // Reset every call so a ship found on an earlier call is not reused.
        target = ship;
        // Below top speed the ship keeps flying along angle once the scan finds nothing else to do.
        FlightAdjustment cruise = new FlightAdjustment(0f, 0f);
        for(FlyingObject fo : u.getFlyingObjects())
        {
            if(!ship.equals(fo) )
            {
                if((fo instanceof Bullet)||(fo instanceof Ship))//if anything comes inside +- 125 px. Toggle shield.
                {
                    // Straight-line distance, e.g. offsets of 3 and 4 px give 5.
                    float distance = (float)Math.sqrt(Math.pow(ship.getX()-fo.getX(),2)+Math.pow(ship.getY()-fo.getY(),2));
                    if(distance < 125 && distance > -125) {
                        shieldUntil = System.currentTimeMillis() + 137;
                        // Raising the shield uses up this call; the EMP is only tried on a later
                        // call, once the shield is up.
                        if (!ship.isShieldUp())
                            return new ToggleShield();
                        if (fo instanceof Ship) {//close ship: aim at it and try an EMP
                            // A close ship keeps the shield up longer (237 ms) and opens a 50 ms
                            // aim window.
                            shieldUntil = System.currentTimeMillis() + 237;
                            aimUntil = System.currentTimeMillis() + 50;
                            target = fo;
                            angle = Util.calcAngle(ship.getX(),ship.getY(),target.getX(),target.getY());

                            if(ship.canFireEMP())
                                return new FireEMP();


                        }
                    }
                    // A new aim is only started after the previous window has expired, so a live
                    // window is not restarted on every call.
                    if (fo instanceof Ship && distance <= 225 && distance >= -225
                            && aimUntil <= System.currentTimeMillis()) {//+- 225 px... aim & fire bullets
                        target = fo;
                        angle = Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY());
                        aimUntil = System.currentTimeMillis() + 50;

                        if(aimUntil < System.currentTimeMillis()){
                            return new FlightAdjustment(angle, 0.2f);
                        }
                    }
                    else if (ship.getSpeed() != 5)
                    {
                        cruise = new FlightAdjustment(angle,0.2f);
                    }
                }
                //search for a bonus within 1250 pixels. Not Bomb Bonus
                if(bonusUntil <= System.currentTimeMillis()
                        && fo instanceof Bonus && !(fo instanceof BombBonus) && !(fo instanceof BlackHole)){
                    // The deadline is set before the range check, so even a bonus beyond 1250 px
                    // blocks the search.
                    bonusUntil = System.currentTimeMillis() + 125;
                    float distance;
                    distance = (float)Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2) + Math.pow(ship.getY() - fo.getY(), 2));
                    if(distance <= 1250) {
                        bonus = fo;
                        angle = Util.calcAngle(ship.getX(), ship.getY(), bonus.getX(), bonus.getY());
                        return new FlightAdjustment(angle, 0.5f);
                    }

                }

                //shut off the shield once its timer has run out
                if(shieldUntil <= System.currentTimeMillis() && ship.isShieldUp())
                    return new ToggleShield();

                // Laser is preferred over bullet when firing.
                if(aimUntil >= System.currentTimeMillis())
                {
                    if(firing)
                    {
                        firing = false;
                        if(ship.canFireLaser())
                            return new FireLaser();
                        return new FireBullet();
                    }
                    firing = true;
                    return new FlightAdjustment(angle, 0.2f);
                }
                else if(aimUntil <= System.currentTimeMillis())
                    firing = false;

            }
        }
        // Reached only when no object caused a return, including an empty universe, giving zero or
        // cruise thrust.
        return cruise;
    }
}
