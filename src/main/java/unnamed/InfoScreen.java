/*
 * Shows a full-screen splash image as an information page. The screen pops itself off the game's
 * state stack when a touch is released or when Back or B is pressed. All input is handled in
 * updateFade; checkInput and onDispose do nothing.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class InfoScreen extends MenuBackgroundScreen {


    private Sprite backgroundSprite;


    public InfoScreen(Game game, AssetManager assets) {
        super(game, assets);
        // The image is stretched to exactly the screen size, whatever its own aspect ratio.
        backgroundSprite = new Sprite(assets.<Texture>get("bg_splash.jpg"));
        backgroundSprite.setSize(GameConstants.screenWidth, GameConstants.screenHeight);
    }

    @Override
    protected void checkInput() {
    }

    @Override
    public void updateFade(float deltaTime) {
        // A new adapter replaces the input processor on each call. A touch-down is passed through
        // unchanged, and any touch release anywhere on the screen pops the state.
        Gdx.input.setInputProcessor(new InputAdapter() {

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                game.popState();
                return super.touchUp(screenX, screenY, pointer, button);
            }

        });
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)
                || Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            game.popState();
        }
        }


    @Override
    public void drawBackground(SpriteBatch batch) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.begin();
        backgroundSprite.draw(batch);
        batch.end();
    }

    @Override
    public void onDispose() {
    }
}
