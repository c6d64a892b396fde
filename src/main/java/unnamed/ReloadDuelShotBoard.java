/*
 * Draws the duel hud's two rows of twelve markers and two protractor dials, one centred at y 150
 * and one rotated 180 degrees near the top of the screen. Each row has its own timer: resetting a
 * row zeroes it, and for the next 2.4 seconds a step every 0.4 s lights another pair of markers
 * while a pulsing loader sprite stands in for that row's dial. Once a timer passes 2.4 s the row
 * and its dial follow the inherited alpha values instead. The timers start at 5 so nothing
 * animates before the first reset.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ReloadDuelShotBoard extends DuelShotBoard {

protected float fadeAlpha;
/**
 * topTimer drives markers and the dial at y 150; bottomTimer drives topMarkers and the upper dial.
 */
private float topTimer = 5;
private float bottomTimer = 5;
/**
 * Both cycle from 0.3 up past 0.6 and back to 0.3, and serve directly as the loader's alpha.
 */
protected float fadeTimer = (0.6f);
protected float pulseTimer = (0.6f);
protected Sprite protractorSprite2;


	public ReloadDuelShotBoard(AssetManager assets, String modeName, Camera camera) {
		super(assets, modeName, camera);
		// Shared by both loader draws; each call sets its rotation, size, position and alpha
		// first, so neither depends on what the other left behind.
		protractorSprite2 = new Sprite((Texture) assets.get("ic_protractor_loader.png"));

	}

	@Override
	protected void drawMarkers(SpriteBatch renderer) {
		topTimer+= Gdx.graphics.getDeltaTime();
		// topRow animation
		if (topTimer<2.4f && markers.size()==12)
		if (topTimer<0.4f){
			markers.get(0).setSpriteAlpha(0.9f);
			markers.get(6).setSpriteAlpha(0.9f);
		}
		else if (topTimer<0.8f){
			markers.get(1).setSpriteAlpha(0.9f);
			markers.get(7).setSpriteAlpha(0.9f);
		}
		else if (topTimer<1.2f){
			markers.get(2).setSpriteAlpha(0.9f);
			markers.get(8).setSpriteAlpha(0.9f);
		}
		else if (topTimer<1.6f){
			markers.get(3).setSpriteAlpha(0.9f);
			markers.get(9).setSpriteAlpha(0.9f);
		}
		else if (topTimer<2f){
			markers.get(4).setSpriteAlpha(0.9f);
			markers.get(10).setSpriteAlpha(0.9f);
		}
		else {
			markers.get(5).setSpriteAlpha(0.9f);
			markers.get(11).setSpriteAlpha(0.9f);
		}
		// From 2.4 s on every marker takes the inherited alpha each frame; before that, unlit ones
		// stay at the 0.0 set in resetMarkers.
		for (int i=0; i< markers.size(); i++){
		if (topTimer>=2.4f) markers.get(i).setSpriteAlpha(alpha);
		markers.get(i).draw(renderer);
		}
	}

	@Override
	protected void drawScrollingGrid(SpriteBatch renderer) {

		bottomTimer +=Gdx.graphics.getDeltaTime();
		// the last else belongs to the outer if
		if (bottomTimer<2.4f && topMarkers.size()==12)
		if (bottomTimer<0.4f) {
			topMarkers.get(0).setSpriteAlpha(0.9f);
			topMarkers.get(6).setSpriteAlpha(0.9f);
		}
		else if (bottomTimer<0.8f){
			topMarkers.get(1).setSpriteAlpha(0.9f);
			topMarkers.get(7).setSpriteAlpha(0.9f);
		}
		else if (bottomTimer<1.2f){
			topMarkers.get(2).setSpriteAlpha(0.9f);
			topMarkers.get(8).setSpriteAlpha(0.9f);
		}
		else if (bottomTimer<1.6f){
			topMarkers.get(3).setSpriteAlpha(0.9f);
			topMarkers.get(9).setSpriteAlpha(0.9f);
		}
		else if (bottomTimer<2f){
			topMarkers.get(4).setSpriteAlpha(0.9f);
			topMarkers.get(10).setSpriteAlpha(0.9f);
		}
		else {
			topMarkers.get(5).setSpriteAlpha(0.9f);
			topMarkers.get(11).setSpriteAlpha(0.9f);
		}
		else {
			// fadeAlpha is twice fadeFactor capped at 1: a fadeFactor of 0.3 gives 0.6, and 0.7
			// gives 1.0.
			fadeAlpha = (fadeFactor*2);
			if (fadeAlpha>1.0f) fadeAlpha =1.0f;
		}
		for (int i=0; i< topMarkers.size(); i++){
		if (bottomTimer>=2.4f) topMarkers.get(i).setSpriteAlpha(alpha);
		topMarkers.get(i).drawSprite(renderer);
		}
	}

	@Override
	protected void resetMarkers(){

		// Appends twelve markers without clearing the list, so markers must be empty beforehand
		// for the 12-entry intro check to pass.
		int index = 6;
		for(int i = 0; i < 12; i++ ){
			markers.add(new Projectile(assets,0,0));
			markers.get(i).setSpriteAlpha(0.0f);
		}
		// Indices 0 to 5 sit at x 380, 395, ..., 455 and indices 6 to 11 at x 90, 75, ..., 15, so
		// each lit pair moves outward: step 0 lights x 380 and 90, step 5 lights 455 and 15.
		// Subtracting half the extra height centres each marker on y 40.
		for(int i = 0; i < 6; i++ )
			markers.get(i).setPosition((i * 15) + 380, 40f-(markers.get(i).getExtraHeight()/2f));
		for(int i = index; i < 12; i++ )
			markers.get(i).setPosition( ((12 - i) * 15) , 40f-(markers.get(i).getExtraHeight()/2f));
		topTimer = 0f;
		fadeAlpha = 0f;
	}
	@Override
	protected void resetTopMarkers(){
		int index = 6;
		for(int i = 0; i < 12; i++ ){
			// Same layout as resetMarkers, but each marker is built with 180 and placed at
			// screenHeight - 65 with half the extra height added rather than subtracted.
			topMarkers.add(new Projectile(assets,180));
			topMarkers.get(i).setSpriteAlpha(0.0f);
		}

		for(int i = 0; i < 6; i++ )
			topMarkers.get(i).setPosition((i * 15)+380, (GameConstants.screenHeight-65) + (topMarkers.get(i).getExtraHeight()/2f) );
		for(int i = index; i < 12; i++ )
			topMarkers.get(i).setPosition(((12 - i) * 15) , (GameConstants.screenHeight-65) + (topMarkers.get(i).getExtraHeight()/2f) );
		bottomTimer = 0f;
		fadeAlpha = 0f;
	}

	@Override
	protected void drawTouchCircles(SpriteBatch renderer) {
		if (bottomTimer<2.4f) {
			pulseTimer += Gdx.graphics.getDeltaTime();
			// The wrap keeps the alpha between 0.3 and about 0.6: once the timer exceeds 0.6 it
			// drops back to 0.3.
			if (pulseTimer > (0.6f)) pulseTimer = (0.3f);
			protractorSprite2.setRotation(180);
			protractorSprite2.setOriginCenter();
			protractorSprite2.setSize(180, 180f);
			// The sprite is 180 high, so subtracting 90 centres the upper dial on screenHeight -
			// 150.
			protractorSprite2.setPosition((boardWidth / 2f) - (protractorSprite2.getWidth() / 2f), (GameConstants.screenHeight - 150f) - (90f));
			protractorSprite2.setAlpha((pulseTimer));
			protractorSprite2.draw(renderer);
		} else {
			protractorSprite.setRotation(180);
			protractorSprite.setSize(180, 180f);
			protractorSprite.setOriginCenter();
			protractorSprite.setPosition((boardWidth / 2f) - (protractorSprite.getWidth() / 2f), (GameConstants.screenHeight - 150f) - (90f));
			protractorSprite.setAlpha(alpha);
			protractorSprite.draw(renderer);
		}
			// Draw base sprite
			protractorBlackSprite.setRotation(180);
			// Only rotation, origin and position are set here, so the base sprite keeps whatever
			// size and alpha drawProtractor last gave it.
			protractorBlackSprite.setOriginCenter();
			protractorBlackSprite.setPosition((boardWidth / 2f) - (protractorBlackSprite.getWidth() / 2f), (GameConstants.screenHeight-150f) - (90f));
			protractorBlackSprite.draw(renderer);
	}


	@Override
	protected void drawProtractor(SpriteBatch renderer) {
		// Draw parts with origin adjustment
		if (topTimer<2.4f) {
			fadeTimer += Gdx.graphics.getDeltaTime();
			// Here the cycling timer is used both as rotation in degrees and as alpha, so the
			// loader turns between 0.3 and 0.6 degrees while it pulses.
			if (fadeTimer > (0.6f)) fadeTimer = (0.3f);
			protractorSprite2.setOriginCenter();
			protractorSprite2.setRotation((fadeTimer));
			protractorSprite2.setSize(180, 180f);
			protractorSprite2.setPosition((boardWidth / 2f) - (protractorSprite2.getWidth() / 2f), 150f - (protractorSprite2.getHeight() / 2f));
			protractorSprite2.setAlpha((fadeTimer));
			protractorSprite2.draw(renderer);
		} else {
			protractorSprite.setRotation(0);
			protractorSprite.setSize(180, 180f);
			protractorSprite.setPosition((boardWidth / 2f) - (protractorSprite.getWidth() / 2f), 150f - (protractorSprite.getHeight() / 2f));
			// After the intro the dial at y 150 takes surfaceAlpha, while its base is always drawn
			// at 0.5.
			protractorSprite.setAlpha(surfaceAlpha);
			protractorSprite.draw(renderer);
		}
			// Draw base sprite
			protractorBlackSprite.setRotation(0);
			protractorBlackSprite.setSize(180, 180f);
			protractorBlackSprite.setPosition((boardWidth / 2f) - (protractorBlackSprite.getWidth() / 2f), 150f - (protractorBlackSprite.getHeight() / 2f));
			protractorBlackSprite.setAlpha(0.5f);
			protractorBlackSprite.draw(renderer);
		}

}
