package edu.taldadex.fun330;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.Laser;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * The field and everything in it; each tick every living ship makes its move, then everything
 * moves on.
 */
public class Universe {

	static final int TICKS_PER_SECOND = 35;
	/** A match lasts 3 minutes. */
	static final int MATCH_TICKS = 3 * 60 * TICKS_PER_SECOND;
	/**
	 * Caps speed per tick, under thrust and black-hole pull alike.
	 */
	static final float MAX_SPEED = 5;
	static final int EXPLOSION_TICKS = 20;
	static final int COOLDOWN_TICKS = 10;
	static final int STUN_TICKS = 70;
	static final float EMP_REACH = 250;
	static final float MAGNET_REACH = 150;
	static final float PULL_REACH = 400;
	/**
	 * The same pull per tick anywhere within PULL_REACH, whatever the distance.
	 */
	static final float PULL = 0.1f;
	static final int BONUS_TICKS = 100;
	static final int MOST_BONUSES = 30;

	private final Random random;
	/**
	 * What is in the field now; an object removed here is gone even while a copy being looped over
	 * still holds it.
	 */
	private final Vector<FlyingObject> objects = new Vector<FlyingObject>();
	/** Every ship that has played, those out of lives too. */
	private final List<Ship> ships = new ArrayList<Ship>();
	/** Each explosion as its x, y and ticks left. */
	private final List<float[]> explosions = new ArrayList<float[]>();
	/**
	 * Written by the window's key listener and read by controllers.
	 */
	private final boolean[] keyDown = new boolean[256];
	private int tick;
	/** Whether a new bonus comes every 100 ticks. */
	private boolean spawning;

	/**
	 * An empty field; whatever is put in at random comes from random.
	 */
	public Universe(Random random) {
		this.random = random;
	}

	public Vector<FlyingObject> getFlyingObjects() {
		// A copy, so callers can loop over it while the tick adds and removes objects.
		return new Vector<FlyingObject>(objects);
	}

	public static int getWidth() {
		return Constants.width;
	}

	public static int getHeight() {
		return Constants.height;
	}

	/**
	 * Indexed by key code: true while that key is held down in the game window.
	 */
	public boolean[] getKeyDown() {
		return keyDown;
	}

	public void addExplosion(float x, float y) {
		explosions.add(new float[] { x, y, EXPLOSION_TICKS });
	}

	List<float[]> getExplosions() {
		return explosions;
	}

	/**
	 * Makes a ship at a random place with a random facing, then its controller with that ship,
	 * and puts the ship in the field.
	 */
	Ship addShip(Class<? extends ShipController> type) throws ReflectiveOperationException {
		Ship ship = new Ship(randomX(), randomY(), 12);
		ship.facing = randomAngle();
		// The controller needs a public constructor taking the ship; if making it fails, the ship
		// goes into neither list.
		ship.controller = type.getConstructor(Ship.class).newInstance(ship);
		ships.add(ship);
		objects.add(ship);
		return ship;
	}

	void add(FlyingObject object) {
		objects.add(object);
	}

	/**
	 * Puts in the field's own objects at random places: 10 bonuses, 2 black holes and 5
	 * asteroids; from now on a new bonus comes every 100 ticks while fewer than 30 lie in the
	 * field.
	 */
	void populate() {
		for (int i = 0; i < 10; i++) {
			add(newBonus());
		}
		for (int i = 0; i < 2; i++) {
			add(new BlackHole(randomX(), randomY(), randomAngle()));
		}
		for (int i = 0; i < 5; i++) {
			add(new Asteroid(randomX(), randomY(), randomAngle()));
		}
		// Only populate turns spawning on; no bonuses come without it.
		spawning = true;
	}

	/**
	 * A bonus of a kind chosen at random, each kind equally likely, with a random amount in its
	 * range, at a random place.
	 */
	private Bonus newBonus() {
		float x = randomX();
		float y = randomY();
		// nextInt(10) gives 0 to 9: nine kinds and the bomb, one in ten each.
		Bonus bonus = switch (random.nextInt(10)) {
		case 0 -> new FuelBonus(x, y, amount(100, 500));
		case 1 -> new BulletBonus(x, y, amount(10, 30));
		case 2 -> new ShieldBonus(x, y, amount(100, 500));
		case 3 -> new PointsBonus(x, y, amount(100, 1000));
		case 4 -> new LifeBonus(x, y, 1);
		case 5 -> new LaserBonus(x, y, amount(1, 5));
		case 6 -> new EmpBonus(x, y, amount(1, 3));
		case 7 -> new ShipJumpBonus(x, y, amount(1, 3));
		case 8 -> new MagnetBonus(x, y, amount(300, 600));
		default -> new BombBonus(x, y, amount(300, 600));
		};
		bonus.heading = randomAngle();
		return bonus;
	}

	private float amount(int least, int most) {
		// Both ends included: amount(1, 3) gives 1, 2 or 3.
		return least + random.nextInt(most - least + 1);
	}

	private float randomX() {
		return random.nextFloat() * Constants.width;
	}

	private float randomY() {
		return random.nextFloat() * Constants.height;
	}

	private float randomAngle() {
		// Wrapped because float rounding of a value just under 2π can give 2π.
		return FlyingObject.wrap(random.nextDouble() * 2 * Math.PI, 2 * Math.PI);
	}

	/**
	 * One tick: every living ship's controller moves, then everything moves on, the collisions
	 * are resolved and the timers count down.
	 */
	void tick() {
		for (Ship ship : ships) {
			// Ships out of lives stay in ships but not in objects, and make no more moves.
			if (objects.contains(ship)) {
				ControllerAction action;
				try {
					action = ship.controller.makeMove(this);
				} catch (Exception e) {
					action = null;
				}
				carryOut(ship, action);
			}
		}
		// Loops over a copy, since a timed-out object is removed from objects inside the loop.
		for (FlyingObject object : getFlyingObjects()) {
			if (object instanceof Ship ship) {
				// Thrust stays on between adjustments and burns one fuel a tick; with no fuel left
				// it does nothing.
				if (ship.thrust != 0 && ship.fuel > 0) {
					ship.push(ship.thrust * Math.cos(ship.facing), ship.thrust * Math.sin(ship.facing), MAX_SPEED);
					ship.fuel--;
				}
				pull(ship);
			}
			object.move();
			// ticksLeft -1 never counts down; a bullet set to 40 is removed after its 40th move.
			if (object.ticksLeft > 0 && --object.ticksLeft == 0) {
				objects.remove(object);
			}
		}
		collide();
		// Countdowns run for every ship, those already out too.
		for (Ship ship : ships) {
			ship.cooldown = Math.max(0, ship.cooldown - 1);
			ship.stunned = Math.max(0, ship.stunned - 1);
			ship.magnetCountdown = Math.max(0, ship.magnetCountdown - 1);
			if (ship.shieldUp) {
				// A raised shield costs one health a tick and drops at 0.
				ship.shieldHealth--;
				ship.shieldUp = ship.shieldHealth > 0;
			}
		}
		explosions.removeIf(explosion -> --explosion[2] <= 0);
		tick++;
		// New bonuses come at ticks 100, 200 and so on, only while fewer than 30 lie in the field.
		if (spawning && tick % BONUS_TICKS == 0 && objects.stream().filter(Bonus.class::isInstance).count() < MOST_BONUSES) {
			add(newBonus());
		}
	}

	/**
	 * The nearest black hole, if within 400, pulls the ship toward it.
	 */
	private void pull(Ship ship) {
		FlyingObject nearest = null;
		for (FlyingObject object : getFlyingObjects()) {
			// Distance here takes no account of the field's wrapped edges.
			if (object instanceof BlackHole && (nearest == null || distance(ship, object) < distance(ship, nearest))) {
				nearest = object;
			}
		}
		float distance = nearest == null ? 0 : distance(ship, nearest);
		// Distance 0 is skipped, which avoids dividing by it; elsewhere the pull is 0.1 toward the
		// hole.
		if (distance > 0 && distance <= PULL_REACH) {
			ship.push(PULL * (nearest.x - ship.x) / distance, PULL * (nearest.y - ship.y) / distance, MAX_SPEED);
		}
	}

	private void collide() {
		// A snapshot; removals during the pass are seen through objects.contains.
		Vector<FlyingObject> field = getFlyingObjects();
		for (int i = 0; i < field.size(); i++) {
			FlyingObject object = field.get(i);
			if (!objects.contains(object)) {
				continue;
			}
			if (object instanceof Bullet bullet) {
				hitShip(bullet, bullet.getShooter(), bullet.getDamage());
			} else if (object instanceof Laser laser) {
				hitShip(laser, laser.getShooter(), laser.getDamage());
			} else if (object instanceof Ship ship) {
				// Each pair of ships is checked once, from the earlier one in the snapshot.
				for (FlyingObject other : field.subList(i + 1, field.size())) {
					// Both are rechecked, as a hurt on an earlier pair may have removed one from
					// the field.
					if (other instanceof Ship otherShip && objects.contains(ship) && objects.contains(other) && touch(ship, other)) {
						hurt(ship, 100, null);
						hurt(otherShip, 100, null);
					}
				}
				for (FlyingObject other : getFlyingObjects()) {
					// Removed before takenBy, so each bonus is taken once; a running magnet takes
					// any bonus within 150.
					if (other instanceof Bonus bonus && (touch(ship, bonus) || ship.magnetCountdown > 0 && distance(ship, bonus) <= MAGNET_REACH)) {
						objects.remove(bonus);
						bonus.takenBy(ship, this);
					}
				}
			} else if (object instanceof BlackHole) {
				for (FlyingObject other : getFlyingObjects()) {
					// A touching ship loses a life even with its shield up; anything else but
					// another black hole is swallowed.
					if (other instanceof Ship ship && touch(object, ship)) {
						loseLife(ship, null);
					} else if (!(other instanceof BlackHole) && touch(object, other)) {
						objects.remove(other);
					}
				}
			} else if (object instanceof Asteroid) {
				for (FlyingObject other : getFlyingObjects()) {
					if (other instanceof Ship ship && touch(object, ship)) {
						// 200 damage for every tick the ship keeps touching.
						hurt(ship, 200, null);
					} else if ((other instanceof Bullet || other instanceof Laser) && touch(object, other)) {
						objects.remove(other);
					}
				}
			}
		}
	}

	/**
	 * A shot hits the first ship but its shooter's that it touches, and is gone.
	 */
	private void hitShip(FlyingObject shot, Ship shooter, int damage) {
		for (FlyingObject object : getFlyingObjects()) {
			// objects.remove(shot) is true only the first time, so a shot hurts at most one ship.
			if (object instanceof Ship ship && ship != shooter && touch(shot, ship) && objects.remove(shot)) {
				hurt(ship, damage, shooter);
			}
		}
	}

	static boolean touch(FlyingObject a, FlyingObject b) {
		// Circles that meet or overlap touch; edges don't wrap.
		return distance(a, b) <= a.radius + b.radius;
	}

	static float distance(FlyingObject a, FlyingObject b) {
		return Util.distance(a.x, a.y, b.x, b.y);
	}

	/**
	 * A raised shield takes the damage from its health; otherwise the ship loses a life.
	 */
	void hurt(Ship ship, int damage, Ship attacker) {
		if (ship.shieldUp) {
			// Shield health stops at 0; damage past it does not reach the lives.
			ship.shieldHealth = Math.max(0, ship.shieldHealth - damage);
			ship.shieldUp = ship.shieldHealth > 0;
		} else {
			loseLife(ship, attacker);
		}
	}

	/**
	 * The ship loses a life and 50 points, and its attacker, if any, scores 100. It reappears at
	 * a random place, still, or with no lives left it leaves the field.
	 */
	private void loseLife(Ship ship, Ship attacker) {
		ship.lives--;
		ship.score -= 50;
		addExplosion(ship.x, ship.y);
		if (attacker != null) {
			attacker.score += 100;
		}
		if (ship.lives > 0) {
			// Only speed is reset; facing, thrust and stores are kept.
			ship.place(randomX(), randomY());
			ship.speed = 0;
		} else {
			objects.remove(ship);
		}
	}

	private void carryOut(Ship ship, ControllerAction action) {
		if (action instanceof FlightAdjustment adjustment) {
			// A NaN or infinite facing leaves the facing as it was.
			if (Float.isFinite(adjustment.getFacing())) {
				ship.facing = FlyingObject.wrap(adjustment.getFacing(), 2 * Math.PI);
			}
			float acceleration = adjustment.getAcceleration();
			// Clamped to [-1, 1]; NaN or infinite gives no thrust.
			ship.thrust = Float.isFinite(acceleration) ? Math.max(-1, Math.min(1, acceleration)) : 0;
			// Stop overrides any acceleration in the same adjustment.
			if (adjustment.isStop()) {
				ship.speed = 0;
				ship.thrust = 0;
			}
		} else if (action instanceof FireBullet && ship.canFire()) {
			ship.bullets--;
			ship.cooldown = COOLDOWN_TICKS;
			objects.add(new Bullet(ship, ship.controller.getName()));
		} else if (action instanceof FireLaser && ship.canFireLaser()) {
			ship.lasers--;
			ship.cooldown = COOLDOWN_TICKS;
			objects.add(new Laser(ship, ship.controller.getName()));
		} else if (action instanceof FireEMP && ship.canFireEMP()) {
			ship.emps--;
			ship.cooldown = COOLDOWN_TICKS;
			for (FlyingObject object : getFlyingObjects()) {
				// Measured between centres; the firing ship keeps its own shield.
				if (distance(ship, object) <= EMP_REACH) {
					if (object instanceof Ship other && other != ship) {
						other.stunned = STUN_TICKS;
						// For 70 ticks the stunned ship can't raise its shield again.
						other.shieldUp = false;
					} else if (object instanceof BombBonus) {
						objects.remove(object);
					}
				}
			}
		} else if (action instanceof ShipJump jump && ship.canTeleport()) {
			ship.jumps--;
			// Any point will do; place wraps it into the field.
			ship.place(jump.getX(), jump.getY());
		} else if (action instanceof ToggleShield && (ship.shieldUp || ship.canShield())) {
			ship.shieldUp = !ship.shieldUp;
		}
	}

	/**
	 * After 3 minutes, or as soon as at most one ship has lives left.
	 */
	boolean isOver() {
		// With one ship or none, the match ends after its first tick.
		return tick >= MATCH_TICKS || ships.stream().filter(ship -> ship.lives > 0).count() <= 1;
	}

	/**
	 * One line per ship, best score first: rank, name, score and lives.
	 */
	String standings() {
		List<Ship> ranked = new ArrayList<Ship>(ships);
		// The sort is stable: equal scores keep the order ships were added.
		ranked.sort(Comparator.comparingInt(Ship::getScore).reversed());
		StringBuilder text = new StringBuilder();
		for (int rank = 1; rank <= ranked.size(); rank++) {
			Ship ship = ranked.get(rank - 1);
			text.append(String.format("%d. %s  score %d  lives %d%n", rank, ship.controller.getName(), ship.score, ship.lives));
		}
		return text.toString();
	}

}
