package unnamed;

import java.util.List;

/** Kotlin's Iterable.drop and Iterable.toList. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** All but the first {@code n} items. */
    public static <T> List<T> drop(int n, Iterable<T> items) {
        return kotlin.collections.CollectionsKt.drop(items, n);
    }

    public static <T> List<T> toList(Iterable<T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
