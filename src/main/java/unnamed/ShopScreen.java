/*
 * Runs a shop screen that lays out every bullet as a tile in a scrolling three-column grid. Owned
 * tiles equip that bullet and locked tiles buy it for ten coins per level, with ownership,
 * selection and coins kept through Prefs. Every purchase or selection rebuilds the whole grid and
 * binds fresh listeners, because each tile's colours are fixed from equippedIndex when it is
 * built. Each frame, updateFade advances the timers, runs the stage actions and polls touches and
 * keys in checkInput. drawBackground then draws the grid stage or the inherited stage, depending
 * on the tab, under the header, buttons, coin count and popup.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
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

public class ShopScreen extends TargetShopScreen {
    
    /**
     * Seconds counted only while busy is set; checkInput leaves the screen once it passes 0.2.
     */
    private float touchTimer; 
    /**
     * Selects what is drawn and what gets input: 0 shows the item grid in stage3, 1 shows the
     * inherited stage.
     */
    private int tabIndex;
    /**
     * Grows by delta every frame from 0 and is set to 80 on any touch, so every "< 0.2f" check
     * holds only during the first 0.2 seconds before the first touch.
     */
    private float inputCooldown = 0;
    Table itemGrid;
    private ScrollPane scrollPane3;
    private Stage stage3;
    /**
     * Alpha for the coin count and icon; it stays at 1 unless the popup is visible, when it wraps
     * through 0..1 to blink.
     */
    private float fadeAlpha;
    private float screenWidth3, screenHeight3;
    private BitmapFont titleFont2;
    private BitmapFont smallFont4;
    private Sprite bgGrid;
    private Sprite bgOneGrid;
    private Sprite popupTint;
    private Color headerColor;
    private String title;
    private Sprite headerDeco2;
    private Sprite bottomDeco;
    private Sprite currencyIcon;
    private Button bulletTabButton, targetTabButton;
    private Button bulletTabBg, targetTabBg;
    private Sprite buyIcon;
    private Button homeButton, homeBg;

    private Color pressedTint, hoverTint;
    public static final Color tintNormal        = Palette.green;
    public static final Color tintNormalPressed = Palette.greenShadow;//green shadow color
    public static final Color tintOwned         = Palette.orange;
    public static final Color tintOwnedPressed  = Palette.orangeShadow;//orange shadow color
    public static final Color tintLocked        = Palette.slate; 
    public static final Color tintLockedPressed = Palette.green;
    public static final Color tintSelected      = Palette.orange;
    private int equippedIndex; // Index of selected/equipped bullet
    /**
     * One tile per bullet, indexed by level; replaced as a whole by each buildContent call.
     */
    private Table[] itemTables;
    private Skin skin3; 

    public ShopScreen(Game game, AssetManager assets) {
        super(game, assets);

        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        // Stage size is taken from the real window, while the camera uses the fixed game size, so
        // the StretchViewport maps one onto the other.
        screenWidth3 = Gdx.graphics.getWidth();
        screenHeight3 = Gdx.graphics.getHeight();

        bgGrid = new Sprite((Texture) assets.get("bg_grid.png"));
        bgGrid.setSize(960, 960);

        bgOneGrid = new Sprite((Texture) assets.get("bg_one_grid.png"));
        
        popupTint = new Sprite((Texture) assets.get("bg_popup_tint.png"));
        popupTint.setColor(Color.BLACK);
        popupTint.setAlpha(.5f);
        popupTint.setSize(GameConstants.screenWidth,GameConstants.screenHeight);
        
        headerColor = Palette.orange;
        title = "Shop";
        
        //ensure we always have at least one bullet
        Prefs.addShopBullet(0);
        
        // Read after the add above, so it can point at bullet 0 even on a first run.
        equippedIndex = Prefs.getBulletSelected();

        titleFont2 = Layout.loadFont(assets, GameConstants.fontName, 64);
        titleFont2.getData().setScale(0.7f);
        smallFont4 = Layout.loadFont(assets, GameConstants.fontName, 32);
        
        skin3 = (Skin)assets.get("ui/list.json");
        // Both sides start from the same 80 units but pass through different axis scales, so the
        // home and tab icons need not be square.
        int iconWidth = (int)Layout.scaleHeight(Layout.scaleX(80));
        int iconHeight = (int)Layout.scaleHeight(Layout.scaleY(80));

        header = new Sprite((Texture) assets.get("bg_header.png"));
        header.setSize(GameConstants.screenWidth, 140);
        header.setPosition(0, GameConstants.screenHeight - 140);
        header.setColor(headerColor);

        headerDeco2 = new Sprite((Texture) assets.get("bg_header_point_deco.png"));
        headerDeco2.setSize(GameConstants.screenWidth, 140);
        headerDeco2.setColor(Palette.orange);
        headerDeco2.setAlpha(.8f);

        bottomDeco = new Sprite((Texture) assets.get("bg_bottom_point_deco.png"));
        bottomDeco.setSize(GameConstants.screenWidth, 140);
        bottomDeco.setColor(Palette.orange);
        bottomDeco.setAlpha(.8f);

        
        buyIcon = new Sprite((Texture) assets.get("ic_buy.png"));
        buyIcon.setSize(80, 80);
        // Places the icon left of the title text, using the same offset that drawBackground
        // subtracts when it draws the title.
        buyIcon.setPosition(GameConstants.screenWidth / 2f - Layout.textWidth(title, 11) - 80,
                GameConstants.screenHeight * 0.88f);

        currencyIcon = new Sprite((Texture) assets.get("ic_currency.png"));
        currencyIcon.setSize(50, 50);
        currencyIcon.setPosition(
                GameConstants.screenWidth / 2f  - currencyIcon.getWidth() / 2 - (Layout.textWidth("" + coins, 16)),
                currencyIcon.getHeight() / 2 - 20 + 5);

        homeButton = new Button((Texture) assets.get("ic_home.png"));
        homeButton.setSize(iconWidth, iconHeight);
        homeButton.setPosition(20, GameConstants.screenHeight * .8f);
        homeButton.setColor(GameConstants.backgroundColor);

        homeBg = new Button((Texture) assets.get("bg_circle_white.png"));
        homeBg.setSize(iconWidth, iconHeight);
        homeBg.setPosition(20, GameConstants.screenHeight * .8f);

       //Right icon
        bulletTabButton = new Button((Texture) assets.get("ic_bullet.png"));
        bulletTabButton.setSize(iconWidth, iconHeight);
        bulletTabButton.setPosition(GameConstants.screenWidth - bulletTabButton.getWidth() / 2 - 50,
                GameConstants.screenHeight * .8f);
        bulletTabButton.setColor(Color.WHITE);// bullet tab
        bulletTabBg = new Button((Texture) assets.get("bg_circle_white.png"));
        bulletTabBg.setSize(iconWidth, iconHeight);
        bulletTabBg.setPosition(GameConstants.screenWidth - bulletTabBg.getWidth() / 2 - 50,
                GameConstants.screenHeight * .8f);
        // Background colours are the inverse of the icon colours; checkInput swaps both pairs when
        // the tab changes.
        bulletTabBg.setColor(GameConstants.backgroundColor);

        // target tab
        targetTabButton = new Button((Texture) assets.get("ic_target.png"));
        targetTabButton.setSize(iconWidth, iconHeight);
        targetTabButton.setPosition(GameConstants.screenWidth - targetTabButton.getWidth() - 100,
                GameConstants.screenHeight * .8f);
        targetTabButton.setColor(GameConstants.backgroundColor);
        targetTabBg = new Button((Texture) assets.get("bg_circle_white.png"));
        targetTabBg.setSize(iconWidth, iconHeight);
        targetTabBg.setPosition(GameConstants.screenWidth - targetTabBg.getWidth() - 100,
                GameConstants.screenHeight * .8f);
        targetTabBg.setColor(Color.WHITE);
        
      
      //create widgets 
       itemGrid = buildContent();
        scrollPane3 = new ScrollPane(itemGrid);
        scrollPane3.setBounds(0, 0, screenWidth3, screenHeight3 - Layout.scaleHeight(120));
        scrollPane3.setPosition(0, 0);
        scrollPane3.setScale(1.0f);

        stage3 = new Stage(new StretchViewport(screenWidth3, screenHeight3, camera));
        stage3.addActor(scrollPane3);

        //pop up
        fadeAlpha = 1;
        
        // The message is prepared once; purchase only opens the popup when coins fall short.
        ExitPopup.show(assets, smallFont4, "You need more Target score to purchase this item");
        
       bindTileListeners();
       
       //start at the previously selected level
       scrollPane3.layout();
       // Scrolls to the equipped tile's row at 160 units per row, e.g. equippedIndex 7 is in row 7
       // / 3 = 2, giving 320.
       scrollPane3.setScrollY((equippedIndex / 3) * 160);
    }
    
    /**
     * Fills an owned tile with its bullet image and the selected or normal background; only
     * buildTile calls it.
     */
    private void setTileIcon(Table tile, final int level) {
        String iconName = BulletResources.getBulletImageName(level);
        Texture tex = assets.get( iconName + ".png" );
        int h = tex.getHeight();
        int w = tex.getWidth();
        
        Image i = new Image(tex);
        // Colours cycle through the palette by level, so levels a whole palette length apart share
        // a colour.
        i.setColor(Palette.bulletColors[level % Palette.bulletColors.length]);
        
        //scale w/h by half
        tile.add(i).width(Layout.scaleWidth(w / 2f)).height(Layout.scaleHeight(h / 2f)).center();
        
        if (level == equippedIndex) {    
            tile.background(tileBackground(tintSelected));
        }else {
            tile.background(tileBackground(tintNormal));
        }
    }
    
    /**
     * Ownership is the presence of the level's string key in the Prefs map; the stored Boolean
     * value is not read.
     */
    private Table buildTile(final int level) {

        Map<String, Boolean> levels = Prefs.getShopBulletList();

        Table tile = new Table(skin3);

        // A locked tile shows a currency icon above its price, level * 10, matching the cost
        // charged in purchase; level 5 shows 50.
        if (levels.get("" + level) != null) {
            
            setTileIcon(tile, level);  
            
        } else {
            Label l = new Label("" + level * 10, skin3, "capsmall32", Color.WHITE);
            l.setFontScale(Layout.scaleFont(1f));

            tile.add(new Image((Texture) assets.get("ic_currency.png"))).width(Layout.scaleWidth(40)).height(Layout.scaleHeight(40)).center();
            tile.row();
            tile.add(l).center();

            tile.background(lockedTileBackground(tintLocked));
        }

        tile.setWidth(Layout.scaleWidth(130));
        tile.setHeight(Layout.scaleHeight(160));
        return tile;
    }

    /**
     * Builds a fresh grid from current Prefs state each time; the old itemTables array is dropped.
     */
    private Table buildContent() {
        Table t = new Table();
        t.center();

        t.padTop(Layout.scaleHeight(40));
        t.padBottom(Layout.scaleHeight(60));

        itemTables = new Table[BulletResources.totalBullets];
        
        for (int i = 0; i < itemTables.length; i++) {    	 
        	itemTables[i] = buildTile(i);
        }
        
        for (int i = 0; i < itemTables.length; i++) {
            itemTables[i].setTouchable(Touchable.enabled);

            // A new row starts at indexes 0, 3, 6 and so on, giving three tiles per row.
            if (i % 3 == 0) t.row();
            t.add(itemTables[i]);
        }

        t.row();
        t.defaults().expand().fill().pad(5);

        return t;
    }
    
    /**
     * Each tile gets one listener, and what it does is chosen by ownership at bind time: owned
     * tiles select, locked ones purchase. A tile keeps that listener until refreshContent rebuilds
     * the grid.
     */
    private void bindTileListeners() {
    	for (int i = 0; i < itemTables.length; i++) {
            if(Prefs.getShopBulletList().get("" + i) != null) {
            	// Copied to a final local so the anonymous Action can capture this pass's value
            	// rather than the loop counter.
            	final int index = i;
            	addTileListener(i, itemTables[i], false , new Action() {

        			@Override
        			public void run() {
        				playClickSound();
        				selectLevel(index);
        			}
        		});
            }else {
               final int index = i;
        		addTileListener(i, itemTables[i], true , new Action() {

        			@Override
        			public void run() {
        				purchase(index);
        			}
        		});
            }
		}
    }
    
    /**
     * Ignored once the home button has set busy; otherwise it persists the choice and redraws
     * every tile so the orange highlight moves.
     */
    private void selectLevel(int i) {
        
        if (busy) return;
        equippedIndex = i;
        Prefs.setBulletSelected(equippedIndex);
        
        refreshContent();
    }
    
    private void refreshContent() {
        
        // A new table is built rather than edited, since the old tiles hold listeners and
        // backgrounds bound to the previous state.
        itemGrid = buildContent();
        
        scrollPane3.setWidget(itemGrid);
        
        bindTileListeners(); // the new tables need their own listeners
    }
    
    /**
     * Price is level * 10, so bullet 0 is free; on success the coin total is re-read from Prefs
     * rather than computed locally.
     */
    private void purchase(int level) {
        if (inputCooldown < 0.2f) return;
        
        if (busy) return;

        int cost = level*10;

        // Short of coins, nothing is saved and only the popup and error sound follow.
        if (cost > coins) {// not enough coins: show the popup
            ExitPopup.open();
            playErrorSound();
        }
        else {
            // The bullet is added before refreshContent so the rebuilt tile is owned and gets a
            // select listener instead of a purchase one.
            Prefs.addShopBullet(level);            
            Prefs.addCurrency(-cost);  
            coins = Prefs.getCurrency();
            refreshContent();       
            playSuccessSound();
            // Restarts the inherited effect timer, tied to the effect drawn by drawEffect.
            effectTime = 0f;
        }
    }
    
    /**
     * A new drawable is made on every call, so tinting one tile never changes another tile's
     * background.
     */
    private Drawable lockedTileBackground(Color color) {
        Drawable drawable = new TextureRegionDrawable(new TextureRegion(
                (Texture) assets.get("bg_shop_tile.png"))).tint(color);
        drawable.setMinWidth(Layout.scaleWidth(130));
        drawable.setMinHeight(Layout.scaleHeight(160));
        
        return drawable;
    }

    private Drawable tileBackground(Color color) {//shop Tile
        Drawable drawable = new TextureRegionDrawable(new TextureRegion(
                (Texture) assets.get("bg_shop_bullet_tile.png"))).tint(color);
        drawable.setMinWidth(Layout.scaleWidth(130));
        drawable.setMinHeight(Layout.scaleHeight(160));
        
        return drawable;
    }

    /**
     * Writes the two shared tint fields that the listeners read. Since every tile shares them,
     * each listener calls this again before using them.
     */
    private void setTintColors(boolean locked, boolean selected) {
        if (locked) {//currency locked tint
            hoverTint = tintLocked;
            pressedTint = tintLockedPressed;
        }
        else if (selected) {//Tint orange
            hoverTint = tintOwned;
            pressedTint = tintOwnedPressed;
        }else {//Tint Green
            hoverTint = tintNormal;
            pressedTint = tintNormalPressed;
        }
    }
    

    /**
     * The tint pair is worked out here from the selection state at bind time; wasSelected keeps
     * that state so touchDown and exit can set this tile's colours again.
     */
    private void addTileListener(final int index, final Table tile, final boolean locked, final Action action) {        
        // Whether this tile was the equipped one is captured once; a later selection only shows up
        // after refreshContent builds new tiles and listeners.
        boolean selected = index == equippedIndex ? true : false;
        
        setTintColors(locked, selected);
        
        final boolean wasSelected = selected;
        tile.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // Clicks are ignored during the startup window and when the last touch checkInput
                // recorded fell in the top 160 units, where the header and buttons are.
                if (inputCooldown < 0.2f) return;
                if(effectY <= (GameConstants.screenHeight - 160))
                action.run();
            }

            @Override
            public boolean touchDown(InputEvent ie, float x, float y, int p, int b) {
                boolean result;

                // During the startup window the press is passed on without changing the
                // background.
                if (inputCooldown < 0.2f) {
                    result = super.touchDown(ie, x, y, p, b);
                }else {  
                    // Restores this tile's pair first, because another tile's listener may have
                    // left the shared fields set for its own state.
                    setTintColors(locked, wasSelected);
                    if (locked) {   
                        tile.background(lockedTileBackground(pressedTint));
                    }else {  
                        tile.background(tileBackground(pressedTint));
                    }
                    
                    result = super.touchDown(ie, x, y, p, b);
                }

                return result;
            }
            
            @Override
            public void touchDragged(InputEvent e, float x, float y, int p) {              
                if (inputCooldown < 0.2f) {
                    super.touchDragged(e, x, y, p);
                }
                                   
                // Dragging shows the hover tint as it stands in the shared field; this method does
                // not reset the pair.
                if (locked) {                   
                    tile.background(lockedTileBackground(hoverTint));
                }else {         
                    tile.background(tileBackground(hoverTint));
                }
                
                
                super.touchDragged(e, x, y, p);
            }


            @Override
            public void exit(InputEvent e, float x, float y, int p, Actor toActor) {
                if (inputCooldown < 0.2f) {
                    super.exit(e, x, y, p, toActor);
                }

                // Leaving the tile puts back its resting colour: slate when locked, orange if it
                // was the equipped tile, green otherwise.
                setTintColors(locked, wasSelected);
                
                if (locked) {                 
                    tile.background(lockedTileBackground(hoverTint));
                }else {                     
                    if (wasSelected) {
                        hoverTint = tintOwned;
                    } else {
                        hoverTint = tintNormal;
                    }
                    tile.background(tileBackground(hoverTint));
                }
                super.exit(e, x, y, p, toActor);
            }

        });
    }

    /**
     * Draws the rotated header three times, 480 units apart around scrollX near the bottom edge,
     * then the bottom decoration. The sprite keeps the rotation and last position set here, and
     * drawBackground draws header again right after this call.
     */
    private void drawHeaderDeco(SpriteBatch batch) {
        header.setRotation(180);
        header.setPosition(scrollX - 480, -65);

        header.draw(batch);
        header.setPosition(scrollX ,-65);
        header.draw(batch);
        header.setPosition(scrollX + 480, -65);
        header.draw(batch);

        bottomDeco.setPosition(0, 0);
        bottomDeco.draw(batch);
    }

    /**
     * Draws the popup and routes input for the grid tab: none while the popup is shown, stage3
     * otherwise.
     */
    private void drawItemTab(SpriteBatch batch) {
        ExitPopup.render(batch);

        if (ExitPopup.visible) {
            Gdx.input.setInputProcessor(null);
            fadeAlpha += Gdx.graphics.getDeltaTime();
            // Wrapping with % 1 makes the coin alpha rise from near 0 to 1 and jump back, so the
            // count blinks while the popup is up.
            fadeAlpha = fadeAlpha % 1;

            // A popup still showing in the first 0.2 seconds before any touch is closed at once.
            if (inputCooldown < 0.2f) {
                ExitPopup.close();
            }

        } else {
            Gdx.input.setInputProcessor(stage3);
            fadeAlpha = 1;
        }
    }

    /**
     * Same as drawItemTab, but input goes to the inherited stage and the popup is never closed
     * here.
     */
    private void drawBulletTab(SpriteBatch batch) {
        ExitPopup.render(batch);

        if (ExitPopup.visible) {
            Gdx.input.setInputProcessor(null);
            fadeAlpha += Gdx.graphics.getDeltaTime();
            fadeAlpha = fadeAlpha % 1;
        } else {
            Gdx.input.setInputProcessor(stage);
            fadeAlpha = 1;
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {

        // Clears to the game's background colour with zero alpha and sets standard alpha blending
        // before anything is drawn.
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        drawGrid(batch);
        BackgroundColors.drawScrollingSprites(batch, bgOneGrid);

        // The batch is ended before a stage draws, since each stage runs its own batch.
        batch.end();

        if (tabIndex == 0) {
            stage3.draw();        // Scroll pane with shop items
        } else {
            stage.draw(); // target tab
        }

        batch.begin();

        drawHeader(batch); 

        drawHeaderDeco(batch);
        header.draw(batch);
        buyIcon.draw(batch);
        titleFont2.draw(batch,
                title, GameConstants.screenWidth / 2f  - Layout.textWidth(title, 11),
                GameConstants.screenHeight * 0.95f);
        
        homeBg.draw(batch);
        homeButton.draw(batch);
        bulletTabBg.draw(batch);
        bulletTabButton.draw(batch);
        targetTabBg.draw(batch);
        targetTabButton.draw(batch);
       
        // Input routing is decided while drawing, so it follows tabIndex and the popup state from
        // the frame just drawn.
        if (tabIndex == 0) {
            drawItemTab(batch);
        } else {
            drawBulletTab(batch);
        }


        // Scale is reset each frame because the font is shared with the popup message.
        smallFont4.getData().setScale(1);
        smallFont4.setColor(1f, 1f, 1f, fadeAlpha);

        smallFont4.draw(batch, "" + coins, currencyIcon.getX() + currencyIcon.getWidth() + 10, 45);
        currencyIcon.setAlpha(fadeAlpha);
        currencyIcon.draw(batch);
        
        drawEffect(batch);
        panel.setAlpha(panelAlpha);
        panel.draw(batch);
        
        batch.end();
    }

    /**
     * Touches are read here directly as well as through the stage, so the header buttons work on
     * either tab.
     */
    @Override
    protected void checkInput() {//go back
        if (Gdx.input.isKeyJustPressed(Input.Keys.B))
            game.popState();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {  //go back
        	game.popState();	
        } 


        if (Gdx.input.justTouched()) {
            
            // Converts window pixels to world units and flips Y, since touch Y counts from the top
            // and world Y from the bottom.
            int touchX = (int) Layout.scaleX(Gdx.input.getX());
            int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));
            
            effectX = touchX;
            effectY = touchY;
            
            // Home does not leave at once: it sets busy, grays its background and plays the click
            // sound only on the first press, and the exit happens further down.
            if (homeButton.contains(0,touchX, touchY) && !ExitPopup.visible) {
               	
               	if (!busy) {
                    playClickSound(); 
                } 

               	busy = true;
               	
            	homeBg.setColor(Color.GRAY);
            }
            
            if (bulletTabButton.contains(0,touchX, touchY) && !ExitPopup.visible) {
                // Sound only plays on a real switch; tapping the tab already shown just repaints
                // the same colours.
                if (tabIndex == 1) {
                    playClickSound();
                }
                tabIndex = 0;
                bulletTabButton.setColor(Color.WHITE);// object / bullet tab
                bulletTabBg.setColor(GameConstants.backgroundColor);
                targetTabButton.setColor(GameConstants.backgroundColor);
                targetTabBg.setColor(Color.WHITE);
            }

            if (targetTabButton.contains(0,touchX, touchY) && !ExitPopup.visible) {
                if (tabIndex == 0) {
                    playClickSound(); 
                }
                tabIndex = 1;
                targetTabButton.setColor(Color.WHITE);
                targetTabBg.setColor(GameConstants.backgroundColor);
                bulletTabButton.setColor(GameConstants.backgroundColor);
                bulletTabBg.setColor(Color.WHITE);
            }
        }
        
        if (busy) {
        	touchTimer += Gdx.graphics.getDeltaTime();   

            // Leaves after more than 0.2 seconds of busy frames, so the gray home press is shown
            // before the state is popped.
            if (touchTimer > 0.2f) {    
            	game.popState(); 
            }  
        }

        // Set after the checks above, so this touch's handling still sees the earlier value.
        if (Gdx.input.justTouched()) {
            inputCooldown = 80f;
        }


    }

    /**
     * Order matters: the cooldown grows before the stage acts, so listeners see this frame's
     * value, and checkInput runs after the stage acts.
     */
    @Override
    public void updateFade(float delta) {
        super.updateFade(delta);

        inputCooldown += delta;
       
       addDebugCoins();
       
       stage3.act(delta);
       
      checkInput();
      
      BackgroundColors.animateColors(bgGrid, 0.1f, null);
    }
    
    /**
     * The M key adds 5000 coins and re-reads the total so the count drawn next frame is current.
     */
    private void addDebugCoins() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {//4 debugger
            Prefs.addCurrency(5000);
            coins = Prefs.getCurrency();
        }
    }

    @Override
    public void onDispose() {     
        // The stage is disposed here, so this screen is not meant to be shown again after
        // that.
        stage3.dispose();
    }
    
  }
