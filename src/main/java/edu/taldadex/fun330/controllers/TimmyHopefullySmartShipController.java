/*
 * Hunts the nearest other ship, alternating one aiming call with one firing call. A wall check
 * comes first: a ship near any edge steers toward the point (1200, 800) and does nothing else.
 * Otherwise it fires only if the last call aimed, the target is within 450 px and a shot is
 * available. Failing that, it aims at the target's predicted position, approaching only beyond 500
 * px.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;

public class TimmyHopefullySmartShipController extends ShipController {

	public TimmyHopefullySmartShipController(Ship s) {
		super(s);
	}

	@Override
	public String getName() {
		return "Hopefully Smart";
	}
        
        /**
         * True after an aiming call, which lets the next call fire; cleared on firing. The wall
         * escape leaves it unchanged.
         */
        private boolean aimed = false;

	@Override
        public ControllerAction makeMove(Universe u) {
                // Target nearest enemy ship
                Ship target = ship;
                // With no other ship, target stays as own ship, so dist becomes 0 and target !=
                // ship blocks firing.
                float dist = Float.MAX_VALUE;
                for (FlyingObject fo : u.getFlyingObjects()) {
                        if (!ship.equals(fo) && fo instanceof Ship) {
                                float distance=Util.distance(ship.getX(),ship.getY(),fo.getX(),fo.getY());
                                if(distance<dist) {
                                        dist = distance;
                                        target = (Ship)fo;
                                }
                        }
                }

                // Is the target within firing range?
                dist=Util.distance(ship.getX(),ship.getY(),target.getX(),target.getY());
                boolean close=dist<450;

                // Run away from the walls
                boolean wall=(ship.getY()<180||ship.getY()>1420||ship.getX()<180||ship.getX()>2220);
                // The wall zone is any y below 180 or above 1420, or any x below 180 or above
                // 2220.
                if(wall)
                        return steer((float)(Math.PI*2)-Util.findAngle(ship.getX(),ship.getY(),1200,800)+(float)(Math.PI/2),0.2f);

                // Fire if the target is in range and already facing it
                if(close&&aimed&&target!=ship&&ship.canFire()) {
                        aimed=false;
                        return new FireBullet();
                }

                // Face the target, approaching only while it is far away
                float angle=(float)(Math.PI*2)-Util.findAngle(ship.getX(),ship.getY(),target.getNextX((int)(dist/10)),target.getNextY((int)(dist/10)))+(float)(Math.PI/2);
                // At 600 px the lead is 60 and thrust 0.2; at 480 px thrust is 0. Between 450 and
                // 500 px it neither fires nor approaches.
                aimed=true;
                return steer(angle,dist<500?0:0.2f);
        }

        /**
         * Builds a FlightAdjustment with the given facing and acceleration.
         */
        private static FlightAdjustment steer(float angle,float accel) {
                FlightAdjustment adjust=new FlightAdjustment();
                adjust.setFacing(angle);
                adjust.setAcceleration(accel);
                return adjust;
        }
}
