/*
 * Wraps a MethodLookup in Kotlin's lazy, so the lookup runs at the first getValue and later calls
 * return that same result.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A value that its {@link MethodLookup} gives once, on first use. */
public final class MethodCache {
    private final Lazy<Object> value;

    public MethodCache(MethodLookup lookup) {
        value = LazyKt.lazy(lookup);
    }

    public Object getValue() {
        return value.getValue();
    }
}
