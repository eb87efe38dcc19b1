/*
 * Checks combat in the fixture's universe: shots from a real controller and from Pilot ships, fire
 * cooldowns, empty stores, shields, EMPs, ships touching and the final standings. Each test places
 * ships, sets a Pilot's action, calls run and asserts on ship counters and the flying objects
 * list. A Pilot returns the same action on every call to makeMove, so an action keeps being
 * applied until a test replaces it or sets it to null.
 */
package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.Laser;
import edu.taldadex.fun330.base.ToggleShield;
import edu.taldadex.fun330.controllers.BubbaIt;
import edu.taldadex.fun330.controllers.PPower;

class CombatTest extends UniverseFixture {

	@Test
	void aRealControllerShootsAnEnemyDown() throws Exception {
		// The target sits 200 to the right, and facing 0 points along +x, so a straight shot meets
		// it.
		Ship shooter = universe.addShip(PPower.class);
		shooter.place(500, 500);
		shooter.facing = 0;
		Ship target = universe.addShip(BubbaIt.class);
		target.place(700, 500);
		run(1);
		// get() throws when there is no Bullet, so this also checks that a shot left on the very
		// first run.
		Bullet bullet = (Bullet) universe.getFlyingObjects().stream().filter(Bullet.class::isInstance).findFirst().get();
		assertEquals("Preston", bullet.getCreator());
		// One shot takes one of the 50 bullets a ship starts with.
		assertEquals(49, shooter.getBulletsAmmount());
		// Twenty more runs let the bullet cross the gap: the target loses one of its 3 lives and
		// scores -50, and the shooter scores 100.
		run(20);
		assertEquals(2, target.getLives());
		assertEquals(-50, target.getScore());
		assertEquals(100, shooter.getScore());
		assertFalse(universe.getFlyingObjects().contains(bullet));
	}

	@Test
	void cooldownAndEmptyStoresRefuseAShot() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		Pilot.of(ship).action = new FireBullet();
		// FireBullet is asked for on every run, but after nine runs only the first shot has gone
		// and the ship still cannot fire.
		run(9);
		assertEquals(49, ship.getBulletsAmmount());
		assertFalse(ship.canFire());
		// Two runs later the second shot has gone, so shots come at most one per ten or eleven
		// runs, not one per nine.
		run(2);
		assertEquals(48, ship.getBulletsAmmount());
		// With the store emptied, twenty runs add no bullet; both earlier bullets are still
		// flying.
		ship.bullets = 0;
		run(20);
		assertEquals(2, count(Bullet.class));
		Pilot.of(ship).action = new FireLaser();
		ship.lasers = 1;
		run(11);
		assertEquals(0, ship.getLaserAmount());
		assertEquals(1, count(Laser.class));
	}

	@Test
	void aRaisedShieldTakesTheHitAndDrains() throws Exception {
		Ship shooter = Pilot.fly(universe, 500, 500);
		shooter.weaponLevel = 2;
		Ship target = Pilot.fly(universe, 600, 500);
		Pilot.of(target).action = new ToggleShield();
		run(1);
		// Cleared straight away, or the next run would toggle the shield down again.
		Pilot.of(target).action = null;
		assertTrue(target.isShieldUp());
		Pilot.of(shooter).action = new FireLaser();
		run(4);
		// The shield takes the laser, so no life is lost.
		assertEquals(3, target.getLives());
		assertEquals(1000 - 5 - 600, target.getShieldHealth());
		// With only 2 left, two runs bring the shield down without any toggle.
		target.shieldHealth = 2;
		run(2);
		assertFalse(target.isShieldUp());
		// An empty shield cannot be raised again.
		Pilot.of(target).action = new ToggleShield();
		run(1);
		assertFalse(target.isShieldUp());
	}

	@Test
	void anEmpStunsTheShipsNearbyAndDefusesBombs() throws Exception {
		// Near is 200 from the EMP and far is 300, as is the bomb at (500, 700), which ends up
		// removed.
		Ship ship = Pilot.fly(universe, 500, 500);
		Ship near = Pilot.fly(universe, 700, 500);
		Ship far = Pilot.fly(universe, 800, 500);
		BombBonus bomb = new BombBonus(500, 700, 300);
		universe.add(bomb);
		near.shieldUp = true;
		Pilot.of(ship).action = new FireEMP();
		run(1);
		assertFalse(universe.getFlyingObjects().contains(bomb));
		assertFalse(near.isShieldUp());
		assertFalse(near.canFire() || near.canFireLaser() || near.canFireEMP() || near.canShield());
		assertTrue(far.canFire() && ship.canShield());
		// The ship's only EMP is spent.
		assertEquals(0, ship.emps);
		Pilot.of(near).action = new FireBullet();
		// The stun lasts through 69 further runs; the shot leaves on the seventieth.
		run(69);
		assertEquals(50, near.getBulletsAmmount());
		run(1);
		assertEquals(49, near.getBulletsAmmount());
	}

	@Test
	void shipsThatTouchAreHurt() throws Exception {
		Ship shielded = Pilot.fly(universe, 500, 500);
		shielded.shieldUp = true;
		// The two ships are 20 apart, so they touch on the first run.
		Ship bare = Pilot.fly(universe, 520, 500);
		run(1);
		assertEquals(1000 - 100 - 1, shielded.getShieldHealth());
		assertEquals(3, shielded.getLives());
		assertEquals(2, bare.getLives());
		assertEquals(0, shielded.getScore());
	}

	@Test
	void theLastShipStandingEndsTheMatch() throws Exception {
		Ship winner = Pilot.fly(universe, 500, 500);
		Ship loser = Pilot.fly(universe, 600, 500);
		Ship third = Pilot.fly(universe, 1500, 500);
		third.score = 20;
		// One life left, so a single hit takes the loser out of the field.
		loser.lives = 1;
		Pilot.of(winner).action = new FireBullet();
		run(10);
		assertFalse(universe.getFlyingObjects().contains(loser));
		// A ship out of the field is no longer steered, so its facing stays 0.
		Pilot.of(loser).action = new FlightAdjustment(2, 0);
		run(1);
		assertEquals(0, loser.getFacing());
		assertFalse(universe.isOver());
		// The match ends once a single ship has lives; no run is needed.
		third.lives = 0;
		assertTrue(universe.isOver());
		// Ranked by score, highest first: 100, 20, then -50; %n makes the line ends match the
		// platform's.
		assertEquals(String.format("1. Pilot  score 100  lives 3%n2. Pilot  score 20  lives 0%n3. Pilot  score -50  lives 0%n"), universe.standings());
	}

}
