package edu.taldadex.fun330.base;

/**
 * Points the ship and sets its thrust, which lasts until the next adjustment; or stops it dead.
 */
public class FlightAdjustment extends ControllerAction {

	/** NaN while no facing is set: the ship then keeps its own. */
	private float facing = Float.NaN;
	private float acceleration;
	private boolean stop;

	/**
	 * No facing, no thrust, no stop: carried out, it cuts thrust to 0.
	 */
	public FlightAdjustment() {
	}

	public FlightAdjustment(float facing, float acceleration) {
		this.facing = facing;
		this.acceleration = acceleration;
	}

	/**
	 * Facing stays NaN, so a stop keeps the ship pointed as it was.
	 */
	public FlightAdjustment(boolean stop) {
		this.stop = stop;
	}

	public float getFacing() {
		return facing;
	}

	public void setFacing(float facing) {
		this.facing = facing;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

}
