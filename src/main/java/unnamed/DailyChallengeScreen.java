/*
 * Shows the player's current daily challenge, or a countdown while the next one is on cooldown.
 * init reads the challenge index from Prefs and turns it into a Challenge through createChallenge.
 * It then builds a scroll pane whose content depends on whether formatRemainingTime returns null.
 * With no timer, the challenge appears as a clickable animated row that opens the practice screen
 * for its mode and target. The showDialog constructor pays the reward, advances the index and
 * starts the cooldown; each frame checkUnlock replaces this screen with a fresh one once the
 * reward popup has closed, so the layout is rebuilt from the updated Prefs.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class DailyChallengeScreen extends GameModeScreen {

	private Sprite giftIcon;
	private Sprite calendarIcon;
	private Table challengeRow;
	/**
	 * True when no remaining time could be formatted; buildContent uses it to pick the challenge
	 * row over the countdown, and checkUnlock only acts while it is set.
	 */
	private boolean noTimer;
	private Sound clickSound;
	private Sound popupSound;

	/**
	 * Limits the popup sound to one play per screen instance.
	 */
	private boolean popupPlayed;
	private Challenge challenge;

	protected ChallengeRewardPopup dialog;

	/**
	 * init runs first, so challenge holds the challenge at the index read before
	 * incrementChallengeIndex; the reward shown and paid is that challenge's. noTimer is likewise
	 * fixed before setChallengeCooldown runs, so checkUnlock keeps polling this screen until the
	 * popup closes.
	 */
	public DailyChallengeScreen(Game game, AssetManager assets, boolean showDialog) {
		super(game, assets);
		init();
		dialog = new ChallengeRewardPopup(game, assets);

		if (showDialog) {
			dialog.showWithText(challenge.getReward() + "");
			Prefs.addCurrency(challenge.getReward());
			playPopupOnce();
			Prefs.incrementChallengeIndex();
			Prefs.setChallengeCooldown();
		}
	}

	/**
	 * Plain entry with no popup; openNext also uses it to rebuild the screen, so a rebuild never
	 * pays a second reward.
	 */
	public DailyChallengeScreen(Game game, AssetManager assets) {
		super(game, assets);

		init();
	}

	/**
	 * challenge and noTimer must be set before buildContent, which reads both. The icons and
	 * sounds are fetched from the AssetManager, so those assets must already be loaded.
	 */
	private void init() {
		int i = Prefs.getChallengeIndex();
		challenge = createChallenge(i);
		calendarIcon = new Sprite((Texture) assets.get("ic_calendar.png"));
		calendarIcon.setColor(Color.BLACK);
		calendarIcon.setPosition(40, GameConstants.screenHeight - 100 - 3);
		calendarIcon.setSize(90, 90);
		giftIcon = new Sprite((Texture) assets.get("ic_gift.png"));
		giftIcon.setColor(Color.BLACK);
		giftIcon.setPosition(90, GameConstants.screenHeight - 100 - 3);
		giftIcon.setSize(90, 90);
		// A null result from formatRemainingTime is what switches the screen to showing the
		// challenge.
		noTimer = GameConstants.formatRemainingTime(Prefs.getChallengeTime()) == null;

		scrollPane = new ScrollPane(buildContent());
		scrollPane.setBounds(0, 0, screenWidth, screenHeight - Layout.scaleHeight(120));
		scrollPane.setPosition(0, 0);
		scrollPane.setScale(1);
		stage = new Stage(new StretchViewport(screenWidth, screenHeight, camera));
		stage.addActor(scrollPane);
		dialog = new ChallengeRewardPopup(game, assets);
		clickSound = assets.get("sound_gift_click.ogg");
		popupSound = assets.get("sound_gift_popup.wav");
	}

	/**
	 * Does nothing when sound is off, and in that case popupPlayed stays false.
	 */
	private void playPopupOnce() {
		if (soundEnabled) {
			if (!popupPlayed) {
				popupSound.play();
				popupPlayed = true;
			}
		}
	}

	/**
	 * challengeRow must already exist, so buildContent calls this only after creating the row.
	 * Taps are ignored while launching or while the reward popup is visible. A press dims the card
	 * and dragging restores its normal color, so a press that slides off does not stay dimmed.
	 */
	protected void addClickListeners(final int mode, final int level) {
		challengeRow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!launching && !dialog.visible) {
					playClickSound();
					GameModes.openPracticeScreen(mode, level, game, assets);
				}
			}


			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!launching && !dialog.visible) {
					challengeRow.setBackground(buildCardBackground(mode, challengeRow, GameModes.getModeDimColor(mode)));
					// Both branches return the super result, so ClickListener keeps tracking the
					// press even when the tint is skipped.
					return super.touchDown(event, x, y, pointer, button);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (!launching) {
					challengeRow.setBackground(buildCardBackground(mode, challengeRow, GameModes.getModeColor(mode)));
					super.touchDragged(event, x, y, pointer);
				}
			}
		});
	}

	private Table buildContent() {
		Table buttons = new Table();
		buttons.padTop(Layout.scaleHeight(80));
		buttons.top();
		Label label = new Label("Come here every day to get\n          a daily challenge", skin, "capsmall32", Color.WHITE);
		label.setFontScale(Layout.scaleFont(0.8f));
		buttons.add(label).colspan(3).padBottom(Layout.scaleHeight(20));
		buttons.row();
		if (!noTimer) {
			// The countdown is formatted once, when the content is built, so the label text stays
			// fixed.
			String timeLeft = GameConstants.formatRemainingTime(Prefs.getChallengeTime());
			Label timer = new Label("Time remaining\n  " + timeLeft, skin, "capsmall32", Color.ORANGE);
			timer.setFontScale(Layout.scaleFont(1));
			Table daily = new Table();
			daily.addActor(timer);
			daily.center();
			buttons.add(timer).colspan(3).padBottom(Layout.scaleHeight(20));
			buttons.row();

		} else {
			int mode = challenge.getMode();
			int level = challenge.getTarget();
			String title = GameModes.getModeName(mode);
			Texture texture = modeTextures[mode];
			Color color = GameModes.getModeColor(mode);
			String levels = level + "";

			// Pads the target so one- and two-digit numbers both take three characters. 2 becomes
			// "  2" here and is kept below, while 10 is untouched here and gets one space below to
			// become " 10".
			if (levels.length() == 1) {
				levels = "  " + levels;
			}

			challengeRow = buildChallengeRow(mode, title, texture, "Get\n"
					+ (levels.length() == 2 ? " " + levels : levels), color);
			challengeRow.setTouchable(Touchable.enabled);

			buttons.add(challengeRow);

			addClickListeners(mode, level);

			buttons.row();
			buttons.defaults().expand().fill().pad(5);
		}
		return buttons;
	}


	@Override
	protected void drawTitle(SpriteBatch batch) {
		largeFont.setColor(Color.BLACK);
		largeFont.getData().setScale(0.7f);
		largeFont.draw(batch, "Daily Challenge",
				GameConstants.screenWidth/2.0f - Layout.textWidth("Daily Challenge", 14) + 50 + 25 + 25, GameConstants.screenHeight * 0.95f);

	}

	/**
	 * Runs every frame from drawBackground and does nothing while the countdown is shown.
	 */
	private void checkUnlock() {
		if (noTimer) {
			openNext();
		}
	}

	/**
	 * Waits until the popup is both closing and no longer visible, then swaps in a new screen
	 * through the two-argument constructor.
	 */
	private void openNext() {
		if (dialog.closing) {
			if (!dialog.visible) {
				game.replaceState(new DailyChallengeScreen(game, assets));
			}
		}
	}

	/**
	 * Builds a card with the animated mode icon, the mode name, spacers and a score cell. The
	 * texture is treated as a strip of 256-pixel-wide frames. A 1024-wide texture gives 4 frames,
	 * each held for 1/4 s, so one loop lasts one second whatever the frame count.
	 */
	protected Table buildChallengeRow(int i, String name, Texture texture, String scoreText, Color color) {
		final Table row = new Table(skin);
		final int FRAME_WIDTH = 256;

		//How many columns are there, i.e. the number of frames in the animation
		int frameCols = texture.getWidth() / FRAME_WIDTH;

		//Split the texture into its animation frames
		TextureRegion[] animationFrames = Layout.splitFrames(texture, frameCols);

		final Animation<TextureRegion> animation = new Animation<TextureRegion>(1f/frameCols, animationFrames);
		final AnimatedSprite sprite = new AnimatedSprite(animation);
		SpriteDrawable icon = new SpriteDrawable(sprite);
		row.add(new Image(icon)).width(Layout.scaleWidth(92)).height(Layout.scaleHeight(92)).padLeft(Layout.scaleWidth(10));
		row.add(new Label("", skin)).width(Layout.scaleWidth(10));
		Label label = new Label(name, skin, "capsmall32", Color.WHITE);
		label.setFontScale(Layout.scaleFont(0.8f));
		row.add(label).width(Layout.scaleWidth(150));
		row.add(new Label("", skin)).width(Layout.scaleWidth(105));

		// Enables color markup on the shared smallFont, so tags such as [#ffff00] in a score text
		// are drawn as colors rather than printed; this affects every later user of that font.
		smallFont.getData().markupEnabled = true;
		Label.LabelStyle style = new Label.LabelStyle(smallFont, Color.RED);
		Label scr = new Label(scoreText + "" , style);
		scr.setFontScale(Layout.scaleFont(1f));
		// A null scoreText leaves the score cell out of the row.
		if (scoreText != null) {
			row.add(scr);
		}
		row.background(buildCardBackground(i, row, color));
		row.left();
		return row;
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0f);

		handleDebugKey();
		batch.begin();
		drawGrid(batch);
		BackgroundColors.drawScrollingSprites(batch, oneGridSprite);
		batch.end();
		stage.draw();
		batch.begin();
		checkUnlock();
		drawHeader(batch);
		calendarIcon.draw(batch);
		homeCircle.draw(batch);
		homeIcon.draw(batch);
		drawTitle(batch);
		dialog.render(batch);
		panel.setAlpha(panelAlpha);
		panel.draw(batch);
		batch.end();
	}

	/**
	 * Pressing T clears the stored challenge state through Prefs.
	 */
	private void handleDebugKey() {
		if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
			Prefs.clearChallenge();
		}
	}

	/**
	 * Cycles through five modes by i % 5, in the order 0, 2, 4, 3, 1. The reward is (i + 1) * 50
	 * and the target is (i / 5 + 1) times a per-mode multiplier. For i = 7, 7 % 5 = 2 gives mode
	 * 4, reward 400 and target 2 * 10 = 20. The default branch is reached only for a negative i
	 * that is not a multiple of five, since Java's % keeps the sign of the dividend.
	 */
	private Challenge createChallenge(int i) {
		Challenge created = new Challenge();
		switch (i % 5) {
			case 0:
				created.setMode(0);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 2);
				break;
			case 1:
				created.setMode(2);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 5);
				break;
			case 2:
				created.setMode(4);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 10);
				break;
			case 3:
				created.setMode(3);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 8);
				break;
			case 4:
				created.setMode(1);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 4);
				break;
			default:
				created.setMode(0);
				created.setReward((i + 1) * 50);
				created.setTarget((i/5 + 1) * 30);
				break;
		}
		return created;
	}

}
