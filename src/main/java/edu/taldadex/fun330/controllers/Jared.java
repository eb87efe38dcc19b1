/*
 * Each turn, finds the nearest other ship and nearest bonus, then spends the turn on the first
 * action that applies: matching the shield to whether that ship is within 200, firing when the
 * previous turn aimed at a close ship, or thrusting at 1 along a heading. The heading is aimed at
 * the nearest ship, is replaced by the nearest bonus when one is within 200, and is overridden
 * near the field edges to point back inward. State kept between calls (nearest ship and bonus, the
 * firing flag and the heading) links one turn's aim to the next turn's shot.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class Jared extends ShipController {

    /**
     * These fields keep their values between calls; if no ship or bonus is in the list, the one
     * from an earlier call is still used.
     */
    private Ship nearestShip;
    private Bonus nearestBonus;
    private boolean firing = false;
    /**
     * Starting heading is random in [0, 2π) until a target or edge sets it.
     */
    private float aimHeading = (float) (Math.random() * Math.PI * 2);

    public Jared(Ship ship) {
        super(ship);
    }

    public String getName() {
        return "The Cracker";
    }

    public ControllerAction makeMove(Universe universe) {
        float nearestShipDist = Float.MAX_VALUE;
        float nearestBonusDist = Float.MAX_VALUE;

        float distance;
        for (FlyingObject tmpObj : universe.getFlyingObjects()) {

            if (tmpObj instanceof Ship) {
                if (!tmpObj.equals(this.ship)) {
                    distance = distanceTo(tmpObj);

                    if (distance < nearestShipDist) {
                        nearestShipDist = distance;
                        nearestShip = (Ship) tmpObj;
                    }
                }
            }

            if (tmpObj instanceof Bullet && !((Bullet) tmpObj).getCreator().equals(this.getName())) { // distance to an enemy bullet (not used further)
                distance = distanceTo(tmpObj);
            }

            if (tmpObj instanceof Bonus) {
                distance = distanceTo(tmpObj);

                if (distance < nearestBonusDist) {
                    nearestBonusDist = distance;
                    nearestBonus = (Bonus) tmpObj;
                }
            }

        }
        if (nearestShip != null) {

            // The shield is raised within 200 units and lowered beyond; at exactly 200, neither
            // toggle applies.
            if (distanceTo(nearestShip) > 200 && ship.isShieldUp()) {
                return new ToggleShield();
            }

            if (distanceTo(nearestShip) < 200 && !ship.isShieldUp()) {
                return new ToggleShield();
            }
        }
        
        // firing is not cleared here, so the ship fires on every call while canFire holds; a call
        // where it does not hold falls through and resets firing below.
        if (ship.canFire() && firing) { // fire when the previous move aimed at a close ship
            return new FireBullet();
        }
        
        if (nearestShip != null) { // aim at the nearest ship and fire next move if it is close
            aimHeading = angleTo(nearestShip);
            
            if (ship.canFire() && (distanceTo(nearestShip) < 200)) {
                firing = true;
            } else {
                firing = false;
            }

        }

        // A bonus within 200 takes priority over the ship chosen above for the heading.
        if (nearestBonus != null && distanceTo(nearestBonus) < 200) {
            aimHeading = angleTo(nearestBonus);
        }
       
        // The edge checks run in order and the last match wins, so at (1180, 20) the heading first
        // becomes π and then π/2.
        if (ship.getX() > 1170) {
            aimHeading = (float) Math.PI;
        }

        if (ship.getX() < 30) {
            aimHeading = 0;
        }

        if (ship.getY() > 770) {
            aimHeading = (float) Math.PI * 3 / 2;
        }

        if (ship.getY() < 30) {
            aimHeading = (float) Math.PI / 2;
        }

        // Thrust is always 1 here; only the heading changes from turn to turn.
        return new FlightAdjustment(aimHeading, 1f);
    }

    private float angleTo(FlyingObject object) {
        if (object == null) {
            // With no object, the angle is 0 and the distance below is 0, so a missing target
            // counts as being in range.
            return 0; // dumby case for no item to target
        }

        return Util.calcAngle(ship.getX(), ship.getY(), object.getX(), object.getY());
    }

    private float distanceTo(FlyingObject object) {
        if (object == null) {
            return 0; // dumby case for no item to target
        }

        return Util.distance(ship.getX(), ship.getY(), object.getX(), object.getY());
    }
}
