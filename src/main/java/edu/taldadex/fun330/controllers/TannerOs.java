package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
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
 * Manages shields by distance, fires every other ready turn at the nearest non-bonus object, seeks
 * nearby bonuses, and turns back near the field edges.
 */
public class TannerOs extends ShipController {
	private FlyingObject nearest;
	private FlyingObject nearestBonus;
	private float bonusDistance;
	private float nearestDistance;
	private float heading;

	public TannerOs(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "White Tiger";
	}

	private boolean fireReady = false;

	public ControllerAction makeMove(Universe u) {

		// start with closest thing being ourselves
		nearest = this.ship;
		// 10000 works as "nothing found"; it lies outside every distance threshold used below.
		nearestDistance = 10000;

		bonusDistance = 10000;
		for (FlyingObject flyer : u.getFlyingObjects()) {
			boolean evaluate = true;

			if (this.ship.equals(flyer)) {
				// it's ourself
				evaluate = false;
			}
			else if (flyer instanceof Bullet && ((Bullet)flyer).getCreator().equalsIgnoreCase(getName())) {
				// it's our bullet
				evaluate = false;
			}

			if (evaluate) {
				// distance to this object
				float distance = (float)Math.sqrt(Math.pow(this.ship.getX() - flyer.getX(), 2) + Math.pow(this.ship.getY() - flyer.getY(), 2));
				
                // if it's a Bonus (but not a BombBonus or BlackHole)
                if (flyer instanceof Bonus && !(flyer instanceof BombBonus) && !(flyer instanceof BlackHole)) 
                {
                    // Keeps the closest bonus.
                    if (distance < bonusDistance) {
                        nearestBonus = flyer;
                        bonusDistance = distance;
                    }
                } 
                // otherwise if it's not a Bullet or BombBonus and is closer
                else if (!(flyer instanceof Bullet || flyer instanceof BombBonus) && distance < nearestDistance) {
					nearest = flyer;
					nearestDistance = distance;
				}
			}
		}
		// if the shields are still up and it isn't close
		if(nearestDistance > 160 && this.ship.isShieldUp()){
		    return new ToggleShield();
		}
		
		// if the shields are down but there's something close
		else if(nearestDistance < 80 && !this.ship.isShieldUp()){
		    return new ToggleShield();
		}
		
		//fire that thing
		else if (this.ship.canFire() && fireReady) {
			fireReady = false;
			return new FireBullet();
		}

		
		//if we're in range and ready to fire
		else if (this.ship.canFire() && nearestDistance < 250) {
			//position ourselves
			heading = Util.calcAngle(this.ship.getX(), this.ship.getY(), nearest.getX(), nearest.getY());
			//we can fire next time
			fireReady = true;
			//move towards the target
			return new FlightAdjustment(heading, 0.5f);
		}
		//bonus distance now
		else if (bonusDistance < 300) {
			heading = Util.calcAngle(this.ship.getX(), this.ship.getY(),
					nearestBonus.getX(), nearestBonus.getY());
			return new FlightAdjustment(heading, .5f);
		}
		//turn around if we hit the outskirts
		else if (this.ship.getX() > 2350) {
			heading = (float) Math.PI;
			return new FlightAdjustment(heading, 1.0f);
		}
		//turn around if we hit the outskirts, cont.
		else if (this.ship.getX() < 50) {
			heading = 0f;
			return new FlightAdjustment(heading, 1.0f);
		} else if (this.ship.getY() > 1550) {
			heading = (float) (Math.PI * -0.5f);
			return new FlightAdjustment(heading, 1.0f);
		} else if (this.ship.getY() < 50) {
			heading = (float) (Math.PI * 0.5f);
			return new FlightAdjustment(heading, 1.0f);
		} else {
			//move towards enemy
			heading = Util.calcAngle(this.ship.getX(), this.ship.getY(), nearest.getX(), nearest.getY()) + 22.5f / (float)(180 / Math.PI);
			if (this.ship.getHeading() != heading) {
				return new FlightAdjustment(heading, .1f);
			}
		}

		
		// Thrust 0 keeps the current heading without accelerating.
		return new FlightAdjustment(heading, 0);
	}
}
