/*
 * Runs a libGDX duel level in which a bottom gun (player) and a top gun (launcher) shoot at one
 * shared set of targets. The targets object counts hits for each gun, and the first count to reach
 * 12 replaces this screen with a ResultScreen. Each update polls keys, copies both counts into the
 * HUD, checks for the end, installs a fresh touch handler, and then advances the player, the
 * launcher and the targets in that order. Touches are turned into game coordinates and routed to
 * both guns and to the pause button. The pause button, the B key, the Back key and pause() all
 * push a PauseState that carries source.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

//------------------------------------------------------------
// A game level screen
//---------------------------------------------------------
public class OneShotDuelScreen extends BaseState{
	/**
	 * The margin is 5 units converted by Layout.scaleY and passed to press and release.
	 */
	public static final int MARGIN = (int) Layout.scaleY(5);
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private OneShotLauncher 		player;
	/**
	 * The top gun; targets hit by its bullets are credited to the secondary count.
	 */
	private OneShotTopLauncher 		launcher;
	/**
	 * Owns the live targets and both hit counts that the HUD and checkLevelEnd read.
	 */
	private OneShotDuelTargets			targets;

	/**
	 * Set to 1 in setupAssets and passed unchanged to launcher.update on every frame.
	 */
	private float 				scrollSpeed;
	/**
	 * Loaded at size 64 in setupAssets, then scaled to 0.6.
	 */
	private BitmapFont 			font;
	
	/**
	 * The same HUD instance is handed to the targets, the player and the launcher in syncHud.
	 */
	private DuelShotBoard 		hud;
	/**
	 * Carried unchanged into every PauseState, ResultScreen and restarted screen built here.
	 */
	private int 				source;

	/**
	 * Drawn over pauseBackground at the same size and position, so the two read as one button.
	 */
	private Button pauseButton;
	private Button pauseBackground;
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public OneShotDuelScreen(Game game, AssetManager assets, int source) 
	{
		// setupAssets configures the inherited camera, so it runs only after the superclass
		// constructor has finished.
		super(game, assets);
		setupAssets(game, assets);
		
		this.source = source;
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void setupAssets(Game game, AssetManager assets) 
	{
		// With false, y points up, so the touch handlers must flip screen y, which counts down
		// from the top.
		camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);		//Game camera
  		player = new OneShotLauncher(assets);
   		launcher = new OneShotTopLauncher(assets);
		
		// Mode index 0 is the only mode name this screen asks for, and it is passed to the HUD.
		String name = GameModes.getModeName(0);
		
		hud = new DuelShotBoard(assets, name, camera);
		targets = new OneShotDuelTargets(assets);
		
		pauseBackground = new Button((Texture) assets.get("bg_circle.png"));
		pauseButton = new Button((Texture) assets.get("ic_pause.png"));
		
		// The width goes through Layout.adjustWidth and the height stays at 50, so subtracting 25
		// from half the screen height centres the button vertically at x 420.
		pauseButton.setSize(Layout.adjustWidth(50), 50);
		pauseBackground.setSize(Layout.adjustWidth(50), 50);
		
		pauseButton.setPosition(420, GameConstants.screenHeight / 2f - 25);
		pauseBackground.setPosition(420, GameConstants.screenHeight / 2f - 25);
		
		// This starting alpha lasts only until the first render, which sets both alphas from the
		// HUD text alpha.
		pauseBackground.setAlpha(0.25f);
		pauseButton.setAlpha(0.25f);
		
 		scrollSpeed = 1f;
 		
  		font 			= Layout.loadFont(assets, GameConstants.fontName, 64);
  		font.getData().setScale(0.6f);
 		
  		// Music track 0 is loaded and played only when the music preference is on.
  		if (Prefs.isMusicOn()) game.loadMusic(assets, 0).play();
 	}		
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void checkInput() 
	{
         // checkInput runs on every update, so a new adapter replaces the previous one each frame.
         Gdx.input.setInputProcessor(new InputAdapter(){
        	@Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button)
            {	
				// Example: screenY 0 (top edge) gives yPos = screenHeight, which is the top of the
				// y-up camera.
				int yPos = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
				int xPos = (int) Layout.scaleX(screenX);

				// Every release goes to both guns, and each gun decides for itself whether the
				// touch concerns it.
				player.onTouch(xPos, yPos, pointer, button);
				launcher.handleTouch(xPos, yPos, pointer, button);
				
 				// The click test comes before the two release calls, which run on every touch-up
 				// whether or not the pause opened.
 				if (pauseButton.isClicked()) { 
 					playClickSound();
 					game.pushState(new PauseState(game, assets, 0, source)); 
 				}
 				
 				pauseBackground.release(MARGIN);
 				pauseButton.release(MARGIN);
 				
                 // Returning false leaves the event unmarked as handled.
                 return false; 
            }
        	
        	@Override
        	public boolean touchDragged (int screenX, int screenY, int pointer ){
    			int yPos = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
    			int xPos = (int) Layout.scaleX(screenX);
    			
    			player.aim(xPos, yPos, pointer);
    			launcher.aim(xPos, yPos, pointer);
        		
        		// The superclass receives the converted game coordinates, not the raw screen ones.
        		return super.touchDragged(xPos, yPos, pointer);
        	}

        	@Override
        	public boolean touchDown (int screenX, int screenY, int pointer, int button ){
            	int yPos = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
    			int xPos = (int) Layout.scaleX(screenX);
    			
    			// Hit tests use the flipped game coordinates, so they match where the buttons were
    			// placed in setupAssets.
    			if(pauseBackground.contains(0, xPos, yPos)) pauseBackground.press(MARGIN);
    			if(pauseButton.contains    (0, xPos, yPos)) pauseButton.press(MARGIN);
        	     		
        		return false;
        	}
     	});
         
         // Polled once per checkInput call, outside the adapter, because key state is read
         // directly rather than through events.
         if (Gdx.input.isKeyJustPressed(Keys.BACK))         game.pushState(new PauseState(game, assets, 0, source)); 
  	}

	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void checkLevelEnd(){
		// The primary count holds the player's hits, and the secondary count holds the top
		// launcher's hits.
		int redTotal   	= targets.getPrimaryCount();
		int blueTotal   = targets.getSecondaryCount();
		 
		// Either side reaching 12 ends the level. For example, counts of 12 and 7 produce
		// ResultScreen(..., 12, 7, camera). replaceState is used here, while the pause paths use
		// pushState.
		if ((redTotal >= 12) || blueTotal >= 12 ){
				game.replaceState(new ResultScreen(game, assets, 0, source, redTotal, blueTotal, camera));
    	}  
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void syncHud(){
		// The score keeper must be in place before targets.update, because advanceEntities flashes
		// it on each hit; update guarantees this by calling syncHud first.
		targets.setScoreKeeper(hud);
		player.setHud(hud);
		launcher.setHud(hud);

		// The HUD receives the counts from before this frame's targets.update, so a hit scored
		// this frame appears on the next one.
		hud.setScore(targets.getPrimaryCount());	
		// The secondary count is shown as the top player's score.
		hud.setTopScore(targets.getSecondaryCount());	
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void update(float deltaTime) 
	{
		// checkKeys can replace or push a state before anything else runs in the frame.
		checkKeys();
		
		syncHud();
		
		checkLevelEnd();
		
		// The input handler is reinstalled before the guns update, so this frame's later touch
		// events reach the current adapter.
		this.checkInput();
		
		// The player's bullets move first so that player.isAimed reflects this frame.
		player.updateBullets(deltaTime);
	
		// The launcher is told whether the player is aiming, so player must update
		// first.
		launcher.update(deltaTime, scrollSpeed, player.isAimed());
		
		// The targets read this frame's bullets, so they update after both guns have moved.
		targets.update(deltaTime, player, launcher);
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void render(SpriteBatch sb) 
	{
		// Drawing is done back to front: the back rows, then sprites, then front layers, the
		// targets, the HUD and last the pause button.
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
		// Everything is drawn inside one begin/end pair on the shared batch.
		sb.begin();
			player.drawBullets(sb);
			launcher.drawBullets(sb); 
			
			launcher.drawRings(sb);
			player.drawCircles(sb);

			targets.render(sb); 		
			
			hud.render(sb);
			hud.drawScene(sb);

			// Both pause sprites follow the HUD text alpha every frame, which overrides the 0.25
			// set in setupAssets.
			pauseBackground.setAlpha(hud.getTextAlpha());
			pauseButton.setAlpha(hud.getTextAlpha());

			pauseBackground.draw(sb);
			pauseButton.draw(sb);
		sb.end();
	}
		
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void dispose() {
		
		System.out.println("Menu State Disposed");
		
  		// Both guns are stopped, then the HUD markers are finished, and the targets are disposed
  		// last.
  		player.stopAll();
  		launcher.stopAll();
   		hud.finishMarkers();
   	
   		targets.dispose();
	}

	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void pause() 
	{
 		// Pausing from the platform opens the same PauseState as the button and the keys.
 		game.pushState(new PauseState(game, assets, 0, source) );			//pause


	}
								
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void resume() {}

	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void checkKeys()
	{
  		// R rebuilds the level from scratch with the same source and replaces this screen, while B
  		// pushes a pause on top of it.
  		if (Gdx.input.isKeyJustPressed(Keys.R)) 				game.replaceState(new OneShotDuelScreen(game, assets, source)); 		
  		if (Gdx.input.isKeyJustPressed(Keys.B))  				game.pushState(new PauseState(game, assets, 0, source) );			//pause
   	}

}
