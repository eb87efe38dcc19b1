package edu.taldadex.fun330;

import edu.taldadex.fun330.base.ShipController;

/**
 * A competitor's ship with its stores; its controller decides its moves.
 */
public class Ship extends FlyingObject {

	/**
	 * Every ship's starting stores.
	 */
	int lives = 3;
	int fuel = 2000;
	int bullets = 50;
	int lasers = 10;
	int emps = 1;
	int jumps = 1;
	int shieldHealth = 1000;
	int weaponLevel = 1;
	/**
	 * Can go below zero: each lost life costs 50.
	 */
	int score;
	boolean shieldUp;
	/** The acceleration of the last flight adjustment, kept until the next. */
	float thrust;
	/** Ticks until the guns can fire again. */
	int cooldown;
	/** Ticks of EMP stun left. */
	int stunned;
	int magnetCountdown;
	/**
	 * Set by Universe.addShip right after the ship is made.
	 */
	ShipController controller;

	public Ship(float x, float y, int radius) {
		super(x, y, radius);
	}

	/**
	 * Bullets, lasers and EMPs share one cooldown; a stun blocks firing, raising the shield and
	 * jumping.
	 */
	public boolean canFire() {
		return bullets > 0 && cooldown == 0 && stunned == 0;
	}

	public boolean canFireLaser() {
		return lasers > 0 && cooldown == 0 && stunned == 0;
	}

	public boolean canFireEMP() {
		return emps > 0 && cooldown == 0 && stunned == 0;
	}

	public boolean canShield() {
		return shieldHealth > 0 && stunned == 0;
	}

	public boolean canTeleport() {
		return jumps > 0 && stunned == 0;
	}

	public boolean isShieldUp() {
		return shieldUp;
	}

	public float getAcceleration() {
		return thrust;
	}

	public int getBulletsAmmount() {
		return bullets;
	}

	public int getFuelAmmount() {
		return fuel;
	}

	public int getShieldHealth() {
		return shieldHealth;
	}

	public int getLives() {
		return lives;
	}

	public int getScore() {
		return score;
	}

	public int getWeaponLevel() {
		return weaponLevel;
	}

	public int getLaserAmount() {
		return lasers;
	}

	public int getMagnetCountdown() {
		return magnetCountdown;
	}

	public ShipController getShipController() {
		return controller;
	}

}
