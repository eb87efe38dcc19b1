package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Controller that steers away from the map edges, collects bonuses and
 * heads for fuel when running low, toggling its shield every other turn.
 */
public class CR90CorvetteController extends ShipController {
    /**
     * Used to toggle the defensive shields.
     */
	private boolean toggleTurn = true;
    public CR90CorvetteController(Ship s) {
        super(s);
    }

    /**
     * The controller's name can be set here.
     */
    public String getName() {
        return "CR90 Corvette";
    }

    /**
     * The makeMove method is the actual control structure of the robot controllers
     */
    public ControllerAction makeMove(Universe u) {

    	/*
    	 * We first iterate over the flyingObjects in Universe and determine what the 
    	 * closest Ship or BlackHole is to our CR90 Corvette.
    	 */
	    FlyingObject nearest = ship;
	    // Int max assigned to a float, used as "nothing found yet". If no ship or black hole
	    // exists, nearest stays the ship itself.
	    float minDistance    = Integer.MAX_VALUE;
	    
	    for (FlyingObject obj: u.getFlyingObjects()) {
	    	float d = distanceTo (obj);
	
	    	// Only ships and black holes count; the identity test excludes this controller's own
	    	// ship.
	    	if ((d < minDistance) && (obj != ship) && 
	    		(obj instanceof Ship || obj instanceof BlackHole)) {
			    minDistance = d;
			    nearest = obj;
		    }
	    }
	    
	    /*
	     *  Now we will then iterate over the objects in the Universe again. However,
	     *  in this instance, we will determine what bonus for our CR90 Corvette is near; 
	     *  this includes: a) EMPs, b) fuel, c) Magnets, d) Points, and e) a 
	     *  Shield Bonus.
	     */
	    FlyingObject nearestBonus = ship;
	    // If no bonus exists, nearestBonus stays the ship, but the bonus branch below needs
	    // bonusDistance under 1200, so it is never aimed at.
	    float nearestBonusDistance    = Integer.MAX_VALUE;
	    for (FlyingObject bonus: u.getFlyingObjects()) {
	    	float bonusDistance = distanceTo (bonus);
	    	if ((bonusDistance < nearestBonusDistance) 
	    			&& (bonus != ship) && 
	    		      (bonus instanceof FuelBonus 
	    		      || bonus instanceof ShieldBonus
	    		      || bonus instanceof MagnetBonus
	    		      || bonus instanceof EmpBonus
	    		      || bonus instanceof PointsBonus)) 
	    	{
			    nearestBonusDistance = bonusDistance;
			    nearestBonus = bonus;
		    }
	    }
	    
	    /*
	     * Now, I want to make sure I track the nearest Fuel Bonus, so I iterate over
	     * the FlyingObjects in the Universe once again
	     */
	    FlyingObject fuelBonus = ship;
	    float nearestFuelDistance = Integer.MAX_VALUE;
    	// This loop has no self check, which does not matter because the ship is never a
    	// FuelBonus.
    	for (FlyingObject fuel: u.getFlyingObjects()) {
    		float fuelDistance = distanceTo (fuel);
    		// If no fuel bonus exists, fuelBonus stays the ship and the low-fuel branch aims at
    		// the ship's own predicted position.
    		if ((fuelDistance < nearestFuelDistance) && (fuel instanceof FuelBonus)) {
    			nearestFuelDistance = fuelDistance;
    			fuelBonus = fuel;
    		}
    	}
	    
	    /*
	     * Recompute the distances to the nearest ship or black hole, the nearest
	     * bonus and the nearest fuel bonus.
	     */
	    float objectDistance = Integer.MAX_VALUE;
	    // These loops repeat the three searches above and keep only the distances; they must stay
	    // in step with the earlier filters.
	    for (FlyingObject obj: u.getFlyingObjects()) {
	    	float d = distanceTo(obj);
	    	if ((d < objectDistance) 
	    			&& (obj != ship)
	    			&& (obj instanceof Ship || obj instanceof BlackHole)) {
	    		objectDistance = d;
	    	}
	    }
	    
	    float bonusDistance = Integer.MAX_VALUE;
	    for (FlyingObject bonus: u.getFlyingObjects()) {
	    	float bd = distanceTo(bonus);
	    	if ((bd  < bonusDistance) 
	    			&& (bonus != ship) 
	    			&& (bonus instanceof FuelBonus
	    				|| bonus instanceof ShieldBonus || bonus instanceof MagnetBonus
	    				|| bonus instanceof EmpBonus  || bonus instanceof PointsBonus)) {
	    		bonusDistance = bd;
	    	}
	    }
	    
	    float fuelDistance = Integer.MAX_VALUE;
	    for (FlyingObject fuel: u.getFlyingObjects()) {
	    	float fd = distanceTo(fuel);
	    	if ((fd < fuelDistance) && (fuel instanceof FuelBonus)) {
	    		fuelDistance = fd;
	    	}
	    } 
	  
	    
	    // This heading is used only when a ship or black hole is within 500, the one case where
	    // none of the branches below replaces it.
	    float dstHeading = nearest.getHeading() - (float) Math.PI/2;
	    float speed = 0.5f;
	    
	    /*
	     * The heading depends on whether the ship is near an edge of the map,
	     * on nearby bonuses and on the ship's fuel.
	     */
	    if (!(objectDistance < 500.0f)) { // no ship or black hole close by
		    // Near an edge, the heading blocks below run in order and each may overwrite the last,
		    // so the last matching block wins. A heading that points right and up, for example,
		    // passes both the "> 0" and the "pointing right" tests.
		    if (isNearEdge()) {
		    	/*
		    	 * Default to a diagonal heading.
		    	 */
		    	dstHeading = (float) Math.PI*3/4;
		    	
		    	// The lower bound sits just above -PI, so a heading of exactly -PI is left out.
		    	if((ship.getHeading() < 0) && (ship.getHeading() > -3.141591741012573))
		    	{
		    		if(isNearMinY() && isNearMaxX())
		    		{
		    			dstHeading = (float) Math.PI;
		    		}
		    		else if(isNearMinY() && isNearMinX())
		    		{
		    			dstHeading = (float) Math.PI/2;
		    		}
		    		else if(isNearMinY())
		    		{
		    			dstHeading = (float) Math.PI;
		    		}
		    		else if(isNearMinX())
		    		{
		    			dstHeading = (float) Math.PI/2;
		    		}
		    		else if(isNearMaxX())
		    		{
		    			dstHeading = (float) Math.PI*3/2;
		    		}
		    	}
		    	if(ship.getHeading() > 0)
		    	{
		    		if(isNearMaxY() && isNearMaxX())
		    		{
		    			dstHeading = (float) Math.PI*3/2;
		    		}
		    		else if(isNearMaxY() && isNearMinX())
		    		{
		    			dstHeading = 0;
		    		}
		    		else if(isNearMaxY())
		    		{
		    			dstHeading = 0;
		    		}
		    		else if(isNearMinX())
		    		{
		    			dstHeading = (float) Math.PI/2;
		    		}
		    		else if(isNearMaxX())
		    		{
		    			dstHeading = (float) Math.PI*3/2;
		    		}
		    	}
		    	if((ship.getHeading() > (float) Math.PI/2) || (ship.getHeading() < -(float) Math.PI/2)) // pointing left
		    	{
		    		if(isNearMinX() && isNearMinY())
		    		{
		    			dstHeading = (float) Math.PI/2;
		    		}
		    		else if(isNearMinX() && isNearMaxY())
		    		{
		    			dstHeading = 0;
		    		}
		    		else if(isNearMinX())
		    		{
		    			dstHeading = (float) Math.PI/2;
		    		}
		    		else if(isNearMaxY())
		    		{
		    			dstHeading = 0;
		    		}
		    		else if(isNearMinY())
		    		{
		    			dstHeading = (float) Math.PI;
		    		}
		    	}
		    	if((ship.getHeading() < (float) Math.PI/2) && (ship.getHeading() > -(float) Math.PI/2)) // pointing right
		    	{
		    		if(isNearMaxX() && isNearMinY())
		    		{
		    			dstHeading = (float) Math.PI;
		    		}
		    		else if(isNearMaxX() && isNearMaxY())
		    		{
		    			dstHeading = (float) Math.PI*3/2;
		    		}
		    		else if(isNearMaxX())
		    		{
		    			dstHeading = (float) Math.PI*3/2;
		    		}
		    		else if(isNearMaxY())
		    		{
		    			dstHeading = 0;
		    		}
		    		else if(isNearMinY())
		    		{
		    			dstHeading = (float) Math.PI;
		    		}
		    	}
		    } else {
		    	/*
		    	 * This is when we are not near the edge of the map. Now, we will try to get
		    	 * some bonuses.
		    	 */
		    	if (bonusDistance < 1200f) { // try to get bonuses, but don't go too far out of our way to do that
		    		/*
		    		 * So, now, instead of calculating the heading based on the direction
		    		 * we want to go, we have to calculate where we want to be
		    		 */
		    		dstHeading = 2*(float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), 
		    					nearestBonus.getNextX((int)(bonusDistance/10)), 
		    					nearestBonus.getNextY((int)(bonusDistance/10))) + (float) Math.PI/2;
		    	} else {
		    		dstHeading = (float) Math.PI*3/4;
		    	}
		    }
	    }
	    
	    // Low fuel overrides any heading chosen above, including the one near a ship or black
	    // hole, but not near an edge.
	    if (this.ship.getFuelAmmount() < 1000 && !isNearEdge()) { // if we are low on fuel, not at edge.
		    /*
		     * slow down and go to nearest fuel
		     */
		    speed = .1f;
		    dstHeading = 2*(float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), 
					    fuelBonus.getNextX((int)(fuelDistance/10)), 
					    fuelBonus.getNextY((int)(fuelDistance/10))) + (float) Math.PI/2; 	
	    }
	    
	    // The shield toggles on every other call, so the ship steers only on alternate turns.
	    if (toggleTurn) {
	    	toggleTurn = false;
	    	return new ToggleShield();
	    }
	    else {
	    	toggleTurn = true;
	    	return new FlightAdjustment(dstHeading,speed);
	    }
    }
    
    /**
     * distanceTo method: measures the distance between the ship and the object using 
     * Cartesian coordinates
     * @param o - FlyingObject used for Cartesian coordinate system
     * @return float value of distance between ship and object
     */
    private float distanceTo (FlyingObject o) {
	    // Straight-line distance with no square root of Math.pow, the same measure the other
	    // controllers use.
	    return (float) Math.sqrt(
	    		(ship.getX() - o.getX()) * (ship.getX() - o.getX()) 
	    		+ (ship.getY() - o.getY()) * (ship.getY() - o.getY()));
    }
    
    /**
     * isNearMaxX - Sees if the ship is near the end of the board in the x direction
     * @return boolean - true if the ship is near the edge, false otherwise
     */
    private boolean isNearMaxX() {
    	// The edge margins are 200 units; the X and Y limits suggest a field about 2400 by 1600.
    	if(ship.getX() > 2200)
    		return true;
    	return false;
    }
    /**
     * isNearMinX - Sees if the ship is near the first part of the board in the x direction
     * @return boolean - true if the ship is near the edge, false otherwise
     */
    private boolean isNearMinX() {
    	if(ship.getX() < 200)
    		return true;
    	return false;
    }
    
    /**
     * isNearMaxY - Sees if the ship is near the end of the board in the y direction
     * @return boolean - true if the ship is near the edge, false otherwise
     */
    private boolean isNearMaxY() {
    	if(ship.getY() > 1400)
    		return true;
    	return false;
    }
    /**
     * isNearMinY - Sees if the ship is near the first part of the board in the y direction
     * @return boolean - true if the ship is near the edge, false otherwise
     */
    private boolean isNearMinY() {
    	if(ship.getY() < 200)
    		return true;
    	return false;
    }
    /**
     * isNearEdge - Sees if the ship is near the edge of the board
     * @return boolean - true if the ship is near the edge, false otherwise
     */
    private boolean isNearEdge() {
    	if(isNearMaxX() || isNearMinX() || isNearMaxY() || isNearMinY())
    		return true;
    	return false;
    }
}
