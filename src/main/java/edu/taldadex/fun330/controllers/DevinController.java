/*
 * Player-driven controller: each turn it reads the universe's key-down table and returns the first
 * matching action. The order is a one-time shield, space for a bullet, X for the laser, then a
 * flight adjustment built from the arrow keys, where Z adds extra turning and may fire.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.awt.event.KeyEvent;

//Arrows to move and turn, Z to turn and fire, space to fire, x to use laser
public class DevinController extends ShipController {

    /**
     * Set after the first toggle and never cleared, so the shield is toggled only once.
     */
    private boolean shieldOn = false;
    public DevinController(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "Devin's Millenium Falcon";
    }

    @Override
    public ControllerAction makeMove(Universe universe){
        
        if (!shieldOn && ship.canShield()){
            shieldOn = true;
            return new ToggleShield();
        }
        
        if (universe.getKeyDown()[KeyEvent.VK_SPACE] && ship.canFire()){
            return new FireBullet();
        }
        
        if (universe.getKeyDown()[KeyEvent.VK_X] && ship.canFireLaser()){
            return new FireLaser();
        }
        
        FlightAdjustment flightAdjustment = new FlightAdjustment();
        float facing = ship.getFacing();
        
         // Z adds 0.6 radians. A bullet is returned only when both bullet and laser are ready;
         // otherwise the extra turn carries into the flight adjustment.
         if(universe.getKeyDown()[KeyEvent.VK_Z]){
            facing += .6;
            if(ship.canFire() && ship.canFireLaser()){
                return new FireBullet();
            }
        }

        // Left wins if both left and right are held; each changes facing by 0.3 radians.
        if(universe.getKeyDown()[KeyEvent.VK_LEFT]) {
             facing -= .3;
        }
        else if(universe.getKeyDown()[KeyEvent.VK_RIGHT]) {
             facing += .3;
        }
        
        // Up gives 1, down gives -1, up wins if both are held, and neither gives 0.
        float accel = universe.getKeyDown()[KeyEvent.VK_UP] ? 1f : universe.getKeyDown()[KeyEvent.VK_DOWN] ? -1f : 0f;
        flightAdjustment.setAcceleration(accel);
        flightAdjustment.setFacing(facing);
        return flightAdjustment;
    }
}
