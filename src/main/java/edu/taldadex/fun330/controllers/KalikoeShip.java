/*
 * Steers toward the nearest fuel bonus within 2500 pixels and turns the ship around near the
 * borders. targetHeading is the only state carried between turns: each call starts its action from
 * the last chosen heading and keeps that heading when no rule changes it.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

import java.util.List;

public class KalikoeShip extends ShipController{
        
        /**
         * These are turn-around headings in radians. bottomTurnHeading, 3π/2, points the same way
         * as topHeading, -π/2.
         */
        private float topTurnHeading = (float)(Math.PI / 2.0);
        private float bottomTurnHeading = (float)((3 * Math.PI) / 2.0);
        private float rightTurnHeading = (float)(Math.PI);
        private float bottomHeading = (float)(Math.PI / 2.0);
        private float topHeading = (float)(-(Math.PI / 2.0));
        private float leftHeading = (float)(-(Math.PI));
        private float targetHeading = 0.0f;
        
        public KalikoeShip(Ship ship){
                super(ship);
        }
        
        @Override
        public String getName(){
                return "Tradewind";
        }
        
        public ControllerAction makeMove(Universe universe){
                // The action is built with last turn's heading; 0.2 thrust is the default when no
                // rule fires.
                FlightAdjustment action = new FlightAdjustment(targetHeading,0.5f);
                FlyingObject target = findNearestFuel(universe.getFlyingObjects());
                
                action.setAcceleration(0.2f);
                
                // An edge turn needs both a position past the margin and a heading within 1.5 rad
                // of moving toward that edge. For the left edge that means x < 200 and a heading
                // in [-4.64, -1.64]. Headings are compared as given, without wrapping.
                if (ship.getX() < 200f && ship.getHeading() >= leftHeading - 1.5 && ship.getHeading() <= leftHeading + 1.5){
                        targetHeading = 0.0f;
                        action.setAcceleration(1.0f);
                }
                
                else if (ship.getX() > 2200f && ship.getHeading() >= 0 - 1.5 && ship.getHeading() <= 0 + 1.5){
                        // Right edge: x > 2200 and a heading in [-1.5, 1.5].
                        targetHeading = rightTurnHeading;
                        action.setAcceleration(1.0f);
                }
                
                else if (ship.getY() < 200f && ship.getHeading() >= topHeading - 1.5 && ship.getHeading() <= topHeading + 1.5){
                        // Top edge: y < 200 and a heading in [-3.07, -0.07].
                        targetHeading = topTurnHeading;
                        action.setAcceleration(1.0f);
                }
                
                else if (ship.getY() > 1400f && ship.getHeading() >= bottomHeading - 1.5 && ship.getHeading() <= bottomHeading + 1.5){
                        // Bottom edge: y > 1400 and a heading in [0.07, 3.07].
                        targetHeading = bottomTurnHeading;
                        action.setAcceleration(1.0f);
                }
                
                else if (target != null){
                        // Fuel is chased only when no edge rule fired this turn.
                        targetHeading = facingToward(target);
                        action.setAcceleration(0.5f);
                }
                
                action.setFacing(targetHeading);
                
                return action;
        }
        
        private float facingToward(FlyingObject fo){
                float distance = distanceTo(fo);
                return (float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                                fo.getNextX((int)(distance/10)), fo.getNextY((int)(distance/10))) + (float) (Math.PI / 2);
        }
        
        private FlyingObject findNearestFuel(List<FlyingObject> list){
                // Starting at 2500 caps the search: fuel farther away is ignored, and null is
                // returned when none is closer.
                float smallestDistance = 2500.0f;
                FlyingObject superClosest = null;
                
                for(FlyingObject fo : list){
                        if (fo instanceof FuelBonus)
                                if (distanceTo(fo) < smallestDistance){
                                        smallestDistance = distanceTo(fo);
                                        superClosest = fo;
                                }
                }
                return superClosest;
        }
        
        private float distanceTo(FlyingObject fo){
                return (float)(Math.sqrt((ship.getX() - fo.getX()) * (ship.getX() - fo.getX()) + (ship.getY() - fo.getY()) * (ship.getY() - fo.getY())));
        }
}
