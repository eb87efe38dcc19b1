/*
 * Each turn the controller considers only ships and bonuses that are not BombBonus. It tracks the
 * nearest ship and the nearest object of either kind. A ship within 20 radii is lead-aimed at
 * acceleration 1.3 with a bullet on every other such turn. Otherwise it chases the nearest
 * ship-or-bonus at 2.6 and returns a shield toggle every other such turn. The two phase flags
 * persist across turns and across switches between modes.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class HunterShip extends ShipController{
    
    public HunterShip(Ship ship) {
        super(ship);
    }
    
    @Override
    public String getName() {
        return "Hunter Ship";
    }
    
    private boolean firePhase = false;
    private boolean shieldPhase = true;
    
    @Override
    public ControllerAction makeMove(Universe universe){
        FlightAdjustment fa = new FlightAdjustment();
        // Despite its name this tracks the nearest ship or bonus, because every ship also passes
        // the bonusDist comparison.
        FlyingObject targetBonus = ship;
        float bonusDist = Float.MAX_VALUE;
        FlyingObject targetShip = ship;
        float shipDist = Float.MAX_VALUE;
        
        for (FlyingObject object : universe.getFlyingObjects()){
            if (object instanceof Ship || (object instanceof Bonus && !(object instanceof BombBonus))){
                if (ship.equals(object)){
                    continue;
                }
                float dist = (float) Math.sqrt(Math.pow(ship.getX() - object.getX(),2) + Math.pow(ship.getY() - object.getY(),2));
                if (dist < bonusDist){
                    bonusDist = dist;
                    targetBonus = object;
                }
                if (object instanceof Ship && !ship.equals(object)){
                    if (dist < shipDist){
                        shipDist = dist;
                        targetShip = object;
                    }
                }
            }
        }
        
        // Example: a radius of 10 gives an engagement range of 200.
        if (shipDist < ship.getRadius() * 20){
            // Aim at the ship's position shipDist / 10 steps ahead, using the same 2*PI minus
            // findAngle plus PI/2 form.
            float facing = (float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),targetShip.getNextX((int) (shipDist / 10)),
                    targetShip.getNextY((int) (shipDist / 10))) + (float)Math.PI/2;
            fa.setAcceleration(1.3f);
            fa.setFacing(facing);
            // The first close-range turn arms firePhase and moves; the next close-range turn
            // fires.
            if (firePhase){
                firePhase = false;
                return new FireBullet();
            } else {
                firePhase = true;
            }
        } else{
            float facing = (float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),targetBonus.getNextX((int) (bonusDist / 10)),
                    targetBonus.getNextY((int) (bonusDist / 10))) + (float)Math.PI/2;
            fa.setAcceleration(2.6f);
            fa.setFacing(facing);
            // shieldPhase starts true, so the first far turn toggles the shield right away and
            // later far turns alternate.
            if (shieldPhase){
                shieldPhase = false;
                return new ToggleShield();
            } else{
                shieldPhase = true;
            }
        }
        return fa;
    }
}
