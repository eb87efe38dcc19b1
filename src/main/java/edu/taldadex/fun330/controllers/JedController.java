package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Ship controller that chooses one of five modes each turn; the checks that come later override
 * the earlier ones.
 */
public class JedController extends ShipController {

	
	//Modes: 1 - Navigation, 2 - Engagement, 3 - Defense, 4 - Attack, 5 - Supply run
	private int 		mode				= 2;
	
	//Measurements
	private static float 	farDistance 		= 10000000000f;
	private float 	collisionDistance	= 0f;
	/**
	 * The mode, the nearest distances and the life bonus are measured afresh each turn.
	 */
	private float 	nearestShipDistance	= farDistance;
	private float 	shipAngle			= 0f;

	private float	bulletBonusDistance	= farDistance;
	private float	fuelBonusDistance	= farDistance;
	private float	lifeBonusDistance	= farDistance;
	private float	lifeBonusAngle		= 0f;
	private float	pointsBonusDistance	= farDistance;
	private float	shieldBonusDistance	= farDistance;

	private float	targetAngle			= 0f;
	private float	speedFactor			= 0f;
	
	private float 	distance 			= farDistance;
	private float 	nearestDistance 	= farDistance;
	private float 	nearestBulletDistance 	= farDistance;
	private float 	nearestRadius 		= 0;
	
	//Objects to be scanned
	private float 		blackHoleDistance	= farDistance;
	
	//Object that is next for the search to move to
	private FlyingObject current			= ship;
	private static float pi 						= (float)Math.PI;
	private boolean lifeBonusSeen 			= false;
	/**
	 * Instantiate a new JedController
	 * 
	 * @param s
	 *            The ship for this controller
	 */
	public JedController(Ship s) {
		super(s);
	}

	@Override
	public String getName() {
		return "Return of the Jedi";
	}
	
	/*
	 * Iterate through flying objects
	 * Check for closest black hole, bullet, ship, bonuses
	 * Compare / sort distances to determine where to go
	 * Set movement angle
	 */
	@Override
	public ControllerAction makeMove(Universe u) {
		mode = 2;
		nearestDistance = farDistance;
		nearestShipDistance = farDistance;
		nearestBulletDistance = farDistance;
		nearestRadius = 0;
		lifeBonusDistance = farDistance;
		lifeBonusSeen = false;
		
		// Check each flying object to see if it is a
		// black hole or a thwump and a ship
		for (FlyingObject o : u.getFlyingObjects()) {
			//Skip our own ship
			if( !ship.equals(o) ){
				//Check if flying object is a black hole
				if(o instanceof BlackHole){
					// Every kind of object is first stored in current because distanceToCurrent
					// and angleToCurrent read from that field.
					current = o;
					blackHoleDistance = distanceToCurrent();
					
					if( blackHoleDistance < nearestDistance ){ 
						nearestDistance = blackHoleDistance;
						collisionDistance = ship.getRadius() + current.getRadius();
						nearestRadius = current.getRadius();
					}	
				}
				//Check if flying object is a bullet
				if(o instanceof Bullet){
					current = o;
					distance = distanceToCurrent();
					
					if( distance < nearestBulletDistance ){ 
						nearestBulletDistance = distance;
					}
					// Compares the nearest bullet distance so far, not this bullet's own distance,
					// so collisionDistance can end up using the radius of a farther bullet.
					if( nearestBulletDistance < nearestDistance ){ 
						nearestDistance = nearestBulletDistance;
						collisionDistance = ship.getRadius() + current.getRadius();
						nearestRadius = current.getRadius();
					}	
				}
				//Check if flying object is a ship
				if(o instanceof Ship && !ship.equals(o)){
					current = o;
					distance = distanceToCurrent();
					
					if( distance < nearestShipDistance ){ 
						nearestShipDistance = distance;
						shipAngle = angleToCurrent();
					}
					if( nearestShipDistance < nearestDistance ){ 
						nearestDistance = nearestShipDistance;
						collisionDistance = ship.getRadius() + current.getRadius();
						nearestRadius = current.getRadius();
					}	
				}
				//Check if flying object is a bonus
				if(o instanceof Bonus){
					//Check if flying object is a bullet bonus
					if(o instanceof BulletBonus){	
						current = o;
						distance = distanceToCurrent();
					
						if( distance < bulletBonusDistance ){ 
							bulletBonusDistance = distance;
						}
					}
					//Check if flying object is a fuel bonus
					else if(o instanceof FuelBonus){	
						current = o;
						distance = distanceToCurrent();
					
						if( distance < fuelBonusDistance ){ 
							fuelBonusDistance = distance;
						}
					}
					//Check if flying object is a life bonus
					else if(o instanceof LifeBonus){	
						lifeBonusSeen = true;
						current = o;
						distance = distanceToCurrent();
					
						if( distance < lifeBonusDistance ){ 
							lifeBonusDistance = distance;
							lifeBonusAngle = angleToCurrent();
						}
					}
					//Check if flying object is a points bonus
					else if(o instanceof PointsBonus){	
						current = o;
						distance = distanceToCurrent();
					
						if( distance < pointsBonusDistance ){ 
							pointsBonusDistance = distance;
						}
					}
					//Check if flying object is a shield bonus
					else if(o instanceof ShieldBonus){	
						current = o;
						distance = distanceToCurrent();
					
						if( distance < shieldBonusDistance ){ 
							shieldBonusDistance = distance;
						}
					}
				}
			}	
		}
		
		//Stop thrusting at top speed
		if(ship.getSpeed() == 5.0f){
			speedFactor = 0;
		}else{
			speedFactor = 1f;
		}
		
		//If a thwump is nearest then attack, aiming at the nearest ship
		if(nearestRadius == 12.0f){
			mode = 4;
			targetAngle = shipAngle;
		}
		
		//If powerup is detected then go towards it
		if(lifeBonusSeen == true){
			mode = 5;
			targetAngle = lifeBonusAngle;
			speedFactor = 1.0f;
		}
		//If ship is at the border then rotate it 180 degrees
		if (ship.getX() < 25 || ship.getX() > 2375 || ship.getY() < 25 || ship.getY() > 1575) {
			mode = 1;
			targetAngle = ship.getFacing() + pi;
			speedFactor = 1f;
		}
		//Raise shield if something is close
		if(nearestDistance < 2f*collisionDistance && !ship.isShieldUp()){
			mode = 3;
		}
		//Lower shield if nothing is close and it is up
		if(nearestDistance > 2f*collisionDistance && ship.isShieldUp()){
			mode = 3;
		}
		

		//Navigation mode
		if(mode == 1){
			return new FlightAdjustment(targetAngle, speedFactor);
		}
		//If engagement mode then aim at the nearest ship
		if(mode == 2){
			targetAngle = shipAngle;
			return new FlightAdjustment(targetAngle, speedFactor);
		}
		//If in defense mode then toggle shield
		if(mode == 3){
			return new ToggleShield();
		}
		//If in attack mode then fire, or aim while the gun is not ready
		if(mode == 4){
			return ship.canFire() ? new FireBullet() : new FlightAdjustment(targetAngle, speedFactor);
		}
		//If in supply mode then move to selected bonus
		if(mode == 5){
			return new FlightAdjustment(targetAngle, speedFactor);
		}
		// Reached only when mode has been set to a value outside 1 to 5.
		return new FlightAdjustment(true);
	}

	/*
	 * Calculate the distance from the ship to the current flyingObject.
	 */
	private float distanceToCurrent() {
		return (float) Math.sqrt(((ship.getX() - current.getX()) * (ship.getX() - current
			.getX()))
			+ ((ship.getY() - current.getY()) * (ship.getY() - current.getY())));
	}
	private float angleToCurrent() {
		// atan gives only -PI/2 to PI/2; adding PI when the object lies to the left covers the
		// other half of the circle. Equal x divides by zero.
		float angle = (float) Math.atan(((double) ship.getY() - current.getNextY()) / ((double) ship.getX() - current.getNextX()));
		
		if(ship.getX() > current.getNextX()){
			return pi + angle;
		}else{
			return angle;
		}
	}
}
