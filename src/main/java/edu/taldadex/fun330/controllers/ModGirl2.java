/*
 * Picks one action per turn for a ship. makeMove first clears the per-turn scan results, then
 * walks every flying object to record the nearest other ship, the nearest foreign bullet and the
 * nearest bonus of each kind. It then works down a fixed chain (shield toggle, edge turn, mode
 * bookkeeping, firing, bonus seeking, chasing or sidestepping) and returns at the first branch
 * that applies. The helpers build the returned actions, and aimAngleToShip, predictSteps and
 * turnCost lead the aim toward where the nearest ship will be. Fields carry state between turns:
 * readyToFire alternates aiming and firing, turningAtEdge delays the edge turn by one call, and
 * bonusMode/shipMode track the current pursuit.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.Constants;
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

public class ModGirl2 extends ShipController {

    public ModGirl2 (Ship myShip) {
        super(myShip);
    }

    @Override
    public String getName() {return "the_GIRLmod2";}


    /**
     * Each call returns exactly one action, so the order of the branches below is the priority
     * order; a branch is reached only when every earlier one fell through.
     */
    @Override
    public ControllerAction makeMove(Universe universe) {

        // Starts as the ship itself so the radius subtraction below always has an object; with no
        // other ship or bullet seen, targetDistance stays at Float.MAX_VALUE because subtracting a
        // small radius does not change it.
        FlyingObject targetObject = ship;
        // Per-turn results are cleared so nothing found on an earlier call is reused; nearestShip
        // and nearestBullet are not cleared, so when none is seen this turn they keep the previous
        // object while their distances stay at MAX_VALUE.
        hasBulletBonus = false;
        hasFuelBonus = false;
        hasLifeBonus = false;
        hasShieldBonus = false;
        hasPointsBonus = false;
        nearestBulletBonus = null;
        nearestFuelBonus = null;
        nearestLifeBonus = null;
        nearestShieldBonus = null;
        nearestPointsBonus = null;
        wantFuel = false;
        wantShield = false;
        wantLife = false;
        wantBullets = false;
        wantPoints = false;
        // Every distance starts at Float.MAX_VALUE, so the first candidate of each kind wins the
        // strict comparison.
        targetDistance = Float.MAX_VALUE;
        shipDistance = Float.MAX_VALUE;
        bonusDistance = Float.MAX_VALUE;
        bulletDistance = Float.MAX_VALUE;
        bulletBonusDistance  = Float.MAX_VALUE;
        fuelBonusDistance = Float.MAX_VALUE;
        lifeBonusDistance = Float.MAX_VALUE;
        shieldBonusDistance = Float.MAX_VALUE;
        pointsBonusDistance = Float.MAX_VALUE;
        shipX = ship.getX();
        shipY = ship.getY();
        shipNextX = ship.getNextX();
        shipNextY = ship.getNextY();
        shipRadius = ship.getRadius();
        shipSpeed = ship.getSpeed();
        ship.getFacing();

        updateThrust();

        for (FlyingObject fo : universe.getFlyingObjects()) {
            // Ignore if we're looking at ourself or a bullet that we shot        
            if (!ship.equals(fo) && (!(fo instanceof Bullet) || !((Bullet)fo).getCreator().equals(getName()))) {

                // Centre-to-centre distance from current positions; for example, the ship at (0,0)
                // and an object at (3,4) give 5.
                float dist = (float)Math.sqrt((shipX - fo.getX()) * (shipX - fo.getX()) + (shipY - fo.getY()) * (shipY - fo.getY()));

                // Find an enemy ship
                if (fo instanceof Ship && shipDistance > dist) {
                    nearestShip = (Ship)fo;
                    shipDistance = dist;
                }
                else if (bulletDistance > dist && fo instanceof Bullet) {
                    nearestBullet = (Bullet)fo;
                    bulletDistance = dist;
                }
                else if (fo instanceof Bonus) {
                    Bonus bonus = (Bonus)fo;
                    if (bonus instanceof BulletBonus) {
                        if (bulletBonusDistance > dist) {
                            bulletBonusDistance = dist;
                            nearestBulletBonus = bonus;
                            hasBulletBonus = true;
                        }
                    }
                    else if (bonus instanceof FuelBonus) {
                        if (fuelBonusDistance > dist) {
                            fuelBonusDistance = dist;
                            nearestFuelBonus = bonus;
                            hasFuelBonus = true;
                        }
                    }
                    else if (bonus instanceof LifeBonus) {
                        if (lifeBonusDistance > dist) {
                            lifeBonusDistance = dist;
                            nearestLifeBonus = bonus;
                            hasLifeBonus = true;
                        }
                    }
                    else if (bonus instanceof ShieldBonus) {
                        if (shieldBonusDistance > dist) {
                            shieldBonusDistance = dist;
                            nearestShieldBonus = bonus;
                            hasShieldBonus = true;
                        }
                    }
                    else if (bonus instanceof PointsBonus) {
                        if (pointsBonusDistance > dist) {
                            pointsBonusDistance = dist;
                            nearestPointsBonus = bonus;
                            hasPointsBonus = true;
                        }
                    }
                    // Nearest bonus of any kind, kept separately from the per-kind nearest values
                    // above.
                    if (bonusDistance > dist) {
                        bonusDistance = dist;
                    }
                }
            }
        }

        /*
            Compare Potential Targets
        */
        if (shipDistance < targetDistance) {
            targetObject = nearestShip;
            targetDistance = shipDistance;
        }
        if (bulletDistance < targetDistance) {
            targetObject = nearestBullet;
            targetDistance = bulletDistance;
        }

        // Turns the centre distance into a surface gap; for example, centres 40 apart with radii
        // 10 and 3 leave a gap of 27.
        combinedRadius = shipRadius + targetObject.getRadius();
        targetDistance -= combinedRadius;

        /*
            Shield Up if Threatened, Down if Safe
        */
        if ((targetDistance <= shieldDistance || shipDistance <= 50f) && !ship.isShieldUp()) {
            return new ToggleShield();
        }
        else if (targetDistance > shieldDistance && shipDistance > 50f && ship.isShieldUp()) {
            return new ToggleShield();
        }

        /*
            Turning at Edge
        */
        if (turningAtEdge) {
            float heading;
            if (shipY > Constants.height-edgeThreshold) {turningAtEdge = false; heading = (float)(1.5f * Math.PI);}
            else if (shipY < edgeThreshold) {turningAtEdge = false; heading = (float)(0.5f * Math.PI);}
            else if (shipX < edgeThreshold) {turningAtEdge = false; heading = 0f;}
            else {turningAtEdge = false; heading = (float)(Math.PI);}
            return new FlightAdjustment(heading, turnUnit);
        }

        /*
            Check If Turning at Edge
        */
        boolean turn = false;

        // Any coordinate within 20 of a border sets turn for this call and arms turningAtEdge for
        // the next.
        if (shipX > Constants.width-edgeMargin || shipX < edgeMargin || shipY > Constants.height-edgeMargin || shipY < edgeMargin) {
            turn = true;
            turningAtEdge = true;
        }

        /*
            Head For Nearest Bonus    Priority:
                Escape                - Eminent Collision
                Fuel                  - Low Fuel
                Shield                - Low Shield
                Bullets               - Not Fully Powered or Limited Bullets
                Lives                 - Missing Lives
                Shield                - Fallback Priority
            Aim at Nearest Ship       - Fallback
        */
        if (turn) {}

        /*
            Look for Bonus Targets
        */
        else if (bonusMode) {
            shipMode = false;
            if (pursuedBonus == null) {
                pursuedBonus = targetBonus;
            }
            else {
                if (pursuedBonus.getX() == targetBonus.getX() || pursuedBonus.getY() == targetBonus.getY()) {
                }
                else {
                    pursuedBonus = null;
                    bonusMode = false;
                    turn = true;
                }
            }
        }

        /*
            Look for Ship Targets
        */
        else if (shipMode) {
            bonusMode = false;
            if (lockedShip == null) {
                lockedShip = nearestShip;
            }
            else {
                if (lockedShip.getShipController().getName() == nearestShip.getShipController().getName()) {
                }
                else {
                    lockedShip = null;
                    shipMode = false;
                    turn = true;
                }
            }
        }
        if (turn) {return new FlightAdjustment(true);}

        /*
            Fire Bullets or Find Bonus or Set Mode
        */
        if (shipDistance < 250f && ship.canFire()) {
            if (readyToFire) {return new FireBullet();}
            return new FlightAdjustment(aimAngleToShip(), turnRate);
        }

        else {
            // At most one want flag is set, in order: fuel below 1000, shield below 750, bullets
            // below 25 or weapon level below 2, lives below 5, then any shield bonus; for example,
            // fuel 800 with a fuel bonus present wins even when the shield is low.
            if (ship.getFuelAmmount() < 1000 && hasFuelBonus) {wantFuel = true;}
            else if (ship.getShieldHealth() < 750 && hasShieldBonus) {wantShield = true;}
            else if ((ship.getBulletsAmmount() < 25 || ship.getWeaponLevel() < 2) && hasBulletBonus) {wantBullets = true;}
            else if (ship.getLives() < 5 && hasLifeBonus) {wantLife = true;}
            else if (hasShieldBonus) {wantShield = true;}
        }

        // hasPointsBonus guarantees nearestPointsBonus is set; only a bonus worth more than 699 is
        // wanted, whatever the chain above chose.
        if (hasPointsBonus && nearestPointsBonus.getAmount() > 699) {wantPoints = true;}

        /*
            Move To Most Important Objective
        */
        // Find Fuel
        if (ship.getFuelAmmount() < 200) {
            if (hasFuelBonus) {
                return moveToBonus(nearestFuelBonus);
            }
            else {
                if (shipDistance < 250f && ship.canFire() && readyToFire) {readyToFire = false;return new FireBullet();}
                if (shipDistance < 250f) {return new FlightAdjustment(aimAngleToShip(), 0f);}
                return new FlightAdjustment(ship.getFacing() + 0.1f , 0f);
            }
        }
        // Find Fuel
        if (wantFuel) {
            return moveToBonus(nearestFuelBonus);
        }
        // Find Shield
        else if (wantShield) {
            return moveToBonus(nearestShieldBonus);
        }
        // Find Life
        else if (wantLife) {
            return moveToBonus(nearestLifeBonus);
        }
        // Find Bullets
        else if (wantBullets) {
            return moveToBonus(nearestBulletBonus);
        }
        // Find Points
        else if (wantPoints) {
            return moveToBonus(nearestPointsBonus);
        }
        // Chase Ship
        else if (shipDistance > 240f) {
            shipMode = true;
            float localAim = aimAngleToShip();
            updateThrust();
            if (shipDistance > 250f) {
                if (thrust > 0f) {return new FlightAdjustment(localAim, thrust);}
                return new FlightAdjustment(localAim, turnRate);
            }
            else {
                if (thrust > 0f) {return new FlightAdjustment(localAim, thrust);}
                else if (shipDistance < 250f && ship.canFire() && readyToFire){
                    readyToFire = false;
                    return new FireBullet();
                }
                readyToFire = true;
                return new FlightAdjustment(localAim, 0f);
            }

        }
        else {
            // The target's current and next positions define the line y = slope*x + intercept,
            // which adjustHeading uses to tell which side of the target's path the ship is on.
            targetX = targetObject.getX();
            targetY = targetObject.getY();
            // Java's % keeps the sign, so a negative heading stays negative after this reduction.
            targetHeading = targetObject.getHeading() % (2 * (float)Math.PI);
            targetSpeed = targetObject.getSpeed();
            targetNextX = targetObject.getNextX(1);
            targetNextY = targetObject.getNextY(1);
            slope = (targetY-targetNextY)/(targetX-targetNextX);
            intercept = targetY - slope*targetX;

            // Within a 50 gap, a target with greater X and heading strictly between 0.5π and 1.5π,
            // or one without greater X and heading outside that range, gets a sidestep heading; an
            // equal Y hands over to pursueShip, and any other case leaves h at 0.
            if (targetDistance < 50f) {
                float h = 0f;
                if (targetX > shipX) {
                    if ((targetHeading > (float)(0.5f * Math.PI)) && (targetHeading < (float)(1.5f * Math.PI))) {
                        if (targetY > shipY) {h = adjustHeading((float)(1.25f*Math.PI) ,1);}
                        else if (targetY < shipY) {h = adjustHeading((float)(0.75f*Math.PI),-1);}
                        else {
                            return pursueShip();
                        }
                    }
                }
                else {
                    if ((targetHeading < (float)(0.5f * Math.PI)) || (targetHeading > (float)(1.5f * Math.PI))) {
                        if (targetY > shipY) {h = adjustHeading((float)(1.75f*Math.PI),1);}
                        else if (targetY < shipY) {h = adjustHeading((float)(0.75f*Math.PI),-1);}
                        else {
                            return pursueShip();
                        }
                    }
                }
                return new FlightAdjustment(h, turnRate);
            }
            else if (hasPointsBonus) {
                return moveToBonus(nearestPointsBonus);
            }
            return pursueShip();
        }
    }

    /**
     * Returns the given fallback angle when the target is not moving; otherwise it returns a
     * heading at a right angle to the target's heading, with the sign set by side and by which
     * side of the target's line the ship lies. For example, target heading 0, side 1 and the ship
     * below the line give π/2. Clearing readyToFire makes the next in-range call aim before
     * firing.
     */
    private float adjustHeading (float h, int side) {
        readyToFire = false;
        if (targetSpeed != 0f) {
            if (side == 1){
                if (shipY < ((shipX*slope)+intercept)) {
                    h = targetHeading + 0.5f*(float)(Math.PI);
                }
                else {h = targetHeading - 0.5f*(float)(Math.PI);}
            }
            else {
                if (shipY > ((shipX*slope)+intercept)) {
                    h = targetHeading - 0.5f*(float)(Math.PI);
                }
                else {h = targetHeading + 0.5f*(float)(Math.PI);}
            }
        }
        return h;
    }

    /**
     * Records the bonus and sets bonusMode so the next call's mode check can follow it. With
     * thrust available it steers toward the bonus; without thrust it fires at a ship within 250 or
     * re-aims at the ship rather than the bonus.
     */
    private ControllerAction moveToBonus(Bonus bonus) {
        targetBonus = bonus;
        bonusMode = true;
        float localAim = aimAngleToBonus(bonus);
        updateThrust();
        if (thrust > 0f) {return new FlightAdjustment(localAim, thrust);}
        else if (shipDistance < 250f && ship.canFire() && readyToFire){
            readyToFire = false;
            return new FireBullet();
        }
        readyToFire = true;
        return new FlightAdjustment(aimAngleToShip(), 0f);
    }

    /**
     * Fires when in range and ready; otherwise an aim within 0.1 of lastAim is held with zero turn
     * rate, and a larger change is stored and turned toward at turnRate. For example, lastAim 1.00
     * with a new aim of 1.05 holds, while 1.20 turns and becomes the new lastAim.
     */
    private ControllerAction pursueShip() {
        if (shipDistance < 250f && ship.canFire() && readyToFire){
            readyToFire = false;
            return new FireBullet();
        }
        else {
            float localAim;
            if ((localAim = aimAngleToShip()) > lastAim - 0.1f && localAim < lastAim + 0.1f) {
                return new FlightAdjustment(localAim, 0f);
            }
            lastAim = localAim;
            return new FlightAdjustment(localAim, turnRate);
        }
    }

    /**
     * Leads the nearest ship by predictSteps steps and maps the Util.findAngle result as 2π minus
     * the angle plus π/2, with no reduction modulo 2π; setting readyToFire here is what arms the
     * next shot.
     */
    private float aimAngleToShip() {
        readyToFire = true;
        // With no other ship seen yet there is nothing to aim at, so the present facing is kept.
        if (nearestShip == null) {return ship.getFacing();}
        int fps = predictSteps(nearestShip);
        return (float)(2*Math.PI) - Util.findAngle(shipX, shipY, nearestShip.getNextX(fps), nearestShip.getNextY(fps)) + 0.5f*(float)(Math.PI);
    }

    /**
     * Aims from the ship's next position at the bonus's current position, without lead, using the
     * same angle mapping as the ship aim.
     */
    private float aimAngleToBonus(Bonus b) {
        return (float)(2*Math.PI) - Util.findAngle(shipNextX, shipNextY, b.getX(), b.getY()) + 0.5f*(float)(Math.PI);
    }

    /**
     * Steps fps up from 2, comparing the distance to the target fps steps ahead with
     * (fps-1)*turnCost, until that reach covers the distance or fps hits 30; the result lies
     * between 1 and 29. For example, turnCost 8 and a steady distance of 20 give reaches 8, 16,
     * 24, stopping with 4.
     */
    private int predictSteps(Ship tg) {
        float dist = (float)Math.sqrt((shipNextX - tg.getNextX()) * (shipNextX - tg.getNextX()) + (shipNextY - tg.getNextY()) * (shipNextY - tg.getNextY()));
        float bestDist = 0f;
        int fps = 2;
        while (dist - bestDist > 0 && fps < 30) {
            bestDist = (fps-1)*turnCost(tg);
            dist = (float)Math.sqrt((shipNextX - tg.getNextX(fps)) * (shipNextX - tg.getNextX(fps)) + (shipNextY - tg.getNextY(fps)) * (shipNextY - tg.getNextY(fps)));
            fps++;
        }
        return fps-1;
    }

    /**
     * After shifting facing and heading into [0, 2π), gives a per-step reach of 8, plus the speed
     * when heading is within π/4 of facing in the difference checked on that branch, minus the
     * speed when they differ by between 3π/4 and 5π/4. For example, facing 0, heading 0.1 and
     * speed 3 give 11.
     */
    private static float turnCost(Ship s) {
        float angle = (float)(s.getFacing() % (2*Math.PI));
        float heading = (float)(s.getHeading() % (2*Math.PI));
        if (angle < 0) { angle += (float)(2*Math.PI);}
        if (heading < 0) { heading += (float)(2*Math.PI);}
        float clockwiseTurn =  heading - angle;
        float antiTurn = angle - heading;
        if (heading > angle) {
            if (clockwiseTurn < (float)(0.25f*Math.PI)){
                return 8 + s.getSpeed();
            }
            else if (clockwiseTurn > (float)(0.75f*Math.PI) && clockwiseTurn < (float)(1.25f*Math.PI)) {
                return 8 - s.getSpeed();
            }
            return 8;
        }

        else if (antiTurn > (float)(0.75f*Math.PI) && antiTurn < (float)(1.25f*Math.PI)) {
            return 8 - s.getSpeed();
        }
        if (antiTurn < (float)(0.25f*Math.PI)){
            return 8 + s.getSpeed();
        }
        return 8;
    }

    /**
     * shipSpeed is the value cached at the start of makeMove, so only fuel is read fresh here.
     */
    private void updateThrust (){
        if (ship.getFuelAmmount() >= 60 && shipSpeed != 5f) {
            thrust = 1f;
        }
        else {
            thrust = 0f;
        }
    }

    /**
     * Kept across calls and replaced only when a ship is seen.
     */
    private Ship nearestShip;
    private Ship lockedShip = null;
    private Bullet nearestBullet;
    private Bonus pursuedBonus;
    private Bonus targetBonus;
    private Bonus nearestBulletBonus;
    private Bonus nearestFuelBonus;
    private Bonus nearestLifeBonus;
    private Bonus nearestShieldBonus;
    private Bonus nearestPointsBonus;

    /**
     * Field initializers run after the super constructor, so ship is available here; radius 10
     * gives a gap threshold of 15, with any fractional part of the radius dropped.
     */
    private int shieldDistance = 5 + (int)ship.getRadius();

    private float turnUnit = 1f;
    private float thrust;
    /**
     * A quarter of turnUnit, so 0.25.
     */
    private float turnRate = turnUnit / 4f;
    private float edgeMargin = 20f;
    /**
     * 10 beyond edgeMargin, so 30.
     */
    private float edgeThreshold = edgeMargin + 10f;
    private float shipDistance;
    private float shipRadius;
    private float shipSpeed;
    private float shipX;
    private float shipY;
    private float shipNextX;
    private float shipNextY;
    private float targetDistance;
    private float lastAim;
    private float targetX;
    private float targetY;
    private float targetNextX;
    private float targetNextY;
    private float targetHeading;
    private float targetSpeed;
    private float slope;
    private float intercept;
    private float bonusDistance;
    private float bulletBonusDistance;
    private float fuelBonusDistance;
    private float lifeBonusDistance;
    private float shieldBonusDistance;
    private float pointsBonusDistance;
    private float combinedRadius;
    private float bulletDistance;

    /**
     * Alternates aiming and firing: aim paths set it, fire paths clear it.
     */
    private boolean readyToFire;
    private boolean turningAtEdge = false;
    private boolean bonusMode = false;
    private boolean shipMode = false;
    private boolean hasBulletBonus;
    private boolean hasFuelBonus;
    private boolean hasLifeBonus;
    private boolean hasShieldBonus;
    private boolean hasPointsBonus;
    private boolean wantFuel;
    private boolean wantShield;
    private boolean wantLife;
    private boolean wantBullets;
    private boolean wantPoints;
}
