/*
 * Checks movement: real controllers playing, keyboard steering, how FlightAdjustment sets facing,
 * acceleration, stop and fuel use, wrapping at the field's edges, a null action or throwing
 * controller, and the Util angle and distance helpers. Most tests give a Pilot a FlightAdjustment,
 * call run and read back facing, heading, speed, acceleration, fuel or position.
 */
package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.controllers.BubbaIt;
import edu.taldadex.fun330.controllers.DevinController;

class FlightTest extends UniverseFixture {

	@Test
	void realControllersPlayAMatch() throws Exception {
		List<Ship> ships = new ArrayList<Ship>();
		// Unknown names would be skipped, so all four are expected to exist.
		for (Class<? extends ShipController> type : Game.controllers("PPower", "Kaleb", "JacobController", "Smitty")) {
			ships.add(universe.addShip(type));
		}
		float[] startX = new float[ships.size()];
		for (int i = 0; i < startX.length; i++) {
			startX[i] = ships.get(i).getX();
		}
		run(300);
		// Each ship must have moved in x, used fuel and kept its speed at 5 or below; the
		// controller's name labels a failure.
		for (int i = 0; i < startX.length; i++) {
			Ship ship = ships.get(i);
			assertNotEquals(startX[i], ship.getX(), ship.getShipController().getName());
			assertTrue(ship.getFuelAmmount() < 2000 && ship.getSpeed() <= 5);
		}
	}

	@Test
	void keysDriveDevinsShip() throws Exception {
		Ship ship = universe.addShip(DevinController.class);
		ship.place(100, 800);
		ship.facing = 0;
		// Holding up gives acceleration 1; after 11 runs speed has stopped at 5 and the ship has
		// moved along +x only.
		universe.getKeyDown()[KeyEvent.VK_UP] = true;
		run(11);
		assertEquals(1, ship.getAcceleration());
		assertEquals(5f, ship.getSpeed());
		assertEquals(0, ship.getHeading());
		assertTrue(ship.getX() > 130);
		assertEquals(800, ship.getY());
		universe.getKeyDown()[KeyEvent.VK_UP] = false;
		run(1);
		assertEquals(0, ship.getAcceleration());
	}

	@Test
	void facingIsSetAtOnceOrKept() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		Pilot.of(ship).action = new FlightAdjustment((float) -Math.PI / 2, 0);
		run(1);
		// -π/2 is stored wrapped, as 3π/2.
		assertEquals((float) (3 * Math.PI / 2), ship.getFacing(), 1e-5);
		Pilot.of(ship).action = new FlightAdjustment();
		run(1);
		assertEquals((float) (3 * Math.PI / 2), ship.getFacing(), 1e-5);
		// An infinite facing is ignored and the old one kept.
		Pilot.of(ship).action = new FlightAdjustment(Float.POSITIVE_INFINITY, 0);
		run(1);
		assertEquals((float) (3 * Math.PI / 2), ship.getFacing(), 1e-5);
	}

	@Test
	void accelerationIsClampedKeptAndCappedAtFive() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		// An acceleration of 7 is clamped to 1.
		Pilot.of(ship).action = new FlightAdjustment(0, 7);
		run(1);
		Pilot.of(ship).action = null;
		assertEquals(1, ship.getAcceleration());
		assertEquals(1, ship.getSpeed());
		// Speed stops at 5, but fuel still goes down one per run of thrust: ten runs, 2000 to
		// 1990.
		run(9);
		assertEquals(5f, ship.getSpeed());
		assertEquals(1990, ship.getFuelAmmount());
		// -3 clamps to -1; speed stays 5.
		Pilot.of(ship).action = new FlightAdjustment((float) Math.PI, -3);
		run(1);
		assertEquals(-1, ship.getAcceleration());
		assertEquals(5f, ship.getSpeed());
		// NaN gives 0 acceleration and costs no fuel, while the -1 run cost one: 1989.
		Pilot.of(ship).action = new FlightAdjustment(0, Float.NaN);
		run(1);
		assertEquals(0, ship.getAcceleration());
		assertEquals(1989, ship.getFuelAmmount());
	}

	@Test
	void stopHaltsTheShipAndStillTurnsIt() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		Pilot.of(ship).action = new FlightAdjustment(0, 1);
		run(3);
		FlightAdjustment stop = new FlightAdjustment(2, 1);
		stop.setStop(true);
		Pilot.of(ship).action = stop;
		// Stop brings speed and acceleration to 0 yet still sets facing to 2.
		run(2);
		assertEquals(0, ship.getSpeed());
		assertEquals(0, ship.getAcceleration());
		assertEquals(2, ship.getFacing());
		// This form leaves facing at 2.
		Pilot.of(ship).action = new FlightAdjustment(true);
		run(1);
		assertEquals(2, ship.getFacing());
	}

	@Test
	void noThrustWithoutFuel() throws Exception {
		Ship ship = Pilot.fly(universe, 500, 500);
		ship.fuel = 2;
		Pilot.of(ship).action = new FlightAdjustment(0, 1);
		// Only two units of fuel, so only two of the four runs thrust and speed stops at 2.
		run(4);
		assertEquals(0, ship.getFuelAmmount());
		assertEquals(2, ship.getSpeed());
	}

	@Test
	void edgesWrapAndNextPlaceIsNotWrapped() throws Exception {
		// Columns: start x, start y, heading, next x and y before wrapping, then x and y after one
		// run at speed 5 in a 2400 by 1600 field.
		float[][] moves = { { 2398, 800, 0, 2403, 800, 3, 800 }, { 2, 800, (float) Math.PI, -3, 800, 2397, 800 },
				{ 1200, 1598, (float) Math.PI / 2, 1200, 1603, 1200, 3 }, { 1200, 2, (float) (3 * Math.PI / 2), 1200, -3, 1200, 1597 } };
		for (float[] move : moves) {
			Ship ship = Pilot.fly(universe, move[0], move[1]);
			ship.speed = 5;
			ship.heading = move[2];
			assertEquals(move[3], ship.getNextX(), 1e-3);
			assertEquals(move[4], ship.getNextY(), 1e-3);
			run(1);
			assertEquals(move[5], ship.getX(), 1e-3);
			assertEquals(move[6], ship.getY(), 1e-3);
		}
		Ship still = Pilot.fly(universe, 700, 300);
		// A still ship predicts its own position whatever the argument.
		assertEquals(700, still.getNextX(Integer.MAX_VALUE));
		assertEquals(300, still.getNextY(0));
	}

	@Test
	void aNullActionOrAThrowingControllerDoesNotStopTheMatch() throws Exception {
		Ship idle = universe.addShip(BubbaIt.class);
		Ship broken = Pilot.fly(universe, 500, 500);
		Pilot.of(broken).failure = new IllegalStateException("broken");
		Ship flying = Pilot.fly(universe, 900, 500);
		Pilot.of(flying).action = new FlightAdjustment(0, 1);
		float idleX = idle.getX();
		// Three runs: the idle and the throwing ship stay put, and the flying one moves 1 + 2 + 3
		// to 906.
		run(3);
		assertEquals(idleX, idle.getX());
		assertEquals(500, broken.getX());
		assertEquals(906, flying.getX());
	}

	@Test
	void utilAnglesAndDistanceInFourDirections() {
		// Columns: dx, dy, expected calcAngle and expected findAngle; findAngle's ±π is folded to
		// π.
		float[][] cases = { { 10, 0, 0, (float) Math.PI / 2 }, { 0, 10, (float) Math.PI / 2, 0 }, { -10, 0, (float) Math.PI, (float) -Math.PI / 2 },
				{ 0, -10, (float) -Math.PI / 2, (float) Math.PI } };
		for (float[] c : cases) {
			assertEquals(c[2], Util.calcAngle(5, 5, 5 + c[0], 5 + c[1]), 1e-6);
			assertEquals(c[3], Math.abs(Util.findAngle(5, 5, 5 + c[0], 5 + c[1])) == (float) Math.PI ? (float) Math.PI : Util.findAngle(5, 5, 5 + c[0], 5 + c[1]), 1e-6);
			assertEquals(10, Util.distance(5, 5, 5 + c[0], 5 + c[1]), 1e-6);
		}
		// Zero distance gives angle 0 and distance 0.
		assertEquals(0, Util.calcAngle(3, 3, 3, 3));
		assertEquals(0, Util.distance(3, 3, 3, 3));
	}

}
