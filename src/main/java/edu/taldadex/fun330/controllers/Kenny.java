/*
 * Alternates between two kinds of turn. One fires a bullet; the next steers at 2.5 thrust toward
 * the predicted spot of the nearest other object of any kind. fireNext records which comes next,
 * so bullets go out on every second call, starting with the second.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class Kenny extends ShipController{
        
        private boolean fireNext = false;
        
        public Kenny(Ship ship){
                super(ship);
        }
        
        @Override
        public String getName(){
                return "Dread Pirate Roger";
        }
        
        public ControllerAction makeMove(Universe universe) {
                if (fireNext){
                        fireNext = false;
                        return new FireBullet();
                }
                
                fireNext = true;
                FlightAdjustment action = new FlightAdjustment();
                FlyingObject closestFO = this.ship;
                float distance;
                float smallest = Float.MAX_VALUE;
                
                // Every object except our own ship is scanned. With none, closestFO stays our ship
                // and smallest stays Float.MAX_VALUE.
                for (FlyingObject fo : universe.getFlyingObjects()){
                        
                        if (!this.ship.equals(fo)){
                                distance = (float)(Math.sqrt(Math.pow(this.ship.getX() - fo.getX(),2) + Math.pow(this.ship.getY() - fo.getY(),2)));
                                if (distance < smallest)
                                {
                                        smallest = distance;
                                        closestFO = fo;
                                }
                        }
                }
                
                action.setAcceleration(2.5f);
                // The target is led by smallest/10 steps: 120 pixels away gives 12. The following
                // two statements set the same values again.
                action.setFacing((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                                closestFO.getNextX((int)(smallest/10)), closestFO.getNextY((int)(smallest/10))) + (float) (Math.PI / 2));
                action.setAcceleration(2.5f);
                action.setFacing((float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                                closestFO.getNextX((int)(smallest/10)), closestFO.getNextY((int)(smallest/10))) + (float) (Math.PI / 2));
                return action;
        }
}
