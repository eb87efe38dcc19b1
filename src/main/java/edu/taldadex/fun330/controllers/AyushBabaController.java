/*
 * Steers a ship and queues weapon and shield actions across turns. Each call first returns any
 * pending action, in the order bullet, laser, shield. Otherwise it arms a shield toggle for a
 * later call and finds the nearest object that is not a bullet, bomb bonus or black hole. It then
 * picks a wall-avoidance heading, may replace it with a predicted pursuit heading, and sets the
 * fire flags when a ship is near. The three pending flags are the only state carried between
 * calls, so a fire decision takes effect on later calls, not the current one.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class AyushBabaController extends ShipController {
	public AyushBabaController(Ship ship) {
		super(ship);
    }

	public String getName() {
		return "Destroyer";
    }

    // Flags for determining what to do
    private boolean bulletPending = false;
    private boolean shieldPending = false;
    private boolean laserPending = false;

	public ControllerAction makeMove(Universe universe) {
        if (bulletPending) {
            bulletPending = false;
            return new FireBullet();
        }
        if (laserPending) {
            laserPending = false;
            return new FireLaser();
        }
        if (shieldPending) {
            shieldPending = false;
            return new ToggleShield();
        }
        // This is set on every call that reaches the search, so whenever no bullet or laser is
        // pending, the following call returns a shield toggle instead of a move.
        shieldPending = true;
        
        //find the closest target.
        FlightAdjustment adjust = new FlightAdjustment();
        // Closest starts as this ship so it is never null; if no object qualifies it stays this
        // ship at distance 0, which the under-400 test below accepts.
        FlyingObject closest = this.ship;
        float closedist = Float.MAX_VALUE;
		for (FlyingObject o : universe.getFlyingObjects())
        {
            if (ship.equals(o) || o instanceof Bullet || o instanceof BombBonus || o instanceof BlackHole)
            {
                continue;
            }
            float d = (float) Math.sqrt(Math.pow(ship.getX() - o.getX(), 2) + Math.pow(ship.getY() - o.getY(), 2));
            if (d < closedist)
            {
                closedist = d;
                closest = o;
            }
        }
        //AVOID THE WALLS (X)
        if (ship.getX() < 120)
        {
            adjust.setAcceleration(0.5f);
            adjust.setFacing(0);
        }
        else if (ship.getX() > 2250)
        {
            adjust.setAcceleration(0.5f);
            adjust.setFacing((float) Math.PI);
        }
        //AVOID THE WALLS (Y)
        else if (ship.getY() < 120)
        {
            adjust.setAcceleration(0.5f);
            adjust.setFacing((float) (Math.PI/2));
        }
        else if (ship.getY() > 1450)
        {
            adjust.setAcceleration(0.5f);
            adjust.setFacing((float) (3*Math.PI/2));
        }
        
            //Go for fuel
            if (Util.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY()) < 400 || (closest instanceof FuelBonus))
            {
                // Aims at the position predicted closedist/10 steps ahead, e.g. an object 250
                // units away is read with getNextX(25); the heading is 2π minus findAngle plus
                // π/2, and it replaces any wall-avoidance heading chosen above.
                float predict = (float) (2*Math.PI) - Util.findAngle(
                                                ship.getX(), ship.getY(),
                                                closest.getNextX((int) (closedist/10.0f)),
                                                closest.getNextY((int) (closedist/10.0f))
                                                ) + (float) (Math.PI / 2);
                adjust.setAcceleration(0.5f);
                adjust.setFacing(predict);
            }
            else if (Util.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY()) < 400 || (closest instanceof LaserBonus))
            {
                // The first half of this test repeats the branch above, so this runs only for a
                // LaserBonus that is 400 or more away.
                float predict = (float) (2*Math.PI) - Util.findAngle(
                                                ship.getX(), ship.getY(),
                                                closest.getNextX((int) (closedist/10.0f)),
                                                closest.getNextY((int) (closedist/10.0f))
                                                ) + (float) (Math.PI / 2);
                adjust.setAcceleration(0.5f);
                adjust.setFacing(predict);
            }
            else
            {
                // Any wall heading set above is kept; otherwise no facing is set this turn.
                adjust.setAcceleration(0.2f);
            }
            
        // fire on ships that come close
        if (Util.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY()) < 500 && closest instanceof Ship){
            // Ships under 500 away queue a bullet, and ships under 300 also queue a laser; both
            // are returned on the next calls, bullet first.
            bulletPending = true;
            if (Util.distance(ship.getX(), ship.getY(), closest.getX(), closest.getY()) < 300 && closest instanceof Ship){
                    laserPending = true;
                }
            }
        
		return adjust; 
	}
}
