/*
 * Plays a looping libGDX Animation on a Sprite. On each draw with auto-advance on, the elapsed
 * time grows by the frame delta and the region becomes the current key frame. advanceBy snapshots
 * the bounds and origin before the frame changes. draw uses that snapshot to centre a resized,
 * mirrored frame on the previous box, then restores it.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedSprite extends Sprite {
    private boolean playing = true;
    private boolean autoAdvance = true;
    private Animation animation;
    private float animationTime;
    private boolean resizeToRegion;
    private boolean mirrored;

    public AnimatedSprite(Animation animation) {
        // The key frame at time zero gives Sprite its initial region and size before any advance.
        super((TextureRegion) animation.getKeyFrame(0, true));

        this.animation = animation;
    }

    public void advance() {
        advanceBy(Gdx.graphics.getDeltaTime());
    }

    /**
     * Saves the current bounds and origin, then moves the animation forward by deltaTime.
     * With resizeToRegion set, the size follows the new frame.
     */
    public void advanceBy(float deltaTime) {
        savedX = getX();
        savedY = getY();
        savedWidth = getWidth();
        savedHeight = getHeight();
        savedOriginX = getOriginX();
        savedOriginY = getOriginY();

        if (playing) {
            animationTime += deltaTime;
            setRegion((TextureRegion) animation.getKeyFrame(animationTime, true));
            if (resizeToRegion) setSize(getRegionWidth(), getRegionHeight());
        }
    }

    private float savedX, savedY, savedWidth, savedHeight, savedOriginX, savedOriginY;

    @Override
    public void draw(Batch batch) {
        if (autoAdvance) advance();

        boolean mirror = mirrored && resizeToRegion;

        if (mirror) {
            // Example: saved width 100 and region width 80 give deltaX 20, so x moves right by 10
            // and the width becomes 80; the origin moves left by 10, so it stays at the same
            // screen point.
            float deltaX = savedWidth - getRegionWidth();
            float deltaY = savedHeight - getRegionHeight();
            setOrigin(savedOriginX - deltaX / 2.0f, savedOriginY - deltaY / 2.0f);
            setBounds(savedX + deltaX / 2.0f, savedY + deltaY / 2.0f, savedWidth - deltaX, savedHeight - deltaY);
        }


        super.draw(batch);

        // Restoring the saved box means the next advanceBy snapshot and any caller see the bounds
        // as they were before this draw.
        if (mirror) {
            setOrigin(savedOriginX, savedOriginY);
            setBounds(savedX, savedY, savedWidth, savedHeight);
        }

    }
}
