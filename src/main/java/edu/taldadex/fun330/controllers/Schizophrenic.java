/*
 * Chooses one action per tick by scoring every other object and keeping the highest-scoring
 * response: aim at or flee from ships, chase bonuses, dodge bullets, or raise the shield. makeMove
 * hands the scoring to chooseAction, which also sets two flags for makeMove. shieldSuppressed
 * keeps a raised shield up while a threat is within shieldRange. fireNext makes the following call
 * return FireBullet after a tick spent steering at a ship. Near the field's edges the scored
 * choice is replaced by a full-thrust turn back inward. pursue and evade turn a target into a
 * heading and thrust, coasting when the ship already moves fast in that direction.
 */
package edu.taldadex.fun330.controllers;

import edu.taldadex.fun330.Bonus;
import edu.taldadex.fun330.BulletBonus;
import edu.taldadex.fun330.FlyingObject;
import edu.taldadex.fun330.FuelBonus;
import edu.taldadex.fun330.LifeBonus;
import edu.taldadex.fun330.PointsBonus;
import edu.taldadex.fun330.ShieldBonus;
import edu.taldadex.fun330.Ship;
import edu.taldadex.fun330.Universe;
import edu.taldadex.fun330.Util;
import edu.taldadex.fun330.base.Bullet;
import edu.taldadex.fun330.base.ControllerAction;
import edu.taldadex.fun330.base.FireBullet;
import edu.taldadex.fun330.base.FlightAdjustment;
import edu.taldadex.fun330.base.ShipController;
import edu.taldadex.fun330.base.ToggleShield;

/**
 * Schizophrenic - A ShipController driven by a weighted incentive system.
 * Every object in the universe is scored with a set of weights, and the
 * best-scoring action is taken.
 */
public class Schizophrenic extends ShipController {
    /**
     * Ranges are compared with the distance between the ship's and the object's positions.
     */
    private static float fireRange = 189.50734f;
    private static float chaseRange = 27.14521f;
    private static float bulletDangerRange = 133.62122f;
    private static float shieldRange = 40.0f;

    /**
     * Each weight multiplies a distance, so for a given kind the farther object scores higher.
     * Scores from all kinds compete through the shared nextActionWeight.
     */
    private static float fireWeight = 1.3158534f;
    private static float chaseWeight = 0.099476874f;
    private static float shieldWeight = 3.0f;
    /**
     * Bonus scores add three terms: distance, the bonus amount, and the ship's current stock of
     * that resource, each with its own weight.
     */
    private static float bulletBonusDistanceWeight = 1.8300476f;
    private static float bulletBonusAmountWeight = 0.9218931f;
    private static float bulletCountWeight = 0.3195405f;
    private static float fuelBonusDistanceWeight = 1.0571386f;
    private static float fuelBonusAmountWeight = 1.2615148f;
    private static float fuelAmmountWeight = 1.8612463f;
    private static float lifeBonusDistanceWeight = 1.5533288f;
    private static float lifeBonusAmountWeight = 1.9233899f;
    private static float livesWeight = 1.3691996f;
    private static float pointsBonusDistanceWeight = 0.081528306f;
    private static float pointsBonusAmountWeight = 1.2661815f;
    private static float pointsBaseWeight = 1.8689425f;
    private static float shieldBonusDistanceWeight = 1.6380578f;
    private static float shieldBonusAmountWeight = 1.8695244f;
    private static float shieldHealthWeight = 1.4659803f;

    /**
     * Added, in radians, to the directly-away heading when evading, so the ship flees at an angle
     * rather than straight back.
     */
    private static float evadeOffset = -1.3784806f;

    /**
     * Set during scoring when a threat inside shieldRange is found while the shield is already up;
     * it tells makeMove not to lower the shield.
     */
    private boolean shieldSuppressed;
    /**
     * Set when the winning action is the aim-at-ship steering; the next makeMove call then fires
     * instead of scoring.
     */
    private boolean fireNext;

    public Schizophrenic(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "Schizophrenic";
    }

    @Override
    public ControllerAction makeMove(Universe em) {
        // Second half of a shot: the previous tick steered at a ship, so this tick just fires
        // without rescanning.
        if (fireNext) {
            fireNext = false;
            return new FireBullet();
        }

        // Both flags are cleared before scoring so only this tick's findings can set them.
        shieldSuppressed = false;
        fireNext = false;

        ControllerAction nextAction = chooseAction(em);

        // A raised shield is toggled down whenever this tick neither chose to toggle it nor found
        // a threat in shieldRange; the toggle replaces the scored action.
        if (ship.isShieldUp() && !(nextAction instanceof ToggleShield) && !shieldSuppressed) {
            nextAction = new ToggleShield();
        }

        return nextAction;
    }

    private ControllerAction chooseAction(Universe em) {
        // Fallback when no object qualifies; the starting weight of -1 lets the first qualifying
        // candidate win even with weight 0.
        ControllerAction nextAction = new FlightAdjustment(true);

        float nextActionWeight = -1;
        // Holds the last aim-at-ship action so the end of the method can tell whether that action
        // won and schedule the shot.
        ControllerAction pursueAction = null;

        float myX = ship.getX();
        float myY = ship.getY();

        for (FlyingObject fo : em.getFlyingObjects()) {
            if (fo instanceof Bullet) {
                // Bullets whose creator matches this controller's name, ignoring case, are
                // skipped, so the ship never dodges or shields against its own shots.
                if (((Bullet) fo).getCreator().equalsIgnoreCase(getName())) continue;
            }

            if (ship.equals(fo)) continue;

            float dist = Util.distance(myX, myY, fo.getX(), fo.getY());

            if (fo instanceof Ship) {
                float weight;
                // Example for a ship 20 units away: fire scores 26.3, chase 2.0 and shield 60, so
                // the shield toggle wins. At 100 units only fire applies, scoring about 131.6.
                if ((dist < fireRange) && ship.canFire() && (weight = dist * fireWeight) > nextActionWeight) {
                    nextActionWeight = weight;
                    // pursue is given zero thrust, and its coasting branch also uses zero, so
                    // aiming turns the ship without speeding it up.
                    pursueAction = pursue(fo, 0.0f);
                    nextAction = pursueAction;
                }

                if ((dist < chaseRange) && (weight = dist * chaseWeight) > nextActionWeight) {
                    nextActionWeight = weight;
                    nextAction = evade(fo);
                }

                if (dist < shieldRange && (weight = dist * shieldWeight) > nextActionWeight) {
                    // When the shield is already up the weight is not recorded; the flag alone
                    // stops makeMove from lowering it.
                    if (ship.isShieldUp()) {
                        shieldSuppressed = true;
                    } else {
                        nextActionWeight = weight;
                        nextAction = new ToggleShield();
                    }
                }
            }

            if (fo instanceof Bonus) {
                float weight;

                if (fo instanceof BulletBonus) {
                    // Example: a bullet bonus 100 units away with amount 10, while the ship holds
                    // 5 bullets, scores 183.0 + 9.2 + 1.6 = 193.8. A larger current stock raises
                    // the score, because every weight is positive.
                    if ((weight = dist * bulletBonusDistanceWeight +
                            ((BulletBonus) fo).getAmount() * bulletBonusAmountWeight +
                            ship.getBulletsAmmount() * bulletCountWeight) > nextActionWeight) {
                        nextActionWeight = weight;
                        nextAction = pursue(fo, 1.0f);
                    }
                } else if (fo instanceof FuelBonus) {
                    if ((weight = dist * fuelBonusDistanceWeight +
                            ((FuelBonus) fo).getAmount() * fuelBonusAmountWeight +
                            ship.getFuelAmmount() * fuelAmmountWeight) > nextActionWeight) {
                        nextActionWeight = weight;
                        nextAction = pursue(fo, 1.0f);
                    }
                } else if (fo instanceof LifeBonus) {
                    if ((weight = dist * lifeBonusDistanceWeight +
                            ((LifeBonus) fo).getAmount() * lifeBonusAmountWeight +
                            ship.getLives() * livesWeight) > nextActionWeight) {
                        nextActionWeight = weight;
                        nextAction = pursue(fo, 1.0f);
                    }
                } else if (fo instanceof PointsBonus) {
                    if ((weight = dist * pointsBonusDistanceWeight +
                            ((PointsBonus) fo).getAmount() * pointsBonusAmountWeight +
                            1 * pointsBaseWeight) > nextActionWeight) {
                        nextActionWeight = weight;
                        nextAction = pursue(fo, 1.0f);
                    }
                } else if (fo instanceof ShieldBonus) {
                    if ((weight = dist * shieldBonusDistanceWeight +
                            ((ShieldBonus) fo).getAmount() * shieldBonusAmountWeight +
                            ship.getShieldHealth() * shieldHealthWeight) > nextActionWeight) {
                        nextActionWeight = weight;
                        nextAction = pursue(fo, 1.0f);
                    }
                }
            }

            if (fo instanceof Bullet) {
                float weight;
                // Bullets in danger range reuse chaseWeight; a bullet 100 units away scores about
                // 9.9.
                if (dist < bulletDangerRange && (weight = dist * chaseWeight) > nextActionWeight) {
                    nextActionWeight = weight;
                    nextAction = evade(fo);
                }

                // Unlike the ship case, no comparison is made here. A bullet inside shieldRange
                // always selects ToggleShield when the shield is down and overwrites
                // nextActionWeight even with a lower value, so later objects compete against that
                // smaller value.
                if (dist < shieldRange) {
                    weight = dist * shieldWeight;
                    if (ship.isShieldUp()) {
                        shieldSuppressed = true;
                    } else {
                        nextActionWeight = weight;
                        nextAction = new ToggleShield();
                    }
                }
            }
        }

        // Edge checks run last and replace whatever was scored: the ship turns straight back
        // inward at full thrust, and no shot is scheduled that tick.
        if (ship.getX() > 2360) {
            nextAction = new FlightAdjustment((float) Math.PI, 1.0f);
        } else if (ship.getX() < 40) {
            nextAction = new FlightAdjustment(0.0f, 1.0f);
        } else if (ship.getY() > 1560) {
            nextAction = new FlightAdjustment((float) ((Math.PI) * -0.5f), 1.0f);
        } else if (ship.getY() < 40) {
            nextAction = new FlightAdjustment((float) (Math.PI * 0.5f), 1.0f);
        } else if (nextAction == pursueAction) {
            fireNext = true;
        }

        return nextAction;
    }

    private ControllerAction pursue(FlyingObject fo, float acceleration) {
        float targetAngle = Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
        // Coasts with acceleration 0 when the target lies within 0.1 rad of the current heading
        // and speed exceeds 2.8. For example, heading 1.00, target 1.05 and speed 3 give no
        // thrust. Both sides are normalized before comparing.
        if ((normalizeAngle(targetAngle) < normalizeAngle(ship.getHeading() + 0.1f))
                && (normalizeAngle(targetAngle) > normalizeAngle(ship.getHeading() - 0.1f))
                && ship.getSpeed() > 2.8f) {
            return new FlightAdjustment(targetAngle, 0.0f);
        } else {
            return new FlightAdjustment(targetAngle, acceleration);
        }
    }

    private ControllerAction evade(FlyingObject fo) {
        // Adding π points directly away from the object.
        float angle = Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY()) + (float) Math.PI;
        if ((normalizeAngle(angle) < normalizeAngle(ship.getHeading() + 0.1f))
                && (normalizeAngle(angle) > normalizeAngle(ship.getHeading() - 0.1f))
                && ship.getSpeed() > 2.8f) {
            return new FlightAdjustment(angle, 0.0f);
        }
        // Only reached when the ship is not already fleeing fast that way; the heading is turned
        // by evadeOffset and full thrust is applied.
        angle += evadeOffset;
        return new FlightAdjustment(angle, 1.0f);
    }

    /**
     * Subtracts 2π until the value is below 2π, then adds 2π once if negative. So 7.0 becomes
     * about 0.717 and -1.0 about 5.283, while inputs below -2π stay negative.
     */
    private static float normalizeAngle(float value) {
        while (value >= 2 * Math.PI) {
            value -= 2 * Math.PI;
        }
        if (value < 0.0f) {
            value += 2 * Math.PI;
        }

        return value;
    }
}
