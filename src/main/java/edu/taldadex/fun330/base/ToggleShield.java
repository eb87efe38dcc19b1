package edu.taldadex.fun330.base;

/**
 * Raises the shield, or lowers it when it is up.
 */
public class ToggleShield extends ControllerAction {

}
