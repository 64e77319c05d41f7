/*
 * Holds the two values the id lookup reads for an engine; an id of 0 means one must be assigned to
 * the executor.
 */
package unnamed;

/** An engine's context: its own id (0 for none) and its executor. */
public final class EngineContext {
    public final long id;
    public final ExecutorRef executor;

    public EngineContext(long id, ExecutorRef executor) {
        this.id = id;
        this.executor = executor;
    }
}
