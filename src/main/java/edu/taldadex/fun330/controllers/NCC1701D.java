/*
 * Chooses one action per turn for its ship with no state kept between calls. It scans every other
 * flying object, tracking the nearest object of any kind, the nearest bonus that is not a bomb
 * bonus and the nearest fuel bonus. Only bonuses away from the field edges count. Then it picks,
 * in order: raise shields against a close bullet, fire at a close ship, head slowly for fuel when
 * low, head for a bonus, or return the unadjusted flight action.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class NCC1701D extends ShipController {
    public NCC1701D(Ship flyer) {
        super(flyer);
    }

    @Override
    public String getName() {
        return "NCC-1701-D";
    }

    @Override
    public ControllerAction makeMove(Universe universe) {
        // Returned unchanged when no branch below applies, so the ship then gets no new facing or
        // acceleration.
        FlightAdjustment action = new FlightAdjustment();
        FlyingObject target = this.ship;
        FlyingObject fuelTarget = null;
        FlyingObject bonusTarget = null;
        // Starting at Float.MAX_VALUE lets the first qualifying object win each comparison.
        float targetDistance = Float.MAX_VALUE;
        float bonusDistance = Float.MAX_VALUE;
        float fuelDistance = Float.MAX_VALUE;

        for (FlyingObject flyer : universe.getFlyingObjects()) {
            if (!ship.equals(flyer)) {
                float dist = distanceTo(flyer);
                if (flyer instanceof Bonus && !(flyer instanceof BombBonus)) {
                    // A bonus counts only with x strictly between 50 and 2350 and y strictly
                    // between 50 and 1550, so one at x = 2360 is skipped even when nearest.
                    if (dist < bonusDistance &&
                            flyer.getX() > 50 && flyer.getX() < 2350 &&
                            flyer.getY() > 50 && flyer.getY() < 1550) {
                        bonusDistance = dist;
                        bonusTarget = flyer;
                    }
                }
                if (flyer instanceof FuelBonus) {
                    // Tracks the nearest fuel bonus, with the same edge margins as above.
                    if (dist < fuelDistance &&
                            flyer.getX() > 50 && flyer.getX() < 2350 &&
                            flyer.getY() > 50 && flyer.getY() < 1550) {
                        fuelDistance = dist;
                        fuelTarget = flyer;
                    }
                }
                // The overall nearest includes bullets, ships and bonuses alike, and only its type
                // decides the shield and fire branches below.
                if (dist < targetDistance) {
                    targetDistance = dist;
                    target = flyer;
                }
            }
        }
        //if a bullet is close and the shields are down, raise the shields
        if(target instanceof Bullet && distanceTo(target)<40 && !ship.isShieldUp()){
            // Only a bullet under 40 units away with shields down triggers this; with shields
            // already up, control falls to the later branches.
            return new ToggleShield();
        } else if(target instanceof Ship && distanceTo(target) < 130) {

            //attempt to predict where another ship is going
            Util.findAngle(ship.getX(),ship.getY(),target.getNextX((int)(distanceTo(target)/10)),target.getNextY((int)(distanceTo(target)/10)));
            return new FireBullet();
        } else if (this.ship.getFuelAmmount() < 400 && fuelTarget != null) {
            //if fuel is lower than its working capacity, and there are
            //fuel bonuses on the field, then go for it at a slow speed
            action.setFacing(Util.calcAngle(this.ship.getX(), this.ship.getY(), fuelTarget.getX(), fuelTarget.getY()));
            // Fuel is approached at 0.1 acceleration, slower than the 0.3 used for other bonuses.
            action.setAcceleration(0.1f);
        } else if(bonusTarget != null){
            action.setFacing(Util.calcAngle(this.ship.getX(), this.ship.getY(), bonusTarget.getX(), bonusTarget.getY()));
            action.setAcceleration(0.3f);
        }
        return action;
    }

    private float distanceTo(FlyingObject flyingObject) {
        // Straight-line distance from this ship's current position, used for every comparison
        // above.
        return Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
    }
}
