package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.Constants;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Vector;

public class EmelieController extends ShipController {

	/**
	 * Fixed arena bounds are used to reject bonuses within 50 of an edge.
	 */
	private float arenaHeight = Constants.height;
	private float arenaWidth = Constants.width;
	/**
	 * turnAngle is PI, so the evasive facing below comes to 2.5 PI minus the angle to the target's
	 * predicted spot.
	 */
	private float turnAngle = (float) Math.PI;
	private boolean armed = false;
	private boolean shieldRaised = false;
	
	public EmelieController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Turtle";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {

		FlyingObject closestShip = null;
		FlyingObject closestDanger = null;
		FlyingObject bestBonus = null;
		float closestDangerDist = Float.MAX_VALUE;
		float closestShipDist = Float.MAX_VALUE;
		float closestBonusDist = Float.MAX_VALUE;

		// Setup my FlightAdjustment
		FlightAdjustment nextMove = new FlightAdjustment();

		// Create a list of flying objects
		Vector<FlyingObject> flies = universe.getFlyingObjects();

		// Get closest object
		for (FlyingObject object: flies) {
			if (!ship.equals(object)) {
				float distance = Util.distance(ship.getX(), ship.getY(), object.getX(), object.getY());
				// If the object is a bonus away from the arena edges
				if( object instanceof Bonus && !(object instanceof BombBonus) ) {
					
				if (distance < closestBonusDist) {
					if ((object.getX()+50) <= arenaWidth &&
						(object.getX()-50) >= 0 &&
						(object.getY()+50) <= arenaHeight &&
						(object.getY()-50) >= 0) {
							closestBonusDist = distance;
							bestBonus = object;
						}
					}
				}

				// If the object is another ship
				if( object instanceof Ship ) {
					// Is it the closest object
					if (distance < closestShipDist) {
						closestShipDist = distance;
						closestShip = object;
					}
				}

				// Track the closest object overall
				if( distance < closestDangerDist ) {
					closestDangerDist = distance;
					closestDanger = object;
				}
			}
		}
		// Danger (Bullets)
		if( closestDanger instanceof Bullet && closestDangerDist < 40 && !ship.isShieldUp() ) {
			if( ship.canShield() ) {
				shieldRaised = true;
				return new ToggleShield();
			}
		
		// Another ship	
		} else if( closestShip != null && closestShipDist < 230 ) {
			// Predicts the target a tenth of its distance in frames ahead, e.g. 200 away gives 20
			// frames.
			nextMove.setFacing(turnAngle*2 - Util.findAngle(ship.getX(), ship.getY(), closestShip.getNextX((int)(closestShipDist / 10)), closestShip.getNextY((int)(closestShipDist / 10))) + turnAngle/2);
			nextMove.setAcceleration(0.5f);
			
			// armed is set on the first turn near a ship and is never cleared in this class, so
			// after that turn every encounter fires at once.
			if (!armed) {
				armed = true;
				return nextMove;
			} else {
			
				if ( ship.canFireEMP() ) {
					return new FireEMP();
				} else if( ship.canFireLaser() ) {
					return new FireLaser();
				} else if( ship.canFire() ) {
					return new FireBullet();
				} else if (ship.canTeleport() && bestBonus != null){
					return new ShipJump(bestBonus.getX(), bestBonus.getY());
				} else if (shieldRaised) {
					shieldRaised = false;
					return new ToggleShield();
				}
			}
		} 
		
		// Black Hole and BombBonus
		else if( closestDanger instanceof BombBonus || closestDanger instanceof BlackHole ) {
			if( !armed ) {
				armed = true;
				shieldRaised = false;
				nextMove.setFacing(closestDanger.getHeading()-turnAngle/2);
				nextMove.setAcceleration(-.5f);
				return nextMove;
			} else {
				// On the armed path a black hole produces no action, and the empty adjustment is
				// returned.
				if( ship.canShield() && closestDanger instanceof BombBonus ) {
					shieldRaised = true;
					return new ToggleShield();
				}
			}
		
		// Else chase the best bonus
		} else if(bestBonus != null){
			
			//If there is a fuel bonus and the ship is low on fuel, go immediately to fuel
			
			if ((bestBonus instanceof FuelBonus) && (ship.getFuelAmmount() < 200)){
				nextMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bestBonus.getX(), bestBonus.getY()));
				nextMove.setAcceleration(0.5f);
				return nextMove;
			}
			
			if((bestBonus instanceof BulletBonus) && (ship.getBulletsAmmount() < 10)){
				nextMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bestBonus.getX(), bestBonus.getY()));
				nextMove.setAcceleration(0.5f);
				return nextMove;
				}
			
			//Go for the bonus but first check if you can initiate a personal jump while doing so
			if(ship.canTeleport() && !(bestBonus instanceof BlackHole) && !(bestBonus instanceof BombBonus)){
				return new ShipJump(bestBonus.getX(), bestBonus.getY() );
			//If cannot jump, just go for it.	
			}else{
			nextMove.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bestBonus.getX(), bestBonus.getY()));
			nextMove.setAcceleration(0.4f);
			}
		}

		// return the current FlightAdjustment
		return nextMove;
	}
}
