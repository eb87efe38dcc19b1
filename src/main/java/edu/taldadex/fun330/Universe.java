package edu.taldadex.fun330;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

/**
 * The field and everything in it; each tick every living ship makes its move, then everything
 * moves on.
 */
public class Universe {

	public static final int TICKS_PER_SECOND = 35;
	/** A match lasts 3 minutes. */
	public static final int MATCH_TICKS = 3 * 60 * TICKS_PER_SECOND;
	static final float MAX_SPEED = 5;
	static final int EXPLOSION_TICKS = 20;

	private final Random random;
	private final Vector<FlyingObject> objects = new Vector<FlyingObject>();
	/** Every ship that has played, those out of lives too. */
	private final List<Ship> ships = new ArrayList<Ship>();
	/** Each explosion as its x, y and ticks left. */
	private final List<float[]> explosions = new ArrayList<float[]>();
	private final boolean[] keyDown = new boolean[256];
	private int tick;

	/**
	 * An empty field; whatever is put in at random comes from random.
	 */
	public Universe(Random random) {
		this.random = random;
	}

	public Vector<FlyingObject> getFlyingObjects() {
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

	List<Ship> getShips() {
		return ships;
	}

	/**
	 * Makes a ship at a random place with a random facing, then its controller with that ship,
	 * and puts the ship in the field.
	 */
	Ship addShip(Class<? extends ShipController> type) throws ReflectiveOperationException {
		Ship ship = new Ship(random.nextFloat() * Constants.width, random.nextFloat() * Constants.height, 12);
		ship.facing = FlyingObject.wrap(random.nextDouble() * 2 * Math.PI, 2 * Math.PI);
		ship.controller = type.getConstructor(Ship.class).newInstance(ship);
		ships.add(ship);
		objects.add(ship);
		return ship;
	}

	/**
	 * One tick: every living ship's controller moves, then everything moves on.
	 */
	void tick() {
		for (Ship ship : ships) {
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
		for (FlyingObject object : getFlyingObjects()) {
			if (object instanceof Ship ship && ship.thrust != 0 && ship.fuel > 0) {
				ship.push(ship.thrust * Math.cos(ship.facing), ship.thrust * Math.sin(ship.facing), MAX_SPEED);
				ship.fuel--;
			}
			object.move();
			if (object.ticksLeft > 0 && --object.ticksLeft == 0) {
				objects.remove(object);
			}
		}
		explosions.removeIf(explosion -> --explosion[2] <= 0);
		tick++;
	}

	private void carryOut(Ship ship, ControllerAction action) {
		if (action instanceof FlightAdjustment adjustment) {
			if (Float.isFinite(adjustment.getFacing())) {
				ship.facing = FlyingObject.wrap(adjustment.getFacing(), 2 * Math.PI);
			}
			float acceleration = adjustment.getAcceleration();
			ship.thrust = Float.isFinite(acceleration) ? Math.max(-1, Math.min(1, acceleration)) : 0;
			if (adjustment.isStop()) {
				ship.speed = 0;
				ship.thrust = 0;
			}
		}
	}

	boolean isOver() {
		return tick >= MATCH_TICKS;
	}

	/**
	 * One line per ship, best score first: rank, name, score and lives.
	 */
	String standings() {
		List<Ship> ranked = new ArrayList<Ship>(ships);
		ranked.sort(Comparator.comparingInt(Ship::getScore).reversed());
		StringBuilder text = new StringBuilder();
		for (int rank = 1; rank <= ranked.size(); rank++) {
			Ship ship = ranked.get(rank - 1);
			text.append(String.format("%d. %s  score %d  lives %d%n", rank, ship.controller.getName(), ship.score, ship.lives));
		}
		return text.toString();
	}

}
