package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.ShieldBonus;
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

/**
 * Picks one action per turn from a fixed priority list: shield, react to the closest object, ship
 * jump, a needed bonus, a nearby ship, then the top scorer.
 */
public class AdamLongFace extends ShipController {

	/*
	 * at 0: ship, 1: fuelShip, 2: shieldShip, 3: largestShip,
	 * at 4: fuelBonus, 5: shieldBonus, 6: bulletBonus, 7: laserBonus,
	 * at 8: empBonus, 9: shipJumpBonus, 10: bombBonus, 11: bullet,
	 * at 12: closest, 13: closestBonus of any kind
	 */
	private FlyingObject[] targets = new FlyingObject[16]; 
	private FlyingObject target;
	private boolean toggleBullet = false;

	private float facing = 0.0f;
	private float acceleration = 0.0f;

	private String message;
	
	// index into targets of the bonus to chase
	private int targetIndex;
	
	// set after a ship jump, cleared once the follow-up move is made
	private boolean teleporting;
	
	// name of the top scoring rival
	private String rivalName = "Nothing";
	
	// prefix
	private String prefix = "DAD SAYS: ";

	/**
	 * Starts with the shield-less, jump-less state so the first turn takes no follow-up jump
	 * branch.
	 */
	public AdamLongFace(Ship s) { // constructor
		super(s);
        message = "DAD SAYS: Hey Hungry, I'm Dad.";
        // initializing index to -1 to just disable the method at the beginning
        targetIndex = -1;
        teleporting = false;
	}
	
	//  the getName method
	public String getName() {
		return message;
	}

	/**
	 * Returns as soon as one action is picked, so earlier checks hide later ones within the same
	 * turn.
	 */
	public ControllerAction makeMove(Universe universe) {
		FlightAdjustment move = new FlightAdjustment();
		
		targets = findTargets(universe);
		
        if ( ship.getScore() < 0 ){
        	message = prefix + "Why am I LOSING!?";
        }else if ( targets[3] != null && this.getShip().getScore() > ((Ship) targets[3]).getScore() ){
        	rivalName = ((Ship) targets[3]).getShipController().getName();
        	message = prefix + "Come and get me, " + rivalName + "!!";
        }else if ( targets[3] != null && this.getShip().getScore() < ((Ship) targets[3]).getScore() ){
        	message = prefix + "Hey Hungry, I'm Dad.";
        }else{
        	message = "Hey Hungry, I'm Dad.";
        }
        
        // raise the shield when something dangerous is close
		if ( ( nearby(targets[11], targets[10], targets[0]) 						// check bullets, bombs and the closest ship
				&& !ship.isShieldUp() && ship.canShield() ) ) {						// if shield down and shields available
			
			return new ToggleShield();										// toggle shield
			
		}else if( ( !nearby(targets[11], targets[10], targets[0]) || ship.getShieldHealth() == 0 ) && ship.isShieldUp() ){
			return new ToggleShield();
		}
		
		// Bullets and bomb bonuses are left out here, so a closest ship also matches this branch
		// and the ship branch below it is never reached.
		if( targets[12] != null && !(targets[12] instanceof Bullet) && !(targets[12] instanceof BombBonus)){
			target = targets[12];
			facing = angleTo(target);

			move.setFacing(facing);
			move.setAcceleration(0.0f);
			
		}else if (targets[12] != null && targets[12] instanceof Ship ){
			target = targets[12];
			
			facing = predictAngle(target);
			
			move.setFacing(facing);
			move.setAcceleration(0.1f);
			
			if (distanceTo(target) < 180){
				if( ship.canFireLaser() ){
					return new FireLaser();
				}else if( ship.canFireEMP() ){
					return new FireEMP();
				}
				teleporting = false;
				return new FireBullet();
			}
		}
		
		// turn the teleporting flag on and set it to be on until out of fuel or done going after the other ship.
		if( this.getShip().canTeleport() && !teleporting && this.getShip().getFuelAmmount() < 1100 ){
			teleporting = true;
			target = targets[4];
            
            // With no fuel bonus the flag stays set, so the next turn takes the follow-up branch
            // instead of jumping.
            if ( target != null ) return teleportTo(target);				
		
		}else if( this.getShip().canTeleport() && !teleporting && targets[3] != null ){
			teleporting = true;
			target = targets[3];
            return teleportTo(targets[3]);
		
		}else if( this.getShip().canTeleport() && teleporting && this.getShip().getFuelAmmount() < 1100 ){
			teleporting = false;
			target = targets[4];
            
            if ( target != null ){
                facing = angleTo(target);
            
            	move.setFacing(facing);
                move.setAcceleration(0.5f);
            }
			
		}else if( this.getShip().canTeleport() && teleporting ){
			
			// Follows up a jump by aiming where the last target will be; target is null if no
			// target was set in this or an earlier turn.
			facing = predictAngle(target);

			move.setFacing(facing);
			move.setAcceleration(1.25f);

			if( ship.canFireLaser() ){
				teleporting = false;
				return new FireLaser();
			}else if( ship.canFireEMP() ){
				teleporting = false;
				return new FireEMP();
			}
			teleporting = false;
			return new FireBullet();			
		}
		
/* Our top priority */
		
		/* set the index to the band of which ship class to look for
		 * at 4: priorityFuelBonus, 5: priorityShieldBonus, 6: bullet priorityBonus 
		 */
		this.targetIndex = ( ( this.ship.getFuelAmmount() < 1100 )  
				&& !( this.ship.getFuelAmmount() == 0 ) ? 4 : ( ( this.ship.getBulletsAmmount() < 10 ) ? 6 
						: ( (this.ship.getShieldHealth() < 200 ) ? 5: -1 ) ) ); 
		
		// The test is > 0 rather than >= 0, but -1 is the only value below 4, so it still means no
		// bonus is needed.
		if ( this.targetIndex > 0 && targets[this.targetIndex] != null  ) {
			target = targets[this.targetIndex];
			
			facing = angleTo(target);
			move.setFacing(facing);
			move.setAcceleration(0.5f);

		}else if ( targets[13] != null && !( targets[13] instanceof BombBonus )
    			 && ( targets[0] != null && 				// can get a bonus while attacking
        		( distanceTo(targets[0]) > distanceTo(targets[13])		// and if the bonus is closer to ship than the enemy ship
    			 ) ) ){
    		
    		// Only recomputes the heading when the closest bonus changes; otherwise the heading
    		// stored on an earlier turn is reused.
    		if( target != targets[13] ){		// set the very first target
        			target = targets[13];
        			facing = angleTo(targets[13]);
        			
        			acceleration = 0.5f;
        			
        			move.setFacing(facing);
        			move.setAcceleration(acceleration);
        		}else{
        			move.setFacing(facing);
        			move.setAcceleration(0.5f);
        		}
			  
/*		   	try and find a ship and acquire it's position */

    	}else	if (targets[0] != null && distanceTo(targets[0]) < 180){
					target = targets[0];
					facing = predictAngle(target);
					
					move.setFacing(facing);
					move.setAcceleration(0.5f);
					
					if( ship.canFireLaser() ){
						return new FireLaser();
					}else if( ship.canFireEMP() ){
						return new FireEMP();
					}
					
					// Fires a bullet only every other turn that reaches this point, and flight
					// adjustments go out on the turns between.
					if( toggleBullet ) {
						toggleBullet = false;
						return new FireBullet();
					}else
						toggleBullet = true;
				
			}else if ( targets[3] != this.ship && targets[3] != null ){
				
					target = targets[3];
					facing = predictAngle(target);
					
					move.setFacing(facing);
					move.setAcceleration(0.3f);
			}
    		
		// out of bullets: turn toward the closest ship, if there is one
		if (this.getShip().getBulletsAmmount() == 0 && targets[0] != null) {
			target = targets[0];
			facing = angleTo(target);
			move.setFacing(facing);
			move.setAcceleration(acceleration);
		}
		return move;
	}
	
	
	/**
	 * Builds a new 16-slot table each turn; each slot holds the object that best fits that slot's
	 * role, or null when none exists.
	 */
	private FlyingObject[] findTargets(Universe universe) {
		/*
		 * at 0: ship, 1: fuelShip, 2: shieldShip, 3: largestShip,
		 * at 4: fuelBonus, 5: shieldBonus, 6: bulletBonus, 7: laserBonus, 
		 * at 8: empBonus, 9: shipJumpBonus, 10: bombBonus, 11: bullet, 
		 * at 12: closest, 13: closestBonus of any kind
		 * at 14: secondLargestShip, 15: thirdLargestShip
		 */
		/* Result */
		FlyingObject[] result = new FlyingObject[16];
		
		/* Iterate through all flying objects to and assess the situations */
		for ( FlyingObject o : universe.getFlyingObjects() ) {	

			if ( !this.ship.equals(o) ) {
				
                // The closest object of any kind, bullets and bombs included.
                if ( result[12] == null || (result[12] != null && distanceTo(o) < distanceTo(result[12]) ) ){
                    result[12] = o;
                }
				
				if ( o instanceof Ship ) {					
              		
					if ( result[0] == null || (result[0] != null && distanceTo(o) < distanceTo(result[0])  ) )
						result[0] = o;					
					
					// The test as written picks the first ship seen, then takes a closer ship only
					// if it has no shield health.
					if ( result[2] == null || (result[2] != null && ((Ship) o).getShieldHealth() == 0 && 
							     distanceTo(o) < distanceTo(result[2]) ) )			// prefer the closest ship
						result[2] = o;										// with no shield left
					
					// Same rule as slot 2, but with fuel.
					if ( result[1] == null || (result[1] != null && ((Ship) o).getFuelAmmount() == 0 && 
							     distanceTo(o) < distanceTo(result[1]) ) )
						result[1] = o;
					
					// Moves earlier leaders down to slots 14 and 15, so those hold ships that were
					// passed, not a full ranking.
					if( result[3] == null || ( result[3] != null && ((Ship) o).getScore() > 
														((Ship) result[3]).getScore() ) ){
						result[15] = result[14];
						result[14] = result[3];	
						result[3] = o;
					}
									
				}
				
				if ( o instanceof FuelBonus) this.assignClosest(result, 4, o);
				if ( o instanceof ShieldBonus ) this.assignClosest(result, 5, o);
				if ( o instanceof BulletBonus ) this.assignClosest(result, 6, o);
				if ( o instanceof LaserBonus ) this.assignClosest(result, 7, o);
				if ( o instanceof EmpBonus ) this.assignClosest(result, 8, o);
				if ( o instanceof ShipJumpBonus ) this.assignClosest(result, 9, o);
				if ( o instanceof BombBonus ) this.assignClosest(result, 10, o); 
				if ( o instanceof Bullet ) this.assignClosest(result, 11, o);
				// All bonus subclasses take part here, so slot 13 can hold a bomb bonus; callers
				// check for that.
				if ( o instanceof Bonus && (result[13] == null ||
							( result[13] != null && distanceTo(o) < distanceTo(result[13])) ))
					result[13] = o;
			}
		}
			
		return result;
	}
	
	private void assignClosest(FlyingObject[] subject, int index, FlyingObject candidate){
		
		if ( subject[index] == null || 
				( subject[index] != null && distanceTo(candidate) < distanceTo( subject[index] ) ) ) 
			subject[index] = candidate;
		
	}
	
	private float distanceTo(FlyingObject f) {
		return Util.distance(ship.getX(), ship.getY(), f.getX(), f.getY());
	}
	
	// angle toward where the object will be by the time we get there
	private float predictAngle(FlyingObject f) {
		// Guesses travel time as distance over 10, so 250 units looks 25 steps ahead.
		int time = (int) (distanceTo(f) / 10.0f);
		// Turns the findAngle result into this game's facing by computing 2π − angle + π/2.
		float desiredFacing = (float) (2.0f * Math.PI)
				- Util.findAngle(this.getShip().getX(),
						this.getShip().getY(), 
						f.getNextX(time), 
						f.getNextY(time))
						+ (float) (Math.PI/2.0f);

		return desiredFacing;
	}
	
	private float angleTo(FlyingObject f){
			return Util.calcAngle( this.getShip().getX(), this.getShip().getY(), f.getX(), f.getY() );
	}
	
	private boolean nearby(FlyingObject f1, FlyingObject f2, FlyingObject f3) {
		// Checks only the first non-null object: a bullet hides a closer bomb or ship.
		if (f1 != null) { return ((this.distanceTo(f1) < 70) ? true : false); }			// closest bullet
		
		else if( f2 != null  ) { return ((this.distanceTo(f2) < 70) ? true : false );	// closest bomb
		
		}else if ( f3 != null  ) { 
			return ((this.distanceTo(f3) < 70) ? true : false );
			
		}else return false;
	}

	/**
	 * Aims 50 units off the target along x, on the side picked by which quarter its facing falls
	 * in.
	 */
	private ShipJump teleportTo(FlyingObject destination) {
	    double offSet = 50.0f;
        target = destination;
	    
	    // atan keeps the y offset under 50·π/2, about 78.5 units.
	    double corner = ( target.getFacing() % ( 2.0d * Math.PI ) ) + Math.PI;
	    
	    if ( target.getFacing()  < Math.PI / 2.0 ) {
	    	return new ShipJump( destination.getX() - (float) offSet, (float) ( destination.getY() - offSet * Math.atan( corner ) ) );			
	    }else if ( ( target.getFacing() >= Math.PI/2.0 )  && ( target.getFacing() < Math.PI ) ) {
		    return new ShipJump( destination.getX() + (float) offSet, (float) ( destination.getY() - offSet * Math.atan( corner ) ) );		
	    }else if ( ( target.getFacing() >= Math.PI )  && ( target.getFacing() < ( Math.PI * 1.5d ) ) ) {
		    return new ShipJump( destination.getX() + (float) offSet, (float) ( destination.getY() + offSet * Math.atan( corner ) ) );	
	    }else if ( ( target.getFacing() >= ( Math.PI * 1.5d ) )  && ( target.getFacing() < ( Math.PI * 2.0d ) ) ) {
            return new ShipJump( destination.getX() - (float) offSet, (float) ( destination.getY() + offSet * Math.atan( corner ) ) );	
	    }else {
	        // Reached only for negative facings or facings of 2π or more.
	        return new ShipJump( destination.getX() + (float) offSet, (float) ( destination.getY() + offSet ) );
	    }
	}

}
