/*
 * Moves a TargetState one frame at a time according to a numbered pattern. Patterns 1 to 10 pin
 * the target at a fixed point with radius 35. Patterns 11 to 24 call helpers that bounce it, loop
 * it round a rectangle or step it downward. The moving helpers keep their state in the target
 * between calls (position, directionX/directionY, the active flag and the timer), and the
 * frame-time helpers move by speed times the frame delta on each call. Each helper treats an exact
 * position of (1000, 1000) as not yet placed and moves the target to its start point.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class PathMovement {

	/**
	 * Any movePattern outside 1 to 24 leaves the target as it is; the target is changed in place
	 * and also returned.
	 */
	public static TargetState applyPattern(TargetState projectile, int slot, int movePattern) {
		
		// fixed patterns set the position and radius, moving patterns update the position
		switch (movePattern) {
		
		case 1:
			projectile.setPositionAndRadius(new Vector2(255f, 400f), 35f);
			break;
		case 2:
			projectile.setPositionAndRadius(new Vector2(190f, 400f), 35f);
			break;
		case 3:
			projectile.setPositionAndRadius(new Vector2(365f, 400f), 35f);
			break;
			
		case 4:
			projectile.setPositionAndRadius(new Vector2(80f, 400f), 35f);
			break;
		case 5:
			projectile.setPositionAndRadius(new Vector2(305f, 350f), 35f);
			break;
		case 6:
			projectile.setPositionAndRadius(new Vector2(140f, 350f), 35f);
			break;
			
		case 7:
			projectile.setPositionAndRadius(new Vector2(100f, 400f), 35f);
			break;
		case 8:
			projectile.setPositionAndRadius(new Vector2(200f, 400f), 35f);
			break;
		case 9:
			projectile.setPositionAndRadius(new Vector2(400f, 400f), 35f);
			break;
		case 10:
			projectile.setPositionAndRadius(new Vector2(300f, 400f), 35f);
			break;

		case 11:
			// Patterns 11 and 19 bounce near the right edge, and 12 and 20 bounce from x 0 toward
			// the centre, all at y 400; 19 and 20 are four times faster and keep 150 instead of 80
			// from the centre.
			bounceFromRight(projectile, 30f, 400, 0, 80);
			Gdx.app.log("", "test 11111111111");
			break;
			
		case 12:
			bounceHorizontal(projectile, 30f, 400, 0, 80);
			break;
			
		case 13:
			// Patterns 13 and 14 move up and down between y 300 and 500, 50 right of and 85 left
			// of the screen centre; 17 and 18 double the speed at 150 and 185 from the centre.
			bounceVertical(projectile, 60f, 50, 300, 500);
			break;
			
		case 14:
			bounceVertical(projectile, 60f, -85, 300, 500);
			break;
			
		case 15:
			// Pattern 15 loops over x screenWidth/2 + 65 to screenWidth - 35; pattern 16 loops
			// over x 0 to screenWidth/2 - 100; both use the y band 350 to 450.
			zigzagLeftHalf(projectile, 60f, 100, 0, 350, 450);
			break;
			
		case 16:
			zigzagFromLeft(projectile, 60f, 0, 100, 350, 450);
			break;

		case 17:
			bounceVertical(projectile, 120f, 150, 300, 500);
			break;
			
		case 18:
			bounceVertical(projectile, 120f, -185, 300, 500);
			break;
			
		case 19:
			bounceFromRight(projectile, 120f, 400, 0, 150);
			break;
			
		case 20:
			bounceHorizontal(projectile, 120f, 400, 0, 150);
			break;
			
		case 21:
			zigzagRightHalf(projectile, 60f, 40, 40, 350, 450);;
			break;
			
		case 22:
			zigzagBetween(projectile, 60f, 40, 40, 350, 450);;
			break;

		case 23:
			descendInSteps(projectile, 3, 40);
			break;

		case 24:
			descendInStepsRight(projectile, 3, 40);
			break;
		}
		
		return projectile;
	}

	/**
	 * Starts at (screenWidth/2 + xBase, yBase) and turns down above deltaY and up below yBase, so
	 * deltaY is the top of the range. The sign is kept in directionX even though the motion is
	 * vertical. A turn only happens after a limit is crossed, so the target can overshoot by one
	 * frame's step.
	 */
	private static TargetState bounceVertical(TargetState projectile, float speed, int xBase,
			int yBase, int deltaY) {
		float dt = Gdx.graphics.getDeltaTime();
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f)
			projectile.getPosition().set((GameConstants.screenWidth / 2f) + xBase, yBase);
		if (projectile.getPosition().y > deltaY)
			projectile.setDirectionX(-1);
		else if (projectile.getPosition().y < yBase)
			projectile.setDirectionX(1);

		// getDirectionX() is the direction sign: -1 down, 1 up. Example: speed 60 at dt 0.016 moves
		// about 0.96 units.
		projectile.getPosition().add(0, (dt * projectile.getDirectionX()) * speed);

		return projectile;
	}

	/**
	 * Starts at (xBase, yBase) and turns back once x passes screenWidth/2 - deltaX on the right or
	 * drops below xBase on the left.
	 */
	private static void bounceHorizontal(TargetState projectile, float speed, int yBase,
			int xBase, int deltaX) {
		float dt = Gdx.graphics.getDeltaTime();
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f)
			projectile.getPosition().set(xBase, yBase);
		if (projectile.getPosition().x > ((GameConstants.screenWidth / 2f) - deltaX))
			projectile.setDirectionX(-1);
		else if (projectile.getPosition().x < xBase)
			projectile.setDirectionX(1);

		projectile.getPosition().add((dt * projectile.getDirectionX()) * speed, 0);

	}

	/**
	 * The start x equals the right limit, screenWidth - radius - xBase, and the strict > test does
	 * not fire there, so the first step keeps the direction the target already holds. The left
	 * limit, screenWidth/2 + longDelim - radius, uses <=, so touching it is enough to turn back.
	 */
	private static void bounceFromRight(TargetState projectile, float speed, int yBase,
			int xBase, int longDelim) {
		float dt = Gdx.graphics.getDeltaTime();
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f)
			projectile.getPosition().set((GameConstants.screenWidth - projectile.getRadius()) - xBase, yBase);
		if (projectile.getPosition().x > ((GameConstants.screenWidth - projectile.getRadius()) - xBase))
			projectile.setDirectionX(-1);
		else if (projectile.getPosition().x <= ((GameConstants.screenWidth/2f)+longDelim-projectile.getRadius()))
			projectile.setDirectionX(1);

		projectile.getPosition().add((dt * projectile.getDirectionX()) * speed, 0);

	}

	/**
	 * Spans xBase left of screenWidth/4 to xBase2 right of it, using integer division. It starts
	 * on the left edge at height yBase and moves diagonally down and to the right, since both axes
	 * share one speed.
	 */
	private static TargetState zigzagBetween(TargetState projectile, float speed, int xBase,
			int xBase2, int deltaY, int yBase) {
		float dt = Gdx.graphics.getDeltaTime();
		int xBaseP1 = (GameConstants.screenWidth / 4) - xBase;
		int xBaseP2 = (GameConstants.screenWidth / 4) + xBase2;

		// init
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBaseP1, yBase);
			projectile.setDirectionX(1);
			projectile.setDirectionY(-1);
		}

		// x move
		if (projectile.isActive()) {
			// The vertical direction changes only when an x edge is crossed: it becomes +1 if the
			// active flag is set and -1 otherwise. The y tests below latch the flag. Example with
			// pattern 22: the first leg runs 80 units right and falls 80, to y 370, so the flag is
			// still clear and the next leg keeps descending.
			if (projectile.getPosition().x > xBaseP2) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(1);
			} else if (projectile.getPosition().x < xBaseP1) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(1);
			}
		} else {
			if (projectile.getPosition().x > xBaseP2) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(-1);
			} else if (projectile.getPosition().x < xBaseP1) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(-1);
			}
		}

		// switcher
		if (projectile.getPosition().y <= deltaY)
			projectile.setActive(true);
		else if (projectile.getPosition().y >= yBase)
			projectile.setActive(false);

		projectile.getPosition().add(projectile.getDirectionX() * dt * speed, (dt * projectile.getDirectionY()) * speed);

		return projectile;
	}

	/**
	 * The same diagonal zigzag as the helper above, centred on three quarters of the screen width;
	 * pattern 21 gives 40 either side.
	 */
	private static TargetState zigzagRightHalf(TargetState projectile, float speed, int xBase,
			int xBase2, int deltaY, int yBase) {
		float dt = Gdx.graphics.getDeltaTime();
		int xBaseP1 = (int) (GameConstants.screenWidth * (3/4f) - xBase);
		int xBaseP2 = (int) (GameConstants.screenWidth * (3/4f) + xBase2);

		// init
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBaseP1, yBase);
			projectile.setDirectionX(1);
			projectile.setDirectionY(-1);
		}

		// x move
		if (projectile.isActive()) {
			if (projectile.getPosition().x > xBaseP2) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(1);
			} else if (projectile.getPosition().x < xBaseP1) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(1);
			}
		} else {
			if (projectile.getPosition().x > xBaseP2) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(-1);
			} else if (projectile.getPosition().x < xBaseP1) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(-1);
			}
		}

		// switcher
		if (projectile.getPosition().y <= deltaY)
			projectile.setActive(true);
		else if (projectile.getPosition().y >= yBase)
			projectile.setActive(false);

		projectile.getPosition().add(projectile.getDirectionX() * dt * speed, (dt * projectile.getDirectionY()) * speed);

		return projectile;
	}
	
	/**
	 * The column sits at screenWidth/4 - xBase. After tick, the timer picks a height: 500 below
	 * speed/4, 400 below speed/2, 300 below 0.75·speed, and beyond that the timer resets to 0
	 * without moving the target. With speed 3 the breaks fall at 0.75, 1.5 and 2.25.
	 */
	private static TargetState descendInSteps(TargetState projectile, float speed, int xBase) {
		
		
		int xBaseP1 = (GameConstants.screenWidth / 4) - xBase;
		
		// reset
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBaseP1, 600);
		}
		
		projectile.tick();
		
		Gdx.app.log("", "COUNTER = " + projectile.getTimer());
		
        if (projectile.getTimer() < speed/4) {
        	projectile.setPosition(new Vector2(xBaseP1, 500f));
        }
        else if (projectile.getTimer() < speed/2) {
        	projectile.setPosition(new Vector2(xBaseP1, 400f));
        }
        else if (projectile.getTimer() < (0.75f * speed)) {
        	projectile.setPosition(new Vector2(xBaseP1, 300f));
        }
        else {
        	projectile.setTimer(0);
        }
		
		return projectile;
	}

	private static TargetState descendInStepsRight(TargetState projectile, float speed, int xBase) {
		
		
		// Same step cycle, in a column at 0.872 of the screen width minus xBase, truncated to int.
		int xBaseP1 = (int) (GameConstants.screenWidth * 0.872f - xBase);
		
		// reset
		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBaseP1, 600);
		}
		
		projectile.tick();
		
		Gdx.app.log("", "COUNTER = " + projectile.getTimer());
		
        if (projectile.getTimer() < speed/4) {
        	projectile.setPosition(new Vector2(xBaseP1, 500f));
        }
        else if (projectile.getTimer() < speed/2) {
        	projectile.setPosition(new Vector2(xBaseP1, 400f));
        }
        else if (projectile.getTimer() < (0.75f * speed)) {
        	projectile.setPosition(new Vector2(xBaseP1, 300f));
        }
        else {
        	projectile.setTimer(0);
        }
		
		return projectile;
	}
	
	/**
	 * Loops round a rectangle from screenWidth/2 - 35 + xBase to screenWidth - 35 - xBase2 in x,
	 * between deltaY and yBase in y. It starts at the left edge at height yBase heading right.
	 * Past the right edge it moves toward deltaY until it reaches it, then travels left. Past the
	 * left edge it moves back toward yBase, then travels right again.
	 */
	private static TargetState zigzagLeftHalf(TargetState projectile, float speed, int xBase,
			int xBase2, int deltaY, int yBase) {
		float dt = Gdx.graphics.getDeltaTime();
		int xBaseP1 = (int) (GameConstants.screenWidth / 2f - 35 + xBase);
		int xBaseP2 = GameConstants.screenWidth - 35 - xBase2;

		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBaseP1, yBase);
			projectile.setDirectionX(1);
			projectile.setDirectionY(0);
		}

		if (projectile.getPosition().x > xBaseP2) { /// if beyond right x boundary
			if (projectile.getPosition().y <= deltaY) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(0);
			} else {
				projectile.setDirectionX(0);
				projectile.setDirectionY(-1);
			}

		} else if (projectile.getPosition().x < xBaseP1) { /// left x
			/// boundary
			if (projectile.getPosition().y >= yBase) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(0);
			} else {
				projectile.setDirectionX(0);
				projectile.setDirectionY(1);
			}
		}

		projectile.getPosition().add(projectile.getDirectionX() * dt * speed, (dt * projectile.getDirectionY()) * speed);

		return projectile;
	}

	/**
	 * Rectangle over the left half of the screen; starting directionX -1 sends the target left first.
	 */
	private static TargetState zigzagFromLeft(TargetState projectile, float speed, int xBase,
			int xBase2, int deltaY, int yBase) {
		float dt = Gdx.graphics.getDeltaTime();
		int xBaseP1 = 0 + xBase;
		int xBaseP2 = (GameConstants.screenWidth / 2) - xBase2;

		if (projectile.getPosition().x == 1000f && projectile.getPosition().y == 1000f) {
			projectile.getPosition().set(xBase, yBase);
			projectile.setDirectionX(-1);
			projectile.setDirectionY(0);
		}

		// With pattern 16 the target starts at x 0 heading left, so the next call finds it below
		// the left edge with y equal to yBase. It then turns right and follows the same
		// rectangular loop as the helper above.
		if (projectile.getPosition().x > xBaseP2) { /// if beyond right x boundary
			if (projectile.getPosition().y <= deltaY) {
				projectile.setDirectionX(-1);
				projectile.setDirectionY(0);
			} else {
				projectile.setDirectionX(0);
				projectile.setDirectionY(-1);
			}
		} else if (projectile.getPosition().x < xBaseP1) { /// if beyond left x boundary
			if (projectile.getPosition().y >= yBase) {
				projectile.setDirectionX(1);
				projectile.setDirectionY(0);
			} else {
				projectile.setDirectionX(0);
				projectile.setDirectionY(1);
			}
		}

		projectile.getPosition().add(projectile.getDirectionX() * dt * speed, (dt * projectile.getDirectionY()) * speed);

		return projectile;
	}

}
