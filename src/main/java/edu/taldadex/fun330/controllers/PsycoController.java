/*
 * Drives one ship each tick by choosing a single action: it raises the shield when the closest
 * object will touch the ship next tick, and otherwise steers at full thrust. Each makeMove call
 * scans the universe for the closest object and the closest other ship. The fields carry a
 * three-call plan across ticks: a steering call that aims at a ship sets fireNext, the next call
 * returns FireBullet and sets restoreFacing, and the call after that restores the heading saved
 * before aiming. The heading also changes after a fixed number of ticks, using ranges chosen by
 * how close the ship is to the field's edges and corners. It jumps to a random value when a new
 * object comes within danger range.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Constants;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Random;

public class PsycoController extends ShipController {
    /**
     * Counted ticks between scheduled turns. Calls that end early by firing or shielding are not
     * counted, because the counter only advances at the end of the steering path.
     */
    private static int moveInterval = 15;
    /**
     * Distance from the closest object below which a random evasive heading is picked.
     */
    private static int dangerRange = 45;
    /**
     * Width of the bands along each side where the turn logic steers back inward and evasion is
     * suspended.
     */
    private static int edgeMargin = 200;
    /**
     * Size of the corner and side regions checked after the edge bands; those checks run later, so
     * they override an edge choice.
     */
    private static int cornerMargin = 250;
    private int ticksSinceTurn = 0;
    private float targetFacing;
    private float thrust;
    /**
     * Heading to return to after an aimed shot; it is written when aiming and read two calls
     * later.
     */
    private float savedFacing;
    private boolean fireNext;
    private boolean restoreFacing;
    private Random random = new Random();
    /**
     * The object last evaded, so a random heading is drawn once per new nearby object rather than
     * every tick. It is cleared when nothing is in danger range or the ship is in an edge band.
     */
    private FlyingObject evadeTarget;

    public PsycoController(Ship ship) {
        super(ship);
        thrust = 1.0f;
        // Initial heading is random in [0, π).
        targetFacing = (float) Math.PI * random.nextFloat();
    }

    public String getName() {
        return "Zed's Psyco Ship";
    }
    public ControllerAction makeMove(Universe em) {
        // Second step of a shot: the previous call turned toward the target, so this call only
        // fires and marks the saved heading to be restored next call.
        if (fireNext) {
            fireNext = false;
            restoreFacing = true;
            return new FireBullet();
        }

        thrust = 1.0f;

        FlightAdjustment myMove = new FlightAdjustment();

        // Both searches start at the ship itself with MAX_VALUE, so with nothing else present they
        // point back at the ship, which the shield and shooting steps below pass over.
        FlyingObject nearestObj = ship;
        float nearestObjDist = Float.MAX_VALUE;

        FlyingObject nearestShip = ship;
        float nearestShipDist = Float.MAX_VALUE;

        //USE THE UNIVERSE AS A KNOWLEDGE SOURCE
        //TO FIND OTHER SHIPS/AND OR BULLETS IN THE
        //GAME WORLD.
        for (FlyingObject fo : em.getFlyingObjects()) {
            //NEVER CHECK THE SHIP FOR DISTANCE (IT IS ME!), I MAY BE
            //INCLUDED IN THE FLYING OBJECTS LIST
            if (ship.equals(fo)) continue;
            float dist;

            if ((dist = distanceBetween(ship, fo)) < nearestObjDist) {
                nearestObjDist = dist;
                nearestObj = fo;
            }

            if (fo instanceof Ship) {
                if ((fo != ship) && ((dist = distanceBetween(ship, fo)) < nearestShipDist)) {
                    nearestShipDist = dist;
                    nearestShip = fo;
                }
            }
        }

        // Uses the positions one tick ahead. If the two surfaces would overlap (distance at most
        // the sum of radii), the shield is raised and the tick ends here without advancing the
        // turn counter. If shielding is not possible, control falls through to normal steering.
        if (nearestObj != ship && nextDistanceBetween(ship, nearestObj) <= ship.getRadius() + nearestObj.getRadius()) {
            if (ship.canShield()) {
                return new ToggleShield();
            }
        }

        // Third step of a shot: brings back the heading in effect before aiming. This runs before
        // the evade and turn steps so they can still change it this tick.
        if (restoreFacing) {
            targetFacing = savedFacing;
            restoreFacing = false;
        }

        // Avoid stuff
        if (nearestObjDist < dangerRange) {
            // True when the ship is inside any edge band or corner region; there the turn logic
            // does the steering, so evasion is skipped and evadeTarget is reset.
            boolean triggerEvent = (ship.getX() > (Constants.width - edgeMargin)) || (ship.getX() < edgeMargin) || (ship.getY() < edgeMargin)
                    || (ship.getY() > (Constants.height - edgeMargin)) || ((ship.getX() < cornerMargin) && (ship.getY() < (Constants.height - cornerMargin)))
                    || ((ship.getX() > (Constants.width - cornerMargin)) && (ship.getY() < (Constants.height - cornerMargin)))
                    || ((ship.getX() < cornerMargin) && (ship.getY() < cornerMargin)) || ((ship.getX() > (Constants.width - cornerMargin))
                    && (ship.getY() < cornerMargin));
            if (!triggerEvent) {

                // Only a newly closest object changes the heading, to a random angle in [0, 2π);
                // the same object on later ticks keeps that heading.
                if (evadeTarget != nearestObj) {
                    targetFacing = nearestObj.getFacing() - (float) (Math.PI / 2);
                    targetFacing = (float) (Math.PI * 2) * random.nextFloat();
                    evadeTarget = nearestObj;
                }
            } else {
                evadeTarget = null;
            }
        } else {
            evadeTarget = null;
        }

        // Change direction once in a while
        if (ticksSinceTurn == moveInterval) {
            // Each test below overwrites turn, so the last matching region wins: corners beat
            // sides, and a ship away from every band gets heading 0.
            float turn = 0.0f;


            // Right band: random heading in [π/2, 3π/2).
            if (ship.getX() > (Constants.width - edgeMargin)) {
                turn = (float) Math.PI * random.nextFloat() + (float) (Math.PI / 2);
            }
            // Left band: one of two quarter-turn ranges, [0, π/2) or [3π/2, 2π), chosen with even
            // odds.
            if (ship.getX() < edgeMargin) {
                int b = random.nextInt(2);
                if (b == 0) {
                    turn = (float) (Math.PI / 2) * random.nextFloat();
                } else if (b == 1) {
                    turn = (float) ((Math.PI * 3) / 2 + (float) (Math.PI / 2) * random.nextFloat());
                }
            }
            // Small-y band gives a random heading in [0, π); the large-y band below gives [π, 2π).
            if (ship.getY() < edgeMargin) {
                turn = (float) Math.PI * random.nextFloat();
            }
            if (ship.getY() > (Constants.height - edgeMargin)) {
                turn = (float) Math.PI * random.nextFloat() + (float) Math.PI;
            }
            // Corner regions use fixed headings rather than random ranges; 2π points the same way
            // as 0.
            if ((ship.getX() < cornerMargin) && (ship.getY() < (Constants.height - cornerMargin))) {
                turn = (float) Math.PI * 2;
            }
            if ((ship.getX() > (Constants.width - cornerMargin)) && (ship.getY() < (Constants.height - cornerMargin))) {
                turn = (float) Math.PI * 5 / 4;
            }
            if ((ship.getX() < cornerMargin) && (ship.getY() < cornerMargin)) {
                turn = (float) Math.PI / 4;
            }
            if ((ship.getX() > (Constants.width - cornerMargin)) && (ship.getY() < cornerMargin)) {
                turn = (float) Math.PI * 3 / 4;
            }

            targetFacing = turn;
            ticksSinceTurn = 0;
        }

        // Shoot, when there is another ship
        if (ship.canFire() && nearestShip != ship) {
            savedFacing = targetFacing;
            fireNext = true;
            // Leads the target by distance/10 ticks, truncated: a ship 300 units away is aimed at
            // its position 30 ticks later, one 45 units away at 4 ticks. The findAngle result is
            // mirrored and shifted a quarter turn to get the facing.
            targetFacing = 2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(), nearestShip.getNextX((int) (nearestShipDist / 10)),
                    nearestShip.getNextY((int) (nearestShipDist / 10))) + (float) (Math.PI / 2);
        }

        // Capped at moveInterval so the turn check above sees an exact match.
        if (ticksSinceTurn < moveInterval) ticksSinceTurn++;
        //PACK UP MY ACTIONS AND SEND THEM BACK TO THE GAME
        myMove.setAcceleration(thrust);
        myMove.setFacing(targetFacing);

        return myMove;
    }

    /**
     * Straight-line distance between the two current positions.
     */
    private static float distanceBetween(FlyingObject f1, FlyingObject f2) {
        return (float) Math.sqrt((f1.getX() - f2.getX()) * (f1.getX() - f2.getX()) + (f1.getY() - f2.getY()) * (f1.getY() - f2.getY()));
    }

    // distance between the positions both objects will have next tick
    private static float nextDistanceBetween(FlyingObject f1, FlyingObject f2) {
        return (float) Math.sqrt((f1.getNextX() - f2.getNextX()) * (f1.getNextX() - f2.getNextX())
                + (f1.getNextY() - f2.getNextY()) * (f1.getNextY() - f2.getNextY()));
    }
}
