package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Level 2 screen: the aim launcher fires at falling targets, and a target reaching the bottom ends
 * the run.
 */
public class LevelScreen2 extends TutorialScreen {

	private ShotBoard hud;
	private TargetManager targets;
	private AimController aimer;
	private boolean targetReached;
	private int hitCount;

	public LevelScreen2(Game game, AssetManager manager, int difficulty)
	{
		super(game, manager, difficulty);
		initLevel(game, manager, difficulty);
	}
	
	/**
	 * Challenge form: score is the number of hits needed to win and not a starting score.
	 */
	public LevelScreen2(Game game, AssetManager manager, int difficulty, int score)
	{
		super(game, manager, difficulty);
		initLevel(game, manager, difficulty);
		practice = true;
		hud.setChallengeMode(true);
		this.score = score;
	}
	
	public LevelScreen2(Game game, AssetManager manager, int difficulty, Integer stage)
	{
		super(game, manager, difficulty);
		initLevel(game, manager, difficulty);
		this.stage = stage;
	}

	private void initLevel(Game game, AssetManager manager, int difficulty) {
		aimer = new AimController(manager);
		this.difficulty = difficulty;
		level = 2;
		// Any difficulty of 1 or more counts as a bonus level; only then does the HUD show the
		// difficulty number.
		if (this.difficulty >= 1) {
			bonusLevel = true;
		}
		String mode = GameModes.getModeName(level);
		String diff = "" + this.difficulty;
		if (!bonusLevel) {
			diff = "";
		}
		hud = new ShotBoard(manager, mode, diff);
		targets = new TargetManager(manager, this.difficulty);
		setMode(level);
	}

	/**
	 * Keyboard shortcuts: R restarts at difficulty 0 and B restarts the current level.
	 */
	private void handleDebugKeys() {
		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			game.replaceState(new LevelScreen2(game, assets, 0));
		}
		if (Gdx.input.isKeyJustPressed(Keys.B)) {
			startGame();
			pause();
		}
	}

	@Override
	public void checkInput() {
		super.checkInput();
		handleDebugKeys();
		// A new input processor is installed every frame, since this runs from updateFade. Touch y
		// is flipped so the origin sits at the bottom, matching world coordinates.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				y = (int) (GameConstants.screenHeight - Layout.scaleY(y));
				x = (int) (Layout.scaleX(x));
				aimer.onTouch(x, y, pointer, button);
				handlePauseButton();
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int button) {
				y = (int) (GameConstants.screenHeight - Layout.scaleY(y));
				x = (int) (Layout.scaleX(x));
				aimer.onTouchRelease(x, y, button);
				return super.touchDragged(x, y, button);
			}
			
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				handleTouch(x, y);
				return false;
			}
		});
	}
	
	/**
	 * A lost target and a reached challenge score can both fire in one frame; replaceState is then
	 * called twice, and the later call is made last.
	 */
	private void updateLevelState()
	{
		targetReached = targets.isTargetInRange();
		hitCount = targets.getHitCount();

		if (targetReached) {
			if (practice) {
				game.replaceState(new DailyChallengeScreen(game, assets));
			} else {
				game.replaceState(new LevelLoseScreen(game, assets, level, stage, difficulty, hitCount));
			}
		} 
		
		if (practice && hitCount >= score)
		{
			game.replaceState(new DailyChallengeScreen(game, assets, true));
			
		}
	}
	private void bindHud()
	{
		targets.setScoreKeeper(hud);
		aimer.setListener(hud);
	}

	@Override
	public void updateFade(float delta) {
		
		// Rebinds the HUD every frame, which also covers objects replaced after construction.
		bindHud();
		updateLevelState();
		checkInput();

		aimer.updateWithCollision(delta, bonusLevel);
		// Clearing the level moves on only in bonus mode; otherwise clears are counted and the
		// level keeps going.
		targets.update(delta, aimer, bonusLevel, new LevelCallback() {
			@Override
			public void onLevelCleared() {
				if (bonusLevel) {
					if (!GameModes.pushLevelIfReached(level, game, assets, difficulty)) {
						game.replaceState(new LevelWinState(game, assets, level, difficulty, hitCount));
					}
				}
			}
		});
	}

	private void drawHitCounter(SpriteBatch batch) {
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
		aimer.draw4(batch);
		drawHitCounter(batch);
		drawTutorial(batch);
		drawButtons(batch, hud.getTextAlpha());
		batch.end();
	}

	@Override
	public void onDispose() {
		super.onDispose();
		aimer.stopAll();
		hud.finishBalls();
		targets.dispose();
	}
}
