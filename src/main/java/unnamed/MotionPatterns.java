/*
 * Moves falling and rising targets each frame, and builds new targets whose speeds are picked by a
 * difficulty cursor. applyPattern picks a movement helper from three inputs: the pattern number, a
 * tier read from the TargetState, and the parity of pattern plus scale. Every helper scales its
 * step by the Gdx frame time. Each one wraps the target back into a vertical band, whose lower
 * edge is 130 or 150 and whose upper edge is Bullet.startY or startY plus 10; some also wrap or
 * reverse sideways. createTarget sets XOffset and YOffset, which the helpers use as step rates,
 * and chooses the start slot by rotating the shared Orb.styleIndex.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MotionPatterns {
    /**
     * Returns the TargetState it was given, because every helper returns its argument. The
     * position is either changed in place or replaced through setPosition. Patterns 0 to 3 ignore
     * both direction and the per-target offsets, and use fixed speeds of 120 or 60. In the other
     * branches, direction 0 picks the first helper of each pair, which steps y downward (for
     * bounceDown, only while directionX is 1).
     */
    public static TargetState applyPattern(TargetState targetState, int orbAppearance, int scaleValue) {
        // Java's % keeps the sign of the dividend, so a negative odd sum gives -1. That value is
        // not 0, so it takes the rising branch. For example, orbAppearance -3 with scaleValue 0
        // gives -1 and so calls riseBounce.
        int direction = (orbAppearance + scaleValue) % 2;
        switch (orbAppearance) {
            case 0:
                // Cases 0 and 2 run the same code: a straight fall at 120 units per second.
                targetState.setPosition(fallBounce(targetState.getPosition(), 120));
                break;
            case 1:
                // Rises at 60, half the speed of case 3.
                targetState.setPosition(riseBounce(targetState.getPosition(), 60));
                break;
            case 2:
                targetState.setPosition(fallBounce(targetState.getPosition(), 120));
                break;
            case 3:
                targetState.setPosition(riseBounce(targetState.getPosition(), 120));
                break;
            case 4:
            case 5:
                // Patterns 4 and 5 pick a drift or a straight fall by getVariantOf3; tiers other than 1
                // and 2 fall or rise at the per-target XOffset speed.
                switch (targetState.getVariantOf3()) {
                    case 1:
                        if (direction == 0) {
                            // XOffset is passed as verticalSpeed and YOffset as horizontalSpeed,
                            // so XOffset sets the vertical rate and YOffset the sideways rate.
                            targetState.setPosition(driftRightDown(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        } else {
                            targetState.setPosition(driftRightUp(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState.setPosition(driftLeftDown(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        } else {
                            targetState.setPosition(driftLeftUp(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        }
                        break;
                    default:
                        if (direction == 0) {
                            targetState.setPosition(fallBounce(targetState.getPosition(), targetState.getXOffset()));
                        } else {
                            targetState.setPosition(riseBounce(targetState.getPosition(), targetState.getXOffset()));
                        }
                        break;
                }
                break;
            case 6:
            case 7:
                // Patterns 6 and 7 differ from 8 to 11 only in the default tier, which falls or
                // rises straight here instead of drifting left.
                switch (targetState.getVariantOf3()) {
                    case 1:
                        if (direction == 0) {
                            targetState = swingDown(targetState);
                        } else {
                            targetState = swingUp(targetState);
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState = swingUpWide(targetState);
                        } else {
                            targetState = swingDownWide(targetState);
                        }
                        break;
                    default:
                        if (direction == 0) {
                            targetState.setPosition(fallBounce(targetState.getPosition(), targetState.getXOffset()));
                        } else {
                            targetState.setPosition(riseBounce(targetState.getPosition(), targetState.getXOffset()));
                        }
                }
                break;
            case 8:
            case 9:
                switch (targetState.getVariantOf3()) {
                    case 1:
                        if (direction == 0) {
                            targetState = swingDown(targetState);
                        } else {
                            targetState = swingUp(targetState);
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState = swingUpWide(targetState);
                        } else {
                            targetState = swingDownWide(targetState);
                        }
                        break;
                    default:
                        if (direction == 0) {
                            targetState.setPosition(driftLeftDown(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        } else {
                            targetState.setPosition(driftLeftUp(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        }
                }
                break;
            case 10:
            case 11:
                // Runs exactly the same code as patterns 8 and 9.
                switch (targetState.getVariantOf3()) {
                    case 1:
                        if (direction == 0) {
                            targetState = swingDown(targetState);
                        } else {
                            targetState = swingUp(targetState);
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState = swingUpWide(targetState);
                        } else {
                            targetState = swingDownWide(targetState);
                        }
                        break;
                    default:
                        if (direction == 0) {
                            targetState.setPosition(driftLeftDown(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        } else {
                            targetState.setPosition(driftLeftUp(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        }
                }
                break;
            case 12:
            case 13:
                // Patterns 12 and 13 bounce in both tier 1 and the default tier, and only tier 2
                // swings on the wide band.
                switch (targetState.getVariantOf3()) {
                    case 1:
                        if (direction == 0) {
                            targetState = bounceDown(targetState);
                        } else {
                            targetState = bounceUp(targetState);
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState = swingUpWide(targetState);
                        } else {
                            targetState = swingDownWide(targetState);
                        }
                        break;
                    default:
                        if (direction == 0) {
                            targetState = bounceDown(targetState);
                        } else {
                            targetState = bounceUp(targetState);
                        }
                }
                break;
            default:
                // Negative patterns fall or rise straight
                if (orbAppearance < 4) {
                    if (direction == 0) {
                        targetState.setPosition(fallBounce(targetState.getPosition(), targetState.getXOffset()));
                    } else {
                        targetState.setPosition(riseBounce(targetState.getPosition(), targetState.getXOffset()));
                    }
                    break;
                }
                // This switch reads getVariantOf5, not getVariantOf3 as the cases above do.
                switch (targetState.getVariantOf5()) {
                    case 1:
                        if (direction == 0) {
                            targetState = bounceDown(targetState);
                        } else {
                            targetState = bounceUp(targetState);
                        }
                        break;
                    case 2:
                        if (direction == 0) {
                            targetState = swingUpWide(targetState);
                        } else {
                            targetState = swingDownWide(targetState);
                        }
                        break;
                    // Tiers 1 and 3 run identical bounce code.
                    case 3:
                        if (direction == 0) {
                            targetState = bounceDown(targetState);
                        } else {
                            targetState = bounceUp(targetState);
                        }
                        break;
                    case 4:
                        if (direction == 0) {
                            // Tier 4 reuses the fixed speeds of patterns 0 and 1 (120 down or 60
                            // up) and ignores the offsets.
                            targetState.setPosition(fallBounce(targetState.getPosition(), 120));
                        } else {
                            targetState.setPosition(riseBounce(targetState.getPosition(), 60));
                        }
                        break;
                    default:
                        // Tier 0, and any value outside 1 to 4, drifts to the right.
                        if (direction == 0) {
                            targetState.setPosition(driftRightDown(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        } else {
                            targetState.setPosition(driftRightUp(targetState.getPosition(), targetState.getXOffset(), targetState.getYOffset()));
                        }
                }
        }
        return targetState;
    }

    /**
     * Moves position down by verticalSpeed units per second, scaled by frame time. Below y 130 it
     * wraps back to Bullet.startY. The vector passed in is changed in place.
     */
    private static Vector2 fallBounce(Vector2 position, float verticalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        // Example: at 60 frames per second elapsed is about 0.0167, so a speed of 120 lowers y by
        // about 2 units per frame.
        position.add(0, -elapsed * verticalSpeed);

        if (position.y < 130.0F)
            position.set(position.x, Bullet.startY);

        return position;
    }

    /**
     * Moves position up by verticalSpeed per second of frame time, changing the vector in place.
     * Once y passes Bullet.startY it returns to y 150, not 130, so rising targets cycle through a
     * band from 150 to startY.
     */
    private static Vector2 riseBounce(Vector2 position, float verticalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        position.add(0, elapsed * verticalSpeed);

        if (position.y > Bullet.startY)
            position.set(position.x, 150.0F);

        return position;
    }

    /**
     * The wrap checks run before the move, so the returned position can sit past an edge for one
     * frame.
     */
    private static Vector2 driftRightDown(Vector2 position, float verticalSpeed, float horizontalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        // An x past the right edge jumps straight to 0. The left-moving helpers instead wait until
        // x is below -20 before jumping to screenWidth.
        if (position.x > GameConstants.screenWidth) {
            position.set(0, position.y);
        }

        if (position.y < 130.0F)
            position.set(position.x, Bullet.startY);

        // horizontalSpeed moves x to the right and verticalSpeed moves y down, and both use the
        // same frame time.
        position.add(elapsed * horizontalSpeed, -elapsed * verticalSpeed);

        return position;
    }

    /**
     * Follows the same wrap-then-move order as driftRightDown, but with the rising band: above
     * Bullet.startY the target goes back to y 150 before this frame's step.
     */
    private static Vector2 driftRightUp(Vector2 position, float verticalSpeed, float horizontalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (position.x > GameConstants.screenWidth) {
            position.set(0, position.y);
        }

        if (position.y > Bullet.startY) {
            position.set(position.x, 150.0F);
        }

        position.add(elapsed * horizontalSpeed, elapsed * verticalSpeed);
        return position;
    }

    /**
     * Moves left and up. The sideways wrap fires only once x is below -20, so a target slides 20
     * units past the left edge before it reappears at screenWidth.
     */
    private static Vector2 driftLeftUp(Vector2 position, float verticalSpeed, float horizontalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (position.x < 0 - 20) {
            position.set(GameConstants.screenWidth, position.y);
        }

        if (position.y > Bullet.startY) {
            position.set(position.x, 150.0F);
        }

        position.add(-elapsed * horizontalSpeed, elapsed * verticalSpeed);
        return position;
    }

    /**
     * Left-and-down counterpart of driftLeftUp. It uses the falling band, wrapping below 130 back
     * to Bullet.startY.
     */
    private static Vector2 driftLeftDown(Vector2 position, float verticalSpeed, float horizontalSpeed) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (position.x < 0 - 20) {
            position.set(GameConstants.screenWidth, position.y);
        }

        if (position.y < 130.0F)
            position.set(position.x, Bullet.startY);

        position.add(-elapsed * horizontalSpeed, -elapsed * verticalSpeed);
        return position;
    }

    /**
     * Reverses the horizontal direction, held in directionX, once x passes 100 units either side of the
     * screen centre. Inside that band the previous direction is kept, so the target sways between
     * the two limits. Here YOffset drives x and XOffset drives y, the opposite of the drift
     * helpers.
     */
    private static TargetState swingDown(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        // Example with a screen width of 480: the centre is 240, so directionX turns to 1 below x
        // 140 and to -1 above x 340.
        if (targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 100) {
            targetState.setDirectionX(1);
        } else if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) + 100) {
            targetState.setDirectionX(-1);
        }

        // If directionX is still 0, for example after bounceDown, nothing moves horizontally until the
        // target leaves the band.
        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), -elapsed * targetState.getXOffset());

        // The vertical wrap builds a new Vector2 instead of changing the vector that was just
        // moved.
        if (targetState.getPosition().y < 130.0F)
            targetState.setPosition(new Vector2(targetState.getPosition().x, Bullet.startY));
        return targetState;
    }

    /**
     * Rising twin of swingDown with the same 100-unit band. It wraps only above Bullet.startY plus
     * 10, ten units higher than riseBounce, and returns to y 150.
     */
    private static TargetState swingUp(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 100) {
            targetState.setDirectionX(1);
        } else if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) + 100) {
            targetState.setDirectionX(-1);
        }

        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), elapsed * targetState.getXOffset());

        if (targetState.getPosition().y > Bullet.startY + 10)
            targetState.setPosition(new Vector2(targetState.getPosition().x, 150.0F));
        return targetState;
    }

    /**
     * Sways like swingDown, but on a 200-unit band either side of the centre, so directionX flips
     * only beyond centre minus 200 or centre plus 200. Its vertical step is negative, so the
     * target falls and wraps below 130 back to Bullet.startY.
     */
    private static TargetState swingUpWide(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 200) {
            targetState.setDirectionX(1);
        } else if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) + 200) {
            targetState.setDirectionX(-1);
        }

        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), -elapsed * targetState.getXOffset());

        if (targetState.getPosition().y < 130.0F)
            targetState.setPosition(new Vector2(targetState.getPosition().x, Bullet.startY));
        return targetState;
    }

    /**
     * Wide-band counterpart that climbs: y rises by XOffset per second and wraps above
     * Bullet.startY plus 10 back to 150.
     */
    private static TargetState swingDownWide(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 200) {
            targetState.setDirectionX(1);
        } else if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) + 200) {
            targetState.setDirectionX(-1);
        }

        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), elapsed * targetState.getXOffset());

        if (targetState.getPosition().y > Bullet.startY + 10)
            targetState.setPosition(new Vector2(targetState.getPosition().x, 150.0F));
        return targetState;
    }

    /**
     * The pause zone runs from one frame's step left of centre minus 20 to centre minus 19. While
     * the target is inside it, directionX is 0 and the target stops, so it stays in the zone and the
     * timer keeps ticking. Once the timer reaches 1, the target is placed at centre minus 19, just
     * outside the open bound. Because of that, the next frame does not catch it again, and it
     * moves on right and down.
     */
    private static TargetState bounceDown(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        // The left bound subtracts one frame's step (elapsed times YOffset), so the zone is wider
        // than one step, and at a steady frame time a target moving right lands in it. Example:
        // YOffset 100 at elapsed 0.02 gives a zone from centre minus 22 to centre minus 19.
        if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) - 20 - elapsed * targetState.getYOffset() && targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 19) {
            targetState.tick();
            if (targetState.getTimer() < 1.0) {
                targetState.setDirectionX(0);
            } else {
                targetState.setDirectionX(1);
                targetState.setPosition(new Vector2((GameConstants.screenWidth / 2.0F) - 19, targetState.getPosition().y));
                targetState.setTimer(0);
            }
        }

        // A directionX of 0 freezes both axes, and a directionX of -1 left by a swing pattern moves the
        // target left and up.
        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), elapsed * (-targetState.getDirectionX()) * targetState.getXOffset());

        // After the move, an x past the right edge wraps to 0 and a y below 130 wraps to
        // Bullet.startY. Each wrap builds a new Vector2.
        if (targetState.getPosition().x > GameConstants.screenWidth)
            targetState.setPosition(new Vector2(0, targetState.getPosition().y));
        if (targetState.getPosition().y < 130.0F)
            targetState.setPosition(new Vector2(targetState.getPosition().x, Bullet.startY));
        return targetState;
    }

    /**
     * Rising counterpart of bounceDown with the same pause zone and timer. It wraps above
     * Bullet.startY plus 10 to y 150 instead of wrapping below 130.
     */
    private static TargetState bounceUp(TargetState targetState) {
        float elapsed = Gdx.graphics.getDeltaTime();

        if (targetState.getPosition().x > (GameConstants.screenWidth / 2.0F) - 20 - elapsed * targetState.getYOffset() && targetState.getPosition().x < (GameConstants.screenWidth / 2.0F) - 19) {
            targetState.tick();
            if (targetState.getTimer() < 1.0) {
                targetState.setDirectionX(0);
            } else {
                targetState.setDirectionX(1);
                targetState.setPosition(new Vector2((GameConstants.screenWidth / 2.0F) - 19, targetState.getPosition().y));
                targetState.setTimer(0);
            }
        }

        // Unlike bounceDown, the y term has the same sign as directionX, so the target climbs.
        targetState.getPosition().add(targetState.getDirectionX() * elapsed * targetState.getYOffset(), elapsed * (targetState.getDirectionX()) * targetState.getXOffset());

        if (targetState.getPosition().x > GameConstants.screenWidth)
            targetState.setPosition(new Vector2(0, targetState.getPosition().y));
        if (targetState.getPosition().y > Bullet.startY + 10)
            targetState.setPosition(new Vector2(targetState.getPosition().x, 150.0F));
        return targetState;
    }


    /**
     * Maps the cursor to a tier: below 3 gives 1, 3 to 5 gives 2, and 6 or more gives 5. Negative
     * cursors fall in the first tier.
     */
    public static int speedFor(int cursor) {
        if (cursor < 3) return 1;
        if (cursor < 6) return 2;
        return 5;
    }

    /**
     * Builds a target whose speed and step rates grow with cursor. Each call advances the shared
     * Orb.styleIndex, so back-to-back targets start from different slots in a fixed five-slot
     * rotation, whatever the cursor.
     */
    public static TargetState createTarget(int cursor) {
        float speed;
        if (cursor < 3) {
            speed = 35;
        } else if (cursor < 6) {
            speed = 25;
        } else if (cursor < 9) {
            speed = 20;
        } else {
            // MathUtils.random(int, int) includes both ends, so for cursor 9 and above a speed of
            // 25 is drawn half the time, and 20 or 35 a quarter of the time each.
            int speedScale = MathUtils.random(0, 3);
            switch (speedScale) {
                case 0:
                    speed = 20;
                    break;
                case 1:
                    speed = 25;
                    break;
                case 2:
                    speed = 25;
                    break;
                case 3:
                    speed = 35;
                    break;
                default:
                    speed = 35;
                    break;
            }
        }

        int xTraverseScale;

        // The ranges overlap between tiers, so higher cursors shift the draw toward wider values.
        // For example, for cursor 6 or 7 the draw from 4 to 6 gives 100, 150 or 200.
        if (cursor < 2) {
            xTraverseScale = MathUtils.random(0, 3);
        } else if (cursor < 4) {
            xTraverseScale = MathUtils.random(2, 4);
        } else if (cursor < 6) {
            xTraverseScale = MathUtils.random(3, 5);
        } else if (cursor < 8) {
            xTraverseScale = MathUtils.random(4, 6);
        } else {
            xTraverseScale = MathUtils.random(4, 7);
        }

        float xTraverse;
        // Scales 1 to 3 all give 70, and every scale from 6 up gives 200. So for cursor 8 and
        // above, the draw from 4 to 7 yields 200 half the time.
        switch (xTraverseScale) {
            case 0:
                xTraverse = 50;
                break;
            case 1:
                xTraverse = 70;
                break;
            case 2:
                xTraverse = 70;
                break;
            case 3:
                xTraverse = 70;
                break;
            case 4:
                xTraverse = 100;
                break;
            case 5:
                xTraverse = 150;
                break;
            default:
                xTraverse = 200;
                break;
        }

        int yTraverseScale;
        // Cursor 5 and above draws 70, 100 or 150, while lower cursors draw 50, 70 or 70.
        if (cursor > 4) {
            yTraverseScale = MathUtils.random(2, 4);
        } else {
            yTraverseScale = MathUtils.random(0, 2);
        }

        float yTraverse;
        switch (yTraverseScale) {
            case 0:
                yTraverse = 50;
                break;
            case 1:
                yTraverse = 70;
                break;
            case 2:
                yTraverse = 70;
                break;
            case 3:
                yTraverse = 100;
                break;
            default:
                yTraverse = 150;
                break;
        }

        TargetState targetState;

        // Orb.styleIndex is static, so every caller shares it. It is incremented first and wrapped
        // after 4, so the slots run in the order 1, 2, 3, 4, 0 and then repeat.
        Orb.styleIndex++;
        if (Orb.styleIndex > 4) Orb.styleIndex = 0;

        if (Orb.styleIndex == 0) {
            // Each start slot is copied into a new Vector2, so moving the target in place never
            // shifts the shared slot.
            targetState = new TargetState(new Vector2(Orb.baseRightInnerSlot), speed);
        } else if (Orb.styleIndex == 1) {
            targetState = new TargetState(new Vector2(Orb.baseOuterLeftSlot), speed);
        } else if (Orb.styleIndex == 2) {
            targetState = new TargetState(new Vector2(Orb.baseCenterSlot), speed);
        } else if (Orb.styleIndex == 3) {
            targetState = new TargetState(new Vector2(Orb.baseLeftInnerSlot), speed);
        } else {
            targetState = new TargetState(new Vector2(Orb.baseOuterRightSlot), speed);
        }
        // XOffset takes the value chosen from the x table, yet the motion helpers use XOffset as
        // the vertical rate and YOffset as the sideways one.
        targetState.setXOffset(xTraverse);
        targetState.setYOffset(yTraverse);

        return targetState;
    }

}
