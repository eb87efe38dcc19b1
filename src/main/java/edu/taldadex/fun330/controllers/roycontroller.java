/*
 * Drives one ship inside a fixed box from 50 to 1150 in x and 50 to 750 in y. Past an edge it
 * returns a fixed heading for that edge at full thrust. Inside the box it fires at or turns toward
 * a ship within 250. Otherwise it scores the nearest bonus of each kind against the ship's own
 * stocks and flies toward the best one. Only objects inside the box are scanned, so anything
 * outside is ignored for both ships and bonuses.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class roycontroller extends ShipController {

    public roycontroller(Ship ship) {
            super(ship);
    }

    @Override
    public String getName() {
            return "roycontroller";
    }

    @Override
    public ControllerAction makeMove(Universe universe) {
    	// Each nearest holder starts as the ship itself, which the later equals(ship) checks treat
    	// as none found; their distances start at Float.MAX_VALUE.
    	Ship nearestShip = ship;
    	FlyingObject nearestBulletBonus = ship;
    	FlyingObject nearestFuelBonus = ship;
    	FlyingObject nearestLifeBonus = ship;
    	FlyingObject nearestPointsBonus = ship;
    	FlyingObject nearestShieldBonus = ship;
    	
    	float x = ship.getX();
    	float y = ship.getY();
    	float angle = (float)Math.PI;
    	
    	float nearestShipDistance = Float.MAX_VALUE;
		float nearestBulletBonusDistance = Float.MAX_VALUE;
		float nearestFuelBonusDistance = Float.MAX_VALUE;
		float nearestLifeBonusDistance = Float.MAX_VALUE;
		float nearestPointsBonusDistance = Float.MAX_VALUE;
		float nearestShieldBonusDistance = Float.MAX_VALUE;
		float distance;
		boolean sawBonus = false;
		
		for ( FlyingObject o : universe.getFlyingObjects() ) {
			// Bounds are inclusive: an object at x = 1150 is scanned, one at 1150.5 is not.
			if (o.getX() > 1150 || o.getX() < 50) continue;
			if (o.getY() > 750 || o.getY() < 50) continue;
			
			distance = (float)Math.sqrt((x-o.getX()) * (x-o.getX()) + (y - o.getY()) * (y - o.getY()));
			// sawBonus is set for any Bonus, including kinds that match none of the branches
			// below.
			if (o instanceof Bonus) {	// if o is a bonus...
				sawBonus = true;
				if (o instanceof BulletBonus) {	// if o is a bulletbonus...
					if (distance < nearestBulletBonusDistance) {
						nearestBulletBonusDistance = distance;
						nearestBulletBonus = o;
					}
				}
				else if (o instanceof FuelBonus) {	// if o is a fuelbonus...
					if (distance < nearestFuelBonusDistance) {
						nearestFuelBonusDistance = distance;
						nearestFuelBonus = o;
					}
				}
				else if (o instanceof LifeBonus) {	// if o is a lifebonus...
					if (distance < nearestLifeBonusDistance) {
						nearestLifeBonusDistance = distance;
						nearestLifeBonus = o;
					}
				} 
				else if (o instanceof PointsBonus) {	// if o is a pointsbonus...
					if (distance < nearestPointsBonusDistance) {
						nearestPointsBonusDistance = distance;
						nearestPointsBonus = o;
					}
				} 
				else if (o instanceof ShieldBonus) {	// if o is a shieldbonus...
					if (distance < nearestShieldBonusDistance) {
						nearestShieldBonusDistance = distance;
						nearestShieldBonus = o;
					}
				}
			}
			else if (o instanceof Ship && !this.ship.equals(o)) { // if o is another ship...
				// Closest Ship
				if (distance < nearestShipDistance) {
					nearestShipDistance = distance;
					nearestShip = (Ship)o;
				} 
			} // END if (o instanceof Ship))
			else if (!this.ship.equals(o) && (o instanceof Bullet) && !((Bullet)o).getCreator().equals(this.getName())) {
			} // END else if (!this.ship.equals(o) && (o instanceof Bullet) && !((Bullet)o).getCreator().equals(this.getName()))
		} // END for (FlyingObject o : universe.getFlyingObjects())

		// Each corner falls to exactly one branch: x 1200, y 800 fails the first test because x is
		// not below 1150 and gets heading pi; x 20, y 20 fails the third because x is not above 50
		// and gets heading 0.
		if (y > 750 && x < 1150) {
			return new FlightAdjustment((float)Math.PI*1.5f, 1f);
		} else if (x > 1150 && y > 50) {
			return new FlightAdjustment((float)Math.PI, 1f);
		} else if (y < 50 && x > 50) {
			return new FlightAdjustment((float)Math.PI*0.5f, 1f);
		} else if (x < 50 && y < 750) {
			return new FlightAdjustment(0, 1f);
		} else if (nearestShipDistance < 250 && this.ship.getBulletsAmmount() != 0) {
			if (nearestShip.getWeaponLevel() > this.ship.getWeaponLevel() && nearestShip.getBulletsAmmount() > 0) {
				// Implement stealth code
			} else {
				if (this.ship.canFire()) {
					return new FireBullet();
				} else {
					// When the ship cannot fire it turns toward the target's next position
					// instead.
					angle = Util.calcAngle(x, y, nearestShip.getNextX(), nearestShip.getNextY());
				}
			}
		} else if (!sawBonus) {
			return new FlightAdjustment(true);
		} else {
			float fuelScore = 0, lifeScore = 0, shieldScore = 0, pointsScore = 0, bulletScore = 0;

			// The emergency value sits inside the fuel > 0 guard, so fuel 0 scores 0 while fuel 5
			// scores 9.9E14.
			if (!nearestFuelBonus.equals(ship) && ship.getFuelAmmount() > 0) {

				// The score grows with the bonus amount and shrinks with current stock: amount 50
				// with fuel 100 gives 50*10/100 = 5.
				fuelScore = ((Bonus)nearestFuelBonus).getAmount() * 10/ship.getFuelAmmount();

				// Implement badness
				if (ship.getFuelAmmount() < 10) {
					fuelScore = 9.9E14f;
				}
			}

			if (!nearestLifeBonus.equals(ship)) {
				lifeScore = ((Bonus)nearestLifeBonus).getAmount() * 5/ship.getLives();


				// Implement badness
				if (ship.getLives() <= 2) {
					lifeScore = 1E14f;
				}
			}

			if (!nearestShieldBonus.equals(ship)) {
				shieldScore = ((Bonus)nearestShieldBonus).getAmount() * 4/ship.getShieldHealth();


				// Implement badness
				if (ship.getShieldHealth() < 25) {
					shieldScore = 1E14f;
				}
			}

			if (!nearestPointsBonus.equals(ship)) {
				pointsScore = ((Bonus)nearestPointsBonus).getAmount();

			}

			// The bullet score also scales with weapon level: amount 10, bullets 20 and level 2
			// give 10*10/20*2 = 10.
			if (!nearestBulletBonus.equals(ship)) {
				bulletScore = ((Bonus)nearestBulletBonus).getAmount() * 10/ship.getBulletsAmmount() * ship.getWeaponLevel();

				// Implement badness
				if (ship.getBulletsAmmount() < 5) {
					bulletScore = 9.9E14f;
				}
			}

			FlyingObject o;

			// Strict comparisons send ties to later branches: with fuel and bullets both at 9.9E14
			// the fuel test fails and the bullet bonus wins. If every score is 0 the bullet bonus
			// is chosen even when none was seen, leaving the ship itself as the target.
			if ((fuelScore > lifeScore) && (fuelScore > shieldScore) && (fuelScore > pointsScore) && (fuelScore > bulletScore)) {
				o = nearestFuelBonus;
			} else if ((lifeScore > shieldScore) && (lifeScore > pointsScore) && (lifeScore > bulletScore)) {
				o = nearestLifeBonus;
			} else if ((shieldScore > pointsScore) && (shieldScore > bulletScore)) {
				o = nearestShieldBonus;
			} else if (pointsScore > bulletScore) {
				o = nearestPointsBonus;
			} else {
				o = nearestBulletBonus;
			}

			// ******************* If all else suceeds go to a bonus ***************************/

			angle = Util.calcAngle(x, y, o.getX(), o.getY());
		}
		
		// Reached after aiming at a ship or a bonus, or with the default pi when a better-armed
		// enemy is within range.
		return new FlightAdjustment(angle, 1f);
		
		/********************************************** END MAKEMOVE() *****************************************************************/ 
    }      
}
