package edu.taldadex.fun330;

import java.util.Random;

/**
 * A seeded, empty field for the tests, and the ticks that drive it.
 */
abstract class UniverseFixture {

	/**
	 * Seed 1 makes every random placement repeat from run to run, and JUnit builds a fresh field
	 * for each test.
	 */
	protected final Universe universe = new Universe(new Random(1));

	void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			universe.tick();
		}
	}

	long count(Class<?> kind) {
		return universe.getFlyingObjects().stream().filter(kind::isInstance).count();
	}

}
