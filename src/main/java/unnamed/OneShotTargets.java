/*
 * A StageController built with a fixed 0 and the given level index.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;

public class OneShotTargets extends StageController {
	
public OneShotTargets(AssetManager assets, int levelIndex) {
		super(assets, 0, levelIndex);	
	}


}
