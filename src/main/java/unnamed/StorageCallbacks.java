/*
 * Declares a pair of hooks to hide or show an overlay.
 */
package unnamed;

public interface StorageCallbacks {
	public void hideOverlay();
	public void showOverlay();
}
