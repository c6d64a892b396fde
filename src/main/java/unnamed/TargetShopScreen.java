/*
 * Runs a shop of 17 target skins in a scrollable three-column grid. Owned skins come from the
 * Prefs shop map keyed by index as a string; entry 0 is added on every construction, so the first
 * skin is always owned. A tile that is owned selects and stores that skin when clicked; a locked
 * tile tries a purchase priced at index * 100 currency. Any change rebuilds the entire grid and
 * re-binds the listeners, because the listeners belong to the old tile tables. After a purchase, a
 * tinted particle effect plays for a few seconds.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Map;

public class TargetShopScreen extends MenuBackgroundScreen {

    public static final Color colorNormal = Palette.green;
    public static final Color colorPressedBorder = Palette.greenShadow;
    public static final Color colorHover = Palette.orange;
    public static final Color colorHoverText = Palette.orangeShadow;
    public static final Color colorLocked = Palette.slate;
    public static final Color colorOwned = Palette.green;
    public static final Color colorOwnedHover = Palette.orange;

    protected boolean busy;
    protected int effectX;
    protected int effectY;
    /**
     * Starts at 5, above the 3.5 second limit in drawEffect, so no effect shows until a purchase
     * resets it to 0.
     */
    protected float effectTime = 5;

    /**
     * These two fields are shared by every tile listener, so each handler calls setTintColors for
     * its own tile before reading them.
     */
    private Color tintCurrent;
    private Color tintHover;

    private Table[] tiles;


    private float viewWidth;
    private float viewHeight;

    /**
     * Cached copy of Prefs currency, compared against prices in purchase and refreshed after each
     * deduction.
     */
    protected Integer coins;
    private int selectedIndex;
    private BitmapFont titleFont;
    private BitmapFont smallFont3;
    private Skin skin;

    private Table content;
    private ScrollPane scrollPane;
    protected Stage stage;
    protected float zoom;
    private Color effectTint;
    protected ParticleEffect effect;

    protected Sound errorSound;
    protected Sound successSound;


    public TargetShopScreen(Game game, AssetManager assets) {
        super(game, assets);

        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        viewWidth = Gdx.graphics.getWidth();
        viewHeight = Gdx.graphics.getHeight();

        coins = Prefs.getCurrency();

        Prefs.addShopTarget(0);
        selectedIndex = Prefs.getTargetSelected();

        titleFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        titleFont.getData().setScale(0.7f);
        smallFont3 = Layout.loadFont(assets, GameConstants.fontName, 32);
        skin = assets.get("ui/list.json");

        content = buildContent();
        scrollPane = new ScrollPane(content);
        scrollPane.setBounds(0, 0, viewWidth, viewHeight - Layout.scaleHeight(120));
        scrollPane.setPosition(0, 0);
        scrollPane.setScale(1f);

        stage = new Stage(new StretchViewport(viewWidth, viewHeight, camera));
        stage.addActor(scrollPane);

        zoom = 1f;
        effectTint = Palette.orange;
        // Sets up the shared popup that purchase opens when the player lacks currency.
        ExitPopup.show(assets, smallFont3, "You need more Target score to purchase this item");

        bindTileListeners();
        // ScrollPane clamps setScrollY to its computed maximum, so the layout must exist first or
        // the offset would be cut to zero.
        scrollPane.layout(); // make sure layout happens BEFORE setting scroll
        int rowHeight = 160;
        int selectedRow = selectedIndex / 3; // index of row containing selected tile
        // Each row is taken as 160 high; e.g. selectedIndex 7 is in row 2, scrolling 320 so the
        // selected tile is in view.
        scrollPane.setScrollY(selectedRow * rowHeight);

        effect = new ParticleEffect();

        // Cycles through the explosion effects 1..effectCount, wrapping back to 1, so each new
        // shop screen uses the next one.
        Orb.effectIndex++;
        if (Orb.effectIndex > Orb.effectCount) Orb.effectIndex = 1;
        effect = assets.get("effects/explosion" + Orb.effectIndex);
        effect.setPosition(1000, 1000);
        effect.reset();


        errorSound = assets.get("sound_error.ogg");
        successSound = assets.get("sound_success.ogg");

    }

    protected void playErrorSound() {
        if (soundEnabled)
            errorSound.play();
    }

    protected void playSuccessSound() {
        if (soundEnabled)
            successSound.play();
    }



    private void setTileIcon(Table tile, int num) {
        String key = BulletResources.getTargetImageName(num);
        Texture texture = assets.get(key + ".png");
        int H = texture.getHeight();
        int W = texture.getWidth();
        // The icon is drawn at a quarter of its texture size, scaled by Layout.
        tile.add(new Image(texture)).width(Layout.scaleWidth(W / 4f)).height(Layout.scaleHeight(H / 4f)).center();

        if(num == selectedIndex){
            tile.background(tileBackground(colorOwnedHover));
        }else{
            tile.background(tileBackground(colorNormal));
        }
    }

    private Table buildTile(int exp) {
        Map<String, Boolean> shop = Prefs.getShopTargetList();

        Table tile = new Table(skin);
        // A missing key means the skin is not owned; the tile then shows its price, 100 * exp,
        // e.g. 500 for tile 5.
        if (shop.get("" + exp) != null) {
            setTileIcon(tile, exp);

        } else {
            String label = (100 * exp) + "";
            Label l = new Label(label, skin, "capsmall32", Color.WHITE);
            l.setFontScale(Layout.scaleFont(1f));
            tile.add(new Image((Texture) assets.get("ic_currency.png"))).width(Layout.scaleWidth(40)).height(Layout.scaleHeight(40)).center();
            tile.row();
            tile.add(l).center();
            tile.background(lockedTileBackground(colorLocked));
        }
        tile.setWidth(Layout.scaleWidth(130f));
        tile.setHeight(Layout.scaleHeight(160));

        return tile;
    }


    private Table buildContent() {
        Table tiny = new Table();
        tiny.top();
        // Top inset
        tiny.padTop(Layout.scaleHeight(40)); // adjust how much space from top



        // Add space below the grid
        tiny.padBottom(Layout.scaleHeight(60));
        tiles = new Table[17];

        for (int ix = 0; ix < tiles.length; ix++) {
            tiles[ix] = buildTile(ix);
        }
        for (int ix = 0; ix < tiles.length; ix++) {
            tiles[ix].setTouchable(Touchable.enabled);
            // A row starts before every third tile, so 17 tiles make six rows with two tiles in
            // the last.
            if (ix % 3 == 0) tiny.row();
            tiny.add(tiles[ix]);
        }

        tiny.row();
        tiny.defaults().expand().fill().pad(5);

        return tiny;
    }


    /**
     * Ownership is re-read from Prefs per tile, so after a purchase the bought tile gets a select
     * action on the next rebuild.
     */
    private void bindTileListeners() {
        for (int ix = 0; ix < tiles.length; ix++) {
            if (Prefs.getShopTargetList().get("" + ix) != null) {
                final int tileIndex = ix;
                addTileListener(ix, tiles[ix], false, new Action() {
                                    @Override
                                    public void run() {
                                        // The busy flag suppresses both the click sound and the
                                        // selection.
                                        if (!busy) {
                                            playClickSound();
                                            selectLevel(tileIndex);
                                        }
                                    }
                                }
                );
            } else {
                final int tileIndex = ix;
                addTileListener(ix, tiles[ix], true, new Action() {
                                    @Override
                                    public void run() {
                                        purchase(tileIndex);
                                    }
                                }
                );
            }
        }
    }

    private void selectLevel(int num) {
        selectedIndex = num;
        Prefs.setTargetSelected(selectedIndex);
        refreshContent();
    }

    /**
     * The old content table and its listeners are dropped entirely; scroll position is not
     * restored here.
     */
    private void refreshContent() {
        content = buildContent();
        scrollPane.setWidget(content);
        bindTileListeners();
    }

    private void purchase(int ix) {
        if (!busy) {
            // Tile 0 costs 0 and is always owned; e.g. tile 4 costs 400 and fails when coins is
            // 399.
            final int requiredCoins = ix * 100;

            if (requiredCoins > coins) {
                ExitPopup.open();
                playErrorSound();
            } else {
                Prefs.addShopTarget(ix);
                Prefs.addCurrency(-requiredCoins); // deduct coins
                coins = Prefs.getCurrency(); // update local coins variable
                refreshContent();
                playSuccessSound();
                // Zero restarts the 3.5 second effect window in drawEffect.
                effectTime = 0;
            }
        }
    }


    private Drawable lockedTileBackground(Color tint) {
        Drawable d = new TextureRegionDrawable(new TextureRegion((Texture) assets.get("bg_shop_target_locked_tile.png"))).tint(tint);
        d.setMinWidth(Layout.scaleWidth(130));
        d.setMinHeight(Layout.scaleHeight(130));
        return d;
    }

    private Drawable tileBackground(Color tint) {
        Drawable d = new TextureRegionDrawable(new TextureRegion((Texture) assets.get("bg_shop_target_tile.png"))).tint(tint);
        d.setMinWidth(Layout.scaleWidth(130));
        d.setMinHeight(Layout.scaleHeight(130));
        return d;
    }


    /**
     * Locked tiles hover slate and press green; the selected owned tile hovers orange and presses
     * its shadow; other owned tiles hover green and press the green shadow.
     */
    private void setTintColors(boolean locked, boolean selected) {
        if (locked) {
            tintHover = TargetShopScreen.colorLocked;
            tintCurrent = colorOwned;
        } else {
            if (selected) {
                tintHover = colorHover;
                tintCurrent = colorHoverText;
            } else {
                tintHover = colorNormal;
                tintCurrent = colorPressedBorder;
            }
        }
    }

    private void addTileListener(final int levelNumber, final Table tile, final boolean locked, final Action action) {
        // The selected index is captured when the listener is built, which is why selection
        // changes go through refreshContent.
        final int currentLevel = selectedIndex;
        final boolean currentTile = (levelNumber == currentLevel) ? true : false;
        setTintColors(locked, currentTile); // initial colors
        final boolean wasSelected = currentTile;

        tile.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The action runs only when effectY is at most screenHeight - 160.
                if (effectY <= GameConstants.screenHeight - 160) {
                    action.run();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // cursor pressed -> current
                setTintColors(locked, wasSelected);
                if (locked) {
                    tile.background(lockedTileBackground(tintCurrent));
                } else {
                    tile.background(tileBackground(tintCurrent));
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // cursor hover -> hover
                if (locked) {
                    // Uses whatever tintHover currently holds, which touchDown last set for this
                    // tile.
                    tile.background(lockedTileBackground(tintHover));
                } else {
                    tile.background(tileBackground(tintHover));
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // cursor released or outside -> default (auto -> hover if this is the current level)
                setTintColors(locked, wasSelected); // restore defaults for current vs others
                if (locked) {
                    tile.background(lockedTileBackground(tintHover));
                } else {
                    if (wasSelected) {
                        // For owned tiles this overrides the hover tint so the resting colour is
                        // orange for the selected skin and green for the others.
                        tintHover = TargetShopScreen.colorHover; // default for currently selected level
                    } else {
                        tintHover = TargetShopScreen.colorNormal; // default for unselected levels
                    }
                    tile.background(tileBackground(tintHover));
                }
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }


    protected void drawEffect(SpriteBatch batch) {
        effectTime += Gdx.graphics.getDeltaTime();
        // Only the first colour of the first emitter's tint gradient is replaced, so the effect
        // takes effectTint.
        if (effectTime < 3.5f) {
            ParticleEmitter emitter = effect.getEmitters().first();
            ParticleEmitter.GradientColorValue tintGradient = emitter.getTint();
            float[] colors = tintGradient.getColors(); // Each color is [r,g,b]
            colors[0] = effectTint.r; // Red
            colors[1] = effectTint.g; // Green
            colors[2] = effectTint.b; // Blue
            int spawnScale = 3;
            // Dividing the frame delta by 3 advances the particles at a third of real time.
            effect.update(Gdx.graphics.getDeltaTime() / spawnScale);
            effect.start();
            effect.setPosition(effectX, effectY);
            effect.setDuration(2000);
            effect.draw(batch);
        } else {
            // Outside the window the effect is moved to 1000, 1000 and is no longer drawn.
            effect.setPosition(1000, 1000);
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
    }

    @Override
    protected void checkInput() {
    }

    @Override
    public void updateFade(float delta) {
        super.updateFade(delta);
        // Stage actions and input-driven updates advance here, tied to the fade update rather than
        // render.
        stage.act(delta);
        checkInput();
    }
    @Override
    public void onDispose() {
        // The stage is disposed here, so this screen cannot be shown again after it is left and
        // must be rebuilt.
        stage.dispose();
    }


}
