package unnamed;

/** An engine's executor, which ids are kept for. */
public final class ExecutorRef {
}
