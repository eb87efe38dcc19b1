/*
 * Picks one action per tick from a fixed priority list after scanning every other object. The scan
 * keeps the bonus with the highest need-weighted value and, among everything else, the nearest
 * object and the nearest ship. The shield is lowered or raised based on how close the nearest
 * non-bonus object is. Otherwise a ship within range is aimed at and, through the firing flag,
 * shot on the following call. Failing that, the ship turns back from the field's edges, heads for
 * the chosen bonus, or veers past the nearest object.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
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

public class Smitty extends ShipController {
    public Smitty(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "The Annihilator";
    }

    private float pi = (float) (Math.PI);
    /**
     * Per-tick search results; makeMove resets each of them before scanning, while targetHeading
     * and firing carry over between calls.
     */
    private float nearestShipDist, bestBonusValue, nearestDist, bestBonusDist;
    private float targetHeading;
    /**
     * nearestShip is the nearest other ship found this tick, or null.
     */
    private FlyingObject nearestShip, bestBonus, nearestObject;
    /**
     * Set on an aiming tick; the next call fires, if a shot is available, before any new aiming.
     */
    private boolean firing = false;

    public ControllerAction makeMove(Universe em) {
        // nearestObject starts as the ship itself with infinite distance, so with no other
        // non-bonus object the shield branch treats the nearest threat as infinitely far.
        nearestObject = ship;
        bestBonus = null;
        bestBonusDist = Float.MAX_VALUE;
        // A bonus must score above 0 to be chosen, so bonuses with zero or negative weight are
        // ignored.
        bestBonusValue = 0.0f;
        nearestDist = Float.MAX_VALUE;
        nearestShip = null;
        nearestShipDist = Float.MAX_VALUE;

        for (FlyingObject fo : em.getFlyingObjects()) {
            if (ship.equals(fo)) continue;

            if (fo instanceof Bullet) {
                // Skips bullets whose creator name matches this controller's, ignoring case.
                if (((Bullet) fo).getCreator().equalsIgnoreCase(getName())) continue;
            }

            float dist = (float) Math
                    .sqrt((ship.getX() - fo.getX()) * (ship.getX() - fo.getX()) + (ship.getY() - fo.getY()) * (ship.getY() - fo.getY()));

            if (fo instanceof Bonus) {
                Bonus tempBonus = (Bonus) fo;
                // score reflects how much the ship needs the resource, and tempValue is the bonus
                // size scaled per kind. Bonus kinds not listed keep score 0 and are never chosen.
                float score = 0.0f;
                float tempValue = tempBonus.getAmount();
                if (tempBonus instanceof ShieldBonus) {
                    if (ship.getShieldHealth() != 0) {
                        score = 1000 / ship.getShieldHealth();
                    } else {
                        score = 1000.0f;
                    }
                    tempValue *= 70;
                } else if (tempBonus instanceof FuelBonus) {
                    if (ship.getFuelAmmount() != 0) {
                        score = 2000 / ship.getFuelAmmount();
                    } else {
                        score = 1000.0f;
                    }
                    tempValue *= 60;
                } else if (tempBonus instanceof BulletBonus) {
                    if (ship.getBulletsAmmount() != 0) {
                        score = 50 / ship.getBulletsAmmount();
                    } else {
                        score = 1000.0f;
                    }
                    tempValue *= 80;
                } else if (tempBonus instanceof LifeBonus) {
                    // Below 6 lives a life bonus gets a huge score; at 6 or more its score is 0,
                    // so it is never picked.
                    if (ship.getLives() < 6) {
                        score = 100000.0f;
                    } else {
                        score = 0.0f;
                    }
                    tempValue *= 100000;
                } else if (tempBonus instanceof PointsBonus) {
                    // The amount is used twice, here and in tempValue, so a points bonus's weight
                    // grows with the square of its amount.
                    score = tempBonus.getAmount() / 10;
                }
                // Distance discount: the factor is 1 at distance 0, 0.75 at 600 and 0 at 2400.
                // Farther bonuses score negative and cannot beat the starting value of 0.
                float tempActionWeight = score * tempValue * (1 - dist / 2400.0f);
                if (tempActionWeight > bestBonusValue) {
                    bestBonusValue = tempActionWeight;
                    bestBonusDist = dist;
                    bestBonus = fo;
                }
            } else {
                // Everything that is not a bonus, bullets included, counts toward the
                // nearest-object search; only ships count toward the nearest-ship search.
                if (dist < nearestDist) {
                    nearestObject = fo;
                    nearestDist = dist;
                }
                if (fo instanceof Ship && dist < nearestShipDist) {
                    nearestShip = fo;
                    nearestShipDist = dist;
                }
            }
        }

        // The shield is lowered once the nearest object is beyond 100, raised under 50, and left
        // as it is between 50 and 100. Each toggle ends the tick.
        if (nearestDist > 100 && ship.isShieldUp()) {
            return new ToggleShield();
        } else if (nearestDist < 50 && !ship.isShieldUp()) {
            return new ToggleShield();
        } else if (ship.canFire() && firing) {
            firing = false;
            return new FireBullet();
        } else if (ship.canFire() && nearestShip != null && nearestShipDist < 230) {
            targetHeading = 2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(), nearestShip.getNextX((int) (nearestShipDist / 10)),
                    nearestShip.getNextY((int) (nearestShipDist / 10))) + (float) (Math.PI / 2);
            firing = true;
        } else {
            // Fixed limits keep the ship off the edges; each one turns it straight back inward at
            // full thrust.
            if (ship.getX() > 2360) {
                targetHeading = pi;
                return new FlightAdjustment(targetHeading, 1.0f);
            } else if (ship.getX() < 40) {
                targetHeading = 0;
                return new FlightAdjustment(targetHeading, 1.0f);
            } else if (ship.getY() > 1560) {
                targetHeading = -pi / 2;
                return new FlightAdjustment(targetHeading, 1.0f);
            } else if (ship.getY() < 40) {
                targetHeading = pi / 2;
                return new FlightAdjustment(targetHeading, 1.0f);
            } else if (bestBonus != null) {
                targetHeading = angleTo(bestBonus);
                // At a speed of exactly 5.0, thrust is cut. If next tick's position is farther
                // from the bonus than the current one, the ship gets FlightAdjustment(true);
                // otherwise it coasts toward the bonus.
                if (ship.getSpeed() == 5.0f) {
                    if (Util.distance(ship.getNextX(), ship.getNextY(), bestBonus.getX(), bestBonus.getY()) > bestBonusDist)
                        return new FlightAdjustment(true);
                    else
                        return new FlightAdjustment(targetHeading, 0.0f);
                }
                return new FlightAdjustment(targetHeading, 1.0f);
            }
            // With no bonus worth taking, steer π/8 off the direction of the nearest non-bonus
            // object.
            targetHeading = pi / 8 + angleTo(nearestObject);
        }

        // Applies a gentle 0.05 thrust until speed reaches 5.0 and the heading exactly equals the
        // target (exact float comparison), then coasts.
        if (ship.getSpeed() < 5.0f || ship.getHeading() != targetHeading)
            return new FlightAdjustment(targetHeading, 0.05f);
        else
            return new FlightAdjustment(targetHeading, 0.0f);
    }

    /**
     * Angle from the ship's position to the object's, as computed by Util.calcAngle.
     */
    private float angleTo(FlyingObject fo) {
        return Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
    }
}
