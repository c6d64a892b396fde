/*
 * Runs one round for game mode 4, with a bottom launcher and a top launcher firing at one shared
 * set of targets. Each update wires the score display into the targets and launchers and copies
 * both hit counts. It then ends the round at 48 hits, handles input, and moves launchers and
 * targets in that order. The source value is carried into every pause, result and restart screen.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SquallDuelScreen extends BaseState
{
	/**
	 * Computed once when the class loads; the same padding is passed to both press and release.
	 */
	public static final int buttonPadding = (int)Layout.scaleY(5);
	
	private SquallLauncher player;
	private SquallTopLauncher launcher;
	private float launchSpeed;
	private DuelShotBoard hud;
	private SquallDuelTargets targets;
	private BitmapFont font;
	private Button pauseButton, pauseCircle;
	private int source = 0;
	
	public SquallDuelScreen(Game game, AssetManager assets, int source)
	{
		super(game, assets);
		setUp(game, assets);
		// source is set after setUp, so setUp sees the default 0.
		this.source = source;
	}
	
	private void setUp(Game game, AssetManager assets) {
		
		camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
		player = new SquallLauncher(assets);
		launcher = new SquallTopLauncher(assets);
		String stageName = GameModes.getModeName(4);
		hud = new DuelShotBoard(assets, stageName, camera);
		targets = new SquallDuelTargets(assets);
		pauseCircle = new Button((Texture) assets.get("bg_circle.png"));
		pauseButton = new Button((Texture) assets.get("ic_pause.png"));
		pauseButton.setSize(Layout.adjustWidth(50), 50);
		pauseCircle.setSize(Layout.adjustWidth(50), 50);
		
		// A height of 50 placed at screenHeight/2 − 25 centres the button vertically. The circle
		// shares its spot and is drawn first, behind it.
		pauseButton.setPosition(420, (GameConstants.screenHeight/2f) - 25);
		pauseCircle.setPosition(420, (GameConstants.screenHeight/2f) - 25);
		pauseCircle.setAlpha(0.25f);
		pauseButton.setAlpha(0.25f);
		
		launchSpeed = 1f;
		
		font = Layout.loadFont(assets, GameConstants.fontName , 64);
		font.getData().setScale(.6f);
		
		if (musicEnabled) game.loadMusic(assets, 4).play();

	}
	
	@Override
	public void checkInput()
	{
		// checkInput runs on every update, so each frame installs a fresh InputAdapter in place of
		// the last one.
		Gdx.input.setInputProcessor(new InputAdapter() {
			
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) 
			{
				// libGDX gives touch y from the top of the screen, so the scaled value is
				// subtracted from screenHeight to match the camera's bottom origin. For example,
				// 100 on a height of 800 becomes 700.
				int touchY = (int)(GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int)Layout.scaleX(screenX);
					
				player.drag(touchX, touchY, pointer, button);
				
				launcher.handleTouch(touchX, touchY, pointer, button);
				
				// The click is tested before either button is released; touchDown pressed them
				// only when the touch began inside them.
				if (pauseButton.isClicked()) { playClickSound();  game.pushState(new PauseState(game, assets, 4, source)); }
				pauseCircle.release(buttonPadding);
				pauseButton.release(buttonPadding);
				return false;
			}
			
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				
				int touchY = (int)(GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int)Layout.scaleX(screenX);
				
				player.aim(touchX, touchY, pointer);
				
				launcher.aim(touchX, touchY, pointer);
					
				return super.touchDragged(touchX, touchY, pointer);
			}
			
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				
				int touchY = (int)(GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int)Layout.scaleX(screenX);

				if (pauseCircle.contains(0, touchX, touchY)) { pauseCircle.press(buttonPadding); }
				if (pauseButton.contains(0, touchX, touchY)) { pauseButton.press(buttonPadding); }
				
					return false;
			}
			
		});
		

		// the back button pauses the game
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK))
		{
			game.pushState(new PauseState(game, assets, 4, source));
		}
		

	}
	private void checkLevelEnd() {
		int score = targets.getHits();
		int topHits = targets.getTopHits();
		
		// The level ends when either count reaches 48, matching the 48 window passed to the
		// heartbeat in SquallDuelTargets.
		if (score >= 48 || topHits >= 48)
		{
			// Both counts and source go to the result screen, which replaces this state instead of
			// being pushed over it like the pause screen.
			game.replaceState(new ResultScreen(game, assets, 4, source, score, topHits, camera));
		}
	}
		
	/**
	 * Runs every frame, so the display reference is set again each time before the counts are
	 * copied.
	 */
	private void syncTargets() {
		targets.setScoreKeeper(hud);
		player.setHud(hud);
		launcher.setHud(hud);
		hud.setScore(targets.getHits());
		// The top player's hits are shown as the display's top score.
		hud.setTopScore(targets.getTopHits());
	}
		
	@Override
	public void update(float dt)
	{	
		checkDebugKeys();		
		syncTargets();
		checkLevelEnd();
		checkInput();
		player.updateWithCollision(dt, false);
		launcher.update(dt, launchSpeed, player.isAimed());
		targets.updateTargets(dt, player, launcher);
	}

	@Override
	public void render(SpriteBatch sb)
	{
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
		
		sb.setProjectionMatrix(camera.combined);
		// Bullets are drawn first and targets over them, then the display, then rings, circles and
		// the pause control on top.
		sb.begin();
		player.drawBullets(sb);
		launcher.drawBullets(sb);
		
		targets.render(sb);
		
		hud.drawScene(sb);
		hud.render(sb);
		launcher.drawRings(sb);
		player.drawCircles(sb);
		pauseCircle.draw(sb);
		pauseButton.draw(sb);
		sb.end();
	}

	@Override
	public void dispose()
	{
		System.out.println("Menu State Disposed");
		player.stopAll();
		launcher.stopAll();

		hud.finishMarkers();

		targets.dispose();
	}

	@Override
	public void pause() {
		game.pushState(new PauseState(game, assets, 4, source));
	}
	
	@Override
	public void resume() {
	}

	private void checkDebugKeys()
	{

		if (Gdx.input.isKeyJustPressed(Input.Keys.R))
		{
			// R restarts the state for the same source.
			game.replaceState(new SquallDuelScreen(game, assets, source));
		}

		// B opens the same pause screen as the back key.
		if (Gdx.input.isKeyJustPressed(Input.Keys.B))
		{
			game.pushState(new PauseState(game, assets, 4, source));
		}
			
	}
	


}
