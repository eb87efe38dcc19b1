/*
 * Picks one action per call using boolean flags that persist between calls to rotate through
 * firing, shield toggles, EMPs and steering. Bullets take every other call. The remaining calls go
 * through the shield step, then the EMP step, and only when neither fires does the method steer
 * toward the nearest other object.
 */
package edu.taldadex.fun330.controllers;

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
import edu.taldadex.fun330.base.ToggleShield;

public class AshtonController
    extends ShipController
{
    public AshtonController(Ship s) {
	super(s);
    }

    public String getName() {
	return "Rowan's Ship";
    }

    private boolean bulletTurn = false;
    private boolean shieldTurn = true;
    private boolean laserTurn = false;
    private boolean empTurn = false;

    /**
     * With ammo left, successive calls yield shield, bullet, steer, bullet, shield, bullet, EMP,
     * bullet, then repeat.
     */
    public ControllerAction makeMove(Universe u) {
	
	if (bulletTurn) {
	    bulletTurn = false;
	    return new FireBullet();
	}
	else {
	    bulletTurn = true;
	    // Once out of bullets, the laser alternates on these off calls, and when it fires the
	    // shield and EMP steps are skipped.
	    if (ship.getBulletsAmmount() == 0) {
		if (laserTurn) {
		    laserTurn = false;
		    return new FireLaser();
		}
		else {
		    laserTurn = true;
		}
	    }
	}


	if (shieldTurn) {
	    shieldTurn = false;
	    return new ToggleShield();
	}
	else {
	    shieldTurn = true;
	    
	    if (empTurn) {
				empTurn = false;
				return new FireEMP();
	    }
	    else {
				empTurn = true;
	    }
	}

	FlightAdjustment adjustment = new FlightAdjustment();
	FlyingObject target = ship;
	float dist = Float.MAX_VALUE;

	for (FlyingObject object : u.getFlyingObjects()) {
	    if (!(ship.equals(object)))
		{
		float curDist = (float) Math.sqrt(Math.pow(ship.getX()-object.getX(), 2) + Math.pow(ship.getY()-object.getY(), 2));
		if ( curDist < dist) {
		    dist = curDist;
		    target = object;
		}
		
	    }
	}

    adjustment.setAcceleration(.2f);
    // Aims at where the target will be dist/10 steps ahead, e.g. 25 steps for a target 250 away.
    adjustment.setFacing((float)(Math.PI*2)-Util.findAngle(ship.getX(), ship.getY(), target.getNextX((int) (dist / 10)), target.getNextY((int) (dist / 10)))+(float)(Math.PI/2));    
    adjustment.setAcceleration(.05f);
	return adjustment;
    }
}
