package unnamed;

/** Kotlin's mapCapacity: the initial capacity of a hash map that holds the given number of entries. */
public final class MapUtils {
    private MapUtils() {
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
