package unnamed;

/**
 * Achievements are identified only by their name string.
 */
public interface ServiceCallbacks {
	public void report(String achievementName);
	public void reportWithCount(String achievementName, int addNum);
	public void begin();
	public void end();
	public int getCount();
}
