/*
 * Chooses one action per call from a fixed list of priorities. Before scanning, it raises the
 * shield when shield health exceeds 100, then fires any laser or bullet flagged by the previous
 * call. The scan records the nearest ship, the highest-scoring ship, both the nearest and the
 * largest shield and fuel bonuses, the largest points bonus, and the nearest bomb and black hole.
 * The rules then run in order: teleport opportunities, shield and fuel refills, bomb and black
 * hole escape, a choice between bonus and ship, and finally a heading to a fixed point.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.ShipJumpBonus;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

public class RomanPrice extends ShipController {

	public RomanPrice(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Jango's Unchained, Slave II";
	}

	/**
	 * These flags split an attack over two calls: one call turns toward the ship, and the next
	 * fires before any scan. Laser is checked before bullet.
	 */
	private boolean bulletPending = false;
	private boolean laserPending = false;

	public ControllerAction makeMove(Universe universe) {
		// Raise Shield
		if (ship.getShieldHealth() > 100 && !ship.isShieldUp()) {
			return new ToggleShield();
		}
		
		if (laserPending) {
			laserPending = false;
			return new FireLaser();
		}
		
		if (bulletPending) {
			bulletPending = false;
			return new FireBullet();
		}
		
		//setup variables and references
		FlightAdjustment direction = new FlightAdjustment();
		FlyingObject shipObj = null;
		FlyingObject bonusObj = null;
		FlyingObject bonusObjShield = null;
		// The fields ending in 2 keep the bonus with the largest amount rather than the nearest;
		// because the test is >=, a later bonus of equal amount replaces an earlier one.
		FlyingObject bonusObjShield2 = null;
		FlyingObject bonusObjFuel = null;
		FlyingObject bonusObjFuel2 = null;
		FlyingObject bonusObjPoints = null;
		FlyingObject bonusObjJump = null;
		FlyingObject bombObj = null;
		FlyingObject blackHolObj = null;
		FlyingObject topScoreShip = null;
		
		float shipDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		float bonusDistShield = Float.MAX_VALUE;
		float bonusAmountShield = 0.0f;
		float bonusDistFuel = Float.MAX_VALUE;
		float bonusAmountFuel = 0.0f;
		float bonusAmountPoints = 0.0f;
		float bonusDistJump = Float.MAX_VALUE;
		float bombDist = Float.MAX_VALUE;
		float blackHoleDist = Float.MAX_VALUE;
		
		// Starting at zero means only a ship with a positive score becomes topScoreShip.
		float topScore = 0.0f;

		for (FlyingObject object : universe.getFlyingObjects()) {
			if (!ship.equals(object)) {
				float distanceFromMe = Util.distance(ship.getX(), ship.getY(),
						object.getX(), object.getY());

				// Save Ship Reference
				if (object instanceof Ship) {
					if (((Ship) object).getScore() > topScore) {
						topScoreShip = object;
						
						topScore = (((Ship) object).getScore());
					}
					if (distanceFromMe < shipDist) {
						shipObj = object;
						shipDist = distanceFromMe;
					}
				}

				// Save Bonus References
				if ((object instanceof Bonus) && !(object instanceof BombBonus)) {

					// Save Shield Bonus Reference
					if (object instanceof ShieldBonus) {
						if (((ShieldBonus) object).getAmount() >= bonusAmountShield) {
							bonusObjShield2 = object;
							bonusAmountShield = ((ShieldBonus) object).getAmount();
						}

						if (distanceFromMe < bonusDistShield) {
							bonusObjShield = object;
							bonusDistShield = distanceFromMe;
						}

					}

					// Save Fuel Bonus Reference
					if ((object instanceof FuelBonus) && ((FuelBonus) object).getAmount() >= 300) {
						// Fuel bonuses below 300 are left out of both the nearest search and the
						// largest search.
						if (((FuelBonus) object).getAmount() >= bonusAmountFuel) {
							bonusObjFuel2 = object;
							bonusAmountFuel = (((FuelBonus) object).getAmount());
						}

						if (distanceFromMe < bonusDistFuel) {
							bonusObjFuel = object;
							bonusDistFuel = distanceFromMe;
						}
					}

					// Save Points and Jump Bonus References
					if (object instanceof PointsBonus
							&& ((PointsBonus) object).getAmount() > bonusAmountPoints) {
						bonusObjPoints = object;
						bonusAmountPoints = ((PointsBonus) object).getAmount();
					}

					if (object instanceof ShipJumpBonus && distanceFromMe < bonusDistJump) {
						bonusObjJump = object;
						bonusDistJump = distanceFromMe;
					}

					// Any non-bomb bonus counts here, including those already tracked by type
					// above.
					if (distanceFromMe < bonusDist) {
						bonusObj = object;
						bonusDist = distanceFromMe;
					}

				}// Bonus if

				if (object instanceof BlackHole) {
					if (distanceFromMe < blackHoleDist) {
						blackHolObj = object;
						blackHoleDist = distanceFromMe;
					}
				}

				if (object instanceof BombBonus) {
					if (distanceFromMe < bombDist) {
						bombObj = object;
						bombDist = distanceFromMe;
					}
				}
			}
		}

		// Final Jump optimizations
		if (ship.canTeleport() && ship.getFuelAmmount() > 500 && ship.getShieldHealth() > 500) {
			// Needs a teleport plus fuel and shield both above 500. A weak top scorer is preferred
			// when more than 7 bullets remain, and the jump lands 35 units along x from its next
			// position; failing that, a points bonus, then a jump bonus.
			if (topScoreShip != null && ((Ship) topScoreShip).getShieldHealth() < 250  
					&&  ship.getBulletsAmmount() > 7) {
				return new ShipJump(topScoreShip.getNextX() + 35, topScoreShip.getNextY());
			}
			// Jump to Points
			if (bonusObjPoints != null) {
				return new ShipJump(bonusObjPoints.getX(), bonusObjPoints.getY());
			}
			// Jump to Jump
			else if (bonusObjJump != null) {
				return new ShipJump(bonusObjJump.getX(), bonusObjJump.getY());
			}
		}

		// Shield Bonus Optimizations
		if (ship.getShieldHealth() < 500 && bonusObjShield != null) {
			if (ship.canTeleport()) {
				// A teleport goes to the shield bonus with the largest amount, while flying goes
				// to the nearest one.
				return new ShipJump(bonusObjShield2.getX(), bonusObjShield2.getY());
			} else if (bonusDistShield < 500 && ship.getFuelAmmount() > 600) {
				// If the shield bonus is close and fuel allows, go for it
				direction.setFacing(angleTo(bonusObjShield));
				direction.setAcceleration(.45f);
				return direction;
			}
		}

		// Fuel Optimizations
		if (ship.getFuelAmmount() < 500 && bonusObjFuel != null) {
			// Jump if possible
			if (ship.canTeleport()) {
				// As with shields, the jump picks the largest qualifying fuel bonus and flying
				// picks the nearest.
				return new ShipJump(bonusObjFuel2.getX(), bonusObjFuel2.getY());

			} else if (bonusDistFuel < 325) {
				// If fuel amount is less than 500, go for it
				direction.setFacing(angleTo(bonusObjFuel));
				direction.setAcceleration(.45f);
				return direction;
			}
		}

		// If a bomb is close, get away from it
		if (bombDist < 45 && !ship.isShieldUp()) {
			//However, if possible, shoot it
			if (ship.canFireEMP()) {
				return new FireEMP();
			}
			
			// Turns straight away from the bomb.
			direction.setFacing(angleTo(bombObj) + (float) Math.PI);
			direction.setAcceleration(.45f);
			return direction;
		}

		//If the blackhole is close, get away from it fast!
		if (blackHoleDist < 400) {
			// Adds a half turn to the lead angle to head away from the hole's predicted position,
			// with acceleration 10 rather than the .45 used elsewhere.
			direction.setFacing(leadAngle(blackHolObj, blackHoleDist)
					+ (float) Math.PI);
			direction.setAcceleration(10.0f);
			return direction;
		}

		// If either a bonus or a ship is missing, this block is skipped and the default heading
		// applies. An exact tie between the two distances at or below 325 also falls through.
		if (bonusObj != null && shipObj != null) {

			// If Bonus is closer than ship, then go for bonus (But ShipJump
			// overrides on above)
			if (bonusDist < shipDist) {
				// Get Bonus
				direction.setFacing(angleTo(bonusObj));
				direction.setAcceleration(.45f);
				return direction;

			} else if ((shipDist < bonusDist) && (shipDist <= 325)) {
				// If a ship is close enough, attack/defend
				if (shipDist < 45 && ship.canFireEMP()) {
					return new FireEMP();
				}

				// Face ship
				direction.setFacing(leadAngle(shipObj, shipDist));
				direction.setAcceleration(.45f);
				// If neither laser nor bullet is ready, nothing is returned here and the default
				// heading is used.
				if (ship.canFireLaser()) {
					laserPending = true;
					return direction;
				} else if (ship.canFire()) {
					bulletPending = true;
					return direction;
				}
			} else if (shipDist > 325) {
				direction.setFacing(angleTo(bonusObj));
				direction.setAcceleration(.45f);
				return direction;
			}
		}
	
		//Default, head towards center
		direction.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 1200.0f, 800.0f));
		direction.setAcceleration(.45f);
		return direction;
	}

	/**
	 * Aims at the current position through Util.calcAngle, whereas leadAngle below aims at a
	 * predicted position.
	 */
	private float angleTo(FlyingObject target) {
		return Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY());
	}

	/**
	 * Looks distance/9 steps ahead, e.g. a target 270 away is aimed at its position 30 steps on,
	 * using the same angle conversion as the chase code in the other controllers.
	 */
	private float leadAngle(FlyingObject target, float distance) {
		return (float) Math.PI * 2
				- Util.findAngle(ship.getX(), ship.getY(),
						target.getNextX((int) (distance / 9)),
						target.getNextY((int) (distance / 9)))
				+ (float) Math.PI / 2;
	}

}
