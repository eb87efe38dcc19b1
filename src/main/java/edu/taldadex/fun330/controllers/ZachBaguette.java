package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Arrays;
import java.util.Vector;

public class ZachBaguette extends ShipController{
	
	public ZachBaguette(Ship s) {
		super(s);
	}

	@Override
	public String getName() {
		return "Baguette";
	}

	/**
	 * Last known position of the targeted bonus.
	 */
	private static float lastX = 0;
	private static float lastY = 0;
	
	/**
	 * Method that gets called to request the next action.
	 * 
	 * Priority list is as follows: 
	 * 
	 * 1. Shield against very close objects
	 * 2. Stay away from the walls
	 * 3. Follow very close objects, then attack nearby ships
	 * 4. Collect the most valuable bonus
	 * @return the action to perform for this move
	 */
	public ControllerAction makeMove(Universe universe) {
		// The corner distances are sorted but not read again afterwards.
		float cornerDistances [] = {Util.distance(ship.getX(), ship.getY(), universe.getWidth(), universe.getHeight()), 
									Util.distance(ship.getX(), ship.getY(), universe.getWidth(), 0),
									Util.distance(ship.getX(), ship.getY(), 0, universe.getHeight()),
									Util.distance(ship.getX(), ship.getY(), 0, 0)};
		Arrays.sort(cornerDistances); // sorts array in ascending order
		FlyingObject closestBonus = null;
		float closestBonusDistance = 0;
		Vector<FlyingObject> v = universe.getFlyingObjects();
		float closestDistance = Float.MAX_VALUE;
		float bestValue = 0;
		FlyingObject obj1 = ship;
		Ship closestShip = ship;
		// Stays at Integer.MAX_VALUE when no ship is seen, which keeps the 225 check false.
		float closestShipDistance = Integer.MAX_VALUE;
		for (int i = 0 ; i < v.size(); i++) {
			FlyingObject obj = v.elementAt(i); //go through all objects in universe
			if (!ship.equals(obj)) {
				// Skips bullets whose creator matches this controller's name "Baguette", meaning
				// any controller with the same name is ignored too.
				if (obj.getClass().equals(Bullet.class)) {
					if (((Bullet) obj).getCreator().equals(this.getName())) {
						continue;
					}
				}
				float distance = Util.distance(ship.getX(), ship.getY(), obj.getX(), obj.getY()); //distance to object
				
				
				//if obj is a bonus, find the distance and the value.
				if (obj instanceof Bonus && (obj.getY() < (universe.getHeight() - 45)) 
						&& (obj.getY() > (45)) && (obj.getX() < (universe.getWidth() - 45)) 
						&& (obj.getX() > (45))) {
					float bonusValue = 0;
					if (obj instanceof BulletBonus) {
						bonusValue = 1000;
					}
					else if (obj instanceof EmpBonus) {
						bonusValue = 2000;
					}
					else if (obj instanceof ShieldBonus) {
						bonusValue = 4000;
					}
					else if (obj instanceof FuelBonus) {
						bonusValue = 8000;
					}
					else if (obj instanceof PointsBonus) {
						bonusValue = 16000;
					}
					
					// Ties keep the earlier bonus; distance plays no part in picking which bonus
					// is targeted.
					if (bonusValue > bestValue) {
						bestValue = bonusValue;
						closestBonus = obj;
						closestBonusDistance = distance;
					}
				}
				
				//If the object is the closest object, set variables for its distance to the ship and object
				else {
					// The stored value is the edge-to-edge gap, and each object is compared by its
					// own gap.
					if (distance - (ship.getRadius() + obj.getRadius()) < closestDistance){
						closestDistance = distance - (ship.getRadius() + obj.getRadius());
						obj1 = obj;
					}
				}
				
				//If dealing with a ship, find the closest one
				if ((obj.getClass().equals(Ship.class) || (obj.getClass().equals(Ship.class))) 
						&& (closestShipDistance > distance)) {
						closestShip = (Ship)obj;
						closestShipDistance = distance;
					}
				
				
			}
			
			//obj is the current object, obj1 is the closest object (!), closestBonus is most valuable bonus, 
			//closestBonusDistance is the distance to that bonus
			
			
		}
		
		
		
		//If distance to closest object is less than 15 and the shield is not raised, OR if 
		//object is ship and distance is less than 30 and the shield is not raised
		if (((closestDistance < 15) && (ship.isShieldUp() == false)) || 
				(obj1.getClass().equals(Ship.class) && (closestDistance < 30) && 
						(ship.isShieldUp() == false))) {
			
			//Raise shield if the object is a bomb and close
			if (closestDistance < 100 && (obj1.getClass().equals(BombBonus.class))){
				return new ToggleShield();
				
			}
			
			else {
				return new FlightAdjustment(true);
			}
		}
		else {
			//Turn the shield off if it is on and is a ship that is far away, 
			//OR if it is on and anything else far away
			if ((ship.isShieldUp() && (closestDistance > 15)) || 
					(obj1.getClass().equals(Ship.class) && (closestDistance > 30) && 
						(ship.isShieldUp() == true))) {
				
				return new ToggleShield();
			}
			else {
				//Account for walls: when close to one, head back toward the center
				if ((ship.getY() > universe.getHeight() - 40) || (ship.getY() < 40) 
						|| (ship.getX() > universe.getWidth() - 40) || (ship.getX() < 40)){
					//targeting center of board
					float angle = Util.calcAngle(ship.getX(), ship.getY(), universe.getWidth()/2, universe.getHeight()/2);
					return new FlightAdjustment(angle, 1);
				}
				//Else move toward the closest object if it is really close
				else {
					if(closestDistance < 100) {
						float finalAcceleration;
						// At speed 5 the ship stops accelerating; any other speed accelerates at
						// 1.
						if (ship.getSpeed() == 5) {
							finalAcceleration = 0;
						}
						else {
							finalAcceleration = 1;
						}
						
						double xDiff = obj1.getNextX() - ship.getX();
						double yDiff = obj1.getNextY() - ship.getY();
						float theta = 0;
						// The quadrant cases build a heading from the offset to the target's next
						// position, with different constants for each quadrant; the offsets here
						// differ from the ship-attack case below by half a turn.
						if ((xDiff > 0 && yDiff >= 0)) {
							theta = 4.71f - (float) Math.atan2(xDiff, yDiff);
						}
						else if (xDiff <= 0 && yDiff > 0) {
							theta = 4.71f + (float) Math.atan2(-xDiff, yDiff);
						}
						else if (xDiff < 0 && yDiff <=  0) {
							theta = 7.85f - (float) Math.atan2(-xDiff, -yDiff);
						}
						else {
							theta = (float) (Math.atan2(xDiff, -yDiff));
						}
						return new FlightAdjustment(theta, finalAcceleration);
					}
					else if (closestShipDistance < 225) {
						if (ship.canFireEMP()) {
							return new FireEMP();
						}
						else if(ship.canFire()) {
							return new FireBullet();
						}
						else {
							// With no EMP or bullet available, the ship turns toward the nearest
							// ship's next position without accelerating.
							double xDiff = closestShip.getNextX() - ship.getX();
							double yDiff = closestShip.getNextY() - ship.getY();
							float theta = 0;
							if ((xDiff > 0 && yDiff >= 0)) {
								theta = 1.57f - (float) Math.atan2(xDiff, yDiff);
							}
							else if (xDiff <= 0 && yDiff > 0) {
								theta = 1.57f + (float) Math.atan2(-xDiff, yDiff);
							}
							else if (xDiff < 0 && yDiff <=  0) {
								theta = 4.71f - (float) Math.atan2(-xDiff, -yDiff);
							}
							else {
								theta = 4.71f + (float) (Math.atan2(xDiff, -yDiff));
							}
							return new FlightAdjustment(theta, 0);
						}
					}
					//If there is a valuable gem with value greater than 500
					else if (closestBonus != null && bestValue > 500){
						float acceleration;
						// lastX and lastY are static, so every Baguette instance shares the
						// remembered bonus position. An unchanged position means the same
						// stationary target as last turn.
						if ((lastX == closestBonus.getX()) && (lastY == closestBonus.getY())) {
							if(ship.getSpeed() == 5){
								// At top speed, if the next position moves farther from the bonus,
								// the ship takes the FlightAdjustment(true) action instead of
								// pressing on.
								if(Util.distance(ship.getNextX(), ship.getNextY() , closestBonus.getX(), closestBonus.getY()) > closestBonusDistance) {
									return new FlightAdjustment(true);
								}
								acceleration = 0;
							}
							else {
								acceleration = 1;
							}
						}
						else{
							// A new target position is remembered first; a moving ship then takes
							// FlightAdjustment(true) before accelerating toward the bonus on a
							// later turn.
							lastX = closestBonus.getX();
							lastY = closestBonus.getY();
							if(ship.getSpeed() > 0) {
								return new FlightAdjustment(true);
							}
							else {
								acceleration = 1;
							}
						}
						
						float theta = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(), closestBonus.getY());
						return new FlightAdjustment(theta, acceleration);
						
					}
					// Default when nothing is near, no ship is in range and no bonus is worth
					// chasing.
					return new FlightAdjustment(true);
				}
			}
		}
		
	}
	
}
