package unnamed;

/**
 * available carries the new state, and onRewarded takes no arguments.
 */
public interface AvailabilityCallback {
	public void onRewarded();
	public void onAvailabilityChanged(boolean available);
}
