package unnamed;

/**
 * signedIn carries the new state, and onEvent takes no arguments.
 */
public interface AvailabilityCallback {
	public void onStateChanged(boolean signedIn);
	public void onEvent();
}
