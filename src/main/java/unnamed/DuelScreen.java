/*
 * Lists the five game modes as cards and opens a duel for whichever card is tapped. buildButtons
 * fills modeButtons with special cards. addButtonListeners gives each card a listener that dims it
 * on press, restores its color on drag, and on click opens the duel screen with the duel source
 * and the card's index. drawBackground adds the duel icon over the parent's background.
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

public class DuelScreen extends GameModeScreen {

	private Sprite duelIcon;

	public DuelScreen(Game game, AssetManager assets) {
		super(game, assets);
		duelIcon = new Sprite((Texture) assets.get("ic_duel.png"));
		duelIcon.setColor(Color.BLACK);
		duelIcon.setPosition(140, GameConstants.screenHeight - 110 + 5);
		duelIcon.setSize(90, 90);
	}

	@Override
	protected void addButtonListeners() {
		for(int i = 0; i < modeButtons.length; i++) {
			// A final copy of the loop counter, so each listener keeps its own card index.
			final int modeIndex = i;
			modeButtons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					playClickSound();
					GameModes.openDuelScreen(Sources.SOURCE_DUEL.intValue(), modeIndex, game, assets);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					modeButtons[modeIndex].setBackground(buildSelectedBackground(modeIndex, modeButtons[modeIndex], GameModes.getModeDimColor(modeIndex)));
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					// Dragging restores the normal color, so a press that slides away does not
					// leave the card dimmed.
					modeButtons[modeIndex].setBackground(buildSelectedBackground(modeIndex, modeButtons[modeIndex], GameModes.getModeColor(modeIndex)));
					super.touchDragged(event, x, y, pointer);
				}
			});
		}
	}
	
	@Override
	protected void drawTitle(SpriteBatch batch) {
		largeFont.setColor(Color.BLACK);
		largeFont.getData().setScale(0.7f);
		largeFont.draw(batch, "Duel",
				GameConstants.screenWidth/2.0f - Layout.textWidth("Duel", 14) + 50, GameConstants.screenHeight * 0.95f);

	}

	@Override
	protected void buildButtons() {
		modeButtons = new Table[5];
		for(int i = 0; i < modeButtons.length; i++) {
			if ( i != 5) {
				modeButtons[i] = buildSpecialCard(GameModes.getModeName(i), modeTextures[i], GameModes.getModeColor(i), i);
			}
		}
	}

	@Override
	public void drawBackground(SpriteBatch batch) {
		// The icon gets its own begin/end pass after the parent's drawing, so it sits on top.
		super.drawBackground(batch);
		batch.begin();
		duelIcon.draw(batch);
		batch.end();
	}
}
