/*
 * Holds one zero-initialised velocity vector per instance, kept private.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class Motion{
	private Vector2	velocity	= new Vector2();
}
