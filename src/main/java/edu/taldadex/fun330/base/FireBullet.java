package edu.taldadex.fun330.base;

/**
 * Fires a bullet along the ship's facing.
 */
public class FireBullet extends ControllerAction {

}
