/*
 * Builds TargetState values for new orbs and moves them each frame. createTarget picks a radius, a
 * downward speed (xOffset) and a sideways speed (yOffset) from the level. It also cycles the start
 * slot through three positions using the shared Orb.styleIndex. applyMovement chooses a move from
 * count + index: low sums fall straight down, and higher sums pick from more patterns through the
 * state's variant values. Every move scales by the frame's delta time, and targetCountForLevel
 * sets how many orbs a level spawns.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class TargetFactory {

	/**
	 * Sums 0–2 fall at a fixed 70, and 3 falls at xOffset. Sums 4–9 pick one of three moves, 10–19
	 * one of five, and 20–24 one of seven; 25 and up also allow moveBounceDrop(4,6) for other
	 * variant values. Negative sums also land below 4 and fall at xOffset. Example: count 3 and
	 * index 2 sum to 5, and variant 1 bounces right.
	 */
	public static TargetState applyMovement(TargetState state, int count, int index) {
		
		switch (count + index) {
		case 0:
			state.setPosition(moveDown(state.getPosition(), 70));
			break;
		case 1:
			state.setPosition(moveDown(state.getPosition(), 70));
			break;
		case 2:
			state.setPosition(moveDown(state.getPosition(), 70));
			break;
		default:
			if (count + index < 4) {
				state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
			} else if (count + index < 10) {
				int index2 = state.getVariantOf3();
				if (index2 == 1) {
					state.setPosition(moveBounceRight(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 2) {
					state.setPosition(moveBounceLeft(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else {
					state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
				}
			} else if (count + index < 15) {
				int index2 = state.getVariantOf5();
				
				if (index2 == 1) {
					state = moveOscillate(state);
				} else if (index2 == 2) {
					state =  moveOscillateNarrow(state);
				} else if (index2 == 3) {
					state.setPosition(moveBounceLeft(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 4) {
					state.setPosition(moveBounceRight(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else {
					state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
				}
			} else if (count + index < 20) {
				int index2 = state.getVariantOf5();
				if (index2 == 1) {
					state = moveOscillate(state);
				} else if (index2 == 2) {
					state =  moveOscillateNarrow(state);
				} else if (index2 == 3) {
					state.setPosition(moveBounceLeft(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 4) {
					state.setPosition(moveBounceRight(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else {
					state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
				}
			} else if (count + index < 25) {
				int index2 = state.getVariantOf7();
				if (index2 == 1) {
					state = moveOscillate(state);
				} else if (index2 == 2) {
					state =  moveOscillateNarrow(state);
				} else if (index2 == 3) {
					state.setPosition(moveBounceLeft(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 4) {
					state.setPosition(moveBounceRight(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 5) {
					state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
				} else if (index2 == 6) {
					state = moveDropAndRespawn(state);
				} else {
					state = moveBounceDrop(state, 3, 5);
				}
			} else {
				int index2 = state.getVariantOf7();
				if (index2 == 1) {
					state = moveOscillate(state);
				} else if (index2 == 2) {
					state =  moveOscillateNarrow(state);
				} else if (index2 == 3) {
					state.setPosition(moveBounceLeft(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 4) {
					state.setPosition(moveBounceRight(state.getPosition(), state.getXOffset(), state.getYOffset()));
				} else if (index2 == 5) {
					state.setPosition(moveDown(state.getPosition(), state.getXOffset()));
				} else if (index2 == 6) {
					state = moveDropAndRespawn(state);
				} else if (index2 == 7) {
					state = moveBounceDrop(state, 3, 5);
				} else {
					state = moveBounceDrop(state, 4, 6);
				}
			}
		}
		return state;
	}

	private static Vector2 moveDown(Vector2 position, float speed) {
		// Example: speed 70 at 1/60 s lowers y by about 1.17 per frame.
		position.add(0f, -Gdx.graphics.getDeltaTime() * speed);
		return position;
	}

	private static Vector2 moveBounceRight(Vector2 position, float speed, float hVelocity) {
		float delta = Gdx.graphics.getDeltaTime();
		// Past the right edge x snaps to 0 while y is kept.
		if (position.x > GameConstants.screenWidth) {
			position.set(0f, position.y);
		}
		position.add(delta * hVelocity, - delta * speed);
		return position;
	}

	private static Vector2 moveBounceLeft(Vector2 position, float speed, float hVelocity) {
		float delta = Gdx.graphics.getDeltaTime();
		// The left wrap triggers at -20 and sends x back to screenWidth.
		if (position.x < -20) {
			position.set(GameConstants.screenWidth, position.y);
		}
		position.add(-delta * hVelocity, - delta * speed);
		return position;
	}

	private static TargetState moveOscillate(TargetState state) {
		float delta = Gdx.graphics.getDeltaTime();
		// directionX flips only outside a band of 100 either side of centre, so the orb sways
		// across that band while falling at xOffset.
		if (state.getPosition().x < GameConstants.screenWidth / 2f - 100) {
			state.setDirectionX(1);
		} else if (state.getPosition().x > GameConstants.screenWidth / 2f + 100) {
			state.setDirectionX(-1);
		}
		Gdx.app.log("", "sign" + state.getDirectionX());
		state.getPosition().add(state.getDirectionX() * delta * state.getYOffset(),
				-delta * state.getXOffset());
		return state;
	}

	private static TargetState moveOscillateNarrow(TargetState state) {
		float delta = Gdx.graphics.getDeltaTime();
		// Same sway as moveOscillate with a band of 200 either side of centre.
		if (state.getPosition().x < GameConstants.screenWidth / 2f - 200) {
			state.setDirectionX(1);
		} else if (state.getPosition().x > GameConstants.screenWidth / 2f + 200) {
			state.setDirectionX(-1);
		}
		state.getPosition().add(state.getDirectionX() * delta * state.getYOffset(),
				-delta * state.getXOffset());
		return state;
	}

	/**
	 * In the band just left of centre the orb stops (directionX 0) until the state's timer reaches
	 * 1. It is then placed at the band's right edge so it leaves the band, and moves right and
	 * down again.
	 */
	private static TargetState moveDropAndRespawn(TargetState state) {
		float delta = Gdx.graphics.getDeltaTime();
	
		// The band reaches one frame's sideways step further left, so the orb cannot jump over it.
		if (state.getPosition().x > GameConstants.screenWidth / 2f - 20 - delta * state.getYOffset() && state.getPosition().x < GameConstants.screenWidth / 2f - 19 ) {
			state.tick();
			if (state.getTimer() < 1f)
			{
				state.setDirectionX(0);
			} else {
			state.setDirectionX(1);
			// The band's upper bound is strict, so x set exactly to it is no longer inside on the
			// next frame.
			state.setPosition(new Vector2 (GameConstants.screenWidth / 2f - 19, state.getPosition().y));
			state.setTimer(0f);
			}
		} 
		// With directionX 0 the orb stays still. With 1 it moves right at yOffset and down at
		// xOffset per second.
		state.getPosition().add(state.getDirectionX() * delta * state.getYOffset(), delta * - state.getDirectionX() * state.getXOffset());
		// Past the right edge x wraps to 0.
		if (state.getPosition().x > GameConstants.screenWidth) {
			state.setPosition(new Vector2(0f, state.getPosition().y));
		}
		Gdx.app.log("", "sign" + state.getDirectionX());
		return state;
	}

	/**
	 * Rise-and-fall pattern for inactive orbs, using directionX as the phase. The sign of velocity
	 * decides the direction, since y changes by -velocity times xOffset; the orb becomes active
	 * once it is near the top.
	 */
	private static TargetState moveBounceDrop(TargetState state, float speed, float altSpeed) {
		// An active orb always falls at altSpeed times xOffset per second. An inactive orb falls
		// at speed until y drops to 200, then rises at 10 times xOffset (700 per second when
		// xOffset is 70) until it is within 100 of the top.
		float velocity = Gdx.graphics.getDeltaTime() * altSpeed;
		if (!state.isActive()) {
			if (state.getPosition().y > 200 && state.getDirectionX() == 1) {
				velocity = Gdx.graphics.getDeltaTime() * speed;
			} else if (state.getPosition().y < GameConstants.screenHeight - 100) {
				velocity =  - Gdx.graphics.getDeltaTime() * 10f;
				state.setDirectionX(-1);
			} else {
				state.setDirectionX(1);
				velocity = Gdx.graphics.getDeltaTime() * altSpeed;
				state.setActive(true);
			}
		}
		state.getPosition().add(0f, -velocity * state.getXOffset());
		return state;
	}

	/**
	 * Levels below 3, including 0, give 1 orb and level 3 gives 2. After that, each block of four
	 * levels adds one: 4–7 give 3, 8–11 give 4, and so on up to 8 from level 24.
	 */
	public static int targetCountForLevel(int level) {
		int count;
		if (level < 3) {
			count = 1;
		} else if (level < 4) {
			count = 2;
		} else if (level < 8) {
			count = 3;
		} else if (level < 12) {
			count = 4;
		} else  if (level < 16) {
			count = 5;
		} else if (level < 20) {
			count = 6;
		} else if (level < 24) {
			count = 7;
		} else {
			count = 8;
		}
		
		return count;
	}

	public static TargetState createTarget(int count, int levelIndex) {
		float radius = 0f;

		// Radius is 35, 25 or 20 for levels 0–2, 3–5 and 6–8. From level 9 a random pick gives 20,
		// 25, 25 or 35, so 25 is twice as likely.
		if (levelIndex < 3) {
			radius = 35f;
		} else if (levelIndex < 6) {
			radius = 25f;
		} else if (levelIndex < 9) {
			radius = 20f;
		} else {
			int index = MathUtils.random(0, 3);
			if (index == 0) {
				radius = 20;
			} else if (index == 1) {
				radius = 25f;
			} else if (index == 2) {
				radius = 25f;
			} else if (index == 3) {
				radius = 35f;
			} else {
				radius = 35f;
			}
		}

		int index1;
		// Up to level 8, index1 is 0–3, giving xOffset 50 once in four and 70 otherwise. Above 8
		// it is 1–4, and 4 keeps the default 100.
		if (levelIndex > 8) {
			index1 = MathUtils.random(1, 4);
		} else {
			index1 = MathUtils.random(0,3);
		}
		float xoffset = 100f;

		if (index1 == 0) {
			xoffset = 50f;
		} else if (index1 == 1) {
			xoffset = 70f;
		} else if (index1 == 2) {
			xoffset = 70f;
		} else if (index1 == 3) {
			xoffset = 70f;
		}

		int index2;
		// Same scheme for yOffset with a threshold of 4: up to level 4 it is 50 or 70, and above
		// it 70 or 100.
		if (levelIndex > 4) {
			index2 = MathUtils.random(1, 3);
		} else {
			index2 = MathUtils.random(0, 2);
		}

		float yoffset = 100f;

		if (index2 == 0) {
			yoffset = 50f;
		} else if (index2 == 1) {
			yoffset = 70f;
		} else if (index2 == 2) {
			yoffset = 70f;
		} 
		
		// Orb.styleIndex is static, so successive orbs take the three slots in turn whichever
		// caller creates them. It wraps to 0 before being read, keeping it in 0–2.
		Orb.styleIndex ++;
		
		if (Orb.styleIndex > 2) {
			Orb.styleIndex = 0;
		}

		TargetState state;
		if (Orb.styleIndex == 0) {
			// A new Vector2 built from the slot lets the orb move without changing the shared slot
			// vector.
			state = new TargetState(new Vector2(Orb.topCenterSlot), radius);
		} else if (Orb.styleIndex == 1) {
			state = new TargetState(new Vector2(Orb.topLeftSlot), radius);
		} else {
			state = new TargetState(new Vector2(Orb.topRightSlot), radius);
		}
		state.setXOffset(xoffset);
		state.setYOffset(yoffset);

		return state;
	}

}
