/*
 * Play screen for mode 2 that wires a ShotByShotLauncher, ShotByShotTargets and a ShotBoard HUD
 * together. Each updateFade call binds the HUD to both, checks for a loss or a practice win,
 * installs touch handling, then updates the launcher and the targets. The targets get a callback
 * that opens the win flow when a bonus level is cleared. drawBackground draws everything inside
 * one begin/end pair of the batch. The constructors differ in setting practice mode with a target
 * score, or a source value later passed to LevelLoseScreen.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ShotByShotScreen extends PlayScreen {

	private ShotBoard hud;
	private ShotByShotTargets targets;
	private ShotByShotLauncher launcher;
	private boolean targetReached;
	private int hitCount;

	public ShotByShotScreen(Game game, AssetManager manager, int level)
	{
		super(game, manager, level);
		initLevel(game, manager, level);
	}
	
	/**
	 * In practice mode, score is the hit count needed to win, checked in updateLevelState.
	 */
	public ShotByShotScreen(Game game, AssetManager manager, int level, int score)
	{
		super(game, manager, level);
		initLevel(game, manager, level);
		practice = true;
		hud.setChallengeMode(true);
		this.score = score;
	}
	
	public ShotByShotScreen(Game game, AssetManager manager, int level, Integer source)
	{
		super(game, manager, level);
		initLevel(game, manager, level);
		this.source = source;
	}

	private void initLevel(Game game, AssetManager manager, int level) {
		launcher = new ShotByShotLauncher(manager);
		this.level = level;
		mode = 2;
		// Any level of 1 or more counts as a bonus level; only then does the HUD show the
		// level number.
		if (this.level >= 1) {
			bonusLevel = true;
		}
		String modeName = GameModes.getModeName(mode);
		// diff is the level number as text, blanked when not a bonus level, so level 0 shows no
		// number.
		String diff = "" + this.level;
		if (!bonusLevel) {
			diff = "";
		}
		hud = new ShotBoard(manager, modeName, diff);
		targets = new ShotByShotTargets(manager, this.level);
		setMode(mode);
	}

	/**
	 * Keyboard shortcuts: R restarts at level 0 and B pauses.
	 */
	private void handleDebugKeys() {
		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			game.replaceState(new ShotByShotScreen(game, assets, 0));
		}
		if (Gdx.input.isKeyJustPressed(Keys.B)) {
			pushPauseScreen();
			pause();
		}
	}

	@Override
	public void checkInput() {
		super.checkInput();
		handleDebugKeys();
		// A fresh input processor is installed on every checkInput call, replacing the one before.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				// Screen y counts down from the top. Subtracting it from screenHeight gives the
				// bottom-up y that the launcher's touch bounds use.
				y = (int) (GameConstants.screenHeight - Layout.scaleY(y));
				x = (int) (Layout.scaleX(x));
				launcher.onTouch(x, y, pointer, button);
				handlePauseButton();
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int button) {
				y = (int) (GameConstants.screenHeight - Layout.scaleY(y));
				x = (int) (Layout.scaleX(x));
				launcher.aim(x, y, button);
				return super.touchDragged(x, y, button);
			}
			
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				handleTouch(x, y);
				return false;
			}
		});
	}
	
	private void updateLevelState()
	{
		// targetInRange is never cleared in ShotByShotTargets, so once any unhit orb drops below y
		// 110 the screen is replaced.
		targetReached = targets.isTargetInRange();
		hitCount = targets.getHitCount();

		if (targetReached) {
			if (practice) {
				game.replaceState(new DailyChallengeScreen(game, assets));
			} else {
				game.replaceState(new LevelLoseScreen(game, assets, mode, source, level, hitCount));
			}
		} 
		
		// Practice ends in a win once hits reach the score given to the constructor.
		if (practice && hitCount >= score)
		{
			game.replaceState(new DailyChallengeScreen(game, assets, true));
			
		}
	}
	private void bindHud()
	{
		targets.setScoreKeeper(hud);
		launcher.setHud(hud);
	}

	@Override
	public void updateFade(float delta) {
		
		bindHud();
		updateLevelState();
		checkInput();

		launcher.updateWithCollision(delta, bonusLevel);
		// bonusLevel is passed as the paused flag, so on bonus levels charged orbs are not
		// removed.
		targets.update(delta, launcher, bonusLevel, new LevelCallback() {
			@Override
			public void onLevelCleared() {
				if (bonusLevel) {
					// LevelWinState is shown only when openModeCompleteIfReached returns false.
					if (!GameModes.openModeCompleteIfReached(mode, game, assets, level)) {
						game.replaceState(new LevelWinState(game, assets, mode, level, hitCount));
					}
				}
			}
		});
	}

	private void drawHitCounter(SpriteBatch batch) {
		// The counter shows only on non-bonus levels and fades with the HUD text alpha.
		if (!bonusLevel) {
			largeFont.setColor(Palette.green.r, Palette.green.g, Palette.green.b, hud.getTextAlpha());
			hitCount = targets.getHitCount();
			largeFont.draw(batch, "" + hitCount, 50, GameConstants.screenHeight - 30);
		}
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0f);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		targets.render(batch);
		hud.render(batch);
		launcher.draw(batch);
		drawHitCounter(batch);
		drawTutorial(batch);
		drawButtons(batch, hud.getTextAlpha());
		batch.end();
	}

	@Override
	public void onDispose() {
		super.onDispose();
		launcher.stopAll();
		hud.finishMarkers();
		targets.dispose();
	}
}
