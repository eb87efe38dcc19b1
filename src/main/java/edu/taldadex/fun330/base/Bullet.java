package edu.taldadex.fun330.base;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;

/**
 * A shot from a ship's gun: it flies from the ship's centre along its facing at 10 a tick for
 * 40 ticks and does 100 times the shooter's weapon level in damage.
 */
public class Bullet extends FlyingObject {

	private final Ship shooter;
	private final String creator;
	private final int damage;

	public Bullet(Ship shooter, String creator) {
		// Starts at the shooter's centre, so hitShip has to skip the shooter.
		super(shooter.getX(), shooter.getY(), 2);
		this.speed = 10;
		this.heading = shooter.getFacing();
		this.facing = heading;
		this.ticksLeft = 40;
		this.shooter = shooter;
		this.creator = creator;
		// Set when fired: weapon level 3 gives 300 even if the level changes later.
		this.damage = 100 * shooter.getWeaponLevel();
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
