/*
 * Lists the five game modes with each mode's best score and starts an endless game of the tapped
 * mode. buildButtons reads scores from Prefs and builds mode cards with a yellow "Best" label.
 * addButtonListeners wires clicks to GameModes.openPlayScreen with the endless source and level 0.
 * drawBackground draws the infinity icon over the parent's background.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class EndlessScreen extends GameModeScreen {

	private Sprite endlessIcon;

	public EndlessScreen(Game game, AssetManager assets) {
		super(game, assets);
		endlessIcon = new Sprite((Texture) assets.get("ic_infinity.png"));
		endlessIcon.setColor(Color.BLACK);
		endlessIcon.setPosition(100, GameConstants.screenHeight - 100 - 3);
		endlessIcon.setSize(90, 90);
	}

	@Override
	protected void addButtonListeners() {
		for(int i = 0; i < modeButtons.length; i++) {
			// Null entries are skipped, so only built cards get a listener.
			if (modeButtons[i] != null) {
				final int modeIndex = i;
				modeButtons[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						playClickSound();
						GameModes.openPlayScreen(Sources.SOURCE_ENDLESS, modeIndex, 0, game, assets);
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						modeButtons[modeIndex].setBackground(buildSelectedBackground(modeIndex, modeButtons[modeIndex], GameModes.getModeDimColor(modeIndex)));
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// Dragging restores the normal color, so a press that slides off does not
						// stay dimmed.
						modeButtons[modeIndex].setBackground(buildSelectedBackground(modeIndex, modeButtons[modeIndex], GameModes.getModeColor(modeIndex)));
						super.touchDragged(event, x, y, pointer);
					}
				});
			}
		}
	}
	
	@Override
	protected void drawTitle(SpriteBatch batch) {
		largeFont.setColor(Color.BLACK);
		largeFont.getData().setScale(0.7f);
		largeFont.draw(batch, "Endless",
				GameConstants.screenWidth/2.0f - Layout.textWidth("Endless", 14) + 50, GameConstants.screenHeight * 0.95f);
	}

	@Override
	protected void buildButtons() {
		modeButtons = new Table[5];
		for(int i = 0; i < modeButtons.length; i++) {
			// Pads the score to four characters: 7 becomes "   7", 42 becomes "  42" and 123
			// becomes " 123". After the first match the string is already four long, so the later
			// checks do not fire. Scores of four or more digits are left as they are.
			int score = Prefs.getScore(i);
			String levels = score + "";

			if (levels.length() == 1) {
				levels = "   " + levels;
			}
			if (levels.length() == 2) {
				levels = "  " + levels;
			}
			if (levels.length() == 3) {
				levels = " " + levels;
			}
			// The [#ffff00] tag colors the text yellow when drawn by a font with markup enabled.
			String scoreText = "[#ffff00]Best\n" + levels;
			if ( i != 5) {
				// The last argument is true only when the stored best is zero.
				modeButtons[i] = buildModeCard(i, GameModes.getModeName(i), modeTextures[i], scoreText, GameModes.getModeColor(i), score ==  0);
			}
		}
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		super.drawBackground(batch);
		batch.begin();
		// Drawn in its own batch pass after the parent's background, so it sits on top.
		endlessIcon.draw(batch);
		batch.end();
	}
}
