package edu.taldadex.fun330.base;

/**
 * Fires a laser along the ship's facing.
 */
public class FireLaser extends ControllerAction {

}
