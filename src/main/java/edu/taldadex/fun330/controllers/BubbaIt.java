package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * This is just an example file to get you started,
 *  you should copy and modify this class with your
 *  own AI implementation
 *
 */
public class BubbaIt extends ShipController {

	/**
	 * Make sure to name your class, and change the constructor so its the same
	 * as the class name
	 * 
	 * @param ship
	 */
	public BubbaIt(Ship ship) {
		// The ship is kept by ShipController and read by makeMove.
		super(ship);
	}
	
	/**
	 * YOU MUST CHANGE YOUR NAME!!!!  IF YOU USE 'Bubba'
	 * THEN YOU ARE BRAINDEAD
	 */
	public String getName() {
		// This string is the competitor name listed for the match.
		return "Bubba";
	}
	
	/**
	 * This is where all the work gets done
	 */
	public FlightAdjustment makeMove(Universe universe) {
		//YOUR MAGIC GOES HERE!
		
		return null;
	}

}
