package unnamed;

/** Kotlin's collectionSizeOrDefault: an Iterable's size when it is a Collection, else 10. */
public final class IterablesKt {
    private IterablesKt() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
