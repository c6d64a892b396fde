package unnamed;

/**
 * Told by a level controller when a wave or a level ends.
 */
public interface LevelCallback {
    /**
     * Takes no arguments, so implementers get no detail on which wave or level ended.
     */
    void onLevelCleared();
}
