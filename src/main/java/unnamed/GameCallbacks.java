package unnamed;

/**
 * Register and unregister take the same AvailabilityCallback instance that receives the state changes.
 */
public interface GameCallbacks {
	public void showAd();
	public void registerListener(AvailabilityCallback callback);
	public void unregisterListener(AvailabilityCallback callback);
	public void onStart();
}
