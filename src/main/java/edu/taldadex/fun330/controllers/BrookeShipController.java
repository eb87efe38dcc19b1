package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Each call returns a single action, so shielding and firing cost a steering turn; the flags carry
 * state between calls.
 */
public class BrookeShipController extends ShipController {
    private boolean bulletTurn = false;
    /**
     * Starts true so the first bullet seen within range raises the shield; false means the shield
     * is assumed to be up.
     */
    private boolean shieldTurn = true;

    public BrookeShipController(Ship s) {
        super(s);
    }

    /**
     * Returns the ship's display name.
     */
    @Override
    public String getName() {
        return "Morgan";
    }

    /**
     * This is where the AI will execute actions. The Flying Object, FlyingObject, used in this
     * instance will be used to track the closest object.
     */
    public ControllerAction makeMove(Universe universe) {
        FlightAdjustment adjustment = new FlightAdjustment();
        // Starts as the ship itself, so with no other objects the pursuit aims at its own
        // predicted position.
        FlyingObject target = ship;
        float dist = Float.MAX_VALUE;
        
        /**
         * Setting the default acceleration and facing.
         */
        adjustment.setFacing((float) Math.PI);
        adjustment.setAcceleration(0.2f);
        
        /**
         *  Finds the object nearest to me.
         */
        for (FlyingObject object : universe.getFlyingObjects()) {
            if (!(ship.equals(object))) {
                float curDist = (float) Math.sqrt(Math.pow(ship.getX()
                        - object.getX(), 2)
                        + Math.pow(ship.getY() - object.getY(), 2));
                if (curDist < dist) {
                    dist = curDist;
                    target = object;
                }
            }
        }

        /**
         * Pursues the nearest object.
         */
        double facing = 2 * Math.PI
                - Util.findAngle(ship.getX(), ship.getY(), target
                        .getNextX((int) (dist / 10)), target.getNextY((int) (dist / 10))) + (Math.PI / 2);
        // Bullets, bomb bonuses and black holes keep the default facing PI at 0.2 instead of being
        // pursued.
        if(!(target instanceof Bullet) && !(target instanceof BombBonus) && !(target instanceof BlackHole)){
            adjustment.setFacing((float)facing);
            adjustment.setAcceleration(0.4f);   
        }
        

        /**
         * These make sure the ship stays in bounds. The border move does not change again until it is in bounds.
         */
        if (ship.getX() < 75)
        {
            adjustment.setFacing(0);
            adjustment.setAcceleration(0.7f);
            return adjustment;
        }
        if (ship.getX() > 2325)
        {
            adjustment.setFacing((float) (Math.PI));
            adjustment.setAcceleration(0.7f);
            return adjustment;
        }
        if (ship.getY() < 75)
        {
            adjustment.setFacing((float) (Math.PI / 2));
            adjustment.setAcceleration(0.7f);
            return adjustment;
        }
        if (ship.getY() > 1525)
        {
            adjustment.setFacing((float) (3 * Math.PI / 2));
            adjustment.setAcceleration(0.7f);
            return adjustment;
        }

        /**
         *  Toggles the shield when a bullet is near.
         */
        if ((target instanceof Bullet) && dist < 300 && shieldTurn) {
            shieldTurn = false;
            return new ToggleShield();

        }
        /*
         *  Toggles the shield back once the nearest object is no longer a bullet.
         */
        if (!(target instanceof Bullet) && !shieldTurn)
        {
            shieldTurn = true;
            return new ToggleShield();
        }
                
        /*
         * Shooting bullets at targets.
         */
        if ((target instanceof Ship) && dist < 200) {
          if(bulletTurn) {
              bulletTurn = false;
              return new FireBullet();
          }
          bulletTurn = true;
        }

     
        
        return adjustment;
    }
}
