package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.controllers.DevinController;
import edu.taldadex.fun330.controllers.Edward;
import edu.taldadex.fun330.controllers.JacobController;

class ControllerFixesTest extends UniverseFixture {

	@Test
	void bonusChasersFaceTheBonus() throws Exception {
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
		run(1);
		universe.getKeyDown()[KeyEvent.VK_LEFT] = true;
		run(1);
		assertEquals(0.7f, ship.getFacing(), 1e-6);
	}

}
