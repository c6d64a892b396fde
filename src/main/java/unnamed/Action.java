package unnamed;

/**
 * A callback run when a confirmed choice goes through.
 */
public interface Action {
    /**
     * Takes no arguments and returns nothing, so any state it needs must be captured when it is
     * made.
     */
    void run();
}
