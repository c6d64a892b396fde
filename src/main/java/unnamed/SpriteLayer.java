package unnamed;

import com.badlogic.gdx.assets.AssetManager;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
public class SpriteLayer extends Launcher{


	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public SpriteLayer(AssetManager assets){
		// All behaviour comes from Launcher. This type only names the layer used by OneShotDuelScreen and
		// GameBoard.
		super(assets);
	}
}
