package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Position, radius, offsets and a timer used by ShapeFactory to move a target; the direction signs
 * and the random variants vary its behavior.
 */
public class TargetState {

    private Vector2 position;
    private float radius, xOffset, yOffset;
    private boolean active;
    private int directionX, directionY, variantOf3, variantOf4, variantOf5, variantOf6, variantOf7;
    private float timer;

    public TargetState() {
        position = new Vector2();
    }

    /**
     * The copy takes a new Vector2 so later changes to the source's position do not leak into it.
     * Offsets and the active flag are not copied, so they start as zero and false.
     */
    public TargetState(TargetState other) {
        position = new Vector2(other.getPosition());
        radius = other.getRadius();
        directionX = other.getDirectionX();
        directionY = other.getDirectionY();
        variantOf3 = other.getVariantOf3();
        variantOf4 = other.getVariantOf4();
        variantOf5 = other.getVariantOf5();
        variantOf6 = other.getVariantOf6();
        variantOf7 = other.getVariantOf7();
        timer = other.getTimer();
    }

    public TargetState(Vector2 position, float radius) {
        // The vector is stored as is, not copied, so changes the caller makes to it later move
        // this state too.
        this.position = position;
        this.radius = radius;
        directionX = 1;
        directionY = 1;
        // MathUtils.random with ints is inclusive, so variantOf3 is 0..2 and variantOf7 is 0..6.
        variantOf3 = MathUtils.random(0, 2);
        variantOf4 = MathUtils.random(0, 3);
        variantOf5 = MathUtils.random(0, 4);
        variantOf6 = MathUtils.random(0, 5);
        variantOf7 = MathUtils.random(0, 6);
        timer = 0;
    }

    public void setPositionAndRadius(Vector2 position, float radius) {
        this.position = position;
        this.radius = radius;
    }

    public void setWithOffsets(Vector2 position, float radius, float xOffset, float yOffset) {
        this.position = position;
        this.radius = radius;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }

    public void tick() {
        timer += Gdx.graphics.getDeltaTime();
    }

    public float getTimer() {
        return timer;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public float getRadius() {
        return radius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public int getDirectionX() {
        return directionX;
    }

    public int getVariantOf3() {
        return variantOf3;
    }

    public int getVariantOf4() {
        return variantOf4;
    }

    public int getVariantOf5() {
        return variantOf5;
    }

    public int getVariantOf6() {
        return variantOf6;
    }

    public int getVariantOf7() {
        return variantOf7;
    }

    public int getDirectionY() {
        return directionY;
    }

    public void setDirectionX(int i) {
        this.directionX = i;
    }

    public void setDirectionY(int i) {
        this.directionY = i;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
