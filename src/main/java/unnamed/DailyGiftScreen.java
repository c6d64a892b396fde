/*
 * Shows a daily coin gift: when stored state allows a claim, nine coin tiles worth 50 to 450 flash
 * at random until the player taps the gift button, and the last flashed tile's value is credited.
 * The constructor decides once whether a claim is possible and builds the tile grid only in that
 * case; otherwise it shows a remaining-time label. Each frame, render spins the tiles and draws
 * the button, whose drawing also polls input. After collection, a short delay shows the popup and
 * adds the currency. Closing the popup replaces this screen with a fresh instance, which re-reads
 * the gift state.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class DailyGiftScreen extends GameModeScreen {
    /**
     * Seconds since collection; it is set to 2 once the reward is given so the 0.5–1 second window
     * cannot match again.
     */
    private float timer;
    private boolean popupPlayed;
    /**
     * Only allocated when canClaim is true; spinTiles and handleInput run only in that case, so
     * they never see it null.
     */
    private Table[] tiles;
    /**
     * Index of the tile currently flashed; it freezes once collected is set and then decides the
     * reward.
     */
    private int randomIndex;
    private int prevIndex;
    private float spinTimer;
    private boolean collected;
    private Sprite giftSprite;
    private Sprite giftSpriteShadow;
    private Button giftButton;

    private boolean canClaim;

    protected DailyGiftPopup popup;
    private Sound clickSound;
    private Sound popupSound;

    public DailyGiftScreen(Game game, AssetManager assets) {
        super(game, assets);

        giftSprite = new Sprite((Texture) assets.get("ic_gift.png"));
        giftSprite.setColor(Color.BLACK);
        giftSprite.setPosition(90, GameConstants.screenHeight - 100 - 3);
        giftSprite.setSize(90, 90);

        giftSpriteShadow = new Sprite((Texture) assets.get("ic_gift.png"));
        giftSpriteShadow.setColor(Color.BLACK);
        giftSpriteShadow.setPosition(90, GameConstants.screenHeight - 100 - 3);
        giftSpriteShadow.setSize(90, 90);

        giftButton = new Button((Texture) assets.get("btn_gift.png"));
        giftButton.setSize(110, 110);
        giftButton.setPosition(GameConstants.screenWidth / 2f - (giftButton.getWidth() / 2f), 40);

        // no remaining time means the gift can be claimed
        canClaim = GameConstants.formatRemainingTime(Prefs.getGiftTime()) == null;


        scrollPane = new ScrollPane(buildContent());
        scrollPane.setBounds(0, 0, screenWidth, screenHeight - Layout.scaleHeight(120));
        scrollPane.setPosition(0, 0);
        scrollPane.setScale(1f);
        stage = new Stage(new StretchViewport(screenWidth, screenHeight, camera));
        stage.addActor(scrollPane);


        popup = new DailyGiftPopup(game, assets);
        clickSound = assets.get("sound_gift_click.ogg");
        popupSound = assets.get("sound_gift_popup.wav");
    }

    protected void playClickSound() {
        if (soundEnabled) {
            clickSound.play();
        }
    }

    private void playPopupSound() {
        // popupPlayed keeps the sound to a single play per screen instance, even though the popup
        // may be shown again.
        if (soundEnabled && !popupPlayed) {
            popupSound.play();
            popupPlayed = true;
        }
    }

    private Drawable tileBackground(Color tint) {
        Drawable d = new TextureRegionDrawable(new TextureRegion((Texture) assets.get("bg_level_tile.png"))).tint(tint);
        d.setMinWidth(Layout.scaleWidth(130));
        d.setMinHeight(Layout.scaleHeight(130));
        return d;
    }

    private Table buildTile(int num) {
        Table innertile = new Table(skin);
        Image img = new Image((Texture) assets.get("ic_currency.png"));
        // The green channel is (9 - num) * 0.1, so tile 0 gets 0.9 and tile 8 gets 0.1, shading
        // the colour as the value rises.
        img.setColor(new Color(Palette.orange.r, (8 - num + 1) * 0.1f, Palette.orange.b, 1));
        innertile.add(img).width(Layout.scaleWidth(40)).height(Layout.scaleHeight(40)).center();
        innertile.row();
        // Tile num is worth (num + 1) * 50, the same formula handleInput uses for the reward, so
        // tile 3 shows and pays 200.
        int coins = (num + 1) * 50;

        //coins
        String label = coins + "";
        Label l = new Label(
                label,
                skin,
                "capsmall32",
                new Color(Palette.orange.r, (8 - num + 1) * 0.1f, Palette.orange.b, 1)
        );
        l.setFontScale(Layout.scaleFont(.6f));

        innertile.background(tileBackground(Color.WHITE));
        innertile.add(l).center();
        return innertile;
    }

    private Table buildContent() {
        Table tiny = new Table();
        tiny.padTop(Layout.scaleHeight(80));
        tiny.top();


        String myText = "Come here every day to get a gift";

        // Create a Label with your font
        Label myLabel = new Label(myText, skin, "capsmall32", Color.WHITE);
        myLabel.setFontScale(Layout.scaleFont(.8f));

        // Add it to the table
        tiny.add(myLabel).colspan(3).padBottom(Layout.scaleHeight(20)); // centered horizontally
        tiny.row(); // move to next row


        // Without a claim the tile grid is never built, only the remaining-time text.
        if (!canClaim) {
            String remaining = GameConstants.formatRemainingTime(Prefs.getGiftTime());

            String label = "Time remaining\n" + "  " + remaining;
            Label l = new Label(label, skin, "capsmall32", Color.ORANGE);
            l.setFontScale(Layout.scaleFont(1f));
            Table centered = new Table();
            centered.addActor(l);
            centered.center();

            tiny.add(l).colspan(3).padBottom(Layout.scaleHeight(20));
            tiny.row(); // move to next row
        }

        if (canClaim) {
            tiles = new Table[9];


            for (int ix = 0; ix < tiles.length; ix++) {
                tiles[ix] = buildTile(ix);
            }

            // A new row starts before indices 0, 3 and 6, giving a 3 by 3 grid.
            for (int ix = 0; ix < tiles.length; ix++) {
                tiles[ix].setTouchable(Touchable.enabled);
                if (ix % 3 == 0) tiny.row();
                tiny.add(tiles[ix]);
            }
            tiny.row();
            tiny.defaults().expand().fill().pad(5);
        }


        return tiny;
    }


    @Override
    protected void drawTitle(SpriteBatch batch) {
        largeFont.setColor(Color.BLACK);
        largeFont.getData().setScale(0.7f);

        String title = "Daily Gift";
        float textWidth = Layout.textWidth(title, 14);
        float TextX = GameConstants.screenWidth / 2f - textWidth + 50;
        float textY = GameConstants.screenHeight * 0.95f;

        largeFont.draw(batch, title, TextX + 25, textY);
    }

    private void drawGiftButton(SpriteBatch batch) {
        if (canClaim) {
            giftButton.draw(batch);
            giftButton.animate();
            handleInput();
        }
    }

    /**
     * Every 0.05 seconds of accumulated frame time a random tile is tinted with a random primary
     * colour and the previously lit tile goes back to white; when the same index is drawn twice it
     * keeps its new tint.
     */
    private void spinTiles() {
        if (!collected) {
            spinTimer += Gdx.graphics.getDeltaTime();
            if (spinTimer > .05) {
                spinTimer = 0f;
                randomIndex = MathUtils.random(0, 8);
                tiles[randomIndex].setBackground(tileBackground(Palette.randomPrimaryColor()));
                if (randomIndex != prevIndex) {
                    tiles[prevIndex].setBackground(tileBackground(Palette.white));

                }
                prevIndex = randomIndex;
            }
        }
    }

    /**
     * Called only from drawGiftButton, so input is processed only while a claim is possible.
     */
    private void handleInput() {
        if (Gdx.input.justTouched()) {
            if (!collected) {
                int inputX = (int) Layout.scaleX(Gdx.input.getX());
                // Touch Y is measured from the top in libGDX, so it is flipped against
                // screenHeight to match the button's bottom-up position.
                int inputY = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));
                // gift button check
                if (giftButton.contains(0, inputX, inputY)) {
                    if (!collected) {
                        playClickSound();
                    }
                    collected = true;
                }
            }
        }

        if (collected) {
            timer += Gdx.graphics.getDeltaTime();
            // The reward fires on the first frame where the timer is past 0.5 seconds; e.g.
            // randomIndex 4 shows "250" and adds 250 currency, then the timer jumps to 2 so this
            // runs once.
            if (timer > .5f && timer < 1) {
                popup.showWithText((randomIndex + 1) * 50 + "");
                playPopupSound();
                timer = 2f;
                Prefs.addCurrency((randomIndex + 1) * 50);
            }
        }
        // Waiting until the popup is both closing and no longer visible lets its close animation
        // finish before the screen is rebuilt.
        if (popup.closing) {
            if (!popup.visible) {
                game.replaceState(new DailyGiftScreen(game, assets));
            }
        }
        Gdx.app.log("", "randomIndex = "+randomIndex);
    }

    @Override
    public void render(SpriteBatch batch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0f);
        handleCheatKey();

        // The background is drawn and the batch ended before stage.draw so the grid sits under the
        // tiles.
        batch.begin();
        drawGrid(batch);
        BackgroundColors.drawScrollingSprites(batch, oneGridSprite);
        batch.end();

        // Spinning happens before stage.draw so a newly set tile background is visible in the same
        // frame.
        if (canClaim) {
            spinTiles();
        }
        stage.draw();

        batch.begin();
        drawGiftButton(batch);
        drawHeader(batch);
        giftSprite.draw(batch);
        homeCircle.draw(batch);
        homeIcon.draw(batch);

        drawTitle(batch);

        // The popup is drawn after the button, title and icons so it covers them.
        popup.render(batch);

        header.setAlpha(panelAlpha);
        header.draw(batch);
        batch.end();

    }

    private void handleCheatKey() {
        // Pressing T clears the stored gift state via Prefs.clearGift; the current screen keeps
        // its canClaim value until it is rebuilt.
        if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
            Prefs.clearGift();
        }
    }
}
