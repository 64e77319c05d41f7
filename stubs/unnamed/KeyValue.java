package unnamed;

/** Kotlin's Pair as a map entry is built from it: a key and its value. */
public final class KeyValue {
    public final Object key;
    public final Object value;

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
