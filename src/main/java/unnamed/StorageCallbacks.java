package unnamed;

public interface StorageCallbacks {
	public void pause();
	public void resume();
}
