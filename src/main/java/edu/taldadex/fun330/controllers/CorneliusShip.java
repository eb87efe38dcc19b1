package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.ShipJumpBonus;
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

public class CorneliusShip extends ShipController {

	/**
	 * Kept separately from the inherited ship; universe is saved on each move so the helpers can
	 * scan it.
	 */
	private Ship ship;
	private Universe universe;
	
	public CorneliusShip(Ship ship) {
		super(ship);
		this.ship = ship;
	}

	@Override
	public String getName() {
		return "Cornelius' Star Destroyer";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		this.universe = universe;
		
		FlyingObject closestObject = null;
		float closestDistance = universe.getWidth()+100; //Set the closest distance to
														 //longer than the universe width
														 //to insure it gets overwritten
		
		
		//Loop through the universe, finding the closest
		//object
		for(FlyingObject o : universe.getFlyingObjects()){
			if (!o.equals(ship)) {
				float distance = (float) Math.sqrt( Math.pow(ship.getX()-o.getX(),2) + Math.pow(ship.getY()-o.getY(), 2) );
				if(distance < closestDistance){
					closestDistance = distance;
					closestObject = o;
				}
			}
		}
		
		//If there is an object nearby avoid/seek depending 
		//on the situation
		if(closestDistance <= 250){
			//IF there is a bullet, not fired by yourself, that is on a direct
			//course for your ship, move out of its way or shield up
			if(closestObject instanceof Bullet){
				// Bullets whose creator name equals this controller's name are treated as own
				// shots and ignored.
				if(((Bullet) closestObject).getCreator().compareTo(ship.getShipController().getName()) != 0){
					if(onCourse(closestObject)){
						FlyingObject bullet = closestObject;
						// Within 40 of a threatening bullet the shield is raised. A raised shield
						// is lowered once the bullet is 40 or more away. Otherwise the ship turns
						// to 1.5 PI from the bullet's bearing to sidestep.
						if (( (float) Math.sqrt( Math.pow(ship.getX()-bullet.getX(),2) + Math.pow(ship.getY()-bullet.getY(), 2) )  < 40 ) && ship.canShield() && !ship.isShieldUp()){
							return new ToggleShield();
						}else if(ship.isShieldUp() && (float) Math.sqrt( Math.pow(ship.getX()-bullet.getX(),2) + Math.pow(ship.getY()-bullet.getY(), 2) ) >= 40){
								return new ToggleShield();
						} else{
							float facing;
							float weight = 0.5f;
							facing = (float) (angleTo(bullet) + Math.PI + Math.PI/2);
							return new FlightAdjustment(facing, weight);
						}
					}
				}
			}
			
			//Either attack your so-called 'Friend' or sidestep a bomb
			//heading your way
			else if(closestObject instanceof Ship){
				return aimOrFire(closestObject);
			}else if(closestObject instanceof BombBonus){
				if(onCourse(closestObject)){
					return new FlightAdjustment((float) (angleTo(closestObject)+(Math.PI/2)), 0.1f);
				}
			}
		}
		
		//If the black hole is close to your ship turn away from it
		if(closestObject instanceof BlackHole){
			if ( distanceTo(closestObject) < 500 ) {
				return new FlightAdjustment((float) (angleTo(closestObject)+Math.PI), 0.1f);
			}
		}
		
		//Seeking fuel section. If the fuel is low, seek fuel.
		if(ship.getFuelAmmount() < 1000){
			ControllerAction seek = seekFuel();
			if (seek != null) return seek;
		}
		
		//jump to other bonuses
		if (ship.canTeleport())
			return jumpToBonus();
		
		//Finding bonuses or attacking section
		if(!ship.canTeleport() && !jumpPhase){
			//Fire the EMP whenever it is available
			if(ship.canFireEMP()){
				return new FireEMP();
			}

			//JumpDrive is your friend, see if the universe has any of those
			float closestJumpDist = 2400.0f;
			ShipJumpBonus closestJump = null;
			for( FlyingObject o : universe.getFlyingObjects()) {
				if(o instanceof ShipJumpBonus){
					float distance = (float) Math.sqrt( Math.pow(ship.getX()-o.getX(),2) + Math.pow(ship.getY()-o.getY(), 2) );
					if(distance < closestJumpDist){
						closestJumpDist = distance;
						closestJump = (ShipJumpBonus)o;
					}
				}
			}
			//If there is a shipJumpBonus near, seek after that. 
			if(closestJump!=null)
				return approach(closestJump);
			//otherwise go after the closest bonus
			if(closestObject instanceof Bonus){
				return approach(closestObject);
			}
		}else
			return attackLeader();
		
		//Do nothing.
		return new FlightAdjustment((float) 3.14, 0f);
	}
	
	//Approach at maximum velocity and modify angle of 'approach'
	//to minimized acceleration. Which at some point becomes more
	//important than how efficient (time-wise) your approach is	
	private ControllerAction approach(FlyingObject o) {
		// Treats speed and distance as two sides of a triangle to find an angle r that offsets the
		// heading. A NaN from acos, for example when c is 0, falls back to heading straight at the
		// target.
		float a = ship.getSpeed();
		float b = distanceTo(o);
		float c, r, theta;
		c = (float) Math.sqrt((a*a) + (b*b) - ((2*a*b)*Math.cos(ship.getFacing()-angleTo(o))));
		r= (float) Math.acos((((c*c) + (b*b)-(a*a))/((2*c)*b)));
		if(Float.isNaN(r))
			r = 0.0f;
		// c then serves as acceleration: beyond 30 it is scaled down by 1000, while close in the
		// full value is used.
		if(b > 30)
			c = c/1000;
		theta = (float) (angleTo(o)-r);
		return new FlightAdjustment(theta, c);
	}
	
	//Alternates between aiming at the target and firing. 
	private boolean aimPhase = false;
		
	private ControllerAction aimOrFire(FlyingObject o){
		// Determine where target ship is likely to end up, if using projectiles
		if (!aimPhase) {
			aimPhase = true;
			// Leads the target by a tenth of the distance in frames; e.g. 250 away gives 25
			// frames.
			int const_dis = (int) (distanceTo(o)/10);
			float x = o.getNextX(const_dis);
			float y = o.getNextY(const_dis);
			float head = Util.calcAngle(ship.getX(), ship.getY(), x, y);
			return new FlightAdjustment( head, 0.0f);
		// Fire weapon		
		} else {
			aimPhase = false;
			if(ship.canFireLaser())
				return new FireLaser();
			else
				return new FireBullet();
		}
		
	}
	
	//Head for the closest fuel or jump bonus
	private ControllerAction seekFuel(){
		FlyingObject bestFuel = null;
		float dif = universe.getWidth();
		for(FlyingObject o : universe.getFlyingObjects()){
			if((o instanceof FuelBonus || o instanceof ShipJumpBonus) && distanceTo(o) < dif){
				dif = distanceTo(o);
				bestFuel = o;
			}
		}
		if(bestFuel==null)
			return null;
		return approach(bestFuel);
	}
	
	private boolean jumpPhase = false;
	
	private ControllerAction jumpToBonus() {
		PointsBonus pb = null;
		FuelBonus fb = null;
		for( FlyingObject f : universe.getFlyingObjects() ) {
			if( f instanceof ShipJumpBonus ) {
				// The first ShipJumpBonus in list order wins at once. For fuel and points bonuses
				// the last one in the list is used, not the nearest.
				return new ShipJump( f.getX(), f.getY() );
			} else if ( f instanceof PointsBonus ) {
				pb = (PointsBonus)f;
			} else if (f instanceof FuelBonus) {
				fb = (FuelBonus)f;
			}
		}
		
		if (fb != null)
			return new ShipJump( fb.getX(), fb.getY() );
		
		if (pb != null)
			return new ShipJump( pb.getX(), pb.getY() );
		
		return attackLeader();
	}
	
	private ControllerAction attackLeader() {
		float max = 0.0f;
		Ship lead_ship = null;
		for( FlyingObject f : universe.getFlyingObjects() ) {
			// The first other ship is the leader until one with a higher score is seen.
			if (f instanceof Ship && f != ship && (lead_ship == null || ((Ship) f).getScore() > max)) {
				max = ((Ship) f).getScore();
				lead_ship = (Ship) f;
			}
		}
		
		if (!jumpPhase) {
			// Jump to a point 20 units from the leader's position.
			float x = lead_ship.getX() + 20*(float)Math.sin(lead_ship.getFacing() + Math.PI);
			float y = lead_ship.getY() + 20*(float)Math.cos(lead_ship.getFacing() + Math.PI);
			jumpPhase = true;
			return new ShipJump(x, y);
		} else {
			jumpPhase = false;
			return aimOrFire(lead_ship);
		}
	}
	
	private boolean onCourse( FlyingObject bullet ) {
		float bx = bullet.getX();
		float by = bullet.getY();
		float bh = bullet.getHeading();
		// A zero slope difference counts as not on course
		float slope = (float) ((Math.cos(ship.getHeading())-Math.cos(bh))/(ship.getX()-bx) - (Math.sin(ship.getHeading())-Math.sin(bh))/(ship.getY()-by));
		if (Math.abs(slope) == 0) {
			return false;
		}
		return true;
	}

	private float angleTo( FlyingObject f ) {
		return Util.calcAngle( ship.getX(), ship.getY(), f.getX(), f.getY() );
	}
	
	private float distanceTo( FlyingObject f ) {
		return Util.distance( ship.getX(), ship.getY(), f.getX(), f.getY() );
	}
}
