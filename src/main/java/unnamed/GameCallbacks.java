package unnamed;

/**
 * Add and remove take the same AvailabilityCallback instance that receives the state changes.
 */
public interface GameCallbacks {
	public void addListener(AvailabilityCallback callback);
	public void removeListener(AvailabilityCallback callback);
	public void start();
	public void stop();
}
