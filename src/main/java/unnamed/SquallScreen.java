/*
 * Runs a mode-4 play screen around a SquallLauncher, a ShotBoard hud and a SquallTargets field,
 * all built by initLevel in each constructor. Each updateFade frame rebinds the hud, checks for a
 * low ball or a reached practice score, reinstalls touch input, then updates the launcher and the
 * targets, whose callback may open the win state. drawBackground draws everything inside one batch
 * begin and end pair.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SquallScreen extends PlayScreen {

	private SquallLauncher launcher;
	private ShotBoard hud;
	private SquallTargets targets;
	private boolean levelDone;
	private int hitCount;

	public SquallScreen(Game manager, AssetManager assets, int level) {
		super(manager, assets, level);
		initLevel(level);
	}

	public SquallScreen(Game manager, AssetManager assets, int level,
			Integer source) {
		super(manager, assets, level);
		initLevel(level);
		this.source = source;
	}

	/**
	 * With a plain int fourth argument Java picks this overload over the Integer one, since boxing
	 * is tried only after exact matches; it starts a practice run where score is the hit total to
	 * reach.
	 */
	public SquallScreen(Game manager, AssetManager assets, int level, int score) {
		super(manager, assets, level);
		initLevel(level);
		practice = true;
		hud.setChallengeMode(true);
		this.score = score;
	}

	private void initLevel(int level) {
		this.level = level;
		// Mode id 4 is used throughout this screen for the mode name, music, and the lose and win
		// states.
		mode = 4;
		
		// Levels below 1, such as 0, are not bonus levels: the hud gets an empty level number and
		// drawCounter shows the running hit count.
		if (this.level >= 1) {
			bonusLevel = true;
		}

		
		String levelName = GameModes.getModeName(4);
		String levelNumber = "" + this.level;
		levelNumber = bonusLevel ? levelNumber : "";
		
		
		launcher = new SquallLauncher(assets);
		hud = new ShotBoard(assets, levelName, levelNumber);
		targets = new SquallTargets(assets, this.level);
		
		if (musicEnabled) {
			game.loadMusic(assets, 4).play();
		}
	}
	
	private void bindHud() {
		targets.setScoreKeeper(hud);
		launcher.setHud(hud);
	}

	private void checkLevelEnd() {
		// ballLow is never reset inside SquallTargets, so once an orb drops low this check stays
		// true.
		levelDone = targets.isBallLow();
		hitCount = targets.getHitCount();
		
		if (levelDone) {
			if (practice) {
				game.replaceState(new DailyChallengeScreen(game, assets));
			} else {
				game.replaceState(new LevelLoseScreen(game, assets, 4,
						source, level, hitCount));
			}
		}

		// Example: a practice score of 12 opens DailyChallengeScreen with true on the frame
		// hitCount reaches 12.
		if (practice && (hitCount >= score)) {
			game.replaceState(new DailyChallengeScreen(game, assets, true));
		}
	}

	@Override
	public void checkInput() {
		super.checkInput();
		handleDebugKeys();
		// Allows pausing
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				// Scales into game coordinates and flips y so 0 is the bottom, matching the
				// launcher's y ranges: a scaled y of 0 gives rawY equal to screenHeight.
				int rawY = (int) (GameConstants.screenHeight - Layout
						.scaleY(screenY));
				int rawX = (int) Layout.scaleX(screenX);
				handlePauseButton();
				launcher.drag(rawX, rawY, pointer, button);
				return false;
			}// End TouchUpEvent
			
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				int rawY = (int) (GameConstants.screenHeight - Layout
						.scaleY(screenY));
				int rawX = (int) Layout.scaleX(screenX);
				launcher.aim(rawX, rawY, pointer);
				return super.touchDragged(rawX, rawY, pointer);
			}
			
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				// Unlike the other two handlers, touchDown passes the unscaled, unflipped screen
				// coordinates to handleTouch.
				handleTouch(x, y);
				return false;
			}
			
		});// End Input listener

	}// End checkBackKey

	@Override
	public void updateFade(float delta) {
		super.updateFade(delta);
		bindHud();
		checkLevelEnd();
		checkInput();
		// The launcher updates before the targets, so updateField tests orbs against the bullets
		// as they stand after this frame's movement and removals.
		launcher.updateWithCollision(delta, false);
		targets.updateField(delta, launcher, new LevelCallback() {
			@Override
			public void onLevelCleared() {
				// When bonusLevel is false, clearing only refills the target counts in
				// SquallTargets.
				if (bonusLevel
						&& !GameModes.openModeCompleteIfReached(4, game, assets,
								level)) {
					// A win screen opens only on bonus levels, and only when
					// openModeCompleteIfReached returns false, carrying the current hitCount.
					game.replaceState(new LevelWinState(game, assets, 4, level,
							hitCount));
				}
			}
		});
	}

	private void drawCounter(SpriteBatch batch) {
		if (!bonusLevel) {
			largeFont.setColor(Palette.green.r, Palette.green.g,
					Palette.green.b, hud.getTextAlpha());

			hitCount = targets.getHitCount();
			// x is 50 minus the text's measured width at 6.0, so the number grows leftward as
			// hitCount gains digits.
			largeFont.draw(batch, "" + hitCount,
					50 - Layout.textWidth("" + hitCount, 6.0f),
					GameConstants.screenHeight - 30);
		}
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen,
				GameConstants.bgBlue, 0f);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		targets.render(batch);
		hud.render(batch);
		launcher.draw(batch);

		drawTutorial(batch);
		drawCounter(batch);
		drawButtons(batch, hud.getTextAlpha());
		batch.end();
	}

	private void handleDebugKeys() {
		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			// Debug keys: R restarts this screen at level 0, and B pauses it.
			game.replaceState(new SquallScreen(game, assets, 0));
		}
		if (Gdx.input.isKeyJustPressed(Keys.B)) {
			pause();
			pushPauseScreen();
		}
	}

	@Override
	public void onDispose() {
		super.onDispose();
		launcher.stopAll();
		targets.dispose();
		System.out.println("Menu State Disposed");
	}
}
