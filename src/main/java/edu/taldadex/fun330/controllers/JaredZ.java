/*
 * Steers one ship each turn by running a fixed priority list in makeMove and returning the first
 * action that applies: refuel when fuel is low, move off the universe edges, grab a nearby bonus,
 * fight a ship that is close, and otherwise head for a bonus chosen by which resource is running
 * short. Every decision rests on two scans, nearestDistance and findNearest, which walk the
 * universe's flying objects and match them by a kind name such as "Ship", "FuelBonus" or "Bonus".
 * facingToward joins the two and aims at where the nearest match will be a few steps ahead. JaredZ
 * declares no fields, so each turn starts fresh.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

public class JaredZ extends ShipController{
        
        public JaredZ(Ship ship){
                super(ship);
        }
        
        @Override
        public String getName(){
                return "Nova's Ship";
        }
        
        /**
         * Each rule below returns as soon as it fires, so the order of the blocks is the order of
         * priority; moving a block changes which behavior wins.
         */
        public ControllerAction makeMove(Universe universe) 
        {
                // Set up local variables
                FlightAdjustment action = new FlightAdjustment();
                // lookFor starts as "Ship" and steers only in the last two branches, after the
                // resource checks near the end may have replaced it with a bonus kind.
                String lookFor = "Ship";
                // This is Float.MAX_VALUE when no other ship exists, which skips the combat block
                // and sends control into the far-ship branch at the end.
                float shipDistance = this.nearestDistance(universe, lookFor);
                
                
                /* If fuel is low but not empty.
                 * Make immediate action and get the fuel 
                 * THIS HAS THE HIGHEST PRIORITY!!!!
                 */
                if(ship.getFuelAmmount() < 200 && ship.getFuelAmmount() > 0){
                        // This rule needs fuel strictly between 0 and 200. At 0 or below it is
                        // skipped, but the edge rule and the far-ship branch still turn toward
                        // fuel, through findNearest and the fuel check at the end.
                        action.setFacing(this.facingToward(universe, "FuelBonus"));
                        action.setAcceleration(4.5f);
                        return action;
                }
                /* Check to see if we are near one of the edges
                 * if so, then we need to move quickly away from the edge so we 
                 * dont become lost in space
                 */
                if(50 + 100 >= ship.getX() ||ship.getX() >= universe.getWidth() - (50 + 100) ||
                 50 + 50>= ship.getY() ||ship.getY() >= universe.getHeight() - (50 + 50)){
                        // The edge test flags x within 150 of either side, or y within 100 of the
                        // top or bottom, with the far sides measured from the universe width and
                        // height. The ship then runs at 5.0 toward the nearest bonus, which
                        // findNearest narrows to the nearest fuel bonus when fuel is below 200.
                        action.setFacing(this.facingToward(universe, "Bonus"));
                        action.setAcceleration(5.0f);
                        return action;
                }
                
                
                
                /* Priority Note:
                 * Second priority is to target any bonuses within a few pixels
                 * We essentially want to get rid of these from all coordinates.
                 * That said, we should really target ones that are within a few 
                 * pixels, steal them first, then test again and go after the 
                 * other pieces
                 */
                String nearBonus = "Bonus"; 
                // The reach scales with ship size: with a radius of 10, any bonus in the generic
                // group closer than 200 pixels is chased. BombBonus is outside that group, so it
                // never triggers this rule.
                if(this.nearestDistance(universe, nearBonus) < 20*ship.getRadius()){
                        action.setFacing(this.facingToward(universe, nearBonus));
                        action.setAcceleration(3.0f);
                        return action;
                }
             
                
                // The combat zone is under 37 radii, 370 pixels at radius 10. Inside 8 radii the
                // ship turns to a bonus instead of fighting. Between 8 and 37 radii it raises the
                // shield first, then fires on later turns. With the shield up and neither weapon
                // ready, control falls through to the rules below.
                if (shipDistance < 37* ship.getRadius()){
                        if (shipDistance < 8* ship.getRadius()){
                                // This assignment matters only for the facing two lines down,
                                // because the branch returns.
                                lookFor = "Bonus";
                                action.setAcceleration(2.0f);
                                action.setFacing(this.facingToward(universe, lookFor));
                                return action;
                        }
                        else{
                                // Raising the shield uses up the whole turn, so firing starts on a
                                // later call at the earliest.
                                if (!ship.isShieldUp())
                                        return new ToggleShield();
                                else{
                                        // A laser is chosen over a bullet whenever both are ready.
                                        if(ship.canFireLaser()){
                                                return new FireLaser();
                                        }
                                        else if(ship.canFire()){
                                                return new FireBullet();
                                        }
                                }
                        }
                }
                

                
                /* Special cases: go after the matching bonus when a resource is low
                 * THIS SHOULD ALWAYS BE AT THE BOTTOM OF THE LINE
                 */
              
                 if(ship.getShieldHealth() < (1000*(2.0/3.0)) &&
                  this.nearestDistance(universe, "ShieldBonus") < 1000){
                	 
                         // These checks run in order, and each later match overwrites lookFor, so
                         // precedence runs backwards. A bonus within 125 pixels beats fuel below
                         // 666, which beats a laser that can't fire, then bullets below 33.33
                         // (100/3), then shield below 666.67 (1000*2/3). Each resource bonus must
                         // also lie within 1000 pixels. With no match, lookFor stays "Ship".
                         lookFor = "ShieldBonus";
                 }
                 if(ship.getBulletsAmmount() < (100*(1.0/3.0)) && 
                  this.nearestDistance(universe, "BulletBonus") < 1000){
                         lookFor = "BulletBonus";
                 }
                 if(!ship.canFireLaser() && this.nearestDistance(universe, "LaserBonus") < 1000){
                         lookFor = "LaserBonus";
                 }
                 if(ship.getFuelAmmount() < 666 && 
                  this.nearestDistance(universe, "FuelBonus") < 1000){
                         lookFor = "FuelBonus";
                 }
                 if (this.nearestDistance(universe, "Bonus") < 125){
                         // 125 is a fixed pixel distance, unlike the radius-based reaches used
                         // earlier.
                         lookFor = "Bonus";
                 }
                
             
                // This branch takes ships beyond 30 radii, 300 at radius 10, and also the case of
                // no other ship. Between 30 and 37 radii, a ship arrives here only when the combat
                // block fell through without acting.
                if (shipDistance > 30* ship.getRadius()){
                	
                	// If ship shield is up take it DOWN
                        if(ship.isShieldUp())
                                return new ToggleShield();
                      
                        // This line is reached only with the shield down, because a raised shield
                        // is toggled off and returns first.
                        action.setFacing(this.facingToward(universe, lookFor));
                       
                       // Only fuel at 0 or below can reach this check, since fuel between 0 and
                       // 200 returned at the top. It then replaces the lookFor heading with one
                       // toward the nearest fuel bonus.
                       if (ship.getFuelAmmount() < 200){
                              action.setFacing(this.facingToward(universe, "FuelBonus"));
                         
                       }
                      // The ship coasts with zero thrust unless its speed is under 2, when it
                      // pushes at 3.5; setStop(false) leaves stopping off.
                      action.setAcceleration(0.0f);
                      action.setStop(false);
                      if (ship.getSpeed() < 2){ // Dont be so slow. speed wise.
                              action.setAcceleration(3.5f);
                      }
                      return action;
                }
                else{
                       // Inside 30 radii with no combat action taken, the ship uses 6.0 thrust
                       // toward lookFor. That may still be "Ship", which aims at the nearest
                       // opponent's predicted spot.
                       action.setAcceleration(6.0f);
                       action.setFacing(this.facingToward(universe, lookFor));
                       return action;
                }
        }
        
        /* This function should say how mcuh of a heading angle off current ship
         * direction (in radians) is needed to go towards the nearest of the
         * current FlyingObject
         */
        private float facingToward(Universe universe, String objName){
                // The target and its distance come from separate scans. If nothing of the kind
                // exists, findNearest returns our own ship and the distance is Float.MAX_VALUE.
                FlyingObject target = this.findNearest(universe,objName);
                // The lead is distance/10 steps ahead: 250 pixels gives getNextX(25), and a
                // Float.MAX_VALUE distance casts to Integer.MAX_VALUE. For "Bonus" with fuel under
                // 200, this distance is to the nearest bonus of any grouped kind while the target
                // is the nearest fuel bonus.
                float distance = nearestDistance(universe, objName);
                // The findAngle result is subtracted from 2π and then π/2 is added, giving the
                // value passed to setFacing. The sum is not wrapped: a findAngle of 0 gives 5π/2,
                // about 7.85.
                return (float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                                target.getNextX((int)(distance/10)), target.getNextY((int)(distance/10))) + (float) (Math.PI / 2);
        } 

       
        /* This function should return the object of the specified nearest
         * to our ship.
         */
        private FlyingObject findNearest(Universe universe, String nearestObj){
                // closestFO starts as our own ship, so it is the result when no object matches.
                float x,y;
                FlyingObject closestFO = this.ship;
                float distance, smallest;
                smallest = Float.MAX_VALUE;
                
                // Only this method, not nearestDistance, narrows a "Bonus" request to fuel bonuses
                // when fuel is below 200.
                if(nearestObj.equalsIgnoreCase("Bonus"))
                        if(ship.getFuelAmmount() < 200)
                                nearestObj = "FuelBonus";
                
                // This is a linear scan. Strict < keeps the first of two equally near matches, and
                // distance != 0 skips any object sitting exactly on our position.
                for(FlyingObject fo:universe.getFlyingObjects()){
                        if (!this.ship.equals(fo)){
                                // Each block tests one kind. Names are compared ignoring case, and
                                // an unknown name matches nothing.
                                if(fo instanceof Ship && nearestObj.equalsIgnoreCase("Ship")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                               
                                if(fo instanceof FuelBonus && nearestObj.equalsIgnoreCase("FuelBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                               
                                // LaserBonus and BulletBonus share one block, but each still
                                // matches only its own name.
                                if(fo instanceof LaserBonus && nearestObj.equalsIgnoreCase("LaserBonus")
                                 || fo instanceof BulletBonus && nearestObj.equalsIgnoreCase("BulletBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }                      
                                }
                                
                                if(fo instanceof ShieldBonus && nearestObj.equalsIgnoreCase("ShieldBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                               
                                if(fo instanceof LifeBonus && nearestObj.equalsIgnoreCase("LifeBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                                
                                
                               
                                // BombBonus is found only by its own name; it is left out of the
                                // generic "Bonus" group below.
                                if(fo instanceof BombBonus && nearestObj.equalsIgnoreCase("BombBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                                // The generic "Bonus" group covers life, bullet, fuel, laser,
                                // points and shield bonuses.
                                if((fo instanceof LifeBonus || fo instanceof BulletBonus ||
                                 fo instanceof FuelBonus || fo instanceof LaserBonus ||
                                 fo instanceof PointsBonus || fo instanceof ShieldBonus) &&
                                 nearestObj.equalsIgnoreCase("Bonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                                closestFO = fo;
                                        }
                                }
                        }        
                }
                return closestFO;
        }
        
        /* This function should return the distance in pixels (float)
         * between the nearest object, specified by nearestObject
         */
        private float nearestDistance(Universe universe, String nearestObj){
                // This is the same scan and matching as findNearest, but it returns only the
                // distance and does not narrow "Bonus" to fuel. Float.MAX_VALUE means no match,
                // which fails every range test in makeMove.
                float x,y;
                float distance, smallest;
                smallest = Float.MAX_VALUE;
                
                for(FlyingObject fo:universe.getFlyingObjects()){
                        if (!this.ship.equals(fo)){
                                if(fo instanceof Ship && nearestObj.equalsIgnoreCase("Ship")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }
                                }
                               
                                if(fo instanceof FuelBonus && nearestObj.equalsIgnoreCase("FuelBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }
                                }
                               
                                if(fo instanceof LaserBonus && nearestObj.equalsIgnoreCase("LaserBonus")
                                 || fo instanceof BulletBonus && nearestObj.equalsIgnoreCase("BulletBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }                      
                                }
                               
                                
                                if(fo instanceof ShieldBonus && nearestObj.equalsIgnoreCase("ShieldBonus")){
                               	
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }
                                }
                               
                                if(fo instanceof LifeBonus && nearestObj.equalsIgnoreCase("LifeBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }
                                }
                                
                                
                               
                                if(fo instanceof BombBonus && nearestObj.equalsIgnoreCase("BombBonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0){
                                                smallest = distance;
                                        }
                                }
                                if((fo instanceof LifeBonus || fo instanceof BulletBonus ||
                                 fo instanceof FuelBonus || fo instanceof LaserBonus ||
                                 fo instanceof PointsBonus || fo instanceof ShieldBonus) &&
                                 nearestObj.equalsIgnoreCase("Bonus")){
                                        x = (this.ship.getX() - fo.getX());
                                        y = (this.ship.getY() - fo.getY());
                                        distance = (float)(Math.sqrt(x*x+y*y));
                                        if (distance < smallest && distance != 0)
                                                smallest = distance;
                                }
                        }        
                }
                // For example, with the ship at (0,0) and one fuel bonus at (30,40), a "FuelBonus"
                // request returns 50.
                return smallest;
        }
}
