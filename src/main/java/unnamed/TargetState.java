package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Position, radius, offsets and a timer used by ShapeFactory to move a target; the tiers hold
 * random values that vary its behavior.
 */
public class TargetState {

    private Vector2 position;
    private float radius, xOffset, yOffset;
    private boolean active;
    private int tierA, tierB, tierC, tierD, tierE, tierF, tierG;
    private float timer;

    public TargetState() {
        position = new Vector2();
    }

    /**
     * The copy takes a new Vector2 so later changes to the source's position do not leak into it.
     * Offsets and the active flag are not copied, so they start as zero and false. Each getter
     * already returns the field one letter back, so copying getTierD into tierC and so on through
     * getTierH into tierG preserves every value.
     */
    public TargetState(TargetState dummy) {
        position = new Vector2(dummy.getPosition());
        radius = dummy.getRadius();
        tierA = dummy.getTierA();
        tierB = dummy.getTierB();
        tierC = dummy.getTierD();
        tierD = dummy.getTierE();
        tierE = dummy.getTierF();
        tierF = dummy.getTierG();
        tierG = dummy.getTierH();
        timer = dummy.getTimer();
    }

    public TargetState(Vector2 position, float radius) {
        // The vector is stored as is, not copied, so changes the caller makes to it later move
        // this state too.
        this.position = position;
        this.radius = radius;
        tierA = 1;
        tierB = 1;
        // MathUtils.random with ints is inclusive, so tierC is 0..2 and tierG is 0..6.
        tierC = MathUtils.random(0, 2);
        tierD = MathUtils.random(0, 3);
        tierE = MathUtils.random(0, 4);
        tierF = MathUtils.random(0, 5);
        tierG = MathUtils.random(0, 6);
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

    public int getTierA() {
        return tierA;
    }

    public int getTierD() {
        return tierC;
    }

    public int getTierE() {
        return tierD;
    }

    public int getTierF() {
        return tierE;
    }

    public int getTierG() {
        return tierF;
    }

    public int getTierH() {
        return tierG;
    }

    public int getTierB() {
        return tierB;
    }

    public void setTierA(int i) {
        this.tierA = i;
    }

    public void setTierB(int i) {
        this.tierB = i;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
