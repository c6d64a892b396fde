package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

/**
 * A sprite that can be pressed: press shrinks it by an inset on each side until release grows it
 * back; isClicked tells whether it is held. Hit tests are in world coordinates.
 */
public class Button extends Sprite {

    private boolean pressed;
    private float pulseTime;

    public Button(Texture texture) {
        super(texture);
    }

    /**
     * pointer is not used. Points on the edges count as inside.
     */
    public boolean contains(int pointer, float x, float y) {
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    /**
     * A second press while held is ignored, so the inset is applied only once. For example,
     * 100x100 at (0,0) with inset 5 becomes 90x90 at (5,5).
     */
    public void press(int inset) {
        if (!pressed) {
            pressed = true;
            setBounds(getX() + inset, getY() + inset, getWidth() - 2 * inset, getHeight() - 2 * inset);
        }
    }

    // does nothing when the button is not held
    public void release(int inset) {
        if (pressed) {
            pressed = false;
            setBounds(getX() - inset, getY() - inset, getWidth() + 2 * inset, getHeight() + 2 * inset);
        }
    }

    public boolean isClicked() {
        return pressed;
    }

    public void animate() {
        animate(1f);
    }

    // a pulse of the drawn scale; the pressed flag and the bounds stay as they are
    public void animate(float speed) {
        // At speed 1 the drawn scale swings between 0.95 and 1.05 once per second.
        pulseTime += Gdx.graphics.getDeltaTime() * speed;
        setOriginCenter();
        setScale(1f + 0.05f * MathUtils.sin(pulseTime * MathUtils.PI2));
    }
}
