/*
 * Runs a fixed priority each turn: raise the shield, fire a queued bullet or laser, fire an EMP,
 * then move. Movement flees a black hole or bomb bonus within 250, or jumps to a stored bonus
 * instead; it faces a ship within 400 while queuing a shot for the next turn; otherwise it steers
 * toward the stored bonus. The fields keep the queued shots, the stored bonus and the last bonus
 * steered to, which decides when to stop before heading for a new one.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.Constants;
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
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class GarrettSS_gman extends ShipController {

    {
        // Creating an instance makes the JVM initialize the Constants class, if that has not
        // already happened, before any controller code runs.
        new Constants(); // force load
    }

    public GarrettSS_gman(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "The S.S. Gman";
    }

    private boolean fireBulletNext = false;
    private boolean fireLaserNext = false;
    private FlyingObject lastTarget = null;
    private FlyingObject bonus = null;

    @Override
    public ControllerAction makeMove(Universe universe) {
        // Raising the shield, while it can be raised, is checked before anything else every turn.
        if (!ship.isShieldUp() && ship.canShield()) {
            return new ToggleShield();
        }

        // Each queued shot uses a whole turn and comes before EMP and movement.
        if (fireBulletNext) {
            fireBulletNext = false;
            return new FireBullet();
        }

        if (fireLaserNext) {
            fireLaserNext = false;
            return new FireLaser();
        }

        FlightAdjustment move = new FlightAdjustment();
        float minDist = Float.MAX_VALUE;
        FlyingObject nearest = null;

        // Because the EMP check comes before the scan, the ship does no steering on any turn an
        // EMP is available.
        if (ship.canFireEMP()) {
            return new FireEMP();
        }

        for (FlyingObject o : universe.getFlyingObjects()) {
            if (!ship.equals(o)) {
                float dist = Util.distance(ship.getX(), ship.getY(), o.getX(), o.getY());
                if (dist < minDist) {
                    minDist = dist;
                    nearest = o;
                }

                // This tests nearest so far, not o, so bonus becomes a non-bomb bonus that was the
                // nearest so far at some point in the scan, and it keeps its old value when none
                // qualifies.
                if (nearest instanceof Bonus && !(nearest instanceof BombBonus)) bonus = nearest;
            }
        }

        if ((nearest instanceof BlackHole || nearest instanceof BombBonus) && minDist < 250) {
            if (ship.canTeleport() && bonus != null) {
                return new ShipJump(bonus.getX(), bonus.getY());
            }

            // Adding π points the ship straight away from the hazard.
            move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearest.getX(), nearest.getY()) + (float) Math.PI);
            move.setAcceleration(1.0f);
        } else {
            // Here the ship only turns toward the enemy; the shot is queued for the next turn, a
            // laser if one can be fired now, otherwise a bullet.
            if (nearest instanceof Ship && minDist < 400) {
                move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearest.getX(), nearest.getY()));

                if (ship.canFireLaser()) {
                    fireLaserNext = true;
                } else {
                    fireBulletNext = true;
                }

                return move;
            }
            
            // instanceof is false for null, so this also requires a stored bonus.
            if (bonus instanceof Bonus && !(nearest instanceof BombBonus)) {
                // A stop is issued only when switching to a different bonus than last turn's.
                if (bonus != lastTarget) {
                    move.setStop(true);
                }

                lastTarget = bonus;

                move.setAcceleration(1.0f);
                move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bonus.getX(), bonus.getY()));

                // Acceleration is cut at exactly speed 5.
                if (ship.getSpeed() == 5.0f) move.setAcceleration(0);
            }
        }

        // This runs after the branches above and can override them when nearly stopped; for
        // example, a ship fleeing a hazard at speed 0.5 is turned back toward the bonus.
        if (ship.getSpeed() < 1.0f && bonus != null) {
            if (bonus != lastTarget) {
                move.setStop(true);
            }

            lastTarget = bonus;

            move.setAcceleration(1.0f);
            move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bonus.getX(), bonus.getY()));

            if (ship.getSpeed() == 5.0f) move.setAcceleration(0);
        }

        return move;
    }
}
