/*
 * Moves targets each frame along a path chosen by level, and builds new targets whose radius,
 * speeds and spawn slot come from the level and random draws. applyPattern picks a path from
 * levelIndex + index for sums 0 to 3. Otherwise it picks by levelIndex band, the target's
 * getVariantOf3 value, and whether levelIndex is even (down) or odd (up). Every path scales its
 * step by the libGDX frame delta and wraps the target once it leaves the vertical band of 130 to
 * Bullet.startY or a horizontal screen edge. Bounce and zigzag paths keep their horizontal
 * direction and a timer in the TargetState, so they depend on being called once per frame on the
 * same object. createTarget also flips the shared Orb.styleIndex, so consecutive calls use
 * alternating spawn slots.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class LevelUtils {

	/**
	 * Returns the same TargetState it was given, mutated in place. Callers should keep using the
	 * returned reference.
	 */
	public static TargetState applyPattern(TargetState s, int levelIndex, int index) {

		// The fixed cases only apply when the sum is 0 to 3; for example levelIndex 1 and index 2
		// give 3, a rise at speed 120. Every other sum, including negative ones, falls to the
		// level bands below.
		int acutalLevel = levelIndex + index;
		switch (acutalLevel) {

			case 0:
				// Fixed patterns ignore the target's own offsets and use a constant speed.
				s.setPosition(fallDown(s.getPosition(), 60));
				break;
			case 1:
				s.setPosition(riseUp(s.getPosition(), 60));
				break;
			case 2:
				s.setPosition(fallDown(s.getPosition(), 60));
				break;
			case 3:
				s.setPosition(riseUp(s.getPosition(), 120));
				break;

			default:
				// Even levels move targets downward and odd levels upward, in every band below.
				boolean isLevelTop = levelIndex % 2 == 0;
				Gdx.app.log("isLevelTop", "isLevelTop" + levelIndex % 2);
				Gdx.app.log("levelIndex", "levelIndex" + levelIndex);

				// Reached only by sums of 4 or more, such as levelIndex 1 with index 3. That case
				// is odd, so the target rises at its getXOffset speed.
				if (levelIndex < 2) {
					if (isLevelTop) s.setPosition(fallDown(s.getPosition(), s.getXOffset()));
					else s.setPosition(riseUp(s.getPosition(), s.getXOffset()));
				} else if (levelIndex < 4) {
					// Tiers 1 and 2 move diagonally right or left. Any other value, including
					// out-of-range ones, moves straight vertically.
					int tier = s.getVariantOf3();
					if (tier == 1) {
						if (isLevelTop)
							s.setPosition(moveRightDown(s.getPosition(), s.getXOffset(), s.getYOffset()));
						else
							s.setPosition(moveRightUp(s.getPosition(), s.getXOffset(), s.getYOffset()));
					} else if (tier == 2) {
						if (isLevelTop)
							s.setPosition(moveLeftDown(s.getPosition(), s.getXOffset(), s.getYOffset()));
						else
							s.setPosition(moveLeftUp(s.getPosition(), s.getXOffset(), s.getYOffset()));
					} else {
						if (isLevelTop) s.setPosition(fallDown(s.getPosition(), s.getXOffset()));
						else s.setPosition(riseUp(s.getPosition(), s.getXOffset()));
					}
				} else if (levelIndex < 6) {
					int tier = s.getVariantOf3();
					// Without braces, the inner if/else on isLevelTop is already complete, so the
					// following else pairs with tier == 1 as intended.
					if (tier == 1)
						if (isLevelTop) s = bounceDown(s);
						else s = bounceUp(s);
					else if (tier == 2) {
						if (isLevelTop) s = bounceDownWide(s);
						else s = bounceUpWide(s);
					} else if (isLevelTop) s.setPosition(fallDown(s.getPosition(), s.getXOffset()));
					else s.setPosition(riseUp(s.getPosition(), s.getXOffset()));
				} else if (levelIndex < 8) {
					// From levels 6 upward, the third tier moves diagonally leftward instead of
					// straight. Levels 6 to 9 share identical rules.
					int tier = s.getVariantOf3();
					if (tier == 1) {
						if (isLevelTop) s = bounceDown(s);
						else s = bounceUp(s);
					} else if (tier == 2) {
						if (isLevelTop) s = bounceDownWide(s);
						else s = bounceUpWide(s);
					} else if (isLevelTop)
						s.setPosition(moveLeftDown(s.getPosition(), s.getXOffset(), s.getYOffset()));
					else s.setPosition(moveLeftUp(s.getPosition(), s.getXOffset(), s.getYOffset()));
				} else if (levelIndex < 10) {
					int tier = s.getVariantOf3();
					if (tier == 1) {
						if (isLevelTop) s = bounceDown(s);
						else s = bounceUp(s);
					} else if (tier == 2) {
						if (isLevelTop) s = bounceDownWide(s);
						else s = bounceUpWide(s);
					} else if (isLevelTop)
						s.setPosition(moveLeftDown(s.getPosition(), s.getXOffset(), s.getYOffset()));
					else s.setPosition(moveLeftUp(s.getPosition(), s.getXOffset(), s.getYOffset()));
				} else {
					// Levels 10 and above use zigzag for tier 1 and for every value other than 2.
					int tier = s.getVariantOf3();
					if (tier == 1) {
						if (isLevelTop) s = zigzagDown(s);
						else s = zigzagUp(s);
					} else if (tier == 2) {
						if (isLevelTop) s = bounceDownWide(s);
						else s = bounceUpWide(s);
					} else if (isLevelTop) s = zigzagDown(s);
					else s = zigzagUp(s);
				}
		}

		return s;
	}


	/**
	 * Moves down by delta × speed; for example, speed 60 at a 0.016 s frame is 0.96 units. Mutates
	 * the vector passed in and returns it.
	 */
	private static Vector2 fallDown(Vector2 pos, float speed) {
		pos.add(0, -Gdx.graphics.getDeltaTime() * speed);

		// Checked after the move, so no frame ends below 130. The target reappears at
		// Bullet.startY.
		if (pos.y < 130) {
			pos.set(pos.x, Bullet.startY);
		}

		return pos;
	}

	/**
	 * Wraps to 150 rather than 130, so a rising target restarts slightly above the floor used by
	 * falling ones.
	 */
	private static Vector2 riseUp(Vector2 pos, float speed) {
		pos.add(0, Gdx.graphics.getDeltaTime() * speed);

		if (pos.y > Bullet.startY) {
			pos.set(pos.x, 150);
		}

		return pos;
	}


	/**
	 * Both wrap checks run before the step, so a frame can end just past an edge; it is reset on
	 * the next call.
	 */
	private static Vector2 moveRightDown(Vector2 pos, float speedY, float speedX) {
		float delta = Gdx.graphics.getDeltaTime();
		if (pos.x > GameConstants.screenWidth)
			pos.set(0, pos.y);

		if (pos.y < 130) pos.set(pos.x, Bullet.startY);

		pos.add(delta * speedX, -delta * speedY);
		return pos;
	}

	private static Vector2 moveRightUp(Vector2 pos, float speedY, float speedX) {
		float delta = Gdx.graphics.getDeltaTime();
		if (pos.x > GameConstants.screenWidth)
			pos.set(0, pos.y);

		if (pos.y > Bullet.startY)
			pos.set(pos.x, 150);

		pos.add(delta * speedX, delta * speedY);
		return pos;
	}

	private static Vector2 moveLeftUp(Vector2 pos, float speedY, float speedX) {
		float delta = Gdx.graphics.getDeltaTime();

		// The left wrap waits until x is below -20, not 0, before jumping to the right edge.
		if (pos.x < -20) {
			pos.set(GameConstants.screenWidth, pos.y);
		}

		if (pos.y > Bullet.startY) pos.set(pos.x, 150);

		pos.add(-delta * speedX, delta * speedY);

		return pos;
	}

	private static Vector2 moveLeftDown(Vector2 pos, float speedY, float speedX) {
		float delta = Gdx.graphics.getDeltaTime();
		if (pos.x < -20) {

			pos.set(GameConstants.screenWidth, pos.y);
		}

		if (pos.y < 130) pos.set(pos.x, Bullet.startY);

		pos.add(-delta * speedX, -delta * speedY);

		return pos;
	}


	private static TargetState bounceDown(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();
		// Reverses direction 100 units either side of centre; directionX holds the sign of the x
		// velocity.
		if (s.getPosition().x < GameConstants.screenWidth / 2f - 100)
			s.setDirectionX(1);
		else if (s.getPosition().x > GameConstants.screenWidth / 2f + 100)
			s.setDirectionX(-1);

		Gdx.app.log("", "sign" + s.getDirectionX());

		// Horizontal step is directionX × delta × getYOffset; for example, 1 × 0.02 × 70 = 1.4
		// units right. Vertical speed comes from getXOffset.
		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), -delta * s.getXOffset());

		if (s.getPosition().y < 130) {
			// Replaces the position with a new vector instead of setting the old one in place.
			s.setPosition(new Vector2(s.getPosition().x, Bullet.startY));
		}
		return s;
	}


	/**
	 * Resets only above Bullet.startY + 10, a higher ceiling than riseUp uses.
	 */
	private static TargetState bounceUp(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();
		if (s.getPosition().x < GameConstants.screenWidth / 2f - 100)
			s.setDirectionX(1);
		else if (s.getPosition().x > GameConstants.screenWidth / 2f + 100)
			s.setDirectionX(-1);

		Gdx.app.log("", "sign" + s.getDirectionX());

		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), delta * s.getXOffset());

		if (s.getPosition().y > Bullet.startY + 10) {
			s.setPosition(new Vector2(s.getPosition().x, 150));
		}
		return s;
	}

	private static TargetState bounceDownWide(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();

		// Same as bounceDown but reverses 200 units either side of centre, giving a wider sweep.
		if (s.getPosition().x < GameConstants.screenWidth / 2f - 200)
			s.setDirectionX(1);
		else if (s.getPosition().x > GameConstants.screenWidth / 2f + 200)
			s.setDirectionX(-1);


		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), -delta * s.getXOffset());

		if (s.getPosition().y < 130) {
			s.setPosition(new Vector2(s.getPosition().x, Bullet.startY));
		}
		return s;
	}


	private static TargetState bounceUpWide(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();
		if (s.getPosition().x < GameConstants.screenWidth / 2f - 200)
			s.setDirectionX(1);
		else if (s.getPosition().x > GameConstants.screenWidth / 2f + 200)
			s.setDirectionX(-1);

		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), delta * s.getXOffset());


		if (s.getPosition().y > Bullet.startY + 10) {
			s.setPosition(new Vector2(s.getPosition().x, 150));
		}
		return s;
	}


	private static TargetState zigzagDown(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();

		// The band from one frame's step left of centre minus 20 is where the target stops, with
		// directionX at 0, until the timer reaches 1.
		if (s.getPosition().x > GameConstants.screenWidth / 2f - 20 - delta * s.getYOffset() && s.getPosition().x < GameConstants.screenWidth / 2f - 19) {
			// Each frame spent in the band advances the timer. After the pause, x is snapped to
			// centre − 19, the band's exclusive upper edge, so the target leaves the band at once.
			s.tick();

			if (s.getTimer() < 1) {
				s.setDirectionX(0);
			} else {
				s.setDirectionX(1);
				s.setPosition(new Vector2(GameConstants.screenWidth / 2f - 19, s.getPosition().y));
				s.setTimer(0f);
			}
		}

		// With directionX at 0 both axes freeze; at 1 the target moves right and down.
		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), delta * -s.getDirectionX() * s.getXOffset());


		// After wrapping to x 0, the target travels right again and meets the pause band on the
		// next pass.
		if (s.getPosition().x > GameConstants.screenWidth) {
			s.setPosition(new Vector2(0, s.getPosition().y));
		}


		if (s.getPosition().y < 130) {
			s.setPosition(new Vector2(s.getPosition().x, Bullet.startY));
		}

		Gdx.app.log("", "sign" + s.getDirectionX());
		return s;
	}


	/**
	 * Mirrors zigzagDown: same pause band and timer, but it moves up while directionX is 1 and
	 * resets above Bullet.startY + 10 to 150.
	 */
	private static TargetState zigzagUp(TargetState s) {
		float delta = Gdx.graphics.getDeltaTime();

		if (s.getPosition().x > GameConstants.screenWidth / 2f - 20 - delta * s.getYOffset() && s.getPosition().x < GameConstants.screenWidth / 2f - 19) {
			s.tick();

			if (s.getTimer() < 1) {
				s.setDirectionX(0);
			} else {
				s.setDirectionX(1);
				s.setPosition(new Vector2(GameConstants.screenWidth / 2f - 19, s.getPosition().y));
				s.setTimer(0f);
			}
		}

		s.getPosition().add(s.getDirectionX() * delta * s.getYOffset(), delta * s.getDirectionX() * s.getXOffset());

		if (s.getPosition().x > GameConstants.screenWidth) {
			s.setPosition(new Vector2(0, s.getPosition().y));
		}

		if (s.getPosition().y > Bullet.startY + 10) {
			s.setPosition(new Vector2(s.getPosition().x, 150));
		}

		Gdx.app.log("", "sign" + s.getDirectionX());
		return s;
	}

	/**
	 * Levels 0–2 get one target, 3–5 two, and 6 and above three. Negative levels also get one.
	 */
	public static int targetCountFor(int levelIndex) {
		int targetCountByLevel;
		if (levelIndex < 3) {
			targetCountByLevel = 1;
		} else if (levelIndex < 6) {
			targetCountByLevel = 2;
		} else
			targetCountByLevel = 3;

		return targetCountByLevel;
	}

	public static TargetState createTarget(int index, int levelIndex) {
		float radius;
		if (levelIndex < 3) {
			radius = 35;
		} else if (levelIndex < 6) {
			radius = 25;
		} else if (levelIndex < 9) {
			radius = 20;
		} else {
			// MathUtils.random with ints includes both ends. So 0 gives radius 20, 1 or 2 give 25,
			// and 3 gives 35: a 1/4, 1/2, 1/4 split.
			int r = MathUtils.random(0, 3);

			switch (r) {
				default:
					radius = 35;
					break;
				case 0:
					radius = 20;
					break;

				case 1:
				case 2:
					radius = 25;
					break;

				case 3:
					radius = 35;
					break;
			}
		}

		float xOffset;
		int off1;
		// Above level 4, draws 3 or 4: 3 maps to 70 and 4 falls to the default of 100. Otherwise 0
		// maps to 50 and 1–3 to 70.
		if (levelIndex > 4) {
			off1 = MathUtils.random(3, 4);
		} else {
			off1 = MathUtils.random(0, 3);
		}

		switch (off1) {
			default:
				xOffset = 100;
				break;
			case 0:
				xOffset = 50;
				break;
			case 1:
			case 2:
			case 3:
				xOffset = 70;
				break;

		}

		float yOffset;
		int off2;
		// Above level 4, draws 2 or 3, giving 70 or 100. Otherwise 0 gives 50 and 1–2 give 70.
		if (levelIndex > 4) {
			off2 = MathUtils.random(2, 3);
		} else {
			off2 = MathUtils.random(0, 2);
		}

		switch (off2) {
			default:
				yOffset = 100;
				break;
			case 0:
				yOffset = 50;
				break;
			case 1:
			case 2:
				yOffset = 70;
				break;

		}

		Gdx.app.log(" *** targetIndex", "targetIndex = " + index);
		index = index % 3;
		Gdx.app.log("targetIndex ****", "targetIndex = " + index);

		// alternate between the two spawn slots
		Orb.styleIndex += 1;
		// Values above 1 wrap to 0. From 0 the next target takes the left slot, and from 1 the
		// right slot.
		if (Orb.styleIndex > 1) Orb.styleIndex = 0;


		TargetState s;
		if (Orb.styleIndex == 0) {
			// Copies the slot vector so moving the target leaves the shared Orb slot unchanged.
			s = new TargetState(new Vector2(Orb.baseRightSlot), radius);
		} else {
			s = new TargetState(new Vector2(Orb.baseLeftSlot), radius);
		}

		s.setXOffset(xOffset);
		s.setYOffset(yOffset);


		return s;
	}
}
