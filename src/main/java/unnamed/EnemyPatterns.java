/*
 * Turns a level number into a fixed placement or a movement rule for a target, and applies it to
 * that target's state each time it is called. createMover builds a state parked at (1000, 1000),
 * and every moving pattern treats exactly that point as not yet placed, moving the target to its
 * own start on the first call. After that, each call advances the target by one frame using the
 * libGDX frame time and the direction fields and flag stored in the state. applyPattern must
 * therefore be called once per frame for each target to keep speeds in units per second.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class EnemyPatterns {

	public static TargetState applyPattern(TargetState state, int id, int level) {
		
		// Levels 1 to 60 keep their own number; a level of 0 or below matches no case and returns
		// the state unchanged.
		int counter = (level - 1) % 60 + 1;
		// Levels above 60 wrap around: level 61 gives (60 % 60) + 1 = 1 and level 120 gives 60, so
		// the 60 patterns repeat in cycles.
		switch (counter) {
			// Cases 1 to 10 and 39 to 48 overwrite the centre and set radius 35 on every call, so
			// those targets stay fixed.
			case 1:
				state.setPositionAndRadius(new Vector2(255,500), 35);
				break;
			
			case 2:
				state.setPositionAndRadius(new Vector2(190,500), 35);
				break;
				
			case 3:
				state.setPositionAndRadius(new Vector2(265,600), 35);
				break;
			
			case 4:
				state.setPositionAndRadius(new Vector2(180,600), 35);
				break;
				
			case 5:
				state.setPositionAndRadius(new Vector2(305,350), 35);
				break;
			
			case 6:
				state.setPositionAndRadius(new Vector2(140,350), 35);
				break;
				
			case 7:
				state.setPositionAndRadius(new Vector2(100,500), 35);
				break;
			
			case 8:
				state.setPositionAndRadius(new Vector2(200,500), 35);
				break;
				
			case 9:
				state.setPositionAndRadius(new Vector2(400,500), 35);
				break;
			
			case 10:
				state.setPositionAndRadius(new Vector2(300,500), 35);
				break;
			case 11:
				// Cases 11 to 20 alternate a patrol in the right half (mirrored) with one in the
				// left half, differing in speed, height and edge insets.
				moveHorizontalMirrored(state, 60, 400, 0, 80);
				break;
			case 12:
				moveHorizontal(state, 60, 400, 0, 80);
				break;
			case 13:
				moveHorizontalMirrored(state, 60, 500, 00, 150);
				break;
			case 14:
				moveHorizontal(state, 60, 500, 0, 150);
				break;
			case 15:
				moveHorizontalMirrored(state, 120, 700, 0, 150);
				break;
			case 16:
				moveHorizontal(state, 120, 700, 0, 150);
				break;
			case 17:
				moveHorizontalMirrored(state, 30, 550, 0, 150);
				break;
			case 18:
				moveHorizontal(state, 30, 600, 0, 150);
				break;
			case 19:
				moveHorizontalMirrored(state, 30, 600, 40, 80);
				break;
			case 20:
				moveHorizontal(state, 30, 550, 40, 80);
				break;
			case 21:
				// Cases 21 to 26 patrol vertically; the second argument shifts x from the screen
				// centre, so a negative value such as -85 puts the target left of centre.
				moveVertical(state, 30, 50, 400, 550);
				break;
			case 22:
				moveVertical(state, 30, -85, 400, 550);
				break;
			case 23:
				moveVertical(state, 60, 150, 400, 550);
				break;
			case 24:
				moveVertical(state, 60, -185, 400, 550);
				break;
			case 25:
				moveVertical(state, 120, 170, 500, 750);
				break;
			case 26:
				moveVertical(state, 120, -205, 500, 750);
				break;
			case 27:
				// Zigzag and bounce cases come in pairs, one on each side of the screen, with the
				// same speed and height limits.
				moveZigzag(state, 60, 100, 0, 500, 750);
				break;
			case 28:
				moveZigzagMirrored(state, 60, 0, 100, 500, 750);
				break;
			case 29:
				moveBounceWide(state, 60, 40, 40, 400, 650);
				break;

			case 30:
				moveBounce(state, 60, 40, 40, 400, 650);
				break;
				
			case 31:
				// The timed patterns keep their clock in each target's own state timer.
				moveTimedDown(state, 2, 40);
				break;
				
			case 32:
				moveTimedDownMirrored(state, 2, 40);
				break;
				
			case 33:
				moveZigzag(state, 120, 120, 0, 350, 550);
				break;
			case 34:
				moveZigzagMirrored(state, 120, 0, 120, 350, 550);
				break;
			case 35:
				moveBounceWide(state, 120, 80, 80, 500, 700);
				break;
			case 36:
				moveBounce(state, 120, 80, 80, 500, 700);
				break;
			
			case 37:
				moveTimedDown(state, 4, 100);
				break;
				
			case 38:
				moveTimedDownMirrored(state, 4, -10);
				break;
			
			case 39:
				state.setPositionAndRadius(new Vector2(205,450), 35);
				break;
			
			case 40:
				state.setPositionAndRadius(new Vector2(40,650), 35);
				break;
				
			case 41:
				state.setPositionAndRadius(new Vector2(205,450), 35);
				break;
			
			case 42:
				state.setPositionAndRadius(new Vector2(40,650), 35);
				break;
			
			case 43:
				state.setPositionAndRadius(new Vector2(405,450), 35);
				break;
				
			case 44:
				state.setPositionAndRadius(new Vector2(240,650), 35);
				break;
				
			case 45:
				state.setPositionAndRadius(new Vector2(425,650), 35);
				break;
				
			case 46:
				state.setPositionAndRadius(new Vector2(230,350), 35);
				break;	
				
			case 47:
				state.setPositionAndRadius(new Vector2(-5,650), 35);
				break;
			
			case 48:
				state.setPositionAndRadius(new Vector2(210,350), 35);
				break;
			
			case 49:
				moveVertical(state, 120, 100, 400, 650);
				break;
			case 50:
				moveVertical(state, 120, -185, 400, 650);
				break;
			case 51:
				moveHorizontalMirrored(state, 120, 600, 40, 80);
				break;
			case 52:
				moveHorizontal(state, 120, 550, 40, 80);
				break;
			case 53:
				moveBounceWide(state, 200, 50, 50, 400, 600);
				break;
			case 54:
				moveBounce(state, 200, 50, 50, 400, 600);
				break;
			case 55:
				moveZigzag(state, 200, 50, 0, 250, 650);
				break;
			case 56:
				moveZigzagMirrored(state, 200, 0, 50, 250, 650);
				break;
			case 57:
				moveHorizontalMirrored(state, 120, 700, 0, 80);
				break;
			case 58:
				moveHorizontal(state, 60, 400, 0, 80);
				break;
			case 59:
				moveTimedDown(state, 5, 40);
				break;	
			case 60:
				moveTimedDownMirrored(state, 5, 10);
				break;
		}
		

		
		return state;	
	}

	
	
	
	/**
	 * Patrols left and right at height y, between rightMinus and half the screen width minus
	 * leftMinus. directionX holds the direction, +1 or -1, and flips only once the position has passed
	 * an edge, so the target can overshoot by one frame's step.
	 */
	private static void moveHorizontal(TargetState state,
			float speed, int y, int rightMinus, int leftMinus) {

		float deltaTime = Gdx.graphics.getDeltaTime();
	
		// A state still at createMover's (1000, 1000) point is placed on the left inset at height
		// y; after it has moved, this branch no longer runs.
		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(0 + rightMinus, y);
		}

		if (state.getPosition().x > (GameConstants.screenWidth / 2f - leftMinus)) {
			state.setDirectionX(-1);
		} else if (state.getPosition().x < (0 + rightMinus)) {
			state.setDirectionX(1);
		}

		// The step is frame time times direction times speed: at speed 60 and a 1/60 s frame the
		// target moves one unit per frame.
		state.getPosition().add(deltaTime * state.getDirectionX() * speed, 0);
	}


	/**
	 * Mirror of moveHorizontal in the right half: the target starts on the bound screenWidth -
	 * radius - rightMinus and patrols down to screenWidth / 2 + leftMinus - radius, both bounds
	 * shifted by the radius read from the state.
	 */
	private static void moveHorizontalMirrored(TargetState state,
			float speed, int y, int rightMinus, int leftMinus) {
		
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		float tmpRadius = state.getRadius();
	
		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(GameConstants.screenWidth - tmpRadius - rightMinus, y);
		}
	
		if (state.getPosition().x > (GameConstants.screenWidth - tmpRadius - rightMinus)) {
			state.setDirectionX(-1);
		} else if (state.getPosition().x <= (GameConstants.screenWidth/2f  + leftMinus - tmpRadius)) {
			state.setDirectionX(1);
		}
	
		state.getPosition().add(deltaTime * state.getDirectionX() * speed, 0);
	}
	
	
	/**
	 * Every new target gets the same (1000, 1000) point and radius 35; the first applyPattern call
	 * replaces the point with a fixed position or with a pattern's start.
	 */
	public static TargetState createMover(int level, int id) { 
		Vector2 bulletPos;
		float radius;

		bulletPos = new Vector2(1000, 1000);
		radius = 35;

		return new TargetState(bulletPos, radius);
	}
	
	
	/**
	 * Patrols between minY and maxY at x = screenWidth / 2 + xMinus. directionX serves as the
	 * vertical direction here (+1 raises y, -1 lowers it), and it flips only after a bound has
	 * been passed.
	 */
	private static TargetState moveVertical(TargetState state,
			float speed, int xMinus, int minY, int maxY) {

		float deltaTime = Gdx.graphics.getDeltaTime();

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(GameConstants.screenWidth/2f + xMinus, minY);
		}

		if (state.getPosition().y > maxY) {
			state.setDirectionX(-1);
		} else if (state.getPosition().y < minY) {
			state.setDirectionX(1);
		}

		state.getPosition().add(0, deltaTime * state.getDirectionX() * speed);
		
		return state;
	}
	
	
	/**
	 * Drives the target around a rectangle from leftPosition to rightPosition and from minY to
	 * startY, starting at the top left heading right. Past the right bound it descends until y
	 * reaches minY, then heads left; past the left bound it climbs until y reaches startY, then
	 * heads right. The bound check keeps firing while the target stays beyond an edge, which holds
	 * it on the vertical leg.
	 */
	private static TargetState moveZigzag(TargetState state,
			float speed, int xMinus, int rightMinus, int minY, int startY) {

		float deltaTime = Gdx.graphics.getDeltaTime();
		
		// 35 is written here directly rather than read from the state; with xMinus 100 the left
		// bound is screenWidth / 2 + 65.
		int leftPosition = (int) (GameConstants.screenWidth / 2f - 35 + xMinus);
		int rightPosition = GameConstants.screenWidth - 35 - rightMinus;

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(leftPosition, startY);
			state.setDirectionX(1);
			state.setDirectionY(0);
		}
		

		if (state.getPosition().x > rightPosition) {
			if (state.getPosition().y > minY) {
				state.setDirectionX(0);
				state.setDirectionY(-1);
			} else {
				state.setDirectionX(-1);
				state.setDirectionY(0);
			}
		} else if (state.getPosition().x < leftPosition) {
			if (state.getPosition().y < startY) {
				state.setDirectionX(0);
				state.setDirectionY(1);
			} else {
				state.setDirectionX(1);
				state.setDirectionY(0);
			}
		}
				
		state.getPosition().add(state.getDirectionX() * deltaTime * speed, deltaTime * state.getDirectionY() * speed);
		
		return state;
	}
	
	
	/**
	 * Same rectangle rules over the left half, from leftMinus to screenWidth / 2 - rightMinus. It
	 * starts on the left bound heading left, so after one step x is below leftPosition while y
	 * equals startY, and the next call turns it right.
	 */
	private static TargetState moveZigzagMirrored(TargetState state,
			float speed, int leftMinus, int rightMinus, int minY, int startY) {

		float deltaTime = Gdx.graphics.getDeltaTime();
		
		int leftPosition =  0 + leftMinus;
		int rightPosition = GameConstants.screenWidth / 2 - rightMinus;

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(0 + leftMinus, startY);
			state.setDirectionX(-1);
			state.setDirectionY(0);
		}
		

		if (state.getPosition().x > rightPosition) {
			if (state.getPosition().y > minY) {
				state.setDirectionX(0);
				state.setDirectionY(-1);
			} else {
				state.setDirectionX(-1);
				state.setDirectionY(0);
			}
		} else if (state.getPosition().x < leftPosition) {
			if (state.getPosition().y < startY) {
				state.setDirectionX(0);
				state.setDirectionY(1);
			} else {
				state.setDirectionX(1);
				state.setDirectionY(0);
			}
		}
				
		state.getPosition().add(state.getDirectionX() * deltaTime * speed, deltaTime * state.getDirectionY() * speed);
		
		return state;
	}
	
	
	/**
	 * Moves diagonally between two sides set around a quarter of the screen width, reversing x at
	 * each side. The active flag records the vertical phase: it turns true once y reaches minY and
	 * false once y reaches maxY. The vertical direction is chosen only at a side, upward while
	 * active and downward otherwise. The target therefore zigzags down from maxY, and the first
	 * side it reaches after minY sends it back up.
	 */
	private static TargetState moveBounce(TargetState state,
			float speed, int leftMinus, int rightMinus, int minY, int maxY) {
	

		float deltaTime = Gdx.graphics.getDeltaTime();
	
		int leftPosition = GameConstants.screenWidth/4 - leftMinus;
		int rightPosition = GameConstants.screenWidth/4 + rightMinus;

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(leftPosition, maxY);
			state.setDirectionX(1);
			state.setDirectionY(-1);
		}
		
		// This reads the flag from the previous call, because the flag is updated below, after the
		// side checks.
		if (state.isActive()) {
			if (state.getPosition().x > rightPosition) {
				state.setDirectionX(-1);
				state.setDirectionY(1);
			} else if (state.getPosition().x < leftPosition) {
				state.setDirectionX(1);
				state.setDirectionY(1);
			}
		} else {
			
			if (state.getPosition().x > rightPosition) {
				state.setDirectionX(-1);
				state.setDirectionY(-1);				
			} else if (state.getPosition().x < leftPosition) {
				state.setDirectionX(1);
				state.setDirectionY(-1);
			}	
		}
		

		if (state.getPosition().y <= minY) {
			state.setActive(true);
		} else if (state.getPosition().y >= maxY) {
			state.setActive(false);
		}
		
		state.getPosition().add(state.getDirectionX() * deltaTime * speed, deltaTime * state.getDirectionY() * speed);	
		
		return state;
	}

	
	/**
	 * Same as moveBounce but centred at three quarters of the screen width, with each side
	 * truncated to an int after the offset is applied.
	 */
	private static TargetState moveBounceWide(TargetState state,
			float speed, int leftMinus, int rightMinus, int minY, int maxY) {
		
	
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		float xFactor = 0.75f;
		
		int leftPosition = (int) (GameConstants.screenWidth * xFactor - leftMinus);
		int rightPosition = (int) (GameConstants.screenWidth * xFactor + rightMinus);

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(leftPosition, maxY);
			state.setDirectionX(1);
			state.setDirectionY(-1);
		}
		
		if (state.isActive()) {
			if (state.getPosition().x > rightPosition) {
				state.setDirectionX(-1);
				state.setDirectionY(1);
			} else if (state.getPosition().x < leftPosition) {
				state.setDirectionX(1);
				state.setDirectionY(1);
			}
		} else {
			
			if (state.getPosition().x > rightPosition) {
				state.setDirectionX(-1);
				state.setDirectionY(-1);				
			} else if (state.getPosition().x < leftPosition) {
				state.setDirectionX(1);
				state.setDirectionY(-1);
			}	
		}
		

		if (state.getPosition().y <= minY) {
			state.setActive(true);
		} else if (state.getPosition().y >= maxY) {
			state.setActive(false);
		}
		
		state.getPosition().add(state.getDirectionX() * deltaTime * speed, deltaTime * state.getDirectionY() * speed);	
		
		return state;
	}
	
	
	/**
	 * Steps the target through three fixed heights by the state's timer instead of moving it
	 * smoothly. With seconds = 2 it sits at y 600 while the timer is under 0.5, at 500 under 1.0,
	 * and at 400 under 1.5. At 1.5 or more the timer is set to 0 and the position is left as it
	 * was for that call.
	 */
	private static TargetState moveTimedDown(TargetState state, float seconds, int minusDistance) {

		// x stays fixed for the whole pattern: a quarter of the screen width minus minusDistance.
		int x = GameConstants.screenWidth/ 4 - minusDistance;

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(x, 600);
		}

		state.tick();
		
		Gdx.app.log("", "COUNTER = " + state.getTimer());
		
		if (state.getTimer() < seconds/ 4) {
			state.setPosition(new Vector2(x, 600));
		} else if (state.getTimer() < seconds / 2) {
			state.setPosition(new Vector2(x, 500));
		} else if (state.getTimer() < seconds * 0.75f) {
			state.setPosition(new Vector2(x, 400));
		} else {
			state.setTimer(0);
		}
		
		return state;
	}
	
	
	/**
	 * Same stepping as moveTimedDown, but at 0.872 of the screen width minus minusDistance,
	 * truncated; a negative minusDistance, as in case 38, moves it right.
	 */
	private static TargetState moveTimedDownMirrored(TargetState state, float seconds, int minusDistance) {

		int x = (int) (GameConstants.screenWidth * 0.872f - minusDistance);

		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(x, 600);
		}

		state.tick();
		
		Gdx.app.log("", "COUNTER = " + state.getTimer());
		
		if (state.getTimer() < seconds/ 4) {
			state.setPosition(new Vector2(x, 600));
		} else if (state.getTimer() < seconds / 2) {
			state.setPosition(new Vector2(x, 500));
		} else if (state.getTimer() < seconds * 0.75f) {
			state.setPosition(new Vector2(x, 400));
		} else {
			state.setTimer(0);
		}
		
		return state;
	}
}
