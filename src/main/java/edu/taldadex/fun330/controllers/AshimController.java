/*
 * Chooses one action per game tick for its ship. It sorts every other flying object by type, uses
 * nearer to find the closest bonus of each type and the closest other ship, and then picks a
 * target from the ship's fuel and bullet levels. With more than 1000 fuel and some bullets, it
 * fires at a ship within 400 or raises its shield against it. Otherwise it returns a
 * FlightAdjustment whose facing snaps to one of four axis directions toward the target.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.Constants;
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

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * AshimController is a simple AI thats tries to shoot a ship
 *  and doesnt collect much bonuses
 *  
 *  Ashim's AI has the following behaviors:
 *   - Tries to shoot any moving target though if it finds a bonus it collects it 
 *    
 *
 */
public class AshimController extends ShipController {

	/**
	 * Binds the controller to the ship it steers; makeMove and nearer measure every distance from
	 * that ship.
	 */
	public AshimController(Ship ship) {
		super(ship);
	}
	
	/**
	 * this method returns your name so when the match is played
	 * then the list of competitors lists your ai's provided name
	 */
	public String getName() {
		return "Ashim";
	}
	

	/**
	 * this method will be called every game loop, and allows your AI
	 * to perform whatever action it wishes to
	 * @param univ the current state of the Universe
	 */
	public ControllerAction makeMove(Universe univ) {
		// Built with no arguments; the branches below set its acceleration and usually its facing,
		// and it is returned only if no fire or shield action is returned first.
		FlightAdjustment adjust = new FlightAdjustment();
		
		LinkedList<FuelBonus> fuel= new LinkedList<FuelBonus>();
		LinkedList<BulletBonus> bullet= new LinkedList<BulletBonus>();
		LinkedList<ShieldBonus> shield= new LinkedList<ShieldBonus>();
		LinkedList<LifeBonus> lives= new LinkedList<LifeBonus>();
		LinkedList<PointsBonus> points= new LinkedList<PointsBonus>();
		LinkedList<Ship> shipShoot= new LinkedList<Ship>();
		LinkedList<FlyingObject> thingsToShootAt= new LinkedList<FlyingObject>();
		
		// Skips this ship, then buckets each object: a Bonus goes to the list for its type, and a
		// Bonus of no listed type is dropped. A non-bonus Ship goes to shipShoot and anything else
		// to thingsToShootAt.
		for(FlyingObject obj:univ.getFlyingObjects()) {
			if(!ship.equals(obj)) {
				if(obj instanceof Bonus) {
					if (obj instanceof FuelBonus) {
						fuel.add((FuelBonus)obj);
					} else if (obj instanceof BulletBonus) {					
						bullet.add((BulletBonus)obj);
					} else if (obj instanceof ShieldBonus) {
						shield.add((ShieldBonus)obj);
					} else if (obj instanceof LifeBonus) {
						lives.add((LifeBonus)obj);
					} else if (obj instanceof PointsBonus) {
						points.add((PointsBonus)obj);
					}
				} else {
					if (obj instanceof Ship) {
						shipShoot.add((Ship)obj);
					} else {
						thingsToShootAt.add(obj);
					}
				}
			}
		}
		// Each search starts from this ship as a placeholder, so when no object of a type exists,
		// the result stays this ship, at distance zero.
		FlyingObject fuelNear = ship;
		
		for (ListIterator<FuelBonus> iter = fuel.listIterator(); iter.hasNext();) {
			//Loops thru all fuel bonuses
			FlyingObject currentFuel = iter.next();
			fuelNear = nearer(currentFuel, fuelNear);
		}
		
		FlyingObject shieldNear = ship;
		for(ListIterator<ShieldBonus> iter = shield.listIterator(); iter.hasNext();) {
			FlyingObject currentShield= iter.next();
			shieldNear = nearer(currentShield, shieldNear);	
		}
		
		FlyingObject lifeNear = ship;
		for(ListIterator<LifeBonus> iter = lives.listIterator(); iter.hasNext();) {
			FlyingObject currentLife= iter.next();
			lifeNear = nearer(currentLife, lifeNear);
		}
		
		FlyingObject pointNear = ship;
		for(ListIterator<PointsBonus> iter = points.listIterator(); iter.hasNext();) {
			FlyingObject currentPoint= iter.next();
			pointNear = nearer(currentPoint, pointNear);
		}
		
		FlyingObject bulletNear = ship;
		for (ListIterator<BulletBonus> iter = bullet.listIterator(); iter.hasNext();) {
			FlyingObject currentBullet = iter.next();
			bulletNear = nearer(currentBullet, bulletNear);
		}
		
		FlyingObject shipNear = ship;
		for (ListIterator<Ship> iter = shipShoot.listIterator(); iter.hasNext();) {
			FlyingObject currentShip = iter.next();
			shipNear = nearer(currentShip, shipNear);
		}
		
		// Distance to the nearest other ship; it is 0 when there is none, so the fire and shield
		// checks below also require shipNear != ship.
		float distOfShip = (float) Math.sqrt(Math.pow((ship.getX() - shipNear.getX()), 2) + Math.pow((ship.getY() - shipNear.getY()), 2));
		
		// Distance to the nearer side edge, min(x, width - x); for x 100 and width - x 700 it is
		// 100.
		float howFarCanShipMoveInX;
		if (Constants.width-ship.getX() > ship.getX()){
			howFarCanShipMoveInX = ship.getX();
		} else {
			howFarCanShipMoveInX = Constants.width-ship.getX();
		}
		
		float howFarCanShipMoveInY;
		if (Constants.height-ship.getY() > ship.getY()){
			howFarCanShipMoveInY = ship.getY();
		} else {
			howFarCanShipMoveInY = Constants.height-ship.getY();
		}
		
		if ((Float.MAX_VALUE > howFarCanShipMoveInY) && (howFarCanShipMoveInX >= howFarCanShipMoveInY)){
			if (Math.abs(howFarCanShipMoveInY - ship.getY()) < 0.001){
				
			} else {
				
			}
		} else if (Float.MAX_VALUE > howFarCanShipMoveInX){
			if (Math.abs(howFarCanShipMoveInX - ship.getX()) < 0.001){
				
			} else {
				
			}
		} else {
			
			if (Math.abs(ship.getX() - ship.getX()) < 0.001){

			} else {

			}

			if (Math.abs(ship.getY() - ship.getY()) < 0.001){

			} else {

			}

		}
		
	
		
		float xA, yA;
		
		// Fuel picks the target. Above 1000, the ship chases a bullet bonus when it is out of
		// bullets and otherwise turns on the nearest ship; below 1000, it chases fuel. At exactly
		// 1000, no test holds and it heads for the nearest points bonus.
		if(ship.getFuelAmmount() > 1000) {
			if(ship.getBulletsAmmount() == 0) {
				xA=ship.getX()-bulletNear.getX();
				yA=-(ship.getY()-bulletNear.getY());
				adjust.setAcceleration(.2f);
			} else {
				xA=ship.getX()-shipNear.getX();
				yA=-(ship.getY()-shipNear.getY());
				// Only one action is returned per call, so firing takes priority over steering and
				// shielding this move. With no other ship there is nothing to fire at or shield from.
				if (distOfShip < 400.0f && ship.canFire() && shipNear != ship)
				{
					return new FireBullet();
				}
				adjust.setAcceleration(.05f);
				// Raises the shield only when it is down, can be raised, and a ship is within 400.
				if(ship.canShield() && !ship.isShieldUp() && distOfShip < 400.0f && shipNear != ship) {
					if(shipNear instanceof Bullet || shipNear instanceof Ship) {
						return new ToggleShield();
					} else {
						return new ToggleShield();
					}
				} 
			}
		} else if (ship.getFuelAmmount() < 1000) {
			xA=ship.getX()-fuelNear.getX();
			yA=-(ship.getY()-fuelNear.getY());
			adjust.setAcceleration(.2f);
		} else if ((ship.getFuelAmmount() > 1000) && ship.getBulletsAmmount() != 50) {
			xA=ship.getX()-bulletNear.getX();
			yA=-(ship.getY()-bulletNear.getY());
			adjust.setAcceleration(.9f);
		} else if ((ship.getFuelAmmount() > 1000) && ship.getBulletsAmmount() != 0 && ship.getShieldHealth() != 1000) {
			xA=ship.getX()-shieldNear.getX();
			yA=-(ship.getY()-shieldNear.getY());
			adjust.setAcceleration(.2f);
		} else if ((ship.getFuelAmmount() > 1000) && ship.getBulletsAmmount() != 0 && ship.getShieldHealth() != 0 && ship.getLives() != 3) {
			xA=ship.getX()-lifeNear.getX();
			yA=-(ship.getY()-lifeNear.getY());
			adjust.setAcceleration(.2f);
		} else {
			xA=ship.getX()-pointNear.getX();
			yA=-(ship.getY()-pointNear.getY());
			adjust.setAcceleration(.2f);
		}
		
		// When the target is this ship, both parts are 0 and float 0/0 gives NaN. NaN matches no
		// branch below, and neither does a slope of exactly 1 or -1, so the facing stays as
		// constructed.
		float m=yA/xA;
		
		// Ship (100,100), target (40,120): xA 60 and yA 20 give m 0.33 with xA positive, so facing
		// is PI. Target (110,160): m -6 with yA 60, so facing is PI/2.
		if (m < 1 && m > -1 && xA > 0) {
			adjust.setFacing((float)Math.PI);
		} else if (m < 1 && m > -1 && xA < 0){
			adjust.setFacing(0);
		} else if ((m > 1 || m < -1)&& yA < 0) {
			adjust.setFacing((float)-Math.PI/2);
		} else if ((m > 1 || m < -1) && yA > 0) {
			adjust.setFacing((float)Math.PI/2);
		}
		return adjust;
	}
	/**
	 * Returns whichever of thing and nearer is closer to this ship, keeping nearer on a tie;
	 * calling it once per candidate reduces a list to its closest member.
	 */
	private FlyingObject nearer(FlyingObject thing, FlyingObject nearer)
	{
		float distOf = (float) Math.sqrt(Math.pow((ship.getX() - thing.getX()), 2) + Math.pow((ship.getY() - thing.getY()), 2));
		float distOfNearer = (float) Math.sqrt(Math.pow((ship.getX() - nearer.getX()), 2) + Math.pow((ship.getY() - nearer.getY()), 2));
		// nearer starts as this ship itself, which any thing replaces.
		if (nearer == ship || distOf < distOfNearer)
		{
			return thing;
		}
		return nearer;
	}
}
