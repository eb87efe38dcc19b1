/*
 * Chooses one action per turn for a ship by ranking needs as integer priorities in a max-heap and
 * acting on the highest one whose target is present. makeMove first scans the universe for the
 * nearest object of each kind. A bonus type gets a nonzero priority only when the matching ship
 * stat calls for it, and higher fixed values are added for a nearby rival while moving (23), a
 * close bomb (24), a close black hole (25) and a raised shield (26). A search loop polls the heap
 * until a value's category has a matching object, and a final branch chain turns that value into a
 * jump, a steering adjustment, a shield toggle or a shot. steerToward and the tick counter are
 * shared by every branch that moves the ship.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.BlackHole;
import edu.taldadex.fun330.BombBonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.EmpBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LaserBonus;
import edu.taldadex.fun330.MagnetBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.ShipJumpBonus;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FireEMP;
import edu.taldadex.fun330.base.FireLaser;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ShipJump;
import edu.taldadex.fun330.base.ToggleShield;

import java.util.Collections;
import java.util.PriorityQueue;

public class KeatonPreparedController extends ShipController {

	public KeatonPreparedController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Scar Told Me to 'Be Prepared'";
	}
	
	// highest priority is polled first
	private PriorityQueue<Integer> priorities = new PriorityQueue<Integer>(10, Collections.reverseOrder());
	
	/**
	 * Never changed in this class, so the search loop ends only through its breaks.
	 */
	private boolean running = true;
	/**
	 * Counts calls modulo 1000; the wrap from 999 to 0 keeps the parity alternating, which
	 * steerToward uses to accelerate only on every other call.
	 */
	private int tick = 0;
	
	@Override
	public ControllerAction makeMove(Universe uni) {
		FlightAdjustment adjust = new FlightAdjustment();
		float x = ship.getX(), y = ship.getY();
		
		FlyingObject closestBulletBonus = null;
		float closestBulletBonusDist = Float.MAX_VALUE;
		FlyingObject closestFuelBonus = null;
		float closestFuelBonusDist = Float.MAX_VALUE;
		FlyingObject closestPointsBonus = null;
		float closestPointsBonusDist = Float.MAX_VALUE;
		FlyingObject closestMagnetBonus = null;
		float closestMagnetBonusDist = Float.MAX_VALUE;
		FlyingObject closestEMPBonus = null;
		float closestEMPBonusDist = Float.MAX_VALUE;
		FlyingObject closestLaserBonus = null;
		float closestLaserBonusDist = Float.MAX_VALUE;
		FlyingObject closestJumpBonus = null;
		float closestJumpBonusDist = Float.MAX_VALUE;
		FlyingObject closestShieldBonus = null;
		float closestShieldBonusDist = Float.MAX_VALUE;
		FlyingObject closestRival = null;
		float closestRivalDist = Float.MAX_VALUE;
		FlyingObject closestBomb = null;
		float closestBombDist = Float.MAX_VALUE;
		FlyingObject closestBlackHole = null;
		float closestBlackHoleDist = Float.MAX_VALUE;
		FlyingObject closestShip = null;
		float closestShipDist = Float.MAX_VALUE;

		tick++;
		tick = tick % 1000;
		
		int desire;
		int bulletPriority = 0;
		int shieldPriority = 0;
		int fuelPriority = 0;
		int laserPriority = 0;
		int empPriority = 0;
		int magnetPriority = 0;
		int jumpPriority = 0;
		
		int totalUnknownPriority = 0;
		int magnetCountdown = ship.getMagnetCountdown();
		int shieldHealth = ship.getShieldHealth();
		int fuelAmmount = ship.getFuelAmmount();
		boolean canFireEMP = ship.canFireEMP();
		boolean canFireLaser = ship.canFireLaser();
		boolean canTeleport = ship.canTeleport();
		// Points and opposing ships always stay in the queue at 17 and 14, so a turn with no
		// urgent need falls back to collecting points, then hunting ships.
		int pointsPriority = 17;
		int shipPriority = 14;
		int bulletsAmmount = ship.getBulletsAmmount();
		
		// Each need check below both sets a priority and finds the nearest matching bonus; an
		// unmet condition leaves the priority at 0 and that target null.
		if(shieldHealth < 750) {
			shieldPriority = 21;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof ShieldBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestShieldBonusDist ) {
						closestShieldBonusDist = calc;
						closestShieldBonus = o;
					}
				}
			}
		}
		
		if(fuelAmmount < 1500) {
			fuelPriority = 22;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof FuelBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestFuelBonusDist ) {
						closestFuelBonusDist = calc;
						closestFuelBonus = o;
					}
				}
			}
		}
		
		// Comparing the int count with 37.5 means 37 or fewer bullets; a weapon level under 3
		// starts the same search whatever the ammo.
		if(bulletsAmmount < 37.5 || ship.getWeaponLevel() < 3) {
			bulletPriority = 20;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof BulletBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestBulletBonusDist) {
						closestBulletBonusDist = calc;
						closestBulletBonus = o;
					}
				}
			}
		}
		
		if(magnetCountdown == 0) {
			magnetPriority = 18;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof MagnetBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestMagnetBonusDist) {
						closestMagnetBonusDist = calc;
						closestMagnetBonus = o;
					}
				}
			}
		}
		
		if(!canFireEMP) {
			empPriority = 16;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof EmpBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestEMPBonusDist ) {
						closestEMPBonusDist = calc;
						closestEMPBonus = o;
					}
				}
			}
		}
		
		if(!canFireLaser) {
			laserPriority = 19;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof LaserBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestLaserBonusDist) {
						closestLaserBonusDist = calc;
						closestLaserBonus = o;
					}
				}
			}
		}
		
		if(!canTeleport) {
			jumpPriority = 15;
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof ShipJumpBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestJumpBonusDist ) {
						closestJumpBonusDist = calc;
						closestJumpBonus = o;
					}
				}
			}
		}
		
		// Rival, bomb and black-hole scans run every turn because their distances decide the
		// emergency priorities added below.
		for( FlyingObject o : uni.getFlyingObjects() ) {
			if( o instanceof Ship && !o.equals(ship) ) {
				float calc = Util.distance(x, y, o.getX(), o.getY());
				if( calc < closestRivalDist && !o.equals(ship)) {
					closestRivalDist = calc;
					closestRival = o;
				}
			}
		}
		
		for( FlyingObject o : uni.getFlyingObjects() ) {
			if( o instanceof BombBonus ) {
				float calc = Util.distance(x, y, o.getX(), o.getY());
				if( calc < closestBombDist) {
					closestBombDist = calc;
					closestBomb = o;
				}
			}
		}
		
		for( FlyingObject o : uni.getFlyingObjects() ) {
			if( o instanceof BlackHole ) {
				float calc = Util.distance(x, y, o.getX(), o.getY());
				if( calc < closestBlackHoleDist) {
					closestBlackHoleDist = calc;
					closestBlackHole = o;
				}
			}
		}
		
		// The heap is a field reused across calls, so it is emptied first; equal zero values are
		// kept as duplicates. Example: shield 500, fuel 2000, 40 bullets at weapon level 3, a
		// magnet countdown above 0, and EMP, laser and teleport ready gives {21, 17, 14, 0, 0, 0,
		// 0, 0, 0}, polled from 21 down.
		priorities.clear();
		priorities.add(shieldPriority);
		priorities.add(bulletPriority);
		priorities.add(fuelPriority);
		priorities.add(laserPriority);
		priorities.add(empPriority);
		priorities.add(magnetPriority);
		priorities.add(jumpPriority);
		priorities.add(pointsPriority);
		priorities.add(shipPriority);

		// A rival within 400 units while this ship's speed is above 1.0 outranks every bonus.
		if(closestRivalDist < 400 && closestRival != null) {
			if(ship.getSpeed() > 1.0) {
				totalUnknownPriority = 23;
				priorities.add(totalUnknownPriority);
			}
		}
		
		// 24 needs the nearest bomb within its radius plus 30, and 25 the nearest black hole
		// within its radius plus 300, so fleeing a black hole outranks fleeing a bomb, which
		// outranks engaging a rival.
		if(closestBomb != null) {		
			if(closestBombDist <= closestBomb.getRadius() + 30) {
				totalUnknownPriority = 24;
				priorities.add(totalUnknownPriority);
			}
		}

		if(closestBlackHole != null) {
			if(closestBlackHoleDist < closestBlackHole.getRadius() + 300) {
				totalUnknownPriority = 25;
				priorities.add(totalUnknownPriority);
			}
		}
		
		if(ship.isShieldUp()) {
			totalUnknownPriority = 26;
			priorities.add(totalUnknownPriority);
		}
				
		// Nine values were added just above, so this first poll always returns one.
		desire = priorities.poll();
		
		// walk down the priorities until one has a target present
		search:
		while(running) {
				// Bonus categories count as available only while fuel is nonzero; the
				// opposing-ship category below has no fuel condition.
				if(desire == bulletPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof BulletBonus && ship.getFuelAmmount() != 0) {
								break search;
						}
					}
				}
				else if(desire == fuelPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof FuelBonus && ship.getFuelAmmount() != 0) {
								break search;
						}
					}
				}
				else if(desire == shieldPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof ShieldBonus && ship.getFuelAmmount() != 0 && ship.getFuelAmmount()>0) {
								break search;
						}
					}
				}
				else if(desire == magnetPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof MagnetBonus && ship.getFuelAmmount() != 0) {
								break search;
						}
					}
				}
				else if(desire == empPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof EmpBonus && ship.getFuelAmmount() != 0) {
								break search;
						}
					}
				}
				else if(desire == laserPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof LaserBonus && ship.getFuelAmmount() != 0) {
							break search;
						}
					}
				}
				else if(desire == jumpPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof ShipJumpBonus && ship.getFuelAmmount() != 0) {
							break search;
						}
					}
				}
				else if(desire == pointsPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if(o instanceof PointsBonus && ship.getFuelAmmount() != 0) {
							break search;
						}
					}
				}
				else if(desire == shipPriority) {
					for( FlyingObject o : uni.getFlyingObjects() ) {
						if( o instanceof Ship && !ship.equals(o) ) {
							break search;
						}
					}
				}
				else if(desire == 24 || desire == 25 || desire == 23) { //bomb, blackhole, rival priorities
					break;
				}
				// On an empty heap poll returns null and unboxing it into the int throws a
				// NullPointerException, caught here; desire then keeps its last value, the lowest
				// one tried.
				try {
					desire = priorities.poll();
				}
				catch(Exception e) {
					priorities.clear();
					break;
				}
						
		}
		
		// With a known target, shield, bullet, fuel, magnet and points desires jump straight to it
		// when teleport is ready, else steer toward it; a null target falls through to the final
		// null return.
		if(desire == shieldPriority ) { //shield
			if(closestShieldBonus != null) {
				if(ship.canTeleport()) {
					return new ShipJump(closestShieldBonus.getX(),closestShieldBonus.getY() );
				}
				return steerToward(adjust, Util.calcAngle(x, y, closestShieldBonus.getX(), closestShieldBonus.getY()));
			}
			
		}
		else if(desire == bulletPriority) { //bullets
			if(closestBulletBonus != null) {
				if(ship.canTeleport()) {
					return new ShipJump(closestBulletBonus.getX(),closestBulletBonus.getY() );
				}
				return steerToward(adjust, Util.calcAngle(x, y, closestBulletBonus.getX(), closestBulletBonus.getY()));
			}
		}
		else if(desire == fuelPriority ) { //fuel bonus
			if(closestFuelBonus != null) {
				if(ship.canTeleport()) {
					return new ShipJump(closestFuelBonus.getX(),closestFuelBonus.getY() );
				}
				return steerToward(adjust, Util.calcAngle(x, y, closestFuelBonus.getX(), closestFuelBonus.getY()));
			}
		}
		else if(desire == magnetPriority) { //magnet
			if(closestMagnetBonus != null) {
				if(ship.canTeleport()) {
					return new ShipJump(closestMagnetBonus.getX(),closestMagnetBonus.getY() );
				}
				return steerToward(adjust, Util.calcAngle(x, y, closestMagnetBonus.getX(), closestMagnetBonus.getY()));
			}
		}
		else if(desire ==  empPriority) { //EMP
			// EMP, laser and jump bonuses are only steered toward, never jumped to.
			if(closestEMPBonus != null) {
				return steerToward(adjust, Util.calcAngle(x, y, closestEMPBonus.getX(), closestEMPBonus.getY()));
			}
		}
		else if(desire == laserPriority) { //laser
			if(closestLaserBonus != null) {
				return steerToward(adjust, Util.calcAngle(x, y, closestLaserBonus.getX(), closestLaserBonus.getY()));
			}
		}
		else if(desire == jumpPriority) { //jump
			if(closestJumpBonus != null) {
				return steerToward(adjust, Util.calcAngle(x, y, closestJumpBonus.getX(), closestJumpBonus.getY()));
			}
		}
		else if(desire == pointsPriority) { //points bonus
			// Points bonuses are located only once chosen, since their priority is fixed and needs
			// no prior search.
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof PointsBonus ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestPointsBonusDist) {
						closestPointsBonusDist = calc;
						closestPointsBonus = o;
					}
				}	
			}
			if(closestPointsBonus != null) {
				if(ship.canTeleport()) {
					return new ShipJump(closestPointsBonus.getX(),closestPointsBonus.getY());
				}
				return steerToward(adjust, Util.calcAngle(x, y, closestPointsBonus.getX(), closestPointsBonus.getY()));
			}
		}
		else if(desire == shipPriority) { //closest opponent
			for( FlyingObject o : uni.getFlyingObjects() ) {
				if( o instanceof Ship && !o.equals(ship) ) {
					float calc = Util.distance(x, y, o.getX(), o.getY());
					if( calc < closestShipDist && !o.equals(ship)) {
						closestShipDist = calc;
						closestShip = o;
					}
				}	
			}
			if(closestShip != null && !closestShip.equals(ship)) {
				float angle;
				if( closestShip.getSpeed() > 0) {
					// Leads a moving target by its predicted position a tenth of the distance
					// ahead, e.g. 250 units away uses getNextX(25); with a laser ready, aims at
					// its current position instead.
					angle = Util.calcAngle(x, y, closestShip.getNextX((int)(closestShipDist/10)), closestShip.getNextY((int)(closestShipDist/10)));
					if(ship.canFireLaser()) {
						angle = Util.calcAngle(x, y, closestShip.getX(), closestShip.getY());
					}
				}
				else {
					angle = Util.calcAngle(x, y, closestShip.getX(), closestShip.getY());
				}
				
				// Within 400 units, tries shield, EMP, laser and bullet in that order, each only
				// when available, before turning.
				if(closestShipDist < 400) {
					if(ship.canShield() && !ship.isShieldUp()) {
						return new ToggleShield();
					}
					
					if(ship.canFireEMP()) {
						return new FireEMP();
					}
					
					if(ship.canFireLaser()) {
						return new FireLaser();
					}
					
					if(ship.canFire()) {
						return new FireBullet();
					}
				}
				return steerToward(adjust, angle); 
				
			}
		}
		else if(desire == 23) { //rival
			// The rival branch raises the shield and fires the EMP before aiming, then sets facing
			// directly rather than through steerToward, so it sets no acceleration.
			if(ship.canShield() && !ship.isShieldUp()) {
				return new ToggleShield();
			}
			
			if(ship.canFireEMP()) {
				return new FireEMP();
			}
			
			if(closestRival != null && !closestRival.equals(ship)) {
				float angle;
				if( closestRival.getSpeed() > 0) {
					angle = Util.calcAngle(x, y, closestRival.getNextX((int)(closestRivalDist/10)), closestRival.getNextY((int)(closestRivalDist/10)));
					if(ship.canFireLaser()) {
						angle = Util.calcAngle(x, y, closestRival.getX(), closestRival.getY());
					}
				}
				else {
					angle = Util.calcAngle(x, y, closestRival.getX(), closestRival.getY());
				}
				
				if(ship.canFireLaser()) {
					return new FireLaser();
				}
				
				if(ship.canFire()) {
					return new FireBullet();
				}
				adjust.setFacing(angle);
				return adjust;
			}
		}
		else if(desire == 24) { //bomb, run away then shield if out of fuel
			if(ship.getFuelAmmount() > 0) {
				// Subtracting PI/2 from the bearing to the bomb turns the ship perpendicular to
				// it.
				return steerToward(adjust, Util.calcAngle(x, y, closestBomb.getX(), closestBomb.getY() ) - (float) (Math.PI / 2));
			}
			// Without fuel, raises the shield if possible; otherwise takes no action.
			if(ship.isShieldUp() || !ship.canShield()) {
				return null;
			}
			return new ToggleShield();
		}
		else if(desire == 25) { //blackhole, run away
			if(ship.getFuelAmmount() > 0) {
				return steerToward(adjust, Util.calcAngle(x, y, closestBlackHole.getX(), closestBlackHole.getY() ) - (float) (Math.PI / 2));
			}
		}
				
		// Reached when the chosen branch has no target or cannot act, such as a black hole to flee
		// with no fuel left.
		return null;
	}
	
	/**
	 * Sets the facing, then returns null, sending no action, when the ship already faces exactly
	 * that angle and is moving; otherwise returns the adjustment, with acceleration 5 set only on
	 * even ticks. The facing test is exact float equality.
	 */
	private FlightAdjustment steerToward(FlightAdjustment adjust, float angle) {
		
		adjust.setFacing(angle);
		
		if (ship.getFacing() == adjust.getFacing() && (ship.getSpeed() > 0)) {
			return null;
		} else {
			if(tick % 2 == 0) {
				adjust.setAcceleration(0);
				adjust.setAcceleration(5);
			}
			return adjust;
		}
	}
}
