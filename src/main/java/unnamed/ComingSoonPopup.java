/*
 * Shows a modal panel announcing upcoming content and an update countdown, on top of the shared
 * behaviour from Popup. The constructor fills the two strings and the panel sprite. render runs
 * each frame while visible: it advances the popup animation, handles touches, then draws the
 * backdrop, a framed panel, the texts, the exit button and a countdown bar. show and hide only
 * toggle visibility, so nothing else carries over between openings.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ComingSoonPopup extends Popup {

    public ComingSoonPopup(Game game, AssetManager assets) {
        super(game, assets);
        text = "Wait for update";
        // title holds the five-line list drawn at scale 0.8, while text is the short heading drawn
        // at full scale.
        title = "- New game mode\n" +
                "- New game level\n" +
                "- New duel\n" +
                "- New bullets\n" +
                "- New targets";
        textX = GameConstants.screenWidth/2f - 110;
        textY = GameConstants.screenHeight/2f + 100;

        // panel sprite image
        panel = new Sprite((Texture) assets.get("rectangle_white_rounded.png"));
        panel.setSize(GameConstants.screenWidth - 100, GameConstants.screenHeight/2f);
        panel.setColor(Color.BROWN);
    }

    @Override
    public void updateFade(float dt) {

    }

    @Override
    protected void checkInput() {

    }

    @Override
    public void show() {
        visible = true;
        closing = false;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (visible) {
            updateAnimation();
            handleTouch();

            drawBackdrop(batch);

            // draw background panel
            panel.setSize(GameConstants.screenWidth - 100, GameConstants.screenHeight/2f);
            panel.setPosition(50, GameConstants.screenHeight/4f);
            panel.setColor(Color.ORANGE);
            panel.setAlpha(alpha);
            panel.draw(batch);

            panel.setSize(GameConstants.screenWidth - 140, GameConstants.screenHeight/2f - 40);
            panel.setPosition(70, GameConstants.screenHeight/4f + 20);
            panel.setColor(Palette.brown);
            panel.setAlpha(alpha);
            panel.draw(batch);

            // draw texts
            smallFont.getData().setScale(1f);
            smallFont.draw(batch, text, textX, 540, 280f, 200, true);

            // draw exit button image
            exitButton.setSize(100, 100);
            exitButton.setPosition(365, 530);
            exitButton.draw(batch);

            smallFont.getData().setScale(0.8f);
            smallFont.draw(batch, title, 100, 480, 280f, 200, true);

            bar.setRotation(0);
            bar.setPosition(70, 270);
            bar.setSize(340, 50);
            bar.draw(batch);

            smallFont.getData().setScale(0.8f);
            // The countdown string is fetched every frame, so it stays current while the popup is
            // open.
            smallFont.draw(batch, GameConstants.getFullUpdateCountdown(), 140, 305, 280f, 200, true);

        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void hide() {
        visible = false;
    }
}
