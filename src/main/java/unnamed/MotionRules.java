/*
 * Per-frame movement rules and spawn settings for falling targets. applyMotion adds the two tier
 * values and uses the sum to pick a movement rule. Each helper changes the target's position
 * vector in place, scaled by Gdx delta time, so it must run once per rendered frame. In every
 * helper xOffset is the downward speed and yOffset the sideways speed. createTarget and
 * countForLevel turn a level into a new target's size, speeds and starting lane, or into a count;
 * createTarget also advances the static Orb.styleIndex that all callers share.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MotionRules {
	
	/**
	 * Only the sum of the tiers matters, so weather 2 with time 3 acts like weather 5 with time 0.
	 * Sums 0 to 2 fall at a fixed 50 units per second, and sum 3 or any negative sum falls at
	 * xOffset. Higher sums choose by a variant read from the target, in bands 4–7, 8–11, 12–16,
	 * 17–24 and 25 upward. The same target object is returned.
	 */
	public static TargetState applyMotion(TargetState target, int weather_Tier, int time_Tier)
	{		
		switch (weather_Tier + time_Tier)
		{						
				// tier 1 - falling
			case 0:
				target.setPosition(moveDown(target.getPosition(), 50));
				break;
			case 1:
				target.setPosition(moveDown(target.getPosition(), 50));
				break;
			case 2:
				target.setPosition(moveDown(target.getPosition(), 50));
				break;
			
			default:
				if (weather_Tier + time_Tier < 4)
				{
					target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
				}
				else if (weather_Tier + time_Tier < 8) // tier 2 - drifting sideways
				{
					// Any directionY other than 1 or 2, including 0, falls straight down.
					int directionY = target.getDirectionY();
					if (directionY == 1)
					{
						target.setPosition(wrapRight(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (directionY == 2)
					{
						target.setPosition(wrapLeft(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else {
						target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
					}
				}
				else if (weather_Tier + time_Tier < 12) // tier 3 - patrols and drifts
				{
					// Variants 1 and 2 patrol, 3 wraps left, 4 wraps right, and any other value
					// falls.
					int tierC = target.getVariantOf5();
					if (tierC == 1)
					{
						target = patrolWide(target);
					}
					else if (tierC == 2)
					{
						target = patrolNarrow(target);
					}
					else if (tierC == 3)
					{
						target.setPosition(wrapLeft(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierC == 4)
					{
						target.setPosition(wrapRight(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else {
						target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
					}
				}
				else if (weather_Tier + time_Tier < 17) // tier 4 - same movement set as tier 3
				{
					int tierC = target.getVariantOf5();
					if (tierC == 1)
					{
						target = patrolWide(target);
					}
					else if (tierC == 2)
					{
						target = patrolNarrow(target);
					}
					else if (tierC == 3)
					{
						target.setPosition(wrapLeft(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierC == 4)
					{
						target.setPosition(wrapRight(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else {
						target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
					}
				}
				else if (weather_Tier + time_Tier < 25) // tier 5 - adds bouncing and hovering
				{
					int tierD = target.getVariantOf3();
					if (tierD == 1)
					{
						target = patrolWide(target);
					}
					else if (tierD == 2)
					{
						target = patrolNarrow(target);
					}
					else if (tierD == 3)
					{
						target.setPosition(wrapLeft(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierD == 4)
					{
						target.setPosition(wrapRight(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierD == 5)
					{
						target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
					}
					else if (tierD == 6)
					{
						target = bounceAtEdge(target);
					}
					else {
						target = fallOrHover(target, 3, 5);
						// This runs after the call, so the first frame moves at the spawn xOffset
						// and every later frame at 10: with dt 0.02 the rise is 0.02 × 10 × 10 = 2
						// units per frame.
						target.setXOffset(10);
					}
				}
				else // tier 6 - fastest hovering
				{
					int tierD = target.getVariantOf3();
					if (tierD == 1)
					{
						target = patrolWide(target);
					}
					else if (tierD == 2)
					{
						target = patrolNarrow(target);
					}
					else if (tierD == 3)
					{
						target.setPosition(wrapLeft(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierD == 4)
					{
						target.setPosition(wrapRight(target.getPosition(), target.getXOffset(), target.getYOffset()));
					}
					else if (tierD == 5)
					{
						target.setPosition(moveDown(target.getPosition(), target.getXOffset()));
					}
					else if (tierD == 6)
					{
						target = bounceAtEdge(target);
					}
					else if (tierD == 7)
					{
						target = fallOrHover(target, 3, 5);
					}
					else {
						target = fallOrHover(target, 4, 6);
					}
				}
				break;
		}
		
		return target;
		
	}
	
    // keep the target moving down
    
    private static Vector2 moveDown(Vector2 position, float speed) 
    {
    	// Changes the vector passed in and returns that same vector. At dt 0.016 and speed 50 the
    	// target drops 0.8.
    	position.add(0, -Gdx.graphics.getDeltaTime() * speed);
    	return position;
    }
		
	/**
	 * The wrap test runs before the step, so x can sit just past screenWidth for one frame before
	 * it jumps to 0. For example, dt 0.02, yOffset 70 and xOffset 100 move the target 1.4 right
	 * and 2 down.
	 */
	private static Vector2 wrapRight(Vector2 position, float xOffset, float yOffset)
    {
	    float deltaTime = Gdx.graphics.getDeltaTime();
	    
	    if (position.x > (GameConstants.screenWidth)) position.set(0, position.y);
	    position.add(deltaTime * yOffset, -deltaTime * xOffset);
	    
	    return position;
    }
		
	private static Vector2 wrapLeft(Vector2 position, float xOffset, float yOffset)
	{
	    float deltaTime = Gdx.graphics.getDeltaTime();
	    if (position.x < -20) position.set(GameConstants.screenWidth, position.y);

	    position.add(-deltaTime * yOffset, -deltaTime * xOffset);
	    
	    return position;
    }
	
	private static TargetState patrolWide(TargetState current)
    {
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		// Inside the 200-unit band around the centre, the direction in directionX stays as it is. If
		// directionX is 0 there, the target only falls.
		if (current.getPosition().x < (GameConstants.screenWidth / 2f) - 100) current.setDirectionX(1);
		else if (current.getPosition().x > (GameConstants.screenWidth / 2f) + 100) current.setDirectionX(-1);
		
		Gdx.app.log("","sign"+current.getDirectionX());
        
		// The horizontal step is yOffset * dt * directionX, so directionX must be -1, 0 or 1 to keep the
		// speed equal to yOffset.
		current.getPosition().add((deltaTime * current.getYOffset()) * current.getDirectionX(), -deltaTime * current.getXOffset());
	    
		return current;
    }
	
	/**
	 * Same step as patrolWide, but the direction is forced only beyond 200 units from the centre,
	 * so the sweep spans 400 units.
	 */
	private static TargetState patrolNarrow(TargetState current)
    {
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		if (current.getPosition().x < (GameConstants.screenWidth / 2f) - 200) current.setDirectionX(1);
		else if (current.getPosition().x > (GameConstants.screenWidth / 2f) + 200) current.setDirectionX(-1);
        
		current.getPosition().add((deltaTime * current.getYOffset()) * current.getDirectionX(), -deltaTime * current.getXOffset());
	    
		return current;
    }
	
	private static TargetState bounceAtEdge(TargetState current)
    {
		float deltaTime = Gdx.graphics.getDeltaTime();

		// pause at the centre line until the timer runs out, then move on
		if (current.getPosition().x > (GameConstants.screenWidth / 2f) - 20 - deltaTime * current.getYOffset() && current.getPosition().x < (GameConstants.screenWidth / 2f) - 19) {
			current.tick();
				if (current.getTimer() < 1) {
					// While the timer is below 1, directionX of 0 stops the target in both axes,
					// because the vertical term is also multiplied by directionX.
					current.setDirectionX(0);
				}
				else
				{
					current.setDirectionX(1);
					// Placing x exactly at centre − 19 lands on the window's open upper bound, so
					// the next frame's test fails and the target moves on instead of pausing
					// again.
					current.setPosition(new Vector2((GameConstants.screenWidth / 2f - 19), current.getPosition().y));
					current.setTimer(0 );
				}
		}			
        
		// With directionX = 1, the target moves right at yOffset and down at xOffset.
		current.getPosition().add((deltaTime * current.getYOffset()) * current.getDirectionX(), (deltaTime * (-current.getDirectionX() * current.getXOffset())));
		
		if (current.getPosition().x > (GameConstants.screenWidth)) {
			current.setPosition(new Vector2(0, current.getPosition().y));
		}
		
		Gdx.app.log("","sign"+current.getDirectionX());
	    
		return current;
    }
	
	/**
	 * maxY and minY scale xOffset as rates; they are not positions. While the target is inactive,
	 * it falls at maxY until it passes below y 200, then rises at rate 10 with directionX −1 up to
	 * screenHeight − 100, where it becomes active and falls at minY from then on. For example,
	 * xOffset 70, dt 0.02 and rates 3 and 5 give 4.2 down, then 14 up, then 7 down per frame.
	 */
	private static TargetState fallOrHover(TargetState current, float maxY, float minY)
    {
		
		float t = 200;
		float deltaTime = Gdx.graphics.getDeltaTime() * minY;
		
		if (current.isActive() == false) {
			
			// Above y = 200 and still moving down (directionX 1), the target falls at the maxY rate.
			if (current.getPosition().y > t && current.getDirectionX() == 1)
			{
				deltaTime = Gdx.graphics.getDeltaTime() * maxY;
			}
			else if (current.getPosition().y < GameConstants.screenHeight - 100)
			{
				deltaTime = -Gdx.graphics.getDeltaTime() * 10; // negative - direction changed
				current.setDirectionX(-1);
			}
			else 
			{
				current.setDirectionX(1);
				deltaTime = Gdx.graphics.getDeltaTime() * minY;
				
				current.setActive(true);
			}	
		}
        
		current.getPosition().add(0, -deltaTime * current.getXOffset());		
	    
		return current;
    }
			
	/**
	 * Any level below 3, including zero and negatives, gives 1. Bands starting at levels 3, 4, 8,
	 * 12, 16 and 20 give 2, 5, 10, 12, 15 and 20, and level 24 up gives 25.
	 */
	public static int countForLevel(int level) {
		
        if (level < 3) {
	        return 1;
        } else if (level < 4) {
	        return 2;
        } else if (level < 8) {
	        return 5;
        } else if (level < 12) {
	        return 10;
        } else if (level < 16) {
	        return 12;
        } else if (level < 20) {
	        return 15;		
        } else if (level < 24) {
	        return 20;		
        } else {
        return 25;
        }
}
		public static TargetState createTarget(int level) {
		
			float size, xOffset, yOffset;
			int movementCase, speedCase;
			
			if (level < 3) {
				size = 35;
			} else if (level < 6) {
				size = 25;
			} else if (level < 9) {
				size = 20;
			} else {
				// MathUtils.random(int, int) includes both ends. Two of the four outcomes give 25,
				// so from level 9 the size is 25 half the time and 20 or 35 a quarter of the time
				// each.
				switch (MathUtils.random(0, 3)) {
					case 0:
						size = 20; break;
					case 1:
					case 2:
						size = 25; break;
					case 3:
						size = 35; break;
					default:
						size = 35;
				}
			}
			
			if (level < 10) {
				movementCase = MathUtils.random(0, 3);	// 0 to 3
			} else if (level < 15) {
				movementCase = MathUtils.random(2, 4);  // 2 to 4
			} else if (level < 20) {
				movementCase = MathUtils.random(3, 5);	// 3 to 5
			} else if (level < 25) {
				movementCase = MathUtils.random(4, 6);
			} else {
				movementCase = MathUtils.random(4, 7);
			}
		
			// Below level 10 the downward speed is always 70. Levels 10–14 give 70, 70 or 100, and
			// cases 6 and 7 at level 25 up both give 200.
			switch (movementCase)
			{
				case 0:
					xOffset = 70;
					break;
				case 1:
				case 2:
				case 3:
					xOffset = 70;
					break;
				case 4:
					xOffset = 100;
					break;
				case 5:
					xOffset = 150;
					break;
				default:
					xOffset = 200;
			}
		
			// This test is level > 10, while the movement test uses level < 10. So level 10 takes
			// its sideways speed from the lower set: 50 one time in three, else 70.
			if (level > 10) {
				speedCase = MathUtils.random(2, 4);
			} else {
				speedCase = MathUtils.random(0, 2);
			}
			
			switch (speedCase)
			{
				case 0:
					yOffset = 50;
					break;
				case 1:
				case 2:
					yOffset = 70;
					break;
				case 3:
					yOffset = 100;
					break;
				default:
					yOffset = 150;
			}
			
			// The counter advances before it is used and wraps after 5. Indices 4 and 5 both fall
			// to rightLaneSlot2, so that lane gets two of every six spawns.
			Orb.styleIndex++;
			if (Orb.styleIndex > 5) { Orb.styleIndex = 0; }
			
			TargetState target;
			
			if (Orb.styleIndex == 0) {
				// The slot is copied because the motion helpers change position vectors in place,
				// and that would move the shared static slot.
				target = new TargetState(new Vector2(Orb.rightLaneSlot1), size);
			}
			else if (Orb.styleIndex == 1) {
				target = new TargetState(new Vector2(Orb.leftLaneSlot1), size);
			}
			else if (Orb.styleIndex == 2) {
				target = new TargetState(new Vector2(Orb.centerLaneSlot), size);
			}
			else if (Orb.styleIndex == 3 ) {
				target = new TargetState(new Vector2(Orb.leftLaneSlot2), size);
			}
			else {
				target = new TargetState(new Vector2(Orb.rightLaneSlot2), size);
			}
			
			target.setXOffset(xOffset);
			target.setYOffset(yOffset);
			
			return target;
			
		}	// end target creation method
		
}
