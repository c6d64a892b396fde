/*
 * Base for menu screens: a tiled grid background, a black panel that fades out as a screen opens,
 * and a header strip that scrolls sideways under a fixed decoration. Subclasses call drawGrid,
 * drawPanel and drawHeader from their own drawing code. updateFade lowers panelAlpha, which
 * drawPanel applies on its next call, and drawHeader advances scrollX itself each time it runs.
 * The constructor takes every sprite and both fonts from the asset manager, so those assets must
 * already be loaded.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MenuBackgroundScreen extends BaseState {

    protected Sprite panel;
    /**
     * Starts at 1, fully black, and updateFade lowers it until it reaches 0.
     */
    protected float panelAlpha;

    protected Sprite header;
    protected Button homeCircle;
    protected Button homeIcon;

    protected Sprite headerDeco;

    protected BitmapFont largeFont;
    protected BitmapFont smallFont;

    protected float screenWidth;
    protected float screenHeight;

    protected Sprite gridSprite;
    protected Sprite oneGridSprite;

    /**
     * Horizontal offset of the header tiles, which drawHeader keeps at or just above the range 0
     * to 480.
     */
    protected float scrollX;

    public MenuBackgroundScreen(Game game, AssetManager assets) {
        super(game, assets);

        gridSprite = new Sprite((Texture) assets.get("bg_grid.png"));
        gridSprite.setSize(960, 960);
        gridSprite.setAlpha(0.15f);

        oneGridSprite = new Sprite((Texture) assets.get("bg_one_grid.png"));

        // Window size reported by Gdx.graphics, kept apart from the GameConstants dimensions that
        // the layout code uses.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        headerDeco = new Sprite((Texture) assets.get("bg_header_point_deco.png"));
        headerDeco.setSize(GameConstants.screenWidth, 140);
        headerDeco.setColor(Palette.sky);
        headerDeco.setAlpha(0.8f);

        // panel sprite image
        panel = new Sprite((Texture) assets.get("rectangle_white.png"));
        panel.setSize(480, 800);
        panel.setColor(Color.BLACK);
        panelAlpha = 1f;

        // header
        header = new Sprite((Texture) assets.get("bg_header.png"));
        header.setSize(GameConstants.screenWidth, 140);
        header.setColor(Palette.sky);

        // text
        largeFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        smallFont = Layout.loadFont(assets, GameConstants.fontName, 32);

        // buttons
        int buttonWidth = (int) Layout.scaleHeight(Layout.scaleX(80));
        int buttonHeight = (int) Layout.scaleHeight(Layout.scaleY(80));

        homeCircle = new Button((Texture) assets.get("bg_circle_white.png"));
        homeCircle.setSize(buttonWidth, buttonHeight);
        // Circle and icon share size and position, so the icon sits over the circle when both are
        // drawn.
        homeCircle.setPosition(20, GameConstants.screenHeight * 0.8f);
        homeCircle.setColor(Color.WHITE);

        homeIcon = new Button((Texture) assets.get("ic_home.png"));
        homeIcon.setSize(buttonWidth, buttonHeight);
        homeIcon.setPosition(20, GameConstants.screenHeight * 0.8f);
        homeIcon.setColor(Color.BLACK);
    }

    protected void drawGrid(SpriteBatch batch) {
        gridSprite.setPosition(0, 0);
        gridSprite.draw(batch);

        // Two 960-unit tiles stacked vertically cover heights up to 1920.
        gridSprite.setPosition(0, gridSprite.getHeight());
        gridSprite.draw(batch);
    }

    @Override
    protected void checkInput() {
       //empty implementation
    }

    protected void drawPanel(SpriteBatch batch) {
        panel.setAlpha(panelAlpha);
        panel.draw(batch);
    }

    protected void drawHeader(SpriteBatch batch) {
        header.setRotation(0);
        // Three copies spaced 480 apart keep the strip covered while it slides right. Wrapping
        // scrollX back to 0 puts the copies exactly one spacing back from where they were.
        header.setPosition(scrollX - 480, GameConstants.screenHeight - 140);
        header.draw(batch);

        header.setPosition(scrollX, GameConstants.screenHeight - 140);
        header.draw(batch);

        header.setPosition(scrollX + 480, GameConstants.screenHeight - 140);
        header.draw(batch);

        headerDeco.setPosition(0, GameConstants.screenHeight - 140);
        headerDeco.draw(batch);

        // The wrap is checked before the increment, so the drawn offset can pass 480 by one
        // frame's step. At 30 units per second, one 480-unit cycle takes 16 seconds.
        if (scrollX > 480) {
            scrollX = 0;
        }
        scrollX += Gdx.graphics.getDeltaTime() * 30;
    }

    @Override
    public void updateFade(float delta) {
        // Alpha falls by one per second of delta, so from 1 it fades in about a second. A large
        // final delta can leave it slightly negative: 0.06 minus 0.1 gives -0.04, and the next
        // call sets it to 0.
        if (panelAlpha > 0.05f) {
            panelAlpha -= delta;
        } else {
            panelAlpha = 0;
        }
    }


    @Override
    public void onDispose() {
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        // empty implementation
    }

    @Override
    public void onPause() {
        // empty implementation
    }

    @Override
    public void onResume() {
        // empty implementation
    }
}
