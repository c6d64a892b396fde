/*
 * Steers a TargetState with one of 34 patterns, chosen by pattern mod 34: cases 0 to 6 set a fixed
 * slot and radius, and the rest also move a position each call by the frame time from
 * Gdx.graphics, so speeds are units per second. Several helpers move the static Target slot
 * vectors themselves, so every target using such a pattern shares one moving point. cycleCorners
 * and sweepRow share the static cycleTimer, so all targets on those patterns step through their
 * spots together.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

//---------------------------------------------------------
//Generates behaviour for each cycle in a Level
//---------------------------------------------------------
public class SlotPatterns{
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static float 	cycleTimer 	= 0;

	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static TargetState applyPattern(TargetState state, int pattern)
	{
		// The remainder runs 0 to 33 for non-negative patterns, and a negative pattern matches no
		// case, so the state comes back unchanged.
		switch(pattern % 34)
		{
			// Cases 0 to 6 only set a slot and radius with no motion; cases 0 and 2 give the same
			// result.
			case 0	:	state.setPositionAndRadius(Target.lowSlot, 35);	//this is the ground state
						break;

			case 1	:	state.setPositionAndRadius(Target.midSlot, 35);
						break;

			case 2	:	state.setPositionAndRadius(Target.lowSlot, 35);
						break;

			case 3	:	state.setPositionAndRadius(Target.highSlot, 35);
						break;

			case 4	:	state.setPositionAndRadius(Target.lowSlot, 25);
						break;

			case 5	:	state.setPositionAndRadius(Target.midSlot, 25);
						break;

			case 6	:	state.setPositionAndRadius(Target.highSlot, 25);
						break;

			// Unlike the other moving cases, this one advances the state's own position rather
			// than a shared slot vector.
			case 7	:	moveRight(state.getPosition(), 60);
						state.setWithOffsets(Target.midSlot, 35, 0, 60);
						break;

			// This advances the static Target.lowSlot vector, so each call from any target moves
			// that one point again.
			case 8	:	moveLeft(Target.lowSlot, 60);
						state.setWithOffsets(Target.lowSlot, 35, 0, 60);
						break;

			case 9	:	moveRight(Target.midSlot, 120);
						state.setWithOffsets(Target.midSlot, 35, 0, 120);
						break;

			case 10	:	moveLeft(Target.highSlot, 60);
						state.setWithOffsets(Target.highSlot, 35, 0, 60);
						break;

 			// The diagonal cases use radius 25, against 35 for the straight moves.
 			case 11	:	moveLeftDrop(Target.midSlot, 60);
 						state.setWithOffsets(Target.midSlot, 25, 0, 60);
						break;

			case 12	:	moveRightDrop(Target.midSlot, 60);
						state.setWithOffsets(Target.midSlot, 25, 0, 60);
						break;
 //--------------
			case 13	:	state.setWithOffsets(Target.offscreen, 35, 0, 60);
						bounceLeft(Target.offscreen, 60);
						break;

			case 14	:	state.setWithOffsets(Target.offscreen, 35, 0, 60);
						bounceRight(Target.offscreen, 60);
						break;
 //--------------
			case 15	:	state.setWithOffsets(Target.offscreen, 35, 0, 60);
						zigzagLeft(Target.offscreen, 60);
						break;

			case 16	:	state.setWithOffsets(Target.offscreen, 35, 0, 60);
						zigzagRight(Target.offscreen, 60);
						break;

			// This case repeats case 16 exactly.
			case 17	:	state.setWithOffsets(Target.offscreen, 35, 0, 60);
						zigzagRight(Target.offscreen, 60);
						break;

			// At speed 1 each of the four row spots holds for about one second, while case 24 uses
			// speed 4 and about a quarter second per spot.
			case 18	:	sweepRow(Target.midSlot, 1);
						state.setWithOffsets(Target.midSlot, 35, 0, 1);
						break;

			case 19	:	cycleCorners(Target.midSlot, 1);
						state.setWithOffsets(Target.midSlot, 25, 0, 1);
						break;

			// Cases 20 to 23 use the drop and rise moves at speed 200 instead of 60.
			case 20	:	moveLeftDrop(Target.midSlot, 200);
						state.setWithOffsets(Target.midSlot, 25, 0, 200);
						break;

			case 21	:	moveRightDrop(Target.midSlot, 200);
						state.setWithOffsets(Target.midSlot, 25, 0, 200);
						break;

			case 22	:	moveLeftRise(Target.highSlot, 200);
						state.setWithOffsets(Target.highSlot, 25, 0, 200);
						break;

			case 23	:	moveRightRise(Target.highSlot, 200);
						state.setWithOffsets(Target.highSlot, 25, 0, 200);
						break;

			case 24	:	sweepRow(Target.midSlot, 4);
						state.setWithOffsets(Target.midSlot, 25, 0, 4);
						break;

			case 25	:	cycleCorners(Target.midSlot, 4);
						state.setWithOffsets(Target.midSlot, 25, 0, 4);
						break;

			// driftWrap moves the state's own position, and cases 26 and 27 are identical.
			case 26	:	state.setWithOffsets(Target.offscreen, 25, 0, 200);
						driftWrap(state, 200);
						break;

			case 27	:	state.setWithOffsets(Target.offscreen, 25, 0, 200);
						driftWrap(state, 200);
						break;

			// Random motion at frequency 1 rerolls speeds and directions once the state's timer
			// passes 1; case 33 repeats this case.
			case 28	:	state.setPositionAndRadius(Target.offscreen, 35);
						randomizeMotion(state, 1);
						break;

			case 29	:	state.setWithOffsets(Target.offscreen, 35, 0, 200);
						bounceLeft(Target.offscreen, 200);
						break;

			case 30	:	state.setWithOffsets(Target.offscreen, 35, 0, 200);
						bounceRight(Target.offscreen, 200);
						break;
 //--------------
			case 31	:	state.setWithOffsets(Target.offscreen, 35, 0, 200);
						zigzagLeft(Target.offscreen, 200);
						break;

			case 32	:	state.setWithOffsets(Target.offscreen, 35, 0, 200);
						zigzagRight(Target.offscreen, 200);
						break;

			case 33	:	state.setPositionAndRadius(Target.offscreen, 35);
						randomizeMotion(state, 1);
						break;
		}
	// The same object that was passed in is returned, changed in place.
	return state;
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveLeft(Vector2 targetPos, float xSpeed)
	{
		// Example: at speed 60 and a delta of 1/60 s, the point moves 1 unit per frame.
		float delta = Gdx.graphics.getDeltaTime();			//time since last frame update

		// The wrap is checked before the step, so a point just past -35 restarts at screenWidth
		// and then moves left from there.
		if (targetPos.x < -35) 	targetPos.x = GameConstants.screenWidth;		//this loops targets from left back to the right of screen

		 targetPos.add(-delta* xSpeed, 0);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveRight(Vector2 targetPos, float xSpeed)		//note: speed is typcially 60
	{
		float delta = Gdx.graphics.getDeltaTime();
 		 
		if (targetPos.x > GameConstants.screenWidth) 	targetPos.x = -35;		//this loops targets from right to left of screen

		targetPos.add(delta * xSpeed, 0);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveLeftDrop(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		 
		// On a wrap, y also returns to half the screen height, so each pass starts from the same
		// height.
		if (targetPos.x < -35) {
			targetPos.y = GameConstants.screenHeight / 2f;
			targetPos.x = GameConstants.screenWidth;		//this loops targets from left back to the right of screen
		}

		// y changes by a quarter of the x step. At speed 60 and 1/60 s this is x -1 and y +0.25
		// per frame.
		targetPos.add(-delta * xSpeed, delta * xSpeed / 4);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveRightDrop(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();
  
		if (targetPos.x > GameConstants.screenWidth) {
			targetPos.x = -35;		//this loops targets from right to left of screen
			targetPos.y = GameConstants.screenHeight / 2f;
		}

		targetPos.add(delta * xSpeed, delta * xSpeed / 4);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveLeftRise(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();		//time since last frame update

		if (targetPos.x < -35) {
			targetPos.x = GameConstants.screenWidth;		//this loops targets from left back to the right of screen
			// The rise moves restart at screenHeight - 80, and y shrinks by a quarter of the x
			// step.
			targetPos.y = GameConstants.screenHeight - 80;
		}

		targetPos.add(-delta * xSpeed, -delta * xSpeed / 4);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void moveRightRise(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		 
		if (targetPos.x > GameConstants.screenWidth) {
			targetPos.x = -35;		//this loops targets from right to left of screen
			targetPos.y = GameConstants.screenHeight - 80;
		}

		targetPos.add(delta * xSpeed, -delta * xSpeed / 4);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void cycleCorners(Vector2 targetPos, float xSpeed)
	{
		// The point visits four fixed corners, each held while the timer passes one whole unit. At
		// speed 4 and 1/60 s the timer gains about 0.067 per frame, about 15 frames per corner. On
		// the frame where the timer reaches 4, it resets and the point does not move.
		cycleTimer += Gdx.graphics.getDeltaTime() * xSpeed;
		 
		if (cycleTimer < 1) targetPos.set( 150, 450 );  			
		else if (cycleTimer < 2) targetPos.set( 300, 450 );	
		else if (cycleTimer < 3) targetPos.set( 300, 600 );
		else if (cycleTimer < 4) targetPos.set( 150, 600 );
		else cycleTimer = 0;												
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void sweepRow(Vector2 targetPos, float xSpeed)
	{
		cycleTimer += Gdx.graphics.getDeltaTime() * xSpeed;
		 
		// x steps through 20%, 40%, 60% and 80% of the screen width, and y always copies
		// Target.midSlot.y.
		if (cycleTimer < 1) targetPos.set(GameConstants.screenWidth * .2f, Target.midSlot.y);
		else if (cycleTimer < 2) targetPos.set(GameConstants.screenWidth * .4f, Target.midSlot.y);
		else if (cycleTimer < 3) targetPos.set(GameConstants.screenWidth * .6f, Target.midSlot.y);
		else if (cycleTimer < 4) targetPos.set(GameConstants.screenWidth * .8f, Target.midSlot.y);
		else 																														cycleTimer = 0;
	}	                  
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void bounceRight(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime(); 

		// A point at exactly (1000, 1000) is placed at x -35 and mid-height before it moves.
		if (targetPos.x == 1000 && targetPos.y == 1000) {
			targetPos.x = -35;
			targetPos.y = GameConstants.screenHeight / 2f;
		}
		if (targetPos.x > GameConstants.screenWidth) {
			targetPos.x = -35;		//this loops targets from right to left of screen
			targetPos.y = GameConstants.screenHeight / 2f;
		}

		// y rises while x is left of the middle and falls after it, at half the x speed. At speed
		// 200 and 1/60 s this is about x +3.33 and y ±1.67 per frame.
		targetPos.add(delta * xSpeed, ((targetPos.x < GameConstants.screenWidth / 2) ? Gdx.graphics.getDeltaTime() : -Gdx.graphics.getDeltaTime() ) * xSpeed / 2);


	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void bounceLeft(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();

		if (targetPos.x == 1000 && targetPos.y == 1000) {
			targetPos.x = GameConstants.screenWidth;
			targetPos.y = GameConstants.screenHeight / 2f;
		}
		if (targetPos.x < -35) {
			targetPos.x = GameConstants.screenWidth;		//this loops targets from left back to the right of screen
			targetPos.y = GameConstants.screenHeight / 2f;
		}

		// Mirrors bounceRight: moving left, y rises while x is right of the middle and falls once
		// past it.
		targetPos.add(-delta * xSpeed, ((targetPos.x > GameConstants.screenWidth / 2) ? Gdx.graphics.getDeltaTime() : -Gdx.graphics.getDeltaTime()) * xSpeed / 2);

	
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void zigzagLeft(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		int seqMove = 1;

		if (targetPos.x == 1000 && targetPos.y == 1000) {
			targetPos.x = GameConstants.screenWidth;
			targetPos.y = GameConstants.screenHeight / 2f;
		}
		if (targetPos.x < -35) {
			targetPos.x = GameConstants.screenWidth;		//this loops targets from left back to the right of screen
			targetPos.y = GameConstants.screenHeight / 2f;
		}

		// The width is split into fifths, and the vertical sign alternates between them. From 80%
		// of the width onward the sign stays at its starting value of 1. Example: x at 50% of the
		// width falls in the third band, so the sign is 1.
		if		(targetPos.x < GameConstants.screenWidth * .2f)	seqMove = 1;
		else if (targetPos.x < GameConstants.screenWidth * .4f)	seqMove = -1; 
		else if (targetPos.x < GameConstants.screenWidth * .6f)	seqMove = 1; 
		else if (targetPos.x < GameConstants.screenWidth * .8f)	seqMove = -1;

		targetPos.add(-delta * xSpeed, seqMove * Gdx.graphics.getDeltaTime() * xSpeed / 2);

	
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void zigzagRight(Vector2 targetPos, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();
		int seqMove = 1;

		if (targetPos.x == 1000 && targetPos.y == 1000) {
			// The right-moving zigzag starts and wraps at x 0, not -35.
			targetPos.x = 0;
			targetPos.y = GameConstants.screenHeight / 2f;
		}
		if (targetPos.x > GameConstants.screenWidth) {
			targetPos.x = 0;		//this loops targets from right to left of screen
			targetPos.y = GameConstants.screenHeight / 2f;
		}

		if		(targetPos.x < GameConstants.screenWidth * .2f)	seqMove = 1; 
		else if (targetPos.x < GameConstants.screenWidth * .4f)	seqMove = -1;
		else if (targetPos.x < GameConstants.screenWidth * .6f)	seqMove = 1; 
		else if (targetPos.x < GameConstants.screenWidth * .8f)	seqMove = -1;

		targetPos.add(delta * xSpeed, seqMove * Gdx.graphics.getDeltaTime() * xSpeed / 2);

	
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void driftWrap(TargetState state, float xSpeed)
	{
		float delta = Gdx.graphics.getDeltaTime();

		// The direction flips only past an edge: above screenWidth it becomes -1, below 0 it
		// becomes 1, and in between the previous direction carries on.
		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) state.getPosition().set(0, GameConstants.screenHeight / 2f);
		if (state.getPosition().x > GameConstants.screenWidth) 									state.setDirectionX(-1);
  		else if (state.getPosition().x < 0)                 									state.setDirectionX(1);
		
   		state.getPosition().add(delta * state.getDirectionX() * xSpeed, 0);
		
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static void randomizeMotion(TargetState state, float frequency)
	{
		int randomInt1, randomInt2;

		float delta = Gdx.graphics.getDeltaTime();

		// Seeding runs on the first call: both offsets are drawn from 0, 60, 120 or 180, and each
		// direction becomes -1 or 1.
		if (state.getPosition().x == 1000 && state.getPosition().y == 1000) {
			state.getPosition().set(0, GameConstants.screenHeight / 2f);
 			 			
			randomInt1 = MathUtils.random(0,3);
			randomInt2 = MathUtils.random(0,3);
			state.setYOffset(randomInt1 * 60 );
			state.setXOffset(randomInt2 * 60 );
			     
			randomInt1 = MathUtils.random(0, 1);
			randomInt2 = MathUtils.random(0, 1);  
     		if(randomInt2 == 0) randomInt2 = -1;   
     		state.setDirectionX(randomInt1 == 0 ? -1 : randomInt1);
     		state.setDirectionY(randomInt2);
		}
                
		// x wraps past either side, y above the top moves to 115, and y below 250 is raised to
		// 250.
		if (state.getPosition().x > GameConstants.screenWidth + 10f) state.getPosition().set( new Vector2(0, state.getPosition().y)); 			
		if (state.getPosition().x < -45)                 state.getPosition().set( new Vector2(GameConstants.screenWidth, state.getPosition().y)); 			
		if (state.getPosition().y > GameConstants.screenHeight + 10f) state.getPosition().set( new Vector2(state.getPosition().x, 115)); 			
		if (state.getPosition().y < 250)                 state.getPosition().set( new Vector2(state.getPosition().x, 250)); 
                                 
		// After each tick, a timer above frequency triggers a fresh draw of the offsets and signs,
		// and the timer returns to 0.
		state.tick(); 
		
		if(state.getTimer() > frequency) {
			 
			randomInt1 = MathUtils.random(0,3);
			randomInt2 = MathUtils.random(0,3);
			state.setYOffset(randomInt1 * 60 );
			state.setXOffset(randomInt2 * 60 );
			   
			randomInt1 = MathUtils.random(0, 1);
  			randomInt2 = MathUtils.random(0, 1);
  			if(randomInt1 == 0) randomInt1 = -1;   
     		if(randomInt2 == 0)randomInt2 = -1;   
     		state.setDirectionX(randomInt1);
     		state.setDirectionY(randomInt2);
     			
     		Gdx.app.log("", "randomXSign = " + randomInt1);
     		Gdx.app.log("", "randomYSign = " + randomInt2);
     		Gdx.app.log("", "randomXSpeed = " + state.getYOffset());
     		Gdx.app.log("", "randomYSpeed = " + state.getXOffset());
     			
			state.setTimer(0);
		}

   		// x moves by the Y offset and y by the X offset. Example: directionX -1 with a Y offset of
   		// 120 at 1/60 s moves x by -2.
   		state.getPosition().add(state.getDirectionX() * delta * state.getYOffset(), state.getDirectionY() * delta * state.getXOffset());

	}
}
