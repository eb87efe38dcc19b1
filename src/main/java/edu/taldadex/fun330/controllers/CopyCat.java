/*
 * Each turn the controller scans nearby objects, picks one target and returns a single action. The
 * scan splits the object list between a new thread and the calling thread, and each half records
 * its nearest object within 400 units that is not this ship or a projectile. Steering then checks,
 * in order, the walls, the target (flee poison, aim and shoot at ships, chase bonuses) and finally
 * copying a randomly chosen controller. A background thread gathers those controllers while none
 * is chosen. After steering, the EMP, laser and shield checks can replace the flight adjustment,
 * but they come too late to block a bullet returned earlier.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Random;
import java.util.Vector;

public class CopyCat extends ShipController {
    /**
     * Chosen once candidates are available; nothing in this class clears it afterwards, so the
     * random pick lasts for the rest of the game.
     */
    private ShipController copyTarget = null;
    private FlyingObject target = null;
    /**
     * targetFound is written by both scan threads under targetLock; tick flips on every call and
     * drives the every-other-turn thrust and firing.
     */
    private boolean targetFound, shieldToggled = false, aimedLastTurn = false, tick = false;
    private final Object targetLock = new Object();
    private FlyingObject nearestTarget = null;
    private FlyingObject nearestOther = null;
    /**
     * Only the candidate thread fills this, and it is read after that thread is joined.
     */
    private Vector<ShipController> candidates = new Vector<>();
    private FlightAdjustment adjustment = new FlightAdjustment();
    private Random random = new Random(System.currentTimeMillis());

    public CopyCat(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "Copy Cat";
    }

    @Override
    public ControllerAction makeMove(Universe universe) {
        // With tick true on odd calls and false on even ones, any acceleration set this turn is
        // cut to zero on even calls at the end.
        tick = !tick;
        Thread candidateThread = null;
        if (copyTarget == null) {
            (candidateThread = new Thread(() -> {
                for (FlyingObject object : universe.getFlyingObjects()) {
                    ShipController shipController;
                    // Controllers named "Copy Cat", "Really Stupid" or "Sort of Smart" are
                    // skipped, so this ship's own controller is never a candidate.
                    if (object instanceof Ship && !(shipController = ((Ship) object).getShipController()).getName().equals("Copy Cat") && !shipController.getName().equals("Really Stupid") && !shipController.getName().equals("Sort of Smart"))
                        candidates.add(shipController);
                }
            })).start();
        }

        // Cleared every turn so that only this turn's scan can set them.
        targetFound = false;
        nearestTarget = null;
        nearestOther = null;
        // With two objects or fewer no scan runs: target keeps its old value, but targetFound
        // stays false, so the target branch is skipped.
        if (universe.getFlyingObjects().size() > 2) {
            // Example: 7 objects give parity 1 and a split at 4, so indices 0 to 3 are scanned
            // here and 4 to 6 on the other thread; 6 objects split at 3.
            final int parity = universe.getFlyingObjects().size() % 2;
            Thread secondHalf;
            (secondHalf = new Thread(() -> scanRange(universe, (universe.getFlyingObjects().size() + parity) / 2, universe.getFlyingObjects().size()))).start();
            scanRange(universe, 0, (universe.getFlyingObjects().size() + parity) / 2);
            try {
                // The join must come before nearestOther is read, or the second half's result
                // could be missing.
                secondHalf.join();
                // A half that found nothing leaves its nearest field null, and the other half's
                // object is taken.
                if (nearestTarget == null || nearestOther != null && distance(ship.getX(), ship.getY(), nearestTarget.getX(), nearestTarget.getY()) > distance(ship.getX(), ship.getY(), nearestOther.getX(), nearestOther.getY()))
                    target = nearestOther;
                else
                    target = nearestTarget;
            }
            catch(InterruptedException | NullPointerException ignored) {}
        }
        // The walls are tested in order with a 50-unit margin, so only one can apply per turn, and
        // they push at 5 rather than the usual 1.
        if (ship.getX() <= 50f) {  // if the ship is close enough to the left wall...
            adjustment.setFacing(0);  // set facing to the right
            adjustment.setAcceleration(5f);
        }
        else if (Universe.getWidth() - ship.getX() <= 50f) { // if the ship is close enough to the right wall...
            adjustment.setFacing((float) Math.PI); // set facing to the left
            adjustment.setAcceleration(5f);
        }
        else if (ship.getY() <= 50f) { // if the ship is close enough to the ceiling...
            adjustment.setFacing((float) Math.PI / 2); // set facing to down
            adjustment.setAcceleration(5f);
        }
        else if (Universe.getHeight() - ship.getY() <= 50f) { // if the ship is close enough to the floor
            adjustment.setFacing((float) (Math.PI * 3) / 2); // set facing to up
            adjustment.setAcceleration(5f);
        }
        else if (targetFound && target != null) {
            // Adding PI to the angle toward the poison points the ship directly away from it.
            if (target.toString().contains("Poison") && distance(ship.getX(), ship.getY(), target.getX(), target.getY()) <= 75) {
                adjustment.setFacing(computeFacing(75, target.getX(), target.getY()) + (float) Math.PI);
                adjustment.setAcceleration(1f);
            }
            else if (target.toString().contains("Ship")) {
                adjustment.setFacing(computeFacing(400, target.getNextX(), target.getNextY()));
                adjustment.setAcceleration(1f);
                // The ship aims on a tick turn and fires on the next, non-tick turn. For example,
                // tick true sets aimedLastTurn, then tick false returns a bullet and clears it,
                // giving one shot every two turns.
                if (aimedLastTurn && !tick) {
                    aimedLastTurn = false;
                    return new FireBullet();
                }
                aimedLastTurn = true;
            }
            else if (target.toString().contains("Bonus") && !target.toString().contains("Poison")) {
                adjustment.setFacing(computeFacing(400, target.getX(), target.getY()));
                adjustment.setAcceleration(1f);
            }
        }
        else if (copyTarget == null) {
            try {
                // candidateThread is non-null here, because this branch needs copyTarget null,
                // which is the same condition that started the thread this turn.
                candidateThread.join();
            } catch (InterruptedException ignored) {}
            if (candidates.size() > 0) {
                copyTarget = candidates.elementAt(random.nextInt(candidates.size()));
                // Resetting this lets the shield be toggled once more after a new copy target is
                // chosen.
                shieldToggled = false;
            }
        }
        else {
            // The ship faces opposite to the copied ship and uses its acceleration; a stopped ship
            // is given a push of 1 instead.
            adjustment.setFacing(copyTarget.getShip().getFacing() + (float) Math.PI);
            adjustment.setAcceleration(copyTarget.getShip().getAcceleration());
            if (ship.getSpeed() == 0f)
                adjustment.setAcceleration(1f);
        }
        if (ship.canFireEMP()) // use the emp whenever it is available
            return new FireEMP();
        // nextInt(100) == 5 holds on 1 roll in 100.
        if (ship.canFireLaser() && random.nextInt(100) == 5) // use the laser on a dice roll
            return new FireLaser();
        if (!shieldToggled && ship.canShield()) {
            shieldToggled = true;
            return new ToggleShield();
        }
        if (!tick)
            adjustment.setAcceleration(0);
        return adjustment;
    }

    /**
     * Straight-line distance between the two points.
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }

    /**
     * The result is acos(horizontal distance / distance) to (x, y). For a positive offset, each
     * abs comparison is true exactly when the target lies left of the ship (x) or above it (y).
     * Those tests pick the quadrant: left-above adds PI, left-below uses PI minus the angle,
     * right-above negates it, and right-below keeps it. Example: a target 3 left and 4 above gives
     * acos(3/5) ≈ 0.93 plus PI ≈ 4.07. The quadrant tests read target's current position, not x
     * and y.
     */
    private float computeFacing(int offset, float x, float y) {
        float angle;
        float distance = distance(ship.getX(), ship.getY(), x, y);
        float adj = distance(ship.getX(), ship.getY(), x, ship.getY());
        if (Math.abs(target.getX() - offset - ship.getX()) > Math.abs(target.getX() + offset - ship.getX())) {
            if (Math.abs(target.getY() - offset - ship.getY()) > Math.abs(target.getY() + offset - ship.getY()))
                angle = (float) Math.acos(adj / distance) + (float) Math.PI;
            else
                angle = (float) Math.PI - (float) Math.acos(adj / distance);
        }
        else {
            if (Math.abs(target.getY() - offset - ship.getY()) > Math.abs(target.getY() + offset - ship.getY()))
                angle = -(float) Math.acos(adj / distance);
            else
                angle = (float) Math.acos(adj / distance);
        }
        return angle;
    }

    private void scanRange(Universe universe, int from, int to) {
        // bestDist shrinks to each accepted distance, and the test is <=, so the nearest object
        // within 400 wins; on ties the later index wins.
        float bestDist = 400f;
        for (int index = from; index < to; index++) {
            FlyingObject object = universe.getFlyingObjects().get(index);
            // Objects whose string form contains "Bullet@" or "Laser@" are skipped, along with
            // this ship.
            if (!object.equals(ship) && !object.toString().contains("Bullet@") && !object.toString().contains("Laser@") && distance(ship.getX(), ship.getY(), object.getX(), object.getY()) <= bestDist) {
                bestDist = distance(ship.getX(), ship.getY(), object.getX(), object.getY());
                synchronized (targetLock) {
                    targetFound = true;
                }
                // The half starting at index 0 writes nearestTarget and the other writes
                // nearestOther, so the calling-thread range must start at 0.
                if (from == 0)
                    nearestTarget = object;
                else
                    nearestOther = object;
            }
        }
    }
}
