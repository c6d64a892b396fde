/*
 * A full-screen intro popup for a game mode. It keeps Popup's fade, beam backdrop, exit-tap
 * handling and text, but draws a screen-sized panel once behind the text instead of the two-tone
 * frame.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SpinnerIntroPopup extends Popup {


    public SpinnerIntroPopup(Game game, AssetManager manager) {
        super(game, manager);


        // ASSETS
        text = "Have fun with the new game mode SPINNER !! ";
        // This replaces the panel built by Popup. render draws it without setting alpha, so unlike
        // the text and exit button it does not follow the fade.
        panel = new Sprite((Texture) manager.get("bg_popup.png"));

        panel.setSize(GameConstants.screenWidth, GameConstants.screenHeight);
        panel.setColor(Color.BROWN);
    }



    @Override
    protected void checkInput() { }

    @Override
    public void updateFade(float delta) {

    }

    @Override
    public void show() {
    	visible = true;
	    closing = false;
    }

    @Override
    public void hide() {

        visible = false;
    }

    @Override
    public void render(SpriteBatch batch) {

        if (!visible)
            return;

        updateAnimation();

        handleTouch();

        drawBackdrop(batch);

        panel.draw(batch);

        smallFont.getData().setScale(0.8f);

        smallFont.draw(batch, text, textX, textY, 280f, 200, true);

        exitButton.draw(batch);

    }

    @Override
    public void onResume() { }
}
