/*
 * Steers one ship by keeping the nearest non-bonus object, other than its own bullets, in fields.
 * It manages the shield with a band from 50 to 100 units. Shots take two calls: one aims at the
 * target's predicted spot and arms firing, and the next fires. With nothing in range it turns back
 * at fixed coordinate limits or heads pi/8 off the line to the nearest object.
 */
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

public class chickenDinner extends ShipController {
    private float pi = (float)Math.PI;
    private float nearestDistance;
    private FlyingObject nearest;
    private float targetHeading;
    private boolean firing = false;
    
    public chickenDinner(Ship ship) {
            super(ship);
    }

    @Override
    public String getName() {
            return "EAT SPACE LEAD";
    }

    @Override
    public ControllerAction makeMove(Universe universe) {
    	// Reset on every call, so 10000 works as a range cap: nothing farther is chosen, and with
    	// nothing nearer the ship stays its own target.
    	nearest = ship;
        nearestDistance = 10000;
		for (FlyingObject o : universe.getFlyingObjects()) {
			if ((this.ship.equals(o))) continue;
			if ((o instanceof Bullet) && (((Bullet)o).getCreator().equalsIgnoreCase(this.getName()))) continue; 
			float distance = (float)Math.sqrt(((this.ship.getX() - o.getX()) * (this.ship.getX() - o.getX())) + ((this.ship.getY() - o.getY())*(this.ship.getY() - o.getY())));
			if (o instanceof Bonus) {
				 // Bonuses are not targets.
			}
			else if (distance < this.nearestDistance) {
				this.nearest = o;
				this.nearestDistance = distance;
			}
		}
		// Between 50 and 100 the shield keeps whatever state it has, since neither toggle branch
		// matches.
		if (nearestDistance > 100 && ship.isShieldUp()) {
			return new ToggleShield();
		} else if (nearestDistance < 50 && !ship.isShieldUp()) {
			return new ToggleShield();
		} else if (ship.canFire() && this.firing) {
			this.firing = false;
			return new FireBullet();  
		} else if (ship.canFire() && nearestDistance < 300) {
			// Arming returns no shot here; control falls to the heading check below, which turns
			// toward the aim point.
			this.targetHeading = (float)(2*Math.PI) - Util.findAngle(ship.getX(), ship.getY(), nearest.getNextX((int)(nearestDistance/10)), nearest.getNextY((int)(nearestDistance/10))) + ((float) Math.PI /2f);
			this.firing = true;
		} else {
			// The limits 2350, 1550 and 50 are fixed numbers, not read from Universe, and each
			// limit branch returns full thrust at once.
			if (ship.getX() > 2350) {
				this.targetHeading = pi;
				return new FlightAdjustment(targetHeading, 1f);
			}
			else if (ship.getX() < 50) {
				this.targetHeading = 0;
				return new FlightAdjustment(targetHeading, 1f);
			}
			else if (ship.getY() > 1550) {
				this.targetHeading = -pi/2;
				return new FlightAdjustment(targetHeading, 1f);
			}
			else if (ship.getY() < 50) {
				this.targetHeading = pi/2;
				return new FlightAdjustment(targetHeading, 1f);
			}
			else {
				this.targetHeading = (pi/8)+ Util.calcAngle(ship.getX(), ship.getY(), nearest.getX(), nearest.getY()); 
			}
		}
		// Exact float comparison, so thrust 0.1 is applied unless the heading equals targetHeading
		// bit for bit.
		if (ship.getHeading() != this.targetHeading) {
			return new FlightAdjustment(targetHeading, 0.1f);
		}
		else {
			return new FlightAdjustment(targetHeading, 0);
		}
    }      
}
