/*
 * Picks each turn's action from three results of one pass over the flying objects: the nearest
 * ship, the nearest bonus that is not a bomb bonus or black hole, and the nearest object of any
 * kind. The checks go in order: shield against a bullet within 20, attack a ship within 430, react
 * to a nearest bomb bonus or black hole, then collect a bonus. Two flags persist across turns:
 * approached, which is only ever set to true, and shielding, which records that this controller
 * raised the shield so the ship branch can lower it later. Aim at a ship passes one tenth of its
 * distance, truncated to an int, to getNextX and getNextY.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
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

public class Chenyu extends ShipController {
    public Chenyu(Ship ship) {
        super(ship);
    }
    
    @Override
    public String getName() {
        return "NOBODY KNOWS THE SHIP BETTER THAN ME";
    }

    /**
     * Half of this, π/2, is subtracted from a hazard's heading when turning away from it.
     */
    private float coneAngle = (float)Math.PI;
    private boolean approached = false,
                    shielding = false;

    
    public ControllerAction makeMove(Universe universe) {
        FlightAdjustment move = new FlightAdjustment();
        FlyingObject nearest = null,
                     nearestBonus = null;    
        
        Ship nearestShip = null;
        float nearestDist = Float.MAX_VALUE,
              nearestShipDist = Float.MAX_VALUE,
              nearestBonusDist = Float.MAX_VALUE;
        
        for (FlyingObject obj : universe.getFlyingObjects()) {
            // Skipping the controlled ship keeps it from being its own nearest object.
            if (ship.equals(obj)) continue;
            float dist = Util.distance(ship.getX(), ship.getY(), obj.getX(), obj.getY());
                        
            // A ship qualifies when it is nearer than the nearest ship seen so far.
            if(obj instanceof Ship)
                if(dist < nearestShipDist){
                    nearestShipDist = dist;
                    nearestShip = (Ship)obj;
                    // On the first turn a ship is found, the scan stops here and returns a move
                    // aimed at that ship with negative acceleration, so bonuses later in the list
                    // are not considered that turn; approached then stays true and this exit is
                    // never taken again.
                    if(!approached){
                        approached = true;
                        // For example, a ship 250 away gives (int)25 as the argument to getNextX
                        // and getNextY.
                        move.setFacing(Util.calcAngle(ship.getX(), ship.getY(),
                                       nearestShip.getNextX((int)(nearestShipDist / 10)),
                                       nearestShip.getNextY((int)(nearestShipDist / 10))));

                        move.setAcceleration(-0.3f);
                        return move;
                    }
                }
            if(obj instanceof Bonus && !(obj instanceof BombBonus) &&
               !(obj instanceof BlackHole) && dist < nearestBonusDist){
                nearestBonusDist = dist;
                nearestBonus = obj;
            }
            // This nearest object can be of any type, including ships and bullets, which is why
            // the bullet test below checks its type.
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = obj;
            }
        }
        
        // Only a bullet within 20 of an unshielded ship takes this branch; if the shield cannot be
        // raised, the whole else-if chain is skipped and the default move is returned even with a
        // ship in range.
        if(nearest instanceof Bullet && nearestDist < 20 && !ship.isShieldUp()){
            if(ship.canShield()){
                shielding = true;
                return new ToggleShield();
            }
        }
        else if(nearestShip != null && nearestShipDist < 430){
            move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestShip.getNextX((int)(nearestShipDist / 10)), nearestShip.getNextY((int)(nearestShipDist / 10))));
            move.setAcceleration(-0.3f);
            
            if(!approached){
                approached = true;
                return move;
            }
            
            // Weapons are tried as EMP, then laser, then bullet, and each returns at once, so the
            // flight adjustment is sent only when none is ready.
            if(ship.canFireEMP())
                return new FireEMP();

            if(ship.canFireLaser()){
                move.setFacing(
                    Util.calcAngle(ship.getX(), ship.getY(),
                    nearestShip.getX(), nearestShip.getY()));
                return new FireLaser();
            } else if(ship.canFire()){
                move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestShip.getNextX((int)(nearestShipDist / 10)), nearestShip.getNextY((int)(nearestShipDist / 10))));
                move.setAcceleration(0.3f);
                return new FireBullet();
            }
            
            // The jump is considered only when no weapon fired this turn.
            if(ship.canTeleport() && nearestBonus != null)
                return new ShipJump(nearestBonus.getX(), nearestBonus.getY());
                        
            // The shield is lowered only if this controller raised it, and only on a turn when no
            // weapon or jump was available.
            if(shielding){
                shielding = false;
                return new ToggleShield();
            }
        }
        else if(nearest instanceof BombBonus || nearest instanceof BlackHole){
            if(!approached){
                approached = true;
                shielding = false;
                // Faces the hazard's heading minus π/2 with slight negative acceleration, and
                // clears shielding so it records only later shield raises.
                move.setFacing(nearest.getHeading() - coneAngle / 2);
                move.setAcceleration(-0.2f);
                return move;
            }
            // The shield is raised for a nearest bomb bonus but not for a black hole.
            if(ship.canShield() && !ship.isShieldUp() && nearest instanceof BombBonus){
                shielding = true;
                return new ToggleShield();
            }
        }
        else if(nearestBonus != null) {
            // A fuel bonus is chased only when fuel is below zero, and a bullet bonus only when
            // fewer than 10 bullets remain; both use acceleration 0.5.
            if(nearestBonus instanceof FuelBonus && ship.getFuelAmmount() < 0){
                move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestBonus.getX(), nearestBonus.getY()));            
                move.setAcceleration(0.5f);
                return move;
            }
            else if(nearestBonus instanceof BulletBonus && ship.getBulletsAmmount() < 10){
                move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestBonus.getX(), nearestBonus.getY()));            
                move.setAcceleration(0.5f);
                return move;
            }
            
            // For any other bonus, a jump is preferred when possible; otherwise the ship flies at
            // it with acceleration 0.4.
            if(ship.canTeleport() && !(nearestBonus instanceof BlackHole) && !(nearestBonus instanceof BombBonus))
                return new ShipJump(nearestBonus.getX(), nearestBonus.getY());
            move.setFacing(Util.calcAngle(ship.getX(), ship.getY(), nearestBonus.getX(), nearestBonus.getY()));            
            move.setAcceleration(0.4f);            
            return move;
        }
        // Reached when no branch returned, including a bullet within 20 that the shield could not
        // block.
        return move;
    }
}
