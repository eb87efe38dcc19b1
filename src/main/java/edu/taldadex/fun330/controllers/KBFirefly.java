package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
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
import edu.taldadex.fun330.base.Laser;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Controller that scans once per turn for the nearest ship, bonus, black hole, bomb bonus and
 * hostile projectile. Anything within 50 pixels of the edge is ignored.
 */
public class KBFirefly extends ShipController{
	/** this is the maximum height of the universe, subtract 50 to buffer the edge. */
	private final float maxY = Universe.getHeight()-50;
	
	/** this is the maximum width of the universe, subtract 50 to buffer the edge. */
	private final float maxX = Universe.getWidth()-50;
	
	/** boolean that tells if the object is outside the boundaries of the universe. */
	private boolean outside;
	
	/**
	 * Ship that this code controlls.
	 * @param ship
	 */
	public KBFirefly(Ship ship){
		super(ship);
	}
	
	@Override
	public String getName(){
		return "Serenity";
	}
	
	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment action = new FlightAdjustment();
		
		//setup search variables.
		FlyingObject nearestShip = null;
		FlyingObject nearestBonus = null;
		FlyingObject nearestBlackHole = null;
		float nearestBombDistance = Float.MAX_VALUE;
		float nearestProjectileDistance = Float.MAX_VALUE;
		float blackHoleDistance = Float.MAX_VALUE;
		float bonusDistance = Float.MAX_VALUE;
		float shipDistance = Float.MAX_VALUE;
		//search loop
		for (FlyingObject fo : universe.getFlyingObjects()){
			if(!ship.equals(fo)){ //don't check against ourselves, stupid
				this.outside = this.isOutside(fo);//checks the fo against the bounds of the universe.
				float distance = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY()); //how far is the ship
				if(!this.outside)//if its inside the universe 
					{
					//is a ship and is closer than previous ship
					if(fo instanceof Ship && distance < shipDistance){
						nearestShip = fo;
						shipDistance = distance;
					}
					//is a bonus and is closer than previous bonus and there is at least one left
					if(fo instanceof Bonus && distance < bonusDistance && ((Bonus)fo).getAmount() > 0){
						nearestBonus = fo;
						bonusDistance = distance;
					}
					//is black hole and closer than previous grouping
					if(fo instanceof BlackHole && distance < blackHoleDistance){
						nearestBlackHole = fo;
						blackHoleDistance = distance;
					}
					//is a bombbonus and closer than previous bomb bonus
					if(fo instanceof BombBonus && distance < nearestBombDistance){
						nearestBombDistance = distance;
					}
					
					//is bullet and not fired by controller and is closer than previous nearest object.
					//OR is a laser and not fired by controller and is closer to ship
					if (((fo instanceof Bullet && !((Bullet)fo).getCreator().equalsIgnoreCase(this.getName()) ) || (fo instanceof Laser && !((Laser)fo).getCreator().equalsIgnoreCase(this.getName()) )) && distance < nearestProjectileDistance){
						nearestProjectileDistance = distance;
					}
				}
			}
		}
		
				// nearestBonus is never the ship itself here, so this check always passes.
				if(nearestBonus != ship)
				{
					this.outside = this.isOutside(ship);//checks our own ship against the bounds of the universe.
					if(!this.outside)
					{
					//determines if fuel has fallen below 200 and causes our ship to go for it!
					if(ship.getFuelAmmount() < 200)
					{
						// A result of 0 from facingToFuel means no fuel was found; a true heading
						// of exactly 0 is treated the same way.
						if(this.facingToFuel(universe)!= 0)
						 {
						action.setFacing(facingToFuel(universe));
						action.setAcceleration(0.4f);
						}
						else
							action.setAcceleration(0);
					}
				    //check for nearby enemy bombs and bullets. Defends against them.
					if((nearestProjectileDistance < 50) && !(ship.isShieldUp())
							|| (nearestBombDistance < 50) && !(ship.isShieldUp())){
						if(ship.canFireEMP()){
							return new FireEMP();
						//if no emp available will fire up shield in odrer to protect our position.
						}else if(ship.canShield()){
							return new ToggleShield();
						}
					}
					
					//turns off shield to conserve resources, only if no other threats present.
					else if(nearestProjectileDistance > 50 && nearestBombDistance > 50)
					{
						if(ship.isShieldUp()){
							return new ToggleShield();
						}
					}
					
					//tests to make sure no black hole is near.  If so try to get away from it.This prevents being sucked into it.
					if(blackHoleDistance < 320)
					{
						action.setFacing(interceptFacing(nearestBlackHole, blackHoleDistance));
						// Negative thrust while facing the predicted hole position backs the ship
						// away from it; no later rule overrides the escape.
						action.setAcceleration(-.5f);		
						return action;
					}
					
					// Low on fuel with a fuel bonus in the field, the fuel heading stands.
					if(ship.getFuelAmmount() < 200 && this.facingToFuel(universe) != 0)
						return action;
					
					//if bonus is closer than a ship, go for it.
					if(bonusDistance < shipDistance)
					{
						// The ship branch below may overwrite this facing in the same turn; the
						// last setFacing before return wins.
						action.setFacing(angleTo(nearestBonus));
						action.setAcceleration(0.4f);
						if((shipDistance <= 400))			
							if(!(bonusDistance <= 100))
								{
								action.setFacing(interceptFacing(nearestShip,shipDistance));
								action.setAcceleration(0.4f);
								if(shipDistance < 50){
									
									if(ship.canFireEMP()){
										return new FireEMP();
									}
								}
								if(ship.canShield())
									if(ship.isShieldUp()){
									
									}
								if(ship.canFireLaser()){
								
									return new FireLaser();
								}
								
									else if(!ship.canFireLaser() && ship.canFire())
																						return new FireBullet();
								
								if(ship.getBulletsAmmount()== 0 && nearestBonus!= null)
								 {
								 action.setFacing(angleTo(nearestBonus));
								 action.setAcceleration(0.4f);
								 }
								 
								 else if(ship.getBulletsAmmount() == 0 && nearestBonus== null)
								 {
								 // Falls back to steering toward a fixed point at 1200, 800.
								 action.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 1200.0f, 800.0f));
								 action.setAcceleration(0.4f);
								 } 	
								}
						
			 }
			 
					// If the distances are equal, neither branch runs and only the earlier
					// settings apply.
					if(shipDistance < bonusDistance)
					 {
							 action.setFacing(this.angleTo(nearestShip));
							 action.setAcceleration(0.4f);
							
							 if(shipDistance <= 400)
							 {
								 action.setFacing(interceptFacing(nearestShip, shipDistance));
								 action.setAcceleration(0.4f);
								 if(shipDistance < 50)
								 { 
									if(ship.canFireEMP())
										return new FireEMP();
								 }
							 
							 action.setFacing(interceptFacing(nearestShip,shipDistance));
							 if(ship.canFireLaser())
								return new FireLaser();
							 else if(!ship.canFireLaser() && ship.canFire())
								 return new FireBullet();
							  
							 } 
							 else if(shipDistance > 400 && nearestBonus != null)
							 {
								 action.setFacing(angleTo(nearestBonus));
								 action.setAcceleration(0.4f);
							 }
							 
							 else if (ship.getBulletsAmmount()== 0 && nearestBonus!= null)
							 {
								 action.setFacing(angleTo(nearestBonus));
								 action.setAcceleration(0.4f);
						 }
						 
							 else if(ship.getBulletsAmmount() == 0 && nearestBonus== null)
							 {
								 action.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 1200.0f, 800.0f));
								 action.setAcceleration(0.4f);
							 }
					 }	 	
					}
					else
						if(!(this.facingToFuel(universe)==0))
						{
						 	action.setFacing(this.facingToFuel(universe));
						 	action.setAcceleration(0.5f);
						}
						else{
							action.setFacing(Util.calcAngle(ship.getX(), ship.getY(), 1200.0f, 800.0f));
						 	action.setAcceleration(0.5f);
						}
				}
		
			
	return action;
	}

	
	
	
	//find angle to object
	private float angleTo(FlyingObject fo)
	{
		return Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
	}
	
	//findes the direction we have to go to meet fo.
	private float interceptFacing(FlyingObject fo, float distance)
	{
		// Gives a heading toward where fo will be distance/10 steps ahead, using the same lead
		// formula as the other controllers.
		return (float) (2 * Math.PI) - Util.findAngle(ship.getX(), ship.getY(),
                fo.getNextX((int)(distance/10)), fo.getNextY((int)(distance/10))) + (float) (Math.PI / 2);
	}
	
	//determines if fo is outside the universe boundaries.
	private boolean isOutside(FlyingObject fo){
		boolean result = true;
		if(fo.getX() > 50 && fo.getX() < maxX)
			if(fo.getY() > 50 && fo.getY() < maxY){
				result = false;
			}
		return result;
	}
	
	//find facing towards fuel.
	private float facingToFuel(Universe universe)
	{
		float distance;
		float nearFuelDistance = Float.MAX_VALUE;
		FlyingObject nearFuel = null;
		for (FlyingObject fo : universe.getFlyingObjects()){
			if(!this.ship.equals(fo)){
				distance = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
				if(fo instanceof FuelBonus)
					if(distance < nearFuelDistance){
						nearFuel = fo;
						nearFuelDistance = distance;
					}
			}
		}
		float result;
		if(nearFuel != null)
			result = this.angleTo(nearFuel);
		else
			result = 0;
		return result;
	}
}
