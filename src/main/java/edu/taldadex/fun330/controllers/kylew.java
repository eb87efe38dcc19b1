package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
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
 * Ship controller named "KDub": it shields against close non-bonus objects, reacts to mid-range
 * enemy bullets, chases enemy ships within 300 pixels and otherwise heads for bonuses.
 */
public class kylew extends ShipController {
    public kylew(Ship s) {
        super(s);
    }

    @Override
    public String getName() {
        return "KDub";
    }
     /**
      * All angles below are in radians.
      */
     private double pi = Math.PI;
    /**
     * Called every round of a game. The universe passed in holds all the objects in
     * the game, including this controller's own ship.
     *
     * @param universe the current game universe
     * @return the action to take this round
     */
    @Override
    public ControllerAction makeMove(Universe universe) {
        // Flight adjustment
        FlightAdjustment FA = new FlightAdjustment(true);

        // Objects in the area of the ship
        FlyingObject nearestFlyingObject = ship;
        // Each "nearest" slot starts as this ship, and stays so when no object of that kind gets
        // recorded.
        FlyingObject nearestShip = ship;
        FlyingObject nearestBullet = ship;
        FlyingObject nearestBonus = ship;

        // Finds object distance
        float distFlying = Float.MAX_VALUE;
        // Float.MAX_VALUE means none found, so range tests such as "<= 250" fail when nothing of
        // that kind was seen.
        float distShip = Float.MAX_VALUE;
        float distBullet = Float.MAX_VALUE;

        //Finds all object in area
        for (FlyingObject o : universe.getFlyingObjects() ) {
            // Own bullets are recognised by their creator equalling getName(), i.e. "KDub".
            if( ship.equals(o) ||  // Ignores self and own bullets
                    o instanceof Bullet && ((Bullet) o).getCreator().equals(getName()) ) continue;

            // pixel distance
            float dx = ship.getX() - o.getX();
            float dy = ship.getY() - o.getY();
            float distO = (float) Math.sqrt(dx * dx + dy * dy);

            // Assigns object and distance based on if they're the closest per type and overall
            if(distO < distFlying) {
                nearestFlyingObject = o;
                distFlying = distO;

                if (o instanceof Bonus) {  // Assigns item
                    nearestBonus = o;
                }
            }
            if (o instanceof Ship && distO < distShip) {   // Assigns enemy ship
                nearestShip = o;
                distShip = distO;
            } else if (o instanceof Bullet && !((Bullet) o).getCreator().equals(getName()) && distO < distBullet) {  // Assigns enemy bullet
                nearestBullet = o;
                distBullet = distO;
            }
        }

        // Essential decision making
        if(distFlying <= 50 && !(nearestFlyingObject instanceof Bonus)) {  // If Flying in close proximity. AVOID AT ALL COSTS
            if(!ship.isShieldUp()) return new ToggleShield();

        } else if(distBullet > 100 && distBullet <= 250){  // Bullet in range. EVADE
            if (ship.isShieldUp() && distBullet > 50) return new ToggleShield();


            //EVADE BULLETS
            if(ship.getX() > nearestBullet.getX() && ship.getY() > nearestBullet.getY() ) // Ship is right up diagonal
                FA = new FlightAdjustment(1*(float)pi*.25f, 1);
            else if(ship.getX() <= nearestBullet.getX() && ship.getY() > nearestBullet.getY() ) // Ship is left up diagonal
                FA = new FlightAdjustment((float)pi*.75f, 1);
            else if(ship.getX() > nearestBullet.getX() && ship.getY() <= nearestBullet.getY() ) // Ship is right down diagonal
                FA = new FlightAdjustment((float)pi*-.25f, 1);
            else if(ship.getX() <= nearestBullet.getX() && ship.getY() <= nearestBullet.getY() ) // Ship is left down diagonal
                FA = new FlightAdjustment((float)pi*-.75f, 1);
            else if(ship.getX() > nearestBullet.getX() ) // Ship is right
                FA = new FlightAdjustment((float)pi*0.f, 1);
            else if(ship.getX() <= nearestBullet.getX() ) // Ship is left
                FA = new FlightAdjustment((float)pi, 1);
            else if(ship.getY() > nearestBullet.getY() ) // Ship is up
                FA = new FlightAdjustment((float)pi*.5f, 1);
            else if(ship.getY() <= nearestBullet.getY() ) // Ship is down
                FA = new FlightAdjustment((float)pi*-.5f, 1);
            else
                new FlightAdjustment();// Catch all doing literally nothing
        } else if(distShip <= 300) { // Enemy ship within range. ENGAGE
            // The shield drops only when no enemy bullet is within 50 pixels; with no bullet seen,
            // distBullet is MAX_VALUE and the test passes.
            if (ship.isShieldUp() && distBullet > 50) return new ToggleShield();

            // Aims at the target's next position
            float shipFacingAngle = Util.findAngle(ship.getX(), ship.getY(), nearestShip.getNextX(), nearestShip.getNextY());
            // Facing = 2π − angle + π/2. For example, an angle of π/2 gives 2π and an angle of π
            // gives 3π/2.
            FA = new FlightAdjustment((2*(float)pi)-shipFacingAngle+((float)pi/2f), 1);

            // Firing takes precedence over steering; when the gun cannot fire, the FA just set is
            // returned.
            if(ship.canFire()) return new FireBullet();//Man this is going to waste a lot of bullets
        } else if(nearestFlyingObject instanceof Bonus) {
            if (ship.isShieldUp() && distBullet > 50) return new ToggleShield();
            new FlightAdjustment(false);

            // Steers toward the nearest bonus

            float shipFacingAngle = Util.findAngle(ship.getX(), ship.getY(), nearestBonus.getNextX(), nearestBonus.getNextY());
            FA = new FlightAdjustment((2*(float)pi)-shipFacingAngle+((float)pi/2f), 1);

        } else // Nothing to react to: cruise
            cruise();




        cruise();

        float facing = FA.getFacing();


        // Facing that keeps the ship within the screen boundaries
        float Up = (float)pi*1.5F;
        float Right = 0F;
        float Down =(float)pi/2;
        float Left = (float)pi;
        // The first matching edge wins. Bounds are 100 on the low sides, 2300 for x and 1500 for
        // y; each clause excludes the corner handled by the next.
        if (ship.getY() > 1500 && !(ship.getX() > 2300))
            facing = Up;
        else if (ship.getX() > 2300 && !(ship.getY() < 100))
            facing = Left;
        else if (ship.getY() < 100 && !(ship.getX() < 100))
            facing = Down;
        else if (ship.getX() < 100 && !(ship.getY() > 1500))
            facing = Right;


        FA.setFacing(facing);
        // FA holds the adjustment of the evade, engage or bonus branch that ran, otherwise the one
        // built at the start of the method, turned away from an edge the ship is near.
        return FA;
    }



    /**
     * Cruising flight adjustment.
     * @return a new cruising flight adjustment
     */
    private static FlightAdjustment cruise()  {
        return new FlightAdjustment(true);
    }



}
