/*
 * Checks the field around the ships: a real controller flying or jumping to fuel, ShipJump
 * wrapping and its jump limit, what each bonus kind adds, magnet reach, bombs, black holes,
 * asteroids and how populate fills the field. Tests place objects in the fixture's universe, call
 * run and assert on ship stores and on the flying objects list, counted through count.
 */
package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.controllers.JustinVroominator;

class FieldTest extends UniverseFixture {

	@Test
	void aRealControllerFliesToFuelWhenLow() throws Exception {
		Ship ship = universe.addShip(JustinVroominator.class);
		ship.place(500, 500);
		ship.fuel = 400;
		// With no jumps the ship must fly; within 150 runs it collects the bonus and its fuel
		// rises above 400.
		ship.jumps = 0;
		universe.add(new FuelBonus(800, 700, 300));
		run(150);
		assertEquals(0, count(FuelBonus.class));
		assertTrue(ship.getFuelAmmount() > 400);
	}

	@Test
	void aRealControllerJumpsOntoFuel() throws Exception {
		Ship ship = universe.addShip(JustinVroominator.class);
		universe.add(new FuelBonus(1500, 900, 300));
		run(1);
		assertEquals(1500, ship.getX());
		assertEquals(900, ship.getY());
		assertEquals(0, count(FuelBonus.class));
		// Fuel goes from 2000 to 2300 in one run, and the ship's single jump is spent.
		assertEquals(2300, ship.getFuelAmmount());
		assertFalse(ship.canTeleport());
	}

	@Test
	void aJumpIsWrappedAndRefusedWithoutJumps() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		// The field is 2400 by 1600: 2500 wraps to 100 and -100 to 1500.
		Pilot.of(ship).action = new ShipJump(2500, -100);
		run(1);
		assertEquals(100, ship.getX());
		assertEquals(1500, ship.getY());
		// No jumps are left, so this jump is refused and x stays 100.
		Pilot.of(ship).action = new ShipJump(700, 700);
		run(1);
		assertEquals(100, ship.getX());
	}

	@Test
	void eachBonusKindGivesItsStore() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		Bonus[] bonuses = { new FuelBonus(500, 500, 300), new BulletBonus(500, 500, 20), new ShieldBonus(500, 500, 200),
				new PointsBonus(500, 500, 700), new LifeBonus(500, 500, 1), new LaserBonus(500, 500, 4), new EmpBonus(500, 500, 2),
				new ShipJumpBonus(500, 500, 3), new MagnetBonus(500, 500, 400) };
		for (Bonus bonus : bonuses) {
			universe.add(bonus);
		}
		// Every bonus sits on the ship and all are collected in one run: 2000+300 fuel, 50+20
		// bullets, shield 1000+200, 3+1 lives, 10+4 lasers, 1+2 EMPs, 1+3 jumps, and the magnet's
		// 400 already counted down once.
		ship.weaponLevel = 4;
		run(1);
		assertEquals(0, count(Bonus.class));
		assertEquals(2300, ship.getFuelAmmount());
		assertEquals(70, ship.getBulletsAmmount());
		assertEquals(5, ship.getWeaponLevel());
		assertEquals(1200, ship.getShieldHealth());
		assertEquals(700, ship.getScore());
		assertEquals(4, ship.getLives());
		assertEquals(14, ship.getLaserAmount());
		assertEquals(3, ship.emps);
		assertEquals(4, ship.jumps);
		assertEquals(399, ship.getMagnetCountdown());
		// A further bullet bonus leaves the weapon level at 5.
		universe.add(new BulletBonus(500, 500, 20));
		run(1);
		assertEquals(5, ship.getWeaponLevel());
	}

	@Test
	void aMagnetReachesOut150WhileItRuns() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		ship.magnetCountdown = 2;
		// Near is 140 away and far 160, so only near falls within the magnet's reach of 150.
		PointsBonus near = new PointsBonus(640, 500, 100);
		PointsBonus far = new PointsBonus(500, 660, 100);
		universe.add(near);
		universe.add(far);
		run(1);
		assertEquals(100, ship.getScore());
		assertEquals(1, ship.getMagnetCountdown());
		run(1);
		assertEquals(0, ship.getMagnetCountdown());
		// With the magnet run out, the far bonus 140 away is not collected.
		ship.place(500, 520);
		run(1);
		assertEquals(100, ship.getScore());
		assertTrue(universe.getFlyingObjects().contains(far));
	}

	@Test
	void aBombDrainsARaisedShieldOrTakesALife() throws Exception {
		Ship shielded = Pilot.fly(universe, 500, 500);
		shielded.shieldUp = true;
		Ship bare = Pilot.fly(universe, 1500, 500);
		BombBonus bomb = new BombBonus(500, 500, 400);
		// Checked before add, on the bomb as built.
		assertEquals(1, bomb.getSpeed());
		universe.add(bomb);
		universe.add(new BombBonus(1500, 500, 400));
		run(1);
		// The raised shield pays and no life is lost; the bare ship loses a life and both bombs
		// are gone.
		assertEquals(1000 - 400 - 1, shielded.getShieldHealth());
		assertEquals(3, shielded.getLives());
		assertEquals(2, bare.getLives());
		assertEquals(0, count(BombBonus.class));
	}

	@Test
	void aBlackHolePullsAndSwallows() throws Exception {
		Ship pulled = Pilot.fly(universe, 1200, 500);
		Ship far = Pilot.fly(universe, 1200, 1300);
		universe.add(new BlackHole(1000, 500, 0));
		run(1);
		// The ship 200 away is pulled at 0.1 toward the hole, heading π; the one 800 away is not
		// moved.
		assertEquals(0.1f, pulled.getSpeed(), 1e-6);
		assertEquals((float) Math.PI, pulled.getHeading(), 1e-5);
		assertEquals(0, far.getSpeed());
		Ship swallowed = Pilot.fly(universe, 1050, 800);
		// Even a raised shield does not save a ship at the hole's centre from losing a life.
		swallowed.shieldUp = true;
		BlackHole hole = new BlackHole(1050, 800, 0);
		universe.add(hole);
		Bullet bullet = new Bullet(far, "Pilot");
		// The bullet is 20, the bonus 40 and the asteroid 50 from the hole; all are swallowed
		// while the hole stays.
		FlyingObject[] gone = { bullet, new PointsBonus(1050, 760, 100), new Asteroid(1000, 800, 0) };
		((FlyingObject) bullet).place(1070, 800);
		for (FlyingObject object : gone) {
			universe.add(object);
		}
		run(1);
		assertEquals(2, swallowed.getLives());
		assertEquals(0, count(Bullet.class) + count(Bonus.class) + count(Asteroid.class));
		assertTrue(universe.getFlyingObjects().contains(hole));
	}

	@Test
	void anAsteroidHurtsShipsAndStopsShots() throws Exception {
		Ship shielded = Pilot.fly(universe, 500, 500);
		shielded.shieldUp = true;
		Ship bare = Pilot.fly(universe, 1500, 500);
		// The asteroids lie 10 and 20 from the ships.
		universe.add(new Asteroid(500, 510, (float) Math.PI / 2));
		universe.add(new Asteroid(1500, 520, (float) Math.PI / 2));
		run(1);
		assertEquals(1000 - 200 - 1, shielded.getShieldHealth());
		assertEquals(2, bare.getLives());
		Ship shooter = Pilot.fly(universe, 1300, 1000);
		Ship target = Pilot.fly(universe, 1400, 1000);
		Pilot.of(shooter).action = new FireBullet();
		// The asteroid sits midway between ships 100 apart and stops every shot fired over ten
		// runs.
		universe.add(new Asteroid(1350, 1000, (float) Math.PI / 2));
		run(10);
		assertEquals(3, target.getLives());
	}

	@Test
	void theFieldIsPopulatedAndGetsANewBonusEvery100Ticks() {
		universe.populate();
		assertEquals(10, count(Bonus.class));
		assertEquals(2, count(BlackHole.class));
		assertEquals(5, count(Asteroid.class));
		long bonuses = count(Bonus.class);
		run(99);
		// No bonus is added in the first 99 runs.
		assertEquals(bonuses, count(Bonus.class));
		bonuses = count(Bonus.class);
		run(1);
		// The hundredth adds exactly one.
		assertEquals(bonuses + 1, count(Bonus.class));
	}

}
