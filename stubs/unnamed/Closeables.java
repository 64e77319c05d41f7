package unnamed;

import java.io.Closeable;

/** Kotlin's closeFinally, the closing part of Closeable.use: a failure in close is added to the cause. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
