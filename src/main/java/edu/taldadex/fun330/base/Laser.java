package edu.taldadex.fun330.base;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;

/**
 * A shot from a ship's laser: it flies from the ship's centre along its facing at 30 a tick for
 * 15 ticks and does 300 times the shooter's weapon level in damage.
 */
public class Laser extends FlyingObject {

	private final Ship shooter;
	private final String creator;
	private final int damage;

	public Laser(Ship shooter, String creator) {
		super(shooter.getX(), shooter.getY(), 2);
		// 30 a tick for 15 ticks reaches 450, against 400 for a bullet.
		this.speed = 30;
		this.heading = shooter.getFacing();
		this.facing = heading;
		this.ticksLeft = 15;
		this.shooter = shooter;
		this.creator = creator;
		// At level 4 or 5 it can empty a full starting shield of 1000 in one hit.
		this.damage = 300 * shooter.getWeaponLevel();
	}

	/**
	 * The name of the controller that fired it, at the moment it fired.
	 */
	public String getCreator() {
		return creator;
	}

	public Ship getShooter() {
		return shooter;
	}

	public int getDamage() {
		return damage;
	}

}
