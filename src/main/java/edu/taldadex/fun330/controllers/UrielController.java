/*
 * Chases and attacks ships, grabs bonuses and turns away from bombs, deciding afresh as it visits
 * each object. Each decision uses the nearest object found so far, while weapon ranges use the
 * distance of the object being visited. A weapon or shield action returns at once. Otherwise the
 * adjustment set by the last branch taken is returned after the loop.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.ShipJumpBonus;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class UrielController extends ShipController
{
    public UrielController(final Ship s)
    {
        super(s);
    }
    @Override
    public String getName()
    {
        return "Uriel's Flying Object (UFO)";
    }
    /** Fire a bullet on the next chance? */
    private boolean fireReady = false;

    public ControllerAction makeMove(final Universe u)
    {
        // Own ship is a placeholder until the first other object is measured.
        FlyingObject nearest = ship;
        float dist = Float.MAX_VALUE;
        final FlightAdjustment adjust = new FlightAdjustment();
        for(FlyingObject fo: u.getFlyingObjects()) {
            if (!ship.equals(fo)) {
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2) + Math.pow(ship.getY() - fo.getY(), 2));
                if(distance < dist)
                {
                    dist = distance;
                    nearest = fo;
                }
                // Chasing needs over 150 fuel; with less, a near ship falls through to neither
                // chase nor flee.
                if (nearest instanceof Ship && ship.getFuelAmmount()>150) {//if Ship chase it
                    // Aims from own next position to the target's next position.
                    adjust.setFacing(Util.calcAngle(ship.getNextX(), ship.getNextY(), nearest.getNextX(), nearest.getNextY()));
                    adjust.setAcceleration(0.25f);

                    //fire away!
                    if(ship.canFireEMP() && distance<250)
                        return new FireEMP();

                    // Preference order is EMP, then laser, then bullet; the bullet range is 275 px
                    // rather than 250.
                    if (ship.canFireLaser() && distance < 250)
                        return new FireLaser();
                    if (ship.canFire() && fireReady && distance < 275)
                    {
                        fireReady = false;
                        return new FireBullet();
                    }
                    // Set on any visit that reaches here without firing, so a later object in the
                    // same call can already fire a bullet.
                    fireReady = true;

                    // Raises the shield only when it is down and canShield allows.
                    if(distance < 250 && !ship.isShieldUp() && ship.canShield())
                    {
                        return new ToggleShield();
                    }
                }
                else if(nearest instanceof Bonus && !(nearest instanceof BombBonus) && !(nearest instanceof ShipJumpBonus)) {
                    //if nobody is around, grab bonuses
                    adjust.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearest.getX(), nearest.getY()));
                    // Bonuses are approached at low thrust; bombs and ship-jump bonuses are
                    // excluded here.
                    adjust.setAcceleration(0.15f);
                }
                else if(nearest instanceof BombBonus)
                {
                    // Turns from the visited object's heading rather than the bomb's own, which
                    // differ once a nearer bomb was found earlier.
                    adjust.setFacing(fo.getHeading() - (float)Math.PI / 2);
                    adjust.setAcceleration(0.15f);
                }
            }
        }
        // The facing and thrust from the last branch taken, or a default adjustment if none ran.
        return adjust;
    }

}
