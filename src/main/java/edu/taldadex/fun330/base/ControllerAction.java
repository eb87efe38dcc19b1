package edu.taldadex.fun330.base;

/**
 * The one thing a ship does in a tick, as returned by {@link ShipController#makeMove}.
 */
public abstract class ControllerAction {

}
