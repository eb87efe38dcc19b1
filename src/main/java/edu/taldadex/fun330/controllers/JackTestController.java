/*
 * Chooses a target object each turn and steers toward it, away from it, or toward where it will
 * be, with periodic bullets and braking driven by a tick counter. The counter runs 1 to 999 and
 * then 0; a bullet is returned on every multiple of 30, and the braking flag flips on multiples of
 * 500. Before scanning, an available EMP is fired, and during the scan an available teleport jumps
 * to the first bullet bonus in the list. The scan keeps the nearest candidate in target, and the
 * chain of else-if branches decides which objects are candidates.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;

public class JackTestController extends ShipController {
  public JackTestController(Ship ship) { super(ship); }

  @Override
  public String getName() { return "Jack's Broken Ship :("; }
  
  private boolean braking = false;
  private int tick = 0;
  
  public ControllerAction makeMove(Universe universe) {
    tick = (tick + 1) % 1000;
    // Tick 0 also counts as a multiple of 30, so the shot is returned there.
    if (tick % 30 == 0) return new FireBullet();
    
    FlightAdjustment move = new FlightAdjustment();
    FlyingObject target = null;
    float minDist = Float.MAX_VALUE;
    // A ready EMP ends the turn before the scan, so the scan always starts on a turn when
    // canFireEMP returned false.
    if (ship.canFireEMP())
      return new FireEMP();

    for (FlyingObject flyingObject : universe.getFlyingObjects()) {
      // this ship is never a target
      if (ship.equals(flyingObject)) continue;

      // When teleporting is possible, the ship jumps to the first bullet bonus in the list.
      if (ship.canTeleport()) {
        if (flyingObject instanceof BulletBonus) {
          // This is the first bullet bonus in list order, not the nearest.
          return new ShipJump(flyingObject.getX(), flyingObject.getY());

        }
      }
      // only the first matching branch is applied to each object
      if (ship.equals(flyingObject) || !(flyingObject instanceof Ship)) {
        // closest object that is not another ship
        float distance = Util.distance(ship.getX(), ship
          .getY(), flyingObject.getX(), flyingObject.getY());
        // Every object that is not a ship is measured here, so the later branches only ever see
        // other ships.
        if (distance < minDist) {
          minDist = distance;
          target = flyingObject;
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof Ship) && flyingObject instanceof FuelBonus) {
        // low on fuel
        if (ship.getFuelAmmount() < 1000) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          // A ship is never a FuelBonus candidate here, because this test needs it not to be a
          // Ship.
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof EmpBonus)) {
        // no EMP available
        if (ship.canFireEMP() == false) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          // An other ship passes this test unless it is also an EmpBonus, and since an EMP was not
          // ready when the turn began, it is normally measured here too.
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof ShieldBonus)) {
        // weak shield
        if (ship.getShieldHealth() < 500) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof PointsBonus)) {
        // low on fuel
        if (ship.getFuelAmmount() < 1000) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof BombBonus) || !(flyingObject instanceof BlackHole)) {

        float distance = Util.distance(ship.getX(), ship
          .getY(), flyingObject.getX(), flyingObject.getY());

        if (distance < minDist) {
          minDist = distance;
          target = flyingObject;
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof PointsBonus)) {
        // low score
        if (ship.getScore() < 1000) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
      else if (ship.equals(flyingObject) || !(flyingObject instanceof LaserBonus)) {
        // low on fuel
        if (ship.getFuelAmmount() < 1000) {
          float distance = Util.distance(ship.getX(), ship
            .getY(), flyingObject.getX(), flyingObject.getY());
          if (distance < minDist) {
            minDist = distance;
            target = flyingObject;
          }
        }
      }
    }

    // Tick 500 flips the flag, but tick 0 already returned a bullet at the top, so braking changes
    // once per 1000 calls.
    if (tick % 500 == 0)
      braking = !braking;

    // Braking sets a stop with zero acceleration; otherwise acceleration is a steady 0.1.
    if (braking) {
      move.setStop(true);
      move.setAcceleration(0.0f);
    } else {
      move.setAcceleration(0.1f);
    }

    if (target != null) {
      move.setFacing(Util.calcAngle(ship.getX(), ship
        .getY(), target.getX(), target.getY()));
    }
    if (target instanceof BombBonus) {
      // The facing is the angle to the target negated; for example, π/4 becomes -π/4.
      move.setFacing(-Util.calcAngle(ship.getX(), ship
        .getY(), target.getX(), target.getY()));
    }
    if (target instanceof BlackHole) {
      move.setFacing(-Util.calcAngle(ship.getX(), ship
        .getY(), target.getX(), target.getY()));
    } else if (target instanceof Ship) {
      Util.calcAngle(ship.getX(), ship
        .getY(), target.getX(), target.getY());
      move.setFacing(Util.calcAngle(ship.getX(), ship
        .getY(), target.getNextX((int) (minDist / 10)), target.getNextY((int) (minDist / 10))));
    }
    return move;
  }
}
