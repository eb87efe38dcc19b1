/*
 * Checks Game.controllers: named lookup keeps the given order and skips an unknown name, while no
 * names gives all 79 controllers.
 */
package edu.taldadex.fun330;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import edu.taldadex.fun330.controllers.Kaleb;
import edu.taldadex.fun330.controllers.PPower;

class GameTest {

	@Test
	void controllersAreFoundByNameAndAllWhenNoneIsNamed() throws Exception {
		assertEquals(List.of(PPower.class, Kaleb.class), Game.controllers("PPower", "NoSuchShip", "Kaleb"));
		assertEquals(79, Game.controllers().size());
	}

}
