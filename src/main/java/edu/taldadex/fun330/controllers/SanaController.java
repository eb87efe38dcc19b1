/*
 * Chases the nearest other ship each turn and fires at it when it is close. makeMove picks the
 * target with nearestShip, steers toward a predicted position with steerTo, and sets the thrust
 * through accelerationFor. When the target is within fireRange, a weapon action replaces the
 * movement for that turn. The type checks on the chosen object decide between steering, firing and
 * a sideways dodge, and the controller keeps no state between turns.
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
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * Controller that chases and fires at the nearest ship.
 */
public class SanaController extends ShipController {

    /**
     * Construct a controller to control the specified Ship.
     *
     * @param controlledShip this ship controller controls
     */
    public SanaController(Ship controlledShip) {
        super(controlledShip);
    }

    /**
     * Get the name of this ship controller
     * @return controller name
     */
    @Override
    public String getName() {
        return "Sana";
    }

    /**
     * Firing threshold in world units, compared with the straight-line distance to the target ship
     * worked out in makeMove.
     */
    private float fireRange = 500; // Define a suitable range for firing

    @Override
    public ControllerAction makeMove(Universe universe) {
        // Begin by initializing the data structure that informs the movement of your ship.
        FlightAdjustment yourMovement = new FlightAdjustment();

        // The result is another Ship or null, because nearestShip only keeps Ship instances.
        FlyingObject closestOb = nearestShip(universe);

        if (closestOb instanceof Bullet) {
            if (ship.canShield() && !ship.isShieldUp()) {
                // no shield action is taken
            }

        } else if ((closestOb instanceof BlackHole) || (closestOb instanceof BombBonus)) {

            FlightAdjustment moveDir = new FlightAdjustment();

            // The dodge heading comes from the object's own direction of travel, not from the
            // bearing between the two objects, so it points 90 degrees to the side of the way that
            // object is moving.
            float currentHeading = closestOb.getHeading();

            // Rotate by 90 degrees (perpendicular)
            float newHeading = currentHeading - (float)Math.PI / 2;

            // Adjust acceleration and facing
            moveDir.setAcceleration(0.1f);
            moveDir.setFacing(newHeading);

            return moveDir;
        } else {

            //Code to determine the direction fuel bonus is located at and navigating towards it
            if ((closestOb instanceof FuelBonus) && (ship.getFuelAmmount() < 800)) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            }

            //Code to calculate the location of a different ship and approach it
            else if (closestOb instanceof Ship) {
                // Calculate the distance to the closest ship
                float distance = (float) Math.sqrt(Math.pow(ship.getX() - closestOb.getX(), 2) +
                        Math.pow(ship.getY() - closestOb.getY(), 2));
                // Leads the target by one tick for every 10 units of distance. For example, at
                // distance 350 the ship aims at getNextX(35) and getNextY(35), where the target
                // should be 35 ticks later.
                yourMovement = steerTo(ship.getX(), ship.getY(), closestOb.getNextX((int) (distance / 10)), closestOb.getNextY((int) (distance / 10)));

                // If a ship is detected, use weapons (if within fire range)
                if (ship.canFireLaser() && distance < fireRange) {
                    // Weapons are tried in a fixed order: laser, then EMP, then bullet. Returning
                    // a fire action means this turn carries no steering, so the ship keeps
                    // whatever facing and thrust it already had.
                    return new FireLaser();
                } else if (ship.canFireEMP() && distance < fireRange) {
                    return new FireEMP();
                } else if (ship.canFire() && distance < fireRange) {
                    return new FireBullet();
                }
                return yourMovement;

            } else if (closestOb instanceof ShieldBonus) {
                // Each bonus type gets the same steering toward its next position, with no check
                // on the ship's current supplies.
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof PointsBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof EmpBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof BulletBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof MagnetBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof LaserBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            } else if (closestOb instanceof LifeBonus) {
                return steerTo(ship.getX(), ship.getY(), closestOb.getNextX(), closestOb.getNextY());
            }
        }

        // This is reached when no other ship exists. closestOb is then null, so the default
        // FlightAdjustment is returned unchanged.
        if (closestOb != null) {
            yourMovement.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestOb.getX(), closestOb.getY()));
        }
        return yourMovement;
    }


    /**
     * Turns to face the target point and picks the thrust from the straight-line distance, with no
     * wrap-around. It is static and relies only on its arguments.
     */
    private static FlightAdjustment steerTo(float myCurrentX, float myCurrentY, float targetX, float targetY)
    {
        FlightAdjustment ftMove = new FlightAdjustment();
        float  angleTo = Util.calcAngle(myCurrentX, myCurrentY, targetX, targetY);
        var distance = (float)Math.sqrt(Math.pow(myCurrentX - targetX, 2) + Math.pow(myCurrentY - targetY, 2));
        ftMove.setAcceleration(accelerationFor(distance));
        ftMove.setFacing(angleTo);

        return ftMove;
    }

    /**
     * Uses the plain distance between positions. The strict comparison keeps the first of two
     * equally near ships, and null comes back when the universe holds no other ship.
     */
    private FlyingObject nearestShip(Universe universe) {
        float smallestDistance = Float.MAX_VALUE;
        FlyingObject nearestVictim = null;
        for (FlyingObject obj : universe.getFlyingObjects()) {
            if (ship.equals(obj)) continue; // Skip self

            if (obj instanceof Ship) {
                float dist = Util.distance(ship.getX(), ship.getY(), obj.getX(), obj.getY());
                if (dist < smallestDistance) {
                    smallestDistance = dist;
                    nearestVictim = obj;
                }
            }
        }
        return nearestVictim;
    }

    /**
     * A point 150 units away gives 0.1 and one 350 units away gives 0.2. A distance of exactly 200
     * matches neither test and gives 0, so there is no thrust.
     */
    private static float accelerationFor(float distance)
    {
        float accl = 0f;

        if (distance < 200) {
            accl = .1f;
        }
        else if (distance > 200) {
            accl = .2f;
        }

        return accl;
    }
}
