package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class JosieController extends ShipController {

	public JosieController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "pew PEW";
	}

	/**
	 * Both counters only grow. steps paces the firing and frames paces the stop requests.
	 */
	private int steps = 0, frames = 0;

	@Override
	public ControllerAction makeMove(Universe game) {

		FlightAdjustment adjust = new FlightAdjustment();

		FlyingObject o = null, nearestShip = null, bon = null;
		float min = Float.MAX_VALUE;
		float shipDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		float lastDist = Float.MAX_VALUE;
		float dis;
		float theta;
		int mode = 0;

		steps++;
		frames++;

		adjust.setStop(false);

		// GO AFTER SHIP
		for(FlyingObject fo : game.getFlyingObjects()){
			if(!ship.equals(fo) && fo instanceof Ship){
				dis = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
				if(dis < shipDist){
					shipDist = dis;
					nearestShip = fo;
				}
			}
		}
		
		// GO AFTER BON
		for(FlyingObject fo : game.getFlyingObjects()){
			if(!ship.equals(fo) && fo instanceof Bonus){
				dis = Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
				if(dis < bonusDist){
					bonusDist = dis;
					bon = fo;
				}
			}
		}
		
		// distance to the last object in the list that is not a black hole
		for(FlyingObject fo : game.getFlyingObjects()){
			if(!(fo instanceof BlackHole)){
				o = fo;
				lastDist = Util.distance(ship.getX(), ship.getY(), o.getX(), o.getY());
			}
		}

		
		//Check distance between ships or bonus; with neither, o stays the last object above
		if(shipDist <= bonusDist && nearestShip != null){
			o = nearestShip;
			min = shipDist;
		}
		if(bonusDist < shipDist){
			o = bon;
			min = bonusDist;
		}

		//find the angle to get to the object we picked
		theta = Util.calcAngle(ship.getX(), ship.getY(), o.getX(), o.getY());	

		//determine state of this AI tank:
		// > 0 = player present; 0 = no player
		if(min < 800 && o instanceof Ship){
			mode = 1;
			// > fire on player 
			if(min < 500 && steps % 10 == 0 && o instanceof Ship){
				mode = 2;
			}
		}
		// > no player, just bonus = reset to idle
		if(min > 800 && mode == 0){
			mode = 3;
		}
		
		//handle bonus-specific behavior
		if(o instanceof Bonus && !(o instanceof BombBonus) && min < 800){
			// > for all bonus pickups, approach
			mode = 1;
			// > reset to idle when exactly at 200
			if(min == 200)
				mode = 3;
			// > keep approaching when closer
			if(min < 200)    mode = 1; 
		}
		// > avoid bombs
		if(o instanceof BombBonus && min < 300){
			// A stop is requested only on every hundredth frame. Other frames keep the earlier
			// setStop(false).
			if(frames % 100 == 0)
				adjust.setStop(true); 
			// > thrust away
			mode = 4;
		}
		// > back away when the last non-black-hole object is close
		if(lastDist < 400){
			if(frames % 100 == 0)
				adjust.setStop(true); 
			// > thrust away
			mode = 4;
		}

		//behavior based calculated state
		switch(mode)
		{
		case 1:  //one case = approach whatever our priority is
			adjust.setStop(false); //allow drive to activate
			adjust.setFacing(theta);
			adjust.setAcceleration(0.05f);
			break;

		case 2:  //two case = approach and manage fire

			if(ship.canFireLaser())
				return new FireLaser(); //highest attack priority: laser
			if(ship.canFireEMP())
				return new FireEMP(); //then emp
			return new FireBullet(); //then bullet

		case 3: //three case = idle mode for no perceived player
			adjust.setAcceleration(0.0f);
			adjust.setStop(true); //prevent tank drive
			break;

		case 4:
			// Subtracting pi turns the facing to point directly opposite the target.
			adjust.setFacing((float)(theta - Math.PI)); //face away from source
			adjust.setAcceleration(0.05f);	//thrust away
			break;

		default: //safe backup case = idle
			adjust.setAcceleration(0.0f);
			adjust.setStop(true); //prevent tank drive
			break;
		}

		return adjust;
	}

}
