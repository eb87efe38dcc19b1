package edu.taldadex.fun330.base;

/**
 * Stuns the other ships and defuses the bombs nearby.
 */
public class FireEMP extends ControllerAction {

}
