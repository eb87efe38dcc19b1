/*
 * Checks many controllers one scene at a time: the controller's ship is placed facing right, a few
 * objects or Pilot ships are added, the universe is run once or twice, and the ship's facing,
 * acceleration, stores or shield are asserted. Scenes that need an empty field build their own
 * Universe with Random(1) and drive it with tick(), since run only drives the fixture's universe.
 * Expected facings come from Util.calcAngle over the same coordinates and are compared through
 * assertFacing. Pilot ships stand still, so they act as passive rivals or obstacles.
 */
package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.controllers.AdamLongFace;
import edu.taldadex.fun330.controllers.AshimController;
import edu.taldadex.fun330.controllers.BraydensController;
import edu.taldadex.fun330.controllers.ChristianShipController;
import edu.taldadex.fun330.controllers.ConverseBountyHunter;
import edu.taldadex.fun330.controllers.CopyCat;
import edu.taldadex.fun330.controllers.CorneliusShip;
import edu.taldadex.fun330.controllers.DevinController;
import edu.taldadex.fun330.controllers.Edward;
import edu.taldadex.fun330.controllers.GarrettSS_gman;
import edu.taldadex.fun330.controllers.JTSMarkIV;
import edu.taldadex.fun330.controllers.JackTestController;
import edu.taldadex.fun330.controllers.JacobController;
import edu.taldadex.fun330.controllers.JaredZ;
import edu.taldadex.fun330.controllers.JedController;
import edu.taldadex.fun330.controllers.JosieController;
import edu.taldadex.fun330.controllers.KBFirefly;
import edu.taldadex.fun330.controllers.KentController;
import edu.taldadex.fun330.controllers.Mark;
import edu.taldadex.fun330.controllers.ModGirl2;
import edu.taldadex.fun330.controllers.PradhanController;
import edu.taldadex.fun330.controllers.RachelController;
import edu.taldadex.fun330.controllers.RyanController;
import edu.taldadex.fun330.controllers.SMACKagawea;
import edu.taldadex.fun330.controllers.ShaleeSOShipController;
import edu.taldadex.fun330.controllers.ShushantDJ_SK_Ship;
import edu.taldadex.fun330.controllers.Smitty;
import edu.taldadex.fun330.controllers.YuntaoSuperBeeController;
import edu.taldadex.fun330.controllers.kaito;
import edu.taldadex.fun330.controllers.kylew;

class ControllerFixesTest extends UniverseFixture {

	@Test
	void bonusChasersFaceTheBonus() throws Exception {
		// Each controller gets its own seeded field, so the two cases cannot disturb each other;
		// the class name labels a failure.
		for (Class<? extends ShipController> type : List.of(Edward.class, JacobController.class)) {
			Universe alone = new Universe(new Random(1));
			Ship ship = alone.addShip(type);
			ship.place(500, 500);
			alone.add(new PointsBonus(800, 700, 100));
			alone.tick();
			assertEquals(Util.calcAngle(500, 500, 800, 700), ship.getFacing(), 1e-4, type.getSimpleName());
		}
	}

	@Test
	void theLeftArrowTurnsDevinsShipLeft() throws Exception {
		Ship ship = universe.addShip(DevinController.class);
		ship.facing = 1;
		// A first run without keys leaves facing 1; the left key then takes 0.3 off it in one run,
		// giving 0.7.
		run(1);
		universe.getKeyDown()[KeyEvent.VK_LEFT] = true;
		run(1);
		assertEquals(0.7f, ship.getFacing(), 1e-6);
	}

	/**
	 * The controller's ship at (x, y), facing right.
	 */
	private Ship fly(Class<? extends ShipController> type, float x, float y) throws ReflectiveOperationException {
		// Uses the fixture's universe.
		return fly(universe, type, x, y);
	}

	/**
	 * Same placement as Pilot.fly, for any controller class; facing is set after place.
	 */
	private static Ship fly(Universe field, Class<? extends ShipController> type, float x, float y) throws ReflectiveOperationException {
		Ship ship = field.addShip(type);
		ship.place(x, y);
		ship.facing = 0;
		return ship;
	}

	private static void assertFacing(double expected, Ship ship) {
		// The expected angle is wrapped by 2π first, so -π/2 compares equal to a stored 3π/2; 1e-3
		// absorbs float rounding.
		assertEquals(FlyingObject.wrap(expected, 2 * Math.PI), ship.getFacing(), 1e-3);
	}

	@Test
	void adamMovesWithAnEmptyShieldAndWithoutBulletsOrRivals() throws Exception {
		Ship ship = fly(AdamLongFace.class, 500, 500);
		ship.shieldHealth = 0;
		ship.jumps = 0;
		// The Pilot at (800, 700) is the only rival, and with no shield and no jumps the ship must
		// turn toward it.
		Pilot.fly(universe, 800, 700);
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 700), ship);

		// A separate field: with no bullets the ship heads for the bonus straight along +y, at
		// angle π/2.
		Universe alone = new Universe(new Random(1));
		Ship out = fly(alone, AdamLongFace.class, 500, 500);
		out.bullets = 0;
		alone.add(new PointsBonus(500, 800, 500));
		alone.tick();
		assertFacing(Math.PI / 2, out);
	}

	@Test
	void braydenFliesAwayFromANearBlackHole() throws Exception {
		Ship ship = fly(BraydensController.class, 500, 500);
		// The black hole is 150 to the right, so fleeing means facing π and full thrust.
		universe.add(new BlackHole(650, 500, 0));
		run(1);
		assertFacing(Math.PI, ship);
		assertEquals(1, ship.getAcceleration());
	}

	@Test
	void corneliusJumpsToTheLeaderWhileNoScoreIsAboveZero() throws Exception {
		Ship ship = fly(CorneliusShip.class, 500, 500);
		// No ship has a score above zero; the test expects the jump to be spent and the leader to
		// be down one life.
		Ship leader = Pilot.fly(universe, 1500, 1000);
		run(1);
		assertEquals(0, ship.jumps);
		assertEquals(2, leader.getLives());
	}

	@Test
	void rachelSeeksABonusWhileTheOnlyHazardIsFar() throws Exception {
		Ship ship = fly(RachelController.class, 500, 500);
		// With no jumps the ship must fly, and after two runs it has moved, so the expected angle
		// uses its current position.
		ship.jumps = 0;
		universe.add(new BlackHole(2000, 1400, 0));
		universe.add(new PointsBonus(800, 700, 500));
		run(2);
		assertEquals(0.4f, ship.getAcceleration());
		assertFacing(Util.calcAngle(ship.getX(), ship.getY(), 800, 700), ship);
	}

	@Test
	void ryanLooksPastAFarShipForABonus() throws Exception {
		Ship ship = fly(RyanController.class, 500, 500);
		// The rival is 1000 away, so the bonus 300 away along +y is what the ship turns to.
		Pilot.fly(universe, 1500, 500);
		universe.add(new PointsBonus(500, 800, 500));
		run(1);
		assertFacing(Math.PI / 2, ship);
		assertEquals(0.5f, ship.getAcceleration());
	}

	@Test
	void shushantDoesNotChaseItselfAmongHazards() throws Exception {
		Ship ship = fly(ShushantDJ_SK_Ship.class, 500, 500);
		// The lone asteroid is over 1100 away; the ship turns to 1 - π/2 and does not thrust.
		universe.add(new Asteroid(1500, 1000, 1));
		run(1);
		assertFacing(1 - Math.PI / 2, ship);
		assertEquals(0, ship.getAcceleration());
	}

	@Test
	void yuntaoReactsToTheNearestObjectNotTheFirstListed() throws Exception {
		Ship ship = fly(YuntaoSuperBeeController.class, 500, 500);
		// The black hole is added first but is far; the bonus 300 away must win.
		universe.add(new BlackHole(2000, 1400, 0));
		universe.add(new PointsBonus(500, 800, 500));
		run(1);
		assertFacing(Math.PI / 2, ship);
	}

	@Test
	void shaleeFleesABlackHoleAndRamsAShipWithItsShieldUp() throws Exception {
		Ship ship = fly(ShaleeSOShipController.class, 500, 500);
		ship.jumps = 0;
		// The black hole is 150 to the right, so fleeing gives facing π whatever the hole's own
		// heading.
		universe.add(new BlackHole(650, 500, (float) Math.PI / 2));
		run(1);
		assertFacing(Math.PI, ship);

		Universe ram = new Universe(new Random(1));
		Ship rammer = fly(ram, ShaleeSOShipController.class, 500, 500);
		rammer.jumps = 0;
		rammer.shieldUp = true;
		// A Pilot diagonally 30 by 30 away, so ramming it means facing π/4.
		Pilot.fly(ram, 530, 530);
		ram.tick();
		assertFacing(Math.PI / 4, rammer);
	}

	@Test
	void kentKeepsItsShieldUp() throws Exception {
		Ship ship = fly(KentController.class, 500, 500);
		universe.add(new PointsBonus(1500, 1000, 500));
		// After four runs the shield is still up, so it is not toggled back down.
		run(4);
		assertTrue(ship.isShieldUp());
	}

	@Test
	void theBountyHunterStillFliesWithNoBonusAndNoRival() throws Exception {
		Ship ship = fly(ConverseBountyHunter.class, 500, 500);
		// No bonus and no rival, and the ship still thrusts at 1.
		ship.shieldUp = true;
		run(1);
		assertEquals(1, ship.getAcceleration());
	}

	@Test
	void josieIdlesWithNoShipAndNoBonus() throws Exception {
		Ship ship = fly(JosieController.class, 500, 500);
		// The lone far asteroid does not stop the ship from bringing its speed of 3 to 0.
		ship.speed = 3;
		universe.add(new Asteroid(2000, 1400, 0));
		run(1);
		assertEquals(0, ship.getSpeed());
	}

	@Test
	void garrettMovesOnWithAnEmptyShield() throws Exception {
		Ship ship = fly(GarrettSS_gman.class, 500, 500);
		ship.shieldHealth = 0;
		ship.emps = 0;
		universe.add(new PointsBonus(800, 700, 500));
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 700), ship);
	}

	@Test
	void kaitoChasesAnotherShipNotItself() throws Exception {
		// The Pilot is 300 along +y; the ship must turn to it, not to itself, and keep all 10
		// lasers.
		Ship ship = fly(kaito.class, 500, 500);
		Pilot.fly(universe, 500, 800);
		run(1);
		assertFacing(Math.PI / 2, ship);
		assertEquals(10, ship.getLaserAmount());
	}

	@Test
	void jackSteersAtAnotherObjectAndJumpsOntoABulletBonus() throws Exception {
		Ship ship = fly(JackTestController.class, 500, 500);
		ship.jumps = 0;
		ship.emps = 0;
		universe.add(new PointsBonus(800, 700, 500));
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 700), ship);

		Universe jump = new Universe(new Random(1));
		// Jumps are left at their default and the bullet bonus is the only bonus, so after one
		// tick the ship stands on it.
		Ship jumper = fly(jump, JackTestController.class, 500, 500);
		jumper.emps = 0;
		jump.add(new BlackHole(2000, 1400, 0));
		jump.add(new BulletBonus(800, 700, 20));
		jump.tick();
		assertEquals(800, jumper.getX());
		assertEquals(700, jumper.getY());
	}

	@Test
	void christianSetsOffWithNothingToHeadFor() throws Exception {
		Ship ship = fly(ChristianShipController.class, 500, 500);
		// An empty field still gives full thrust.
		run(1);
		assertEquals(1, ship.getAcceleration());
	}

	@Test
	void smackagaweaSeeksAShieldBonusWhenItsShieldIsLow() throws Exception {
		Ship ship = fly(SMACKagawea.class, 600, 600);
		// With its shield at 100 the ship goes for the shield bonus rather than the far rival.
		ship.shieldHealth = 100;
		universe.add(new ShieldBonus(800, 700, 300));
		Pilot.fly(universe, 1500, 1000);
		run(1);
		assertFacing(Util.calcAngle(600, 600, 800, 700), ship);
	}

	@Test
	void copyCatForgetsAnObjectThatIsGone() throws Exception {
		Ship ship = fly(CopyCat.class, 500, 500);
		ship.emps = 0;
		ship.lasers = 0;
		universe.add(new PointsBonus(500, 800, 500));
		Ship pilot = Pilot.fly(universe, 600, 500);
		// This bonus sits on the Pilot, which picks it up on the first run; after the Pilot moves
		// away, only the bonus along +y is left to face.
		universe.add(new PointsBonus(600, 500, 500));
		run(1);
		pilot.place(2000, 1400);
		run(1);
		assertFacing(Math.PI / 2, ship);
	}

	@Test
	void jaredZSeeksBulletsWhenLow() throws Exception {
		Ship ship = fly(JaredZ.class, 600, 600);
		// At 20 bullets the ship heads for the bullet bonus.
		ship.bullets = 20;
		universe.add(new BulletBonus(900, 800, 20));
		run(1);
		assertFacing(Util.calcAngle(600, 600, 900, 800), ship);
	}

	@Test
	void fireflyEscapesABlackHoleAndSeeksFuelFirst() throws Exception {
		Ship ship = fly(KBFirefly.class, 600, 600);
		// The black hole is 200 to the right; the escape shows as an acceleration of -0.5.
		universe.add(new BlackHole(800, 600, 0));
		universe.add(new PointsBonus(600, 900, 500));
		run(1);
		assertEquals(-0.5f, ship.getAcceleration());

		Universe low = new Universe(new Random(1));
		Ship thirsty = fly(low, KBFirefly.class, 600, 600);
		// At 150 fuel the fuel bonus 300 along +y beats the points bonus 100 along +x.
		thirsty.fuel = 150;
		low.add(new FuelBonus(600, 900, 300));
		low.add(new PointsBonus(700, 600, 500));
		low.tick();
		assertFacing(Math.PI / 2, thirsty);
	}

	@Test
	void ashimHeadsForTheNearestFuel() throws Exception {
		Ship ship = fly(AshimController.class, 500, 500);
		ship.fuel = 900;
		// The fuel bonus 200 away along +x is nearer than the one 700 away, so facing stays 0.
		universe.add(new FuelBonus(700, 500, 300));
		universe.add(new FuelBonus(500, 1200, 300));
		run(1);
		assertFacing(0, ship);
	}

	@Test
	void ashimHoldsFireAndShieldWithNoRivalAndKeepsARaisedShield() throws Exception {
		Ship ship = fly(AshimController.class, 500, 500);
		run(1);
		// No rival: no shot and no shield.
		assertEquals(50, ship.getBulletsAmmount());
		assertFalse(ship.isShieldUp());

		Universe near = new Universe(new Random(1));
		Ship shielded = fly(near, AshimController.class, 500, 500);
		// With cooldown 5 and a Pilot 200 away, the raised shield must stay up after the tick.
		shielded.cooldown = 5;
		shielded.shieldUp = true;
		Pilot.fly(near, 700, 500);
		near.tick();
		assertTrue(shielded.isShieldUp());
	}

	@Test
	void jtsAndModGirlFlyWithNoRival() throws Exception {
		Ship jts = fly(JTSMarkIV.class, 500, 500);
		jts.facing = 2;
		Universe alone = new Universe(new Random(1));
		Ship modGirl = fly(alone, ModGirl2.class, 500, 500);
		// run drives only the fixture's universe, so the second field needs its own tick.
		run(1);
		alone.tick();
		assertEquals(0.25f, jts.getAcceleration());
		assertEquals(1, modGirl.getAcceleration());
	}

	@Test
	void jtsAndModGirlKeepTheirShieldUpBesideAShip() throws Exception {
		for (Class<? extends ShipController> type : List.of(JTSMarkIV.class, ModGirl2.class)) {
			Universe near = new Universe(new Random(1));
			Ship ship = fly(near, type, 500, 500);
			// A Pilot 45 to the right; after two ticks the shield must still be up.
			Pilot.fly(near, 545, 500);
			near.tick();
			near.tick();
			assertTrue(ship.isShieldUp(), type.getSimpleName());
		}
	}

	@Test
	void jedAimsAtTheNearestShipInEngagementMode() throws Exception {
		Ship ship = fly(JedController.class, 500, 500);
		// The black hole is about 294 away and the Pilot 500 (a 300-400-500 triangle), yet the
		// ship faces the Pilot.
		universe.add(new BlackHole(550, 790, 0));
		Pilot.fly(universe, 800, 900);
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 900), ship);
	}

	@Test
	void jedKeepsItsShieldUpBesideABlackHoleAndLowersItOnceClear() throws Exception {
		Ship ship = fly(JedController.class, 500, 500);
		// A black hole 90 away keeps the shield up over two runs.
		universe.add(new BlackHole(590, 500, 0));
		run(2);
		assertTrue(ship.isShieldUp());

		Universe clear = new Universe(new Random(1));
		Ship shielded = fly(clear, JedController.class, 500, 500);
		Ship pilot = Pilot.fly(clear, 530, 500);
		clear.tick();
		assertTrue(shielded.isShieldUp());
		// Moving the only ship far away makes the next tick lower the shield.
		pilot.place(2000, 1400);
		clear.tick();
		assertFalse(shielded.isShieldUp());
	}

	@Test
	void jedForgetsALifeBonusThatIsGone() throws Exception {
		Ship ship = fly(JedController.class, 500, 500);
		universe.add(new LifeBonus(600, 800, 1));
		// The Pilot stands on the life bonus and collects it, so the ship goes on to fire one shot
		// instead.
		Pilot.fly(universe, 600, 800);
		run(2);
		assertEquals(49, ship.getBulletsAmmount());
	}

	@Test
	void twoJedsChaseTheirOwnBonuses() throws Exception {
		fly(JedController.class, 500, 500);
		Ship other = fly(JedController.class, 2000, 1200);
		universe.add(new LifeBonus(600, 700, 1));
		run(1);
		// The second ship must face the bonus from its own position at (2000, 1200).
		assertFacing(Util.calcAngle(2000, 1200, 600, 700), other);
	}

	@Test
	void jedTurnsAroundAtTheEdge() throws Exception {
		// At x = 10, near the left edge, one run turns the ship round: facing 1 becomes 1 + π.
		Ship ship = fly(JedController.class, 10, 800);
		ship.facing = 1;
		run(1);
		assertFacing(1 + Math.PI, ship);
	}

	@Test
	void smittyStopsShootingAtAShipThatIsGone() throws Exception {
		Ship ship = fly(Smitty.class, 500, 500);
		Ship pilot = Pilot.fly(universe, 650, 500);
		run(1);
		pilot.lives = 1;
		// With one life left the Pilot is hurt; over sixteen runs exactly one bullet leaves.
		universe.hurt(pilot, 100, null);
		run(15);
		assertEquals(49, ship.getBulletsAmmount());
	}

	@Test
	void kylewEngagesAShipBehindANearerBonus() throws Exception {
		Ship ship = fly(kylew.class, 500, 500);
		// The bonus 100 away is nearer than the Pilot 250 along +y, yet one run brings a shot.
		universe.add(new PointsBonus(600, 500, 500));
		Pilot.fly(universe, 500, 750);
		run(1);
		assertEquals(49, ship.getBulletsAmmount());
	}

	@Test
	void kylewEvadesABullet() throws Exception {
		Ship ship = fly(kylew.class, 500, 500);
		// The bullet is placed 200 to the right; the ship turns to -0.75π, which is 1.25π after
		// wrapping.
		Bullet bullet = new Bullet(ship, "Pilot");
		((FlyingObject) bullet).place(700, 500);
		universe.add(bullet);
		run(1);
		assertFacing(-0.75 * Math.PI, ship);
	}

	@Test
	void kylewHeadsForABonusAndAwayFromAnEdge() throws Exception {
		Ship ship = fly(kylew.class, 500, 500);
		universe.add(new PointsBonus(800, 700, 500));
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 700), ship);

		Universe edge = new Universe(new Random(1));
		// The field is 1600 high, so y = 1550 is 50 from the edge; the ship turns to 1.5π, toward
		// smaller y.
		Ship low = fly(edge, kylew.class, 500, 1550);
		edge.tick();
		assertFacing(1.5 * Math.PI, low);
	}

	@Test
	void pradhanKeepsItsShieldUpWhenAShipFollowsABonus() throws Exception {
		Ship ship = fly(PradhanController.class, 500, 500);
		PointsBonus bonus = new PointsBonus(530, 500, 500);
		universe.add(bonus);
		run(1);
		assertTrue(ship.isShieldUp());
		// The bonus is moved away and a Pilot takes its place 30 to the right; the shield must
		// stay up.
		bonus.place(2000, 1400);
		Pilot.fly(universe, 530, 500);
		run(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	void markSeeksBulletsWhenOut() throws Exception {
		Ship ship = fly(Mark.class, 500, 500);
		// Out of bullets, the ship heads for the bullet bonus about 361 away, not the points bonus
		// 300 away.
		ship.bullets = 0;
		universe.add(new BulletBonus(800, 700, 20));
		universe.add(new PointsBonus(500, 800, 500));
		run(1);
		assertFacing(Util.calcAngle(500, 500, 800, 700), ship);
	}

}
