/*
 * Shows the player's overall progress: percent of levels cleared, best score, achievements earned,
 * and how many shop targets and bullets are owned. The constructor reads every figure once, so the
 * numbers stay fixed while the screen is open. Each frame, updateFade adds the frame time to
 * elapsed and calls checkInput, and drawBackground draws the header, buttons, stats and icons.
 * drawIcons uses elapsed to recolor the icons and divider lines every half second. Taps on the
 * home, share and achievement circles pop this screen, share a screenshot or open the achievements
 * service.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Map;

public class StatsScreen extends MenuBackgroundScreen {

	/**
	 * Seconds since the last recolor; grown in updateFade and reset in drawIcons.
	 */
	private float elapsed;
	/**
	 * Replaced in the constructor by the cleared-level percentage before anything is drawn.
	 */
	private int percent = 12;

	private Sprite rankIcon;
	protected Button shareButton;
	protected Button shareCircle;
	protected Button achievementButton;
	protected Button achievementCircle;


	private Sprite oneShotIcon;
	private Sprite targetIcon;
	private int best;
	private int totalLevels;
	private int clearedLevels;
	private int totalAchievements;
	private int totalBullets;
	private int ownedBullets;
	private int totalTargets;
	private int ownedTargets;
	private int achievedCount;
	/**
	 * Separate Color objects changed in place by drawIcons, so drawStats picks up the new colors
	 * without reassigning.
	 */
	private Color dividerColorA;
	private Color dividerColorB;

	public StatsScreen(Game game, AssetManager assets) {
		super(game, assets);
		rankIcon = new Sprite((Texture) assets.get("ic_rank.png"));
		rankIcon.setColor(Color.BLACK);
		rankIcon.setPosition(80, GameConstants.screenHeight - 100 - 3);
		rankIcon.setSize(90, 90);

		shareButton = new Button((Texture) assets.get("ic_share.png"));
		shareCircle = new Button((Texture) assets.get("bg_circle_white.png"));
		achievementButton = new Button((Texture) assets.get("ic_achievement.png"));
		achievementCircle  = new Button((Texture) assets.get("bg_circle_white.png"));
		oneShotIcon = new Sprite((Texture) assets.get("icon_one_shot.png"));
		targetIcon = new Sprite((Texture) assets.get("ic_circle_target.png"));
		// Sizes pass through scaleX or scaleY and then scaleHeight, so width and height each
		// follow their own screen axis.
		int iconSizeLarge = (int) Layout.scaleHeight(Layout.scaleX(140));
		int iconSizeLargeHeight = (int) Layout.scaleHeight(Layout.scaleY(140));
		oneShotIcon.setSize(iconSizeLarge, iconSizeLargeHeight);
		targetIcon.setSize(iconSizeLarge, iconSizeLargeHeight);
		int iconSize = (int) Layout.scaleHeight(Layout.scaleX(80));
		int iconSizeHeight = (int) Layout.scaleHeight(Layout.scaleY(80));
		homeIcon= new Button((Texture) assets.get("ic_home.png"));
		homeIcon.setSize(iconSize, iconSizeHeight);
		homeIcon.setPosition(20, GameConstants.screenHeight * 0.8f);
		homeIcon.setColor(Color.BLACK);
		shareButton.setSize(iconSize, iconSizeHeight);
		shareCircle.setSize(iconSize, iconSizeHeight);
		achievementButton.setSize(iconSize, iconSizeHeight);
		achievementCircle.setSize(iconSize, iconSizeHeight);
		shareButton.setPosition(380, GameConstants.screenHeight * 0.8f);
		shareCircle.setPosition(380, GameConstants.screenHeight * 0.8f);
		achievementButton.setPosition(280, GameConstants.screenHeight * 0.8f);
		achievementCircle.setPosition(280, GameConstants.screenHeight * 0.8f);
		shareButton.setColor(Palette.purple);
		achievementButton.setColor(Palette.red);

		best = Prefs.getScore(0);

		totalLevels = 0;

		// Sums six level groups, indices 0 to 5. The total comes from ShapeFactory.getLevelCount, the
		// cleared count from Prefs.getLevel. clearedLevels starts at the field default of zero.
		for(int i = 0; i < 6; i++) {
			totalLevels += ShapeFactory.getLevelCount(i);
			clearedLevels += Prefs.getLevel(i);
		}

		// Integer division truncates: 45 cleared of 120 gives 4500 / 120 = 37.
		percent = clearedLevels * 100 / totalLevels;
		// A fixed total, not read from Achievements.
		totalAchievements = 28;
		achievedCount = Achievements.getProgressValue(game);

		totalBullets = BulletResources.totalBullets;
		Map mapBullets = Prefs.getShopBulletList();
		// Keys are looked up as the strings "0", "1", ... up to the bullet total, so every owned
		// bullet is counted, in whatever order it was bought.
		for(int i = 0; i < totalBullets ; i++) {
			if (mapBullets.get(i + "") != null) {
				ownedBullets ++;
			}
		}

		// A fixed total, unlike the bullet total, which comes from BulletResources.
		totalTargets = 17;
		Map mapTargets = Prefs.getShopTargetList();
		// Same counting rule as the bullet map: string keys "0" up to the target total are checked.
		for(int i = 0; i < totalTargets ; i++) {
			if (mapTargets.get(i + "") != null) {
				ownedTargets ++;
			}
		}

		dividerColorA = new Color();
		dividerColorA.set(Color.WHITE);

		dividerColorB = new Color();
		dividerColorB.set(Color.WHITE);
	}

	private void drawStats(SpriteBatch batch) {
		largeFont.setColor(1,1,1,1);
		largeFont.getData().setScale(0.8f);
		// Lines are drawn at fixed y positions from top to bottom: percent, levels, divider, best,
		// achievements, divider, then the owned counts. Each is roughly centered by subtracting
		// Layout.textWidth from half the screen width.
		largeFont.draw(batch, percent + "%",
				GameConstants.screenWidth / 2.0f - Layout.textWidth(percent + "%", 15), 615);

		largeFont.setColor(1,1,1,1);
		largeFont.getData().setScale(0.6f);
		largeFont.draw(batch, "LEVELS : " + clearedLevels + "/" + totalLevels, GameConstants.screenWidth / 2.0f - Layout.textWidth("LEVELS : " + clearedLevels + "/" + totalLevels, 10), 545);

		largeFont.setColor(dividerColorA);
		largeFont.getData().setScale(0.6f);
		largeFont.draw(batch, "------------------------", GameConstants.screenWidth / 2.0f - Layout.textWidth("------------------------", 6) - 30, 490);

		largeFont.setColor(1, 1, 1, 1);
		largeFont.getData().setScale(0.6f);
		largeFont.draw(batch, "Best : " + best, GameConstants.screenWidth / 2.0f - Layout.textWidth("best " + best, 10) - 10, 445);

		largeFont.setColor(1, 1, 1, 1);
		largeFont.getData().setScale(0.6f);
		largeFont.draw(batch, "Achievement : " + achievedCount + "/" + totalAchievements, GameConstants.screenWidth / 2.0f - Layout.textWidth("Achievement : " + achievedCount + "/" + totalAchievements, 10), 395);

		largeFont.setColor(dividerColorB);
		largeFont.getData().setScale(0.6f);
		largeFont.draw(batch, "------------------------", GameConstants.screenWidth / 2.0f - Layout.textWidth("------------------------", 6) - 30, 340);

		largeFont.setColor(1,1,1,1);
		largeFont.getData().setScale(0.6f);
		// The targets count sits near targetIcon at x 80, and the bullets count near oneShotIcon
		// at x 280.
		largeFont.draw(batch, ownedTargets + "/" + totalTargets, 100, 115);
		largeFont.draw(batch, ownedBullets + "/" + totalBullets, 305, 115);
	}

	private void drawIcons(SpriteBatch batch) {
		// Positions are set every frame. The recolor check runs after drawing, so new colors show
		// from the next frame.
		oneShotIcon.setPosition(280, 150);
		targetIcon.setPosition(80, 150);
		oneShotIcon.draw(batch);
		targetIcon.draw(batch);
		// Recolors once more than half a second has built up. elapsed is reset to zero rather than
		// reduced by 0.5, so leftover time is dropped.
		if (elapsed > 0.5f) {
			elapsed = 0;
			oneShotIcon.setColor(Palette.randomColor());
			targetIcon.setColor(Palette.randomColor());
			dividerColorA.set(Palette.randomColor());
			dividerColorB.set(Palette.randomColor());
		}
	}

	protected void drawAchievementTitle(SpriteBatch batch) {
		largeFont.setColor(Color.BLACK);
		largeFont.getData().setScale(0.7f);
		largeFont.draw(batch, "Achievement",
				GameConstants.screenWidth/2.0f - Layout.textWidth("Achievement", 14) + 50 + 25, GameConstants.screenHeight * 0.95f);
	}
	
	@Override
	public void drawBackground(SpriteBatch batch) {
		Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0f);
		// Pressing T clears the stored gift state through Prefs.
		handleDebugKey();
		batch.begin();
		drawGrid(batch);
		BackgroundColors.drawScrollingSprites(batch, oneGridSprite);
		batch.end();
		batch.begin();
		drawHeader(batch);
		rankIcon.draw(batch);
		homeCircle.draw(batch);
		homeIcon.draw(batch);
		drawAchievementTitle(batch);
		drawButtons(batch);
		drawStats(batch);
		drawIcons(batch);
		// The panel is drawn last with panelAlpha, so a fade covers the whole screen.
		panel.setAlpha(panelAlpha);
		panel.draw(batch);
		batch.end();
	}

	private void drawButtons(SpriteBatch batch) {
		shareCircle.draw(batch);
		shareButton.draw(batch);
		achievementCircle.draw(batch);
		achievementButton.draw(batch);
	}

	@Override
	protected void checkInput() {
		super.checkInput();
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.B)) {
			playClickSound();
			game.popState();
		}

		Gdx.input.setInputProcessor(new InputAdapter() {

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// y is flipped because touch coordinates start at the top while drawing starts at
				// the bottom. Both axes then go through Layout scaling to match button positions,
				// and these converted values are passed on to super.touchDown.
				int yCoord = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
				int xCoord = (int) Layout.scaleX(screenX);
				if (shareCircle.contains(0,xCoord, yCoord)) {
					shareCircle.press(1);
					shareCircle.setColor(Color.GRAY);
				}
				if (homeCircle.contains(0,xCoord, yCoord)) {
					homeCircle.press(1);
					homeCircle.setColor(Color.GRAY);
				}
				if (achievementCircle.contains(0,xCoord, yCoord)) {
					achievementCircle.press(1);
					achievementCircle.setColor(Color.GRAY);
				}
				return super.touchDown(xCoord, yCoord, pointer, button);
			}


			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				shareCircle.setColor(Color.WHITE);
				homeCircle.setColor(Color.WHITE);
				achievementCircle.setColor(Color.WHITE);
				if (homeCircle.isClicked()) {
					playClickSound();
					game.popState();
				}
				if (shareCircle.isClicked()) {
					playClickSound();
					ScreenshotUtil.saveScreenshotAndShare(game);
				}
				if (achievementCircle.isClicked()) {
					playClickSound();
					game.getServices().openAchievements();
				}
				shareCircle.release(1);
				homeCircle.release(1);
				achievementCircle.release(1);
				return super.touchUp(screenX, screenY, pointer, button);
			}

		});


	}

	/**
	 * Pressing T clears the stored gift state through Prefs.clearGift.
	 */
	private void handleDebugKey() {
		if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
			Prefs.clearGift();
		}
	}


	@Override
	public void updateFade(float delta) {
		super.updateFade(delta);
		checkInput();
		// Accumulated here and consumed by the half-second check in drawIcons.
		elapsed += delta;
	}


}
