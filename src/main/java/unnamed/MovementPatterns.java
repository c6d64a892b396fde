/*
 * Picks a spawn vector and a radius for each pattern number, may first move that vector by a step
 * scaled to frame time, and then writes both into the given TargetState. The wrap helpers push a
 * vector sideways and reset it to the opposite edge once it passes a bound. The drop and high
 * variants also drift the vector vertically and reset its height when it wraps. The cycle helpers
 * step a vector through fixed points using one static timer. bounceHorizontal moves the state's
 * own position instead of a shared vector. Calling applyPattern twice in a frame for a moving
 * pattern advances its point twice.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * Static helpers that move shared spawn vectors and then copy them into a TargetState; every call
 * mutates the Target vectors, so all targets using the same pattern share one moving point.
 */
public class MovementPatterns {

	/**
	 * Phase counter shared by moveCycleTwoRows and moveCycleFourSteps, so using both patterns at
	 * once makes each see the other's progress.
	 */
	private static float elapsedTime;
	
	/**
	 * Returns the same state it was given. Patterns 1–8 only place the state with radius 35, 25 or
	 * 20. Patterns 9–21 and 23 move the shared vector first, and 22 and 24 move the state's
	 * position. Any other number, including 0, falls back to pattern 1.
	 */
	public static TargetState applyPattern(TargetState state, int pattern)
	{
		switch (pattern) {
		case 1:
			state.setPositionAndRadius(Target.spawnLow, 35f);
			break;
		case 2:
			state.setPositionAndRadius(Target.spawnTop, 35f);
			break;
		case 3:
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 4:
			state.setPositionAndRadius(Target.spawnLow, 25f);
			break;
		case 5:
			state.setPositionAndRadius(Target.spawnTop, 25f);
			break;
		case 6:
			state.setPositionAndRadius(Target.spawnMiddle, 20f);
			break;
		case 7:
			state.setPositionAndRadius(Target.spawnLow, 20f);
			break;
		case 8:
			state.setPositionAndRadius(Target.spawnTop, 20f);
			break;
		case 9:
			moveRightWrap(Target.spawnMiddle, 120f);
			state.setPositionAndRadius(Target.spawnMiddle, 35f);
			break;
		case 10:
			moveRightWrap(Target.spawnLow, 120f);
			state.setPositionAndRadius(Target.spawnLow, 35f);
			break;
		case 11:
			moveLeftWrap(Target.spawnTop, 120f);
			state.setPositionAndRadius(Target.spawnTop, 35f);
			break;
		case 12:
			moveRightWrap(Target.spawnMiddle, 200f);
			state.setPositionAndRadius(Target.spawnMiddle, 20f);
			break;
		case 13:
			moveLeftWrap(Target.spawnLow, 200f);
			state.setPositionAndRadius(Target.spawnLow, 20f);
			break;
		case 14:
			moveRightWrap(Target.spawnTop, 200f);
			state.setPositionAndRadius(Target.spawnTop, 20f);
			break;
		case 15:
			moveLeftWrapDrop(Target.spawnMiddle, 120f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 16:
			moveRightWrapDrop(Target.spawnMiddle, 120f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 17:
			moveLeftWrapDrop(Target.spawnMiddle, 200f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 18:
			moveRightWrapDrop(Target.spawnMiddle, 200f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 19:
			moveLeftWrapHigh(Target.spawnTop, 200f);
			state.setPositionAndRadius(Target.spawnTop, 25f);
			break;
		case 20:
			moveRightWrapHigh(Target.spawnTop, 200f);
			state.setPositionAndRadius(Target.spawnTop, 25f);
			break;
		case 21:
			// elapsedTime grows at twice frame time, so each of the four x positions holds for
			// half a second.
			moveCycleFourSteps(Target.spawnMiddle, 2f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;

		case 22:
			bounceHorizontal(state, 120f);
			state.setPositionAndRadius(Target.offscreen, 25f);
			break;
		case 23:
			// Four times frame time, so each corner of the square holds for a quarter second.
			moveCycleTwoRows(Target.spawnMiddle, 4f);
			state.setPositionAndRadius(Target.spawnMiddle, 25f);
			break;
		case 24:
			bounceHorizontal(state, 200f);
			state.setPositionAndRadius(Target.offscreen, 25f);
			break;
		default:
			state.setPositionAndRadius(Target.spawnLow, 35f);
			break;
		}
		return state;
	}

	private static void moveLeftWrap(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		// The wrap is tested before the step, so x can end a frame up to one step past -35 before
		// it jumps to screenWidth.
		if (vector2.x < -35) {
			vector2.x = GameConstants.screenWidth;
		}
		vector2.add(-delta * speed, 0f);
	}

	private static void moveRightWrap(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		// Past screenWidth the vector restarts at -35, just off the left edge, and then takes this
		// frame's step.
		if (vector2.x > GameConstants.screenWidth) {
			vector2.x = -35;
		}
		
		vector2.add(delta *speed , 0f);
	}
	
	private static void moveLeftWrapDrop(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		
		if (vector2.x < -35) {
			// On wrap the height resets to mid-screen, so each pass starts on the same line.
			vector2.y = GameConstants.screenHeight / 2f;
			vector2.x = GameConstants.screenWidth;
		}
		// y changes by a quarter of the x step. At speed 200 and 1/60 s, x moves about 3.33 and y
		// about 0.83 per frame.
		vector2.add(- delta  * speed, delta * speed / 4f);
	}
	
	private static void moveRightWrapDrop(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		if (vector2.x > GameConstants.screenWidth) {
			vector2.x = -35f;
			vector2.y = GameConstants.screenHeight/2f;
		}
		vector2.add(delta  * speed, delta * speed/4f);
	}
	
	private static void moveLeftWrapHigh(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		if (vector2.x < -35) {
			vector2.x = GameConstants.screenWidth ;
			// Restarts 230 units below the screen top, and the step then lowers y by a quarter of
			// the x step.
			vector2.y = (GameConstants.screenHeight - 150f - 80f);
		}
		vector2.add(-delta  * speed, -delta * speed/4f);
		
	}
	
	private static void moveRightWrapHigh(Vector2 vector2, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		if (vector2.x > GameConstants.screenWidth) {
			vector2.x = -35f;
			vector2.y = (GameConstants.screenHeight - 150f - 80f);
		}
		vector2.add(delta  *speed, -delta * speed/4f);
	}
	
	
	private static void moveCycleTwoRows(Vector2 vector2, float timeLength)
	{
		// Each whole unit of elapsedTime selects one corner of the square from (150,325) to
		// (300,475). At 4 or more the timer resets and the vector stays put for that frame.
		elapsedTime += (Gdx.graphics.getDeltaTime() * timeLength);
		if (elapsedTime < 1f) {
			vector2.set(150f, 325f);
		} else if (elapsedTime < 2f) {
			vector2.set(300f, 325f);
		} else if (elapsedTime < 3f) {
			vector2.set(300f, 475f);
		} else if (elapsedTime < 4f) {
			vector2.set(150f, 475f);
		} else {
			elapsedTime = 0f;
		}
	}

	private static void moveCycleFourSteps(Vector2 vector2, float timeLength)
	{
		elapsedTime += (Gdx.graphics.getDeltaTime() * timeLength);
		if (elapsedTime < 1f) {
			// y reads spawnMiddle.y, which is this same vector for pattern 21, so only x changes.
			vector2.set(GameConstants.screenWidth * .20f, Target.spawnMiddle.y);
		} else if (elapsedTime < 2f) {
			vector2.set(GameConstants.screenWidth * .40f,Target.spawnMiddle.y);
		} else if (elapsedTime < 3f) {
			vector2.set(GameConstants.screenWidth * .60f,Target.spawnMiddle.y);
		} else if (elapsedTime < 4f) {
			vector2.set(GameConstants.screenWidth * .80f,Target.spawnMiddle.y);
		} else {
			elapsedTime = 0f;
		}
	}
	
	private static void bounceHorizontal(TargetState state, float speed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		// A position of exactly (1000,1000) counts as not yet placed and is moved to the left edge
		// at half screen height.
		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(0f, GameConstants.screenHeight / 2f);
		}
		// Direction flips only after x passes an edge, so the position can overshoot by one step.
		// The sign of directionX sets which way the step goes.
		if (state.getPosition().x > GameConstants.screenWidth) {
			state.setDirectionX(-1);
		} else if (state.getPosition().x < 0f) {
			state.setDirectionX(1);
		}
		state.getPosition().add(delta * state.getDirectionX() * speed, 0f);
	}
}
