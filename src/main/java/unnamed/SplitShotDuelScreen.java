/*
 * Runs one duel round in which the player's launcher and a top launcher shoot at shared targets,
 * with four barriers in play. Each frame, update handles keys, reattaches the HUD and copies both
 * scores into it, checks for a 12-hit finish and reinstalls the touch handler. It then advances
 * bullets, the top launcher, targets and barriers. Touches are converted to world coordinates with
 * y flipped and sent to both launchers. The pause button, Back, B and an app pause all push the
 * same pause state carrying source.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplitShotDuelScreen extends BaseState {

	/**
	 * Computed once when the class loads; both buttons use it as their press and release offset.
	 */
	public final static int margin = (int) Layout.scaleY(5);

	private SplitShotLauncher player;
	private SplitShotTopLauncher launcher;
	private SplitShotDuelTargets targets;
	private Barriers barriers;
	private float speed;
	private DuelShotBoard hud;
	private BitmapFont font;
	private Button pauseButton, circleButton;
	private int source;



	public SplitShotDuelScreen(Game g, AssetManager a, int source) {
		super(g, a);
		init(g,a);
		// Set after init, so nothing inside init can read the source.
		this.source = source;

	}


	private void init(Game g, AssetManager a) {

		// The y-up camera matches the flipped touch coordinates computed in checkInput.
		camera.setToOrtho(false, GameConstants.screenWidth,
				GameConstants.screenHeight);

		player = new SplitShotLauncher(a);
		
		launcher = new SplitShotTopLauncher(a);
		
		barriers = new Barriers(a);
		
		String mode = GameModes.getModeName(1);
		
		hud = new DuelShotBoard (a, mode, camera);
		
		targets = new SplitShotDuelTargets(a);
		
		// Both buttons share one position, and render draws the circle first, so it sits behind
		// the pause icon.
		circleButton = new Button((Texture) a.get("bg_circle.png"));
		pauseButton = new Button((Texture) a.get("ic_pause.png"));
			
		pauseButton.setSize(Layout.adjustWidth(50), 50);
		circleButton.setSize(Layout.adjustWidth(50), 50);
		

		pauseButton.setPosition(420, GameConstants.screenHeight / 2f - 25);
		circleButton.setPosition(420, GameConstants.screenHeight / 2f - 25);

		// This alpha lasts only until the first render, which replaces it with the HUD text alpha.
		circleButton.setAlpha(0.25f);
		pauseButton.setAlpha(0.25f);
		
		speed = 1;
		
		font = Layout.loadFont(a, GameConstants.fontName, 64);

		font.getData().setScale(0.6f);
		
		if (Prefs.isMusicOn()) {
			g.loadMusic(a, 1).play();
		}		

	}

	@Override
	public void checkInput() {

		// Because update calls this every frame, a fresh adapter is installed each frame.
		Gdx.input.setInputProcessor(new InputAdapter() {

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {

				// Screen y grows downward, so the scaled value is subtracted from the world height
				// to match the y-up camera.
				int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int) Layout.scaleX(screenX);
				
				player.onTouch(touchX, touchY, pointer, button);
				
				launcher.handleTouch(touchX,touchY, pointer, button);
				
				// The pause click is tested before both buttons are released.
				if (pauseButton.isClicked()) {
					playClickSound();
					game.pushState(new PauseState(game, assets, 1, source));
				}
				
				circleButton.release(margin);
				pauseButton.release(margin);
				
				return false;
			}
			
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int) Layout.scaleX(screenX);

				player.aim(touchX, touchY, pointer);
				launcher.aim(touchX,touchY, pointer);

				return super.touchDragged(touchX, touchY, pointer);
			}		
		
			@Override
			public boolean touchDown(int screenX, int screenY, int point, int button) {
				int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
				int touchX = (int) Layout.scaleX(screenX);		
				
				if (circleButton.contains(0, touchX, touchY)) {
					circleButton.press(margin);
				}
				if (pauseButton.contains(0, touchX, touchY)) {
					pauseButton.press(margin);
				}	
				
				return false;
			}
			
		});

		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			game.pushState(new PauseState(game, assets, 1, source));
		}

	}

	
	/**
	 * The round ends when either player's hits reach 12. The check runs every frame until the
	 * state is replaced.
	 */
	private void checkGameOver() {
		int hitCount = targets.getHits(); 
		int topHits = targets.getTopHits();
		
		if (hitCount >= 12 
				|| topHits >= 12) {
			game.replaceState(new ResultScreen(game, assets, 1, source, hitCount, topHits, camera));
		}
	}


	/**
	 * Runs every frame, so each part holds this screen's HUD and the HUD shows the current hit
	 * counts.
	 */
	private void syncHud() {
		targets.setScoreKeeper(hud);
		player.setHud(hud);
		launcher.setHud(hud);
		barriers.setSource(hud);
		hud.setScore(targets.getHits());
		hud.setTopScore(targets.getTopHits());
	}

	@Override
	public void update(float deltaTime) {
		
		checkKeys();
		syncHud();
		// Scores are read before this frame's bullets and targets move, so a winning hit is acted
		// on the next frame; the rest of update still runs after the replace request.
		checkGameOver();
		checkInput();
		player.updateBullets(deltaTime);
		launcher.update(deltaTime, speed, player.isAimed());
		targets.update(deltaTime, player, launcher);
		barriers.update(deltaTime, launcher, player);
		
	}

	@Override
	public void render(SpriteBatch sb) {

		// This sets the clear colour only; the draws below run in order, so the HUD and buttons
		// land on top.
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen,
				GameConstants.bgBlue, 0);
		
		sb.begin();
		
		barriers.draw(sb);
		
		player.drawBullets(sb);
		
		launcher.drawBullets(sb);
		launcher.drawRings(sb);
		
		player.drawCircles(sb);
		
		targets.render(sb);
		
		hud.render(sb);
		
		hud.drawScene(sb);
		
		pauseButton.setAlpha(hud.getTextAlpha());
		circleButton.setAlpha(hud.getTextAlpha());
		
		circleButton.draw(sb);
		pauseButton.draw(sb);
		
		sb.end();

	}

	@Override
	public void dispose() {

		System.out.println("Menu State Disposed");
		
		player.stopAll();
		launcher.stopAll();
		hud.finishMarkers();
		targets.dispose();
		barriers.dispose();
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {
		// Losing app focus opens the same pause state the pause button uses.
		game.pushState(new PauseState(game, assets, 1, source));
	}
	
	private void checkKeys() {
		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			// Restarts the round with a fresh screen for the same source.
			game.replaceState(new SplitShotDuelScreen(game, assets, source));
		}
		
		if (Gdx.input.isKeyJustPressed(Keys.B)) {
			game.pushState(new PauseState(game, assets, 1, source));
		}
	}
	
	

}
