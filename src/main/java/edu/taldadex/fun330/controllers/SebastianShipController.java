package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.Constants;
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
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Vector;

public class SebastianShipController extends ShipController
{

    /**
     * These ratios are recomputed on every makeMove call from the ship's current stores, with full
     * stores taken as fuel 2000, bullets 50, shield 1000 and lasers 10.
     */
    private float fuelRatio; // many of these things act as weights and such, for later use
    private float bulletRatio;
    private float shieldRatio;
    private float laserRatio;

    private float bulletBonusWeight;
    private float empWeight;
    private float fuelWeight;
    private float laserWeight;
    private float magnetWeight;
    private float pointsWeight;
    private float shieldWeight;
    private float jumpWeight;
    private float blackHoleValue;
    
    /**
     * The weight of the currently chosen bonus. The black hole uses the highest value, 4.0, so
     * later bonuses cannot replace it in considerBonus. A Ship match overwrites target without
     * changing bestValue.
     */
    private float bestValue; // important values. bestValue is used to compare objects, bestShield is to compar shieldpower of enemys
    private float bestShield;

    private boolean danger; // stores whether we are in danger or not
    private boolean hasWeapon; // check if we can shoot something
    /**
     * Alternates every tick between trying weapons first and trying movement first.
     */
    private boolean useMove = true; // if true - try weapons first, if false - try moving first.

    private Vector<FlyingObject> objects; // all objects

    private FlyingObject target; // the chosen target. can also be a ship.

    private Universe universe;

    private ControllerAction pendingAction;

    /**
     * This field persists between ticks. weaponAction moves it from redy to fire, and makeMove
     * resets it to norm whenever the target is not a Ship.
     */
    private State state = State.norm; // we start off in a normal state. can be changed depending on what happens in the objects list.

    public SebastianShipController(Ship controlledShip)
    {
        super(controlledShip);

    }

    @Override
    public String getName()
    {

        return "Rocinante"; // this is the name of our ship
    }

    @Override
    public ControllerAction makeMove(Universe universe)
    {
        this.universe = universe;

        target = null; // start off with no target

        // check all of our values about weapons. many are weighted differently based on whether or not we have the capability to shoot it or not.
        fuelRatio = ship.getFuelAmmount() / 2000f;
        bulletRatio = ship.getBulletsAmmount() / 50f;
        shieldRatio = ship.getShieldHealth() / 1000f;
        laserRatio = ship.getLaserAmount() / 10f;
        // canFireEMP is checked twice; the result equals canFire, canFireEMP or canFireLaser.
        hasWeapon = ship.canFire() || ship.canFireEMP() || ship.canFireLaser() || ship.canFireEMP();

        // An empty store adds a full 1.0. For example, with 10 of 50 bullets the ratio is 0.2, so
        // the weight is 1.6 + 0.8 = 2.4. With stores above their nominal full size the weight
        // drops below its base.
        bulletBonusWeight = 1.6f + (1f - bulletRatio);
        empWeight = 1.1f + (1f - bulletRatio);
        fuelWeight = 1.5f + (1f - fuelRatio);
        laserWeight = 1.6f + (1f - laserRatio);
        magnetWeight = 1.2f;
        pointsWeight = 1.0f;
        shieldWeight = 1.3f + (1f- shieldRatio);
        jumpWeight = 1.5f + (1.0f - fuelRatio);
        blackHoleValue = 4.0f;

        bestValue = 0; // reset bestValue
        bestShield = 0;
        danger = false;

        objects = this.universe.getFlyingObjects(); // get all objects
        for(FlyingObject obj : objects)
        {
            // The distance is computed before the self check, so it is also computed for the ship
            // itself.
            float distanceAway = wrappedDistance(ship.getX(), ship.getY(), obj.getX(), obj.getY()); // check the distance between the ship and the target, assuming 2400x1600

            if (obj.equals(getShip())) continue; // make sure we're not targeting ourselves

            // Matching is by exact runtime class name, so subclasses of these types fall to no
            // case and are ignored.
            switch (obj.getClass().getTypeName()) // check what each object is
            {
                case "edu.taldadex.fun330.BulletBonus":
                    considerBonus(bulletBonusWeight, obj); // use generic function to handle this.
                    break;
                case "edu.taldadex.fun330.EmpBonus":
                    considerBonus(empWeight, obj);
                    break;
                case "edu.taldadex.fun330.FuelBonus":
                    considerBonus(fuelWeight, obj);
                    break;
                case "edu.taldadex.fun330.LaserBonus":
                    considerBonus(laserWeight, obj);
                    break;
                case "edu.taldadex.fun330.MagnetBonus":
                    considerBonus(magnetWeight, obj);
                    break;
                case "edu.taldadex.fun330.PointsBonus":
                    considerBonus(pointsWeight, obj);
                    break;
                case "edu.taldadex.fun330.ShieldBonus":
                    considerBonus(shieldWeight, obj);
                    break;
                case "edu.taldadex.fun330.ShipJumpBonus":
                    considerBonus(jumpWeight, obj);
                    break;

                case "edu.taldadex.fun330.BlackHole":
                    // A black hole within 300 takes over as target regardless of the order of the
                    // list. A later ship match can still replace it.
                    if (distanceAway < 300) // black hole is dangerous. avoid if we get too close.
                    {
                        target = obj;
                        bestValue = blackHoleValue;
                    }
                    break;
                case "edu.taldadex.fun330.BombBonus":
                    if (distanceAway < 50)
                    {
                        danger = true;
                    }
                    break;
                case "edu.taldadex.fun330.base.Bullet":
                    // Only a bullet whose creator differs from this controller's name counts as a
                    // threat.
                    if (distanceAway < 30 && !ship.getShipController().getName().equals(((Bullet) obj).getCreator())) // if it's a bullet close to us and it wasn't from us, we are in danger
                    {
                        danger = true;
                    }
                    break;
                case "edu.taldadex.fun330.Ship": // lastly, decide if we should target the ship.
                    if ((distanceAway) < 50)
                    {
                        danger = true;
                    }

                    float shieldHealth = ((Ship) obj).getShieldHealth(); // get the health of the shield

                    // Among ships within radius + 400, the one with the highest shield health is
                    // targeted. A ship with zero shield is never chosen, because the comparison
                    // starts at 0 and is strict.
                    boolean closeEnough = (distanceAway < (ship.getRadius() + 400)); // check if we're close enough to our target
                    boolean shieldStronger = (bestShield < shieldHealth); // if the shield on the target is better than what we previously checked.

                    if (closeEnough && shieldStronger)
                    {
                        bestShield = shieldHealth; // save health and object, if we can hit it.
                        target = obj;
                        // A state of fire or redy carried over from the previous tick is kept, so
                        // firing continues on a ship already engaged.
                        if (state == State.norm || state == State.sdUP) state = State.redy; // we now know of target - what state should be change to?
                        // note: state gets reset

                        if (!hasWeapon) state = State.sdUP; // if we can't shoot anything, raise shields. otherwise get ready.

                    }
                    break;

            }

        }

        // The order matters: danger is applied last, so raising shields overrides every other
        // state.
        if (!(target instanceof Ship)) state = State.norm; // if our target isn't a ship, get back to normal. (note: if we're in danger we will change states)
        if (danger) state = State.sdUP; // if we're in danger we raise shields.

        if(useMove) // is it our turn to try weapons first?
        {
            pendingAction = weaponAction();
            useMove = !useMove;// flip values
            // Whichever action was tried first, the other is used as a fallback, so null is
            // returned only when both have nothing to do.
            if (pendingAction == null) return moveAction(); // if we can't do anything to weapons, let's attempt to move
            else return pendingAction;

        }

        else // if it's our turn to try moving first
        {
            pendingAction = moveAction();
            useMove = !useMove;
            if (pendingAction == null) return weaponAction();
            else return pendingAction;
        }

    }

    private void considerBonus(float weight, FlyingObject obj) {
        // Names are compared with ==, which relies on both class names being the same String
        // instance. When the types match, the higher amount wins even when its weight is not above
        // bestValue.
        if (target != null && target.getClass().getTypeName() == obj.getClass().getTypeName())
        {
            if (((Bonus) obj).getAmount() > ((Bonus) target).getAmount()) // check if the amount is higher
            {
                target = obj;
                bestValue = weight;
            }
        }
        else
        {
            if (bestValue < weight)
            {
                target = obj;
                bestValue = weight;
            }
        }
    }

    private enum State // state setup
    {
        norm,
        redy,
        fire,
        sdUP
    }


    private ControllerAction weaponAction() {

        ControllerAction actionFire;

        switch (state) // logic for how to control shields enums.
        {
            case redy:
                // Shields are lowered before firing. Either way, the next weapon turn goes to
                // fire.
                if (ship.isShieldUp())
                {
                    actionFire = new ToggleShield();
                    state = State.fire;
                    return actionFire;
                }
                else
                {
                    state = State.fire;
                    return null;
                }
            case fire:
                if (ship.canFireEMP()) actionFire = new FireEMP();
                else if (ship.canFireLaser()) actionFire = new FireLaser();
                else if (ship.canFire()) actionFire = new FireBullet();
                else
                {
                    return null;
                }
                return actionFire;
            case sdUP:
                if (!ship.isShieldUp())
                {
                    actionFire = new ToggleShield();
                    return actionFire;
                }
                else
                {
                    return null;
                }
            case norm:
                if (ship.isShieldUp()) // we never want this on in normal mode
                {
                    actionFire = new ToggleShield();
                    return actionFire;
                }
                else return null;
        }

        return null; // if nothing then no shooting :)
    }

    private ControllerAction moveAction(){

        FlightAdjustment actionMove = new FlightAdjustment();

        if (target == null) // if we for some reason have no target, then just stop moving.
        {
            if (ship.getSpeed() > 0.5f)
            {
                actionMove.setStop(true);
                actionMove.setAcceleration(0);
                return actionMove;
            }
            else return null; //did nothing, you have failed. NO SOUL.
        }

        else if (target instanceof BlackHole) {
            actionMove.setAcceleration(1);
            // Facing is aimed 90 degrees off the nearest wrapped copy of the target, with full
            // acceleration, to pass around it.
            actionMove.setFacing(aimAngle(ship, target, 1,0) + degreesToRadians( 90)); // steer at a right angle to the target
            return actionMove;
        }

        else if (target instanceof BombBonus)
        {
            actionMove.setAcceleration(1);
            actionMove.setFacing(aimAngle(ship, target, 1,0) + degreesToRadians( 90)); // steer at a right angle to the target
            return actionMove;
        }

        else
        {
            if (target instanceof Ship)
            {
                float targetAngle; // the angle we want to face
                switch (state)
                {
                    case fire:
                    case redy:
                        // The laser aims at the target's position one tick ahead from this ship's
                        // position one tick ahead. Other weapons lead the target by distance / 10
                        // ticks.
                        if (ship.canFireLaser()) targetAngle = aimAngle(ship, target, 1, 1); // Target the next position for the laser
                        else
                        {
                            float enemyDist = wrappedDistance(ship.getX(), ship.getY(), target.getNextX(), target.getNextY());
                            targetAngle = aimAngle(ship, target, 0, (int) (enemyDist / 10.0f)); // Target the next position for bullets and other weapons
                        }

                        float currentAngle = ship.getFacing();
                        // The difference is raw, not reduced around 2π, so angles on either side
                        // of the wrap point count as far apart.
                        float angleDifference = Math.abs(currentAngle - targetAngle);

                        // Within 5 degrees the move is null, so on a move-first tick the weapon
                        // action runs instead.
                        if (angleDifference < degreesToRadians(5))
                        {
                            return null; // Skip adjusting the facing if the angle is already optimal , just stay idle since you're near the target and firing.
                        }

                        actionMove.setFacing(targetAngle); // Apply rotation to aim at the target
                        return actionMove;
                    default:
                        // When the target is a ship in state norm or sdUP, no movement is made.
                        // Teleporting and thrusting below apply only to non-ship targets.
                        return null;

                }
            }

            if (ship.canTeleport()) // check if we can teleport
            {
                return new ShipJump(target.getX(), target.getY());
            }

            // Aiming at this ship's own position one tick ahead approximates its direction of
            // travel. When the ship is not moving, the angle uses two equal points.
            float ourFacing = aimAngle(ship, ship,0, 1); //we will use our own facing
            float facingTarget = aimAngle(ship, target,0, 0); // get facing for our target - will be the same for all targets

            float signedAnglesDifference = Math.abs(ourFacing - facingTarget);

            // An exact float comparison with 5: the stop and the idle branch both trigger only
            // when the speed is exactly 5.
            if(signedAnglesDifference > degreesToRadians(30) && ship.getSpeed() == 5) // if the difference between our facing and the target (not enemy ship) is too large
            {
                actionMove.setStop(true); //stop before so we can turn better
                actionMove.setAcceleration(0);
                return actionMove;
            }
            else if (ship.getSpeed() == 5) // if we are currently moving at max speed, there's 0 point in accelerating more.
            {
                return null; //max acceleration, no need for more
            }
            else // or else we thrust at the target
            {
                actionMove.setAcceleration(0.5f); // any more makes us easy to hit
                actionMove.setFacing(facingTarget); //remember to turn us along with movement
                return actionMove;
            }
        }

    }

    /**
     * Returns the angle from the sender, advanced senderTicks, to the nearest of nine copies of
     * the receiver, advanced receiverTicks. The copies are the receiver itself plus eight shifted
     * by one 2400 x 1600 board in each direction.
     */
    private static float aimAngle(FlyingObject senderObj, FlyingObject receiverObj, int senderTicks, int receiverTicks)
    {
        float[] fullPosArrayX = new float[8]; // the 8 wrapped copies of the target around the board
        float[] fullPosArrayY = new float[8];

        float objectNextX = receiverObj.getNextX(receiverTicks); //get the x value of the inputed object receiverTicks steps ahead
        float objectNextY = receiverObj.getNextY(receiverTicks);

        fullPosArrayX[0] = objectNextX - Constants.width; //the target's position shifted by one board width and/or height in each of the 8 directions
        fullPosArrayY[0] = objectNextY;

        fullPosArrayX[1] = objectNextX - Constants.width;
        fullPosArrayY[1] = objectNextY + Constants.height;

        fullPosArrayX[2] = objectNextX;
        fullPosArrayY[2] = objectNextY + Constants.height;

        fullPosArrayX[3] = objectNextX + Constants.width;
        fullPosArrayY[3] = objectNextY + Constants.height;

        fullPosArrayX[4] = objectNextX + Constants.width;
        fullPosArrayY[4] = objectNextY;

        fullPosArrayX[5] = objectNextX + Constants.width;
        fullPosArrayY[5] = objectNextY - Constants.height;

        fullPosArrayX[6] = objectNextX;
        fullPosArrayY[6] = objectNextY - Constants.height;

        fullPosArrayX[7] = objectNextX - Constants.width;
        fullPosArrayY[7] = objectNextY - Constants.height;

        float finalX = receiverObj.getNextX(receiverTicks);
        float finalY = receiverObj.getNextY(receiverTicks);

        float shortestDistance = Util.distance(senderObj.getNextX(senderTicks), senderObj.getNextY(senderTicks), finalX, finalY); // start with standard valeue

        // A strict less-than comparison means that on a tie the earlier candidate is kept, and the
        // unshifted position wins over every copy.
        for (int i = 7; i >= 0; i--)
        {
            float pastDistance = Util.distance(senderObj.getNextX(senderTicks), senderObj.getNextY(senderTicks), fullPosArrayX[i], fullPosArrayY[i]);
            if (pastDistance < shortestDistance) // shorter than the one previously
            {
                // shorter than any other, new target to replace shorter all others
                shortestDistance = pastDistance;
                finalX = fullPosArrayX[i];
                finalY = fullPosArrayY[i];
            }
        }

        return Util.calcAngle(senderObj.getNextX(senderTicks), senderObj.getNextY(senderTicks), finalX, finalY);
    }

    private static float degreesToRadians(int degrees) {

        return degrees * (float) Math.PI / 180f;
    }

    /**
     * Works only when the coordinates lie within one 2400 x 1600 board. For example, x values of
     * 100 and 2300 give dx = 2200, which wraps to 200.
     */
    private static float wrappedDistance(float x1, float y1, float x2, float y2) {
        // Calculate the difference between the two points
        double dx = Math.abs(x1 - x2);
        double dy = Math.abs(y1 - y2);

        // Consider the sectors wrap-around by finding the smaller distance
        double wrappedX = Math.min(dx, Constants.width - dx);  // Wrap around for x-axis
        double wrappedY = Math.min(dy, Constants.height - dy);  // Wrap around for y-axis

        // Calculate the Euclidean distance with wrapped-around logic
        return (float) Math.sqrt(Math.pow(wrappedX, 2) + Math.pow(wrappedY, 2));
    }
}
