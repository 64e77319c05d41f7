/*
 * Gives each calling thread its own generator, so callers never share one Random instance or
 * contend for a lock.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Delegates to ThreadLocalRandom.current(). */
public final class ThreadLocalRandomProvider extends RandomSource {

    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
