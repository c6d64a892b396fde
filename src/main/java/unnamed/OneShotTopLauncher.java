package unnamed;

import com.badlogic.gdx.assets.AssetManager;

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
public class OneShotTopLauncher extends TopLauncher{


	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public OneShotTopLauncher(AssetManager assets){
		// All behaviour comes from TopLauncher. This type only names the gun used by OneShotDuelScreen and
		// OneShotDuelTargets.
		super(assets);
	}
}
