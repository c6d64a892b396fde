/*
 * Shows a single splash image scaled to the full screen, with no input, update, pause or resume
 * behaviour. The texture is loaded from an internal file when the fields are initialized, before
 * the constructor body runs, and render draws it over a white clear colour. dispose frees that
 * texture, which this screen owns.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen extends BaseState {

    private Texture backgroundTexture = new Texture(Gdx.files.internal("bg_splash.jpg"));
    private Sprite backgroundSprite = new Sprite(backgroundTexture);

    public SplashScreen(Game gsm, AssetManager manager) {
        super(gsm, manager);

        backgroundSprite.setSize(Layout.scaleWidth(GameConstants.screenWidth), Layout.scaleHeight(GameConstants.screenHeight));
    }

    @Override
    protected void checkInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClearColor(1, 1, 1, 1);

        sb.begin();

        backgroundSprite.draw(sb);

        sb.end();
    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
