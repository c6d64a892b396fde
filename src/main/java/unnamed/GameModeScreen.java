/*
 * Builds a scrollable list of six game-mode cards and handles taps on them, the home icon and the
 * back keys. buildButtonTable loads one animated texture per slot, buildButtons turns each slot's
 * stored score and level into a card, and addButtonListeners wires the cards, in that order,
 * because each step reads the array the one before filled. Slot 5 differs throughout: it shows a
 * countdown string instead of a mode name, has no score text, and opens the popup overlay instead
 * of a level list. While the overlay is visible or a home launch is pending, card taps are
 * ignored. Each frame updateFade runs the stage actions, polls input, and pulses one card's color
 * in turn.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameModeScreen extends MenuBackgroundScreen {

	/**
	 * Indexed by mode slot 0 to 5 and filled for every slot by buildButtons, so the null checks
	 * elsewhere never skip a card.
	 */
	protected Table[] modeButtons;
	protected Texture[] modeTextures;
	/**
	 * Set once the home icon is tapped; from then on card listeners do nothing and checkInput
	 * counts holdTime up to the switch to the main menu.
	 */
	protected boolean launching;
	/**
	 * Holds only the most recently created color action; buildCardBackground and updatePulse each
	 * replace it.
	 */
	protected ColorAction colorAction;
	protected int pulseIndex;
	protected float pulseTimer;
	private float holdTime;
	protected Skin skin;
	protected ScrollPane scrollPane;
	protected Stage stage;
	protected ComingSoonPopup overlay;

	public GameModeScreen(Game game, AssetManager assets) {
		super(game, assets);
		camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

		// The skin must be set before buildButtonTable runs, because every card Table and Label is
		// created with it.
		skin = assets.get("ui/list.json");
		scrollPane = new ScrollPane(buildButtonTable());
		// The pane's height stops short of the top of the screen by a scaled 120, leaving room for
		// the header and title drawn over it.
		scrollPane.setBounds(0f, 0f, screenWidth, screenHeight - Layout.scaleHeight(120));
		scrollPane.setSmoothScrolling(false);
		scrollPane.setPosition(0, 0);
		scrollPane.setTransform(false);
		scrollPane.setScale(1);
		scrollPane.setForceScroll(false, false);

		// The stage shares the screen camera, so the cards and the header drawn with the sprite
		// batch use the same coordinates.
		stage = new Stage(new StretchViewport(screenWidth, screenHeight, camera));
		stage.addActor(scrollPane);

		overlay = new ComingSoonPopup(game, assets);
	}

	protected Table buildSpecialCard(final String text, Texture texture,
			Color color, final int index) {
		Table t = new Table(skin);
		// The texture is a horizontal strip of 256-pixel frames; a 1024-wide strip gives 4 frames
		// of 0.25 s each, so one loop always lasts one second.
		int numberOfFrames = texture.getWidth() / 256;
		TextureRegion[] cardAnimationFrames = Layout.splitFrames(texture,
				numberOfFrames);
		Animation cardAnimation = new Animation(1f / numberOfFrames,
				(Object[]) cardAnimationFrames);
		AnimatedSprite animatedSprite = new AnimatedSprite(cardAnimation);
		SpriteDrawable cardImage = new SpriteDrawable(animatedSprite);

		t.add(new Image(cardImage)).width(Layout.scaleWidth(92))
				.height(Layout.scaleHeight(92)).padLeft(Layout.scaleWidth(10));
		t.add(new Label("", skin)).width(Layout.scaleWidth(10));

		Label label = new Label(text, skin, "capsmall32", Color.WHITE);
		label.setFontScale(Layout.scaleFont(0.9f));
		t.add(new Label("", skin)).width(Layout.scaleWidth(10));
		t.add(label).width(Layout.scaleWidth(150));
		t.add(new Label("", skin)).width(Layout.scaleWidth(100));

		int pointsToNextLevel = ShapeFactory.getScoreGoal(index);
		Label.LabelStyle red = new Label.LabelStyle(smallFont, null);
		// Turning on markup lets the [#rrggbb] tags in the text be read as colors rather than
		// printed; the flag is on the shared smallFont, so it holds for every other label drawn
		// with that font.
		smallFont.getData().markupEnabled = true;
		Label bestScore;
		// Slot 5 gets no goal text; every other slot shows "1st to" and its score goal in white.
		if (index == 5) {
			bestScore = new Label("", red);
		} else {
			bestScore = new Label("[" + "#ffffff" + "]" + "1st to\n  "
					+ pointsToNextLevel, red);
		}
		bestScore.setFontScale(Layout.scaleFont(1.0f));
		t.add(bestScore);
		t.background(buildCardBackground(index, t, color));
		t.left();
		return t;
	}

	protected Table buildModeCard(final int index, String text,
			Texture texture, String lastScore,
			Color color, boolean newGame) {
		Table t = new Table(skin);
		// Same frame split as buildSpecialCard: width / 256 frames, one loop per second.
		int numberOfFrames = texture.getWidth() / 256;
		TextureRegion[] cardAnimationFrames = Layout.splitFrames(texture,
				numberOfFrames);
		Animation cardAnimation = new Animation(1f / numberOfFrames,
				(Object[]) cardAnimationFrames);
		AnimatedSprite animatedSprite = new AnimatedSprite(cardAnimation);
		SpriteDrawable cardImage = new SpriteDrawable(animatedSprite);
		t.add(new Image(cardImage)).width(Layout.scaleHeight(92))
				.height(Layout.scaleHeight(92)).padLeft(Layout.scaleWidth(10));
		t.add(new Label("", skin)).width(Layout.scaleWidth(10));

		Label modeName = new Label(text, skin, "capsmall32", Color.WHITE);
		modeName.setFontScale(Layout.scaleFont(0.8f));
		t.add(modeName).width(Layout.scaleWidth(150));
		t.add(new Label("", skin)).width(Layout.scaleWidth(105));

		Label.LabelStyle red = new Label.LabelStyle(smallFont, null);
		smallFont.getData().markupEnabled = true;

		Label bestScore = new Label("" + lastScore, red);
		bestScore.setFontScale(Layout.scaleFont(1f));
		// The "new" badge appears only for slot 1 with no progress; its animation loops every two
		// seconds (2f / frames). A new slot other than 1 still shows its score text, and slot 5
		// gets right padding in place of it.
		if (newGame && index == 1) {
			Texture newTexture = assets.get("new_anim_sheet.png");
			int newGameFrames = newTexture.getWidth() / 256;
			TextureRegion[] newGameAnimationFrames = Layout.splitFrames(
					newTexture, newGameFrames);
			Animation newGameAnimation = new Animation(2f / newGameFrames,
					(Object[]) newGameAnimationFrames);
			AnimatedSprite animatedSprite2 = new AnimatedSprite(
					newGameAnimation);
			SpriteDrawable cardImage2 = new SpriteDrawable(animatedSprite2);

			Image cardImgi = new Image(cardImage2);
			cardImgi.setColor(color);
			t.add(cardImgi).width(Layout.scaleWidth(80))
					.height(Layout.scaleWidth(80));
		} else {
			if (index == 5) {
				t.padRight(Layout.scaleWidth(80));
			} else {
				t.add(bestScore);
			}
		}
		t.background(buildCardBackground(index, t, color));
		t.left();
		return t;
	}

	/**
	 * Picks the finished texture when Prefs marks the slot's level completed, and tints the whole
	 * card by adding a zero-duration ColorAction, which sets the table color to the given color on
	 * the next stage act.
	 */
	protected Drawable buildCardBackground(int index, Table table, Color color) {
		String fileName = "bg_game_mode_right.png";
		if (Prefs.isLevelCompleted(index)) {
			fileName = "bg_game_mode_finished.png";
		}
		Texture cardBackground = assets.get(fileName);
		Drawable cardBackgroundDrawable = new TextureRegionDrawable(
				new TextureRegion((Texture) cardBackground));
		colorAction = new ColorAction();
		colorAction.setEndColor(color);
		colorAction.setDuration(0.0f);
		table.addAction(colorAction);

		cardBackgroundDrawable.setMinWidth(Layout.scaleWidth(425));
		cardBackgroundDrawable.setMinHeight(Layout.scaleHeight(125));
		return cardBackgroundDrawable;
	}

	protected void buildButtons() {
		modeButtons = new Table[6];
		for (int i = 0; i < modeButtons.length; i++) {
			// Slot i's best score gives the yellow top line; its level gives the orange
			// "level/levelCount" line.
			int highScore = Prefs.getScore(i);
			int lastScore = Prefs.getLevel(i);
			String high = "" + highScore;
			// The three checks run in sequence on a growing string: 7 becomes "   7" and 42
			// becomes "  42" (both four characters), 123 becomes "  123", and four or more digits
			// are left as they are.
			if (high.length() == 1) {
				high = "   " + high;
			}
			if (high.length() == 2) {
				high = "  " + high;
			}
			if (high.length() == 3) {
				high = "  " + high;
			}

			String scoreInfo = Layout
					.formatNumber(ShapeFactory.getLevelCount(i));
			String next = "[" + "#" + "ffff00" + "]" + high + "\n[" + "#"
					+ "ff9900" + "]" + Layout.formatNumber(lastScore) + "/"
					+ scoreInfo;

			boolean newGame = false;
			// With no score and no level, slots 0 to 4 are marked new and get the badge (slot 1)
			// or zero scores; slot 5 loses its text entirely.
			if (lastScore == 0 && highScore == 0) {
				if (i != 5) {
					newGame = true;
				} else {
					next = "";
				}
			}
			String modeName = GameModes.getModeName(i);
			Texture cardTexture = modeTextures[i];
			Color cardColor = GameModes.getModeColor(i);
			if (i == 5) {
				modeName = GameConstants.getShortUpdateCountdown();
			}
			modeButtons[i] = buildModeCard(i, modeName, cardTexture, next,
					cardColor, newGame);
		}

	}

	protected void renderOverlay(SpriteBatch spriteBatch) {
		overlay.render(spriteBatch);
	}

	protected void addButtonListeners() {
		for (int i = 0; i < modeButtons.length; i++) {
			if (modeButtons[i] != null) {
				final int buttonIndex = i;

				// Each listener captures its own buttonIndex, so a tap opens the slot of the card
				// that was touched rather than the loop's final index.
				modeButtons[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!launching) {
							if (!overlay.visible) {
								playClickSound();
								if (buttonIndex == 5) {
									overlay.show();
								} else {
									GameModes.openLevelSelect(buttonIndex, game,
											assets);
								}
							}
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// Pressing dims the card with the slot's dim color; both branches return
						// the super result so ClickListener still tracks the press and reports the
						// click.
						if (!launching) {
							if (!overlay.visible) {
								modeButtons[buttonIndex]
										.setBackground(buildCardBackground(
												buttonIndex,
												modeButtons[buttonIndex],
												GameModes.getModeDimColor(buttonIndex)));
								return super.touchDown(event, x, y, pointer,
										button);
							}
						}
						return super.touchDown(event, x, y, pointer, button);

					}

					@Override
					public void touchDragged(InputEvent event, float x,
							float y, int pointer) {
						// Dragging, such as scrolling the pane, restores the normal color so a
						// card does not stay dimmed after a press that turns into a scroll.
						if (!launching) {
							modeButtons[buttonIndex]
									.setBackground(buildCardBackground(
											buttonIndex,
											modeButtons[buttonIndex],
											GameModes.getModeColor(buttonIndex)));
							super.touchDragged(event, x, y, pointer);
						}
					}
				});
			}
		}

	}

	protected Table buildButtonTable() {
		// Textures must be loaded before buildButtons, which reads modeTextures[i] for each card.
		modeTextures = new Texture[6];
		for (int i = 0; i < modeTextures.length; i++) {
			modeTextures[i] = GameModes.loadModeTexture(i, assets);
		}
		buildButtons();
		Table table = new Table();
		table.top();
		table.padTop(Layout.scaleHeight(50));
		table.padBottom(Layout.scaleHeight(50));
		for (int i = 0; i < modeButtons.length; i++) {
			if (modeButtons[i] != null) {
				modeButtons[i].setTouchable(Touchable.enabled);
				table.add(modeButtons[i]);
				table.row();
			}

		}
		// Listeners are added last because they reference modeButtons entries built above.
		addButtonListeners();
		return table;
	}

	protected Drawable buildSelectedBackground(int index, Table table,
			Color color) {
		String fileName = "bg_game_mode_right.png";
		if (Prefs.isLevelCompleted(index)) {
			fileName = "bg_game_mode_finished.png";
		}
		Texture cardBackground = assets.get(fileName);
		Drawable cardBackgroundDrawable = new TextureRegionDrawable(
				new TextureRegion((Texture) cardBackground));
		colorAction = new ColorAction();
		colorAction.setEndColor(color);
		colorAction.setDuration(0.0f);
		table.addAction(colorAction);

		cardBackgroundDrawable.setMinWidth(Layout.scaleWidth(425));
		cardBackgroundDrawable.setMinHeight(Layout.scaleHeight(125));
		return cardBackgroundDrawable;
	}

	protected void drawTitle(SpriteBatch batch) {
		String gameModes = "GAME MODES";
		// Color and scale are set on the shared largeFont and stay set for any later draw with it.
		largeFont.setColor(Color.BLACK);
		largeFont.getData().setScale(0.7f);
		largeFont.draw(batch, gameModes,
				GameConstants.screenWidth / 2f - Layout.textWidth(gameModes, 14),
				GameConstants.screenHeight * .95f);
	}

	@Override
	public void drawBackground(SpriteBatch spriteBatch) {
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen,
				GameConstants.bgBlue, 0);

		// The batch is ended before stage.draw, which draws with its own batch; the header, title,
		// home icon, overlay and fading panel are then drawn over the cards.
		spriteBatch.begin();
		drawGrid(spriteBatch);
		BackgroundColors.drawScrollingSprites(spriteBatch, oneGridSprite);
		spriteBatch.end();

		stage.draw();

		spriteBatch.begin();
		drawHeader(spriteBatch);
		drawTitle(spriteBatch);
		homeCircle.draw(spriteBatch);
		homeIcon.draw(spriteBatch);
		renderOverlay(spriteBatch);
		panel.setAlpha(panelAlpha);
		panel.draw(spriteBatch);

		spriteBatch.end();

	}

	@Override
	protected void checkInput() {
		if (overlay.visible) {
			// The processor is reset every frame: null while the overlay is up so the cards get no
			// touches, the stage otherwise.
			Gdx.input.setInputProcessor(null);
		} else {
			Gdx.input.setInputProcessor(stage);
		}
		if (Gdx.input.isKeyJustPressed(Keys.B)) {
			game.replaceState(new MainMenuScreen(game, assets));
		}
		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			game.replaceState(new MainMenuScreen(game, assets));
		}

		if (Gdx.input.justTouched() && !overlay.visible) {
			// Screen y grows downward, so it is flipped against screenHeight to match the world
			// coordinates of homeIcon.
			int x = (int) Layout.scaleX(Gdx.input.getX());
			int y = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input
					.getY()));
			if (homeIcon.contains(0, x, y)) {
				// The click sound plays only on the first tap of a launch, though a second tap
				// still runs the rest of this block.
				if (!launching) {
					playClickSound();
				}
				launching = true;
				homeCircle.setColor(Color.GRAY);
			}
		}

		if (launching) {
			holdTime += Gdx.graphics.getDeltaTime();
			// The switch to the main menu waits 0.2 s of accumulated frame time after the tap,
			// leaving the grayed circle on screen briefly.
			if (holdTime > 0.2f) {
				game.replaceState(new MainMenuScreen(game, assets));
			}
		}
	}

	private void updatePulse(float delta) {
		pulseTimer += delta;

		// The wrap check runs before indexing, so pulseIndex stays in 0 to 5 after it reaches 6.
		if (pulseIndex >= modeButtons.length) {
			pulseIndex = 0;
		}
		// Every 0.5 s one card is set to white and fades back to its mode color over 0.5 s; with
		// six cards a full sweep takes 3 s.
		if (pulseTimer > 0.5f) {
			modeButtons[pulseIndex].setColor(1f, 1f, 1f, 1f);
			colorAction = new ColorAction();
			colorAction.setEndColor(GameModes.getModeColor(pulseIndex));
			colorAction.setDuration(0.5f);
			modeButtons[pulseIndex].addAction(colorAction);
			pulseTimer = 0;
			pulseIndex++;
		}
	}

	@Override
	public void updateFade(float delta) {
		// Acting first applies pending ColorActions before input and the pulse add new ones this
		// frame.
		stage.act(delta);
		checkInput();
		BackgroundColors.animateColors(gridSprite, 0.1f, smallFont);
		updatePulse(delta);
		// The panel fades by delta per frame and snaps to 0 below 0.05; starting from 1 it
		// vanishes in about 0.95 s.
		if (panelAlpha > 0.05f) {
			panelAlpha -= delta;
		} else {
			panelAlpha = 0;
		}
	}

	@Override
	public void onDispose() {
		// The stage is disposed, so this screen cannot be drawn again after onDispose.
		stage.dispose();
	}

}
