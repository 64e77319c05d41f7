package unnamed;

/** Kotlin's Iterable.joinToString in the shape of its default-arguments bridge. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** A null prefix, postfix or transform takes Kotlin's default; {@code mask} marks them there. */
    public static String joinToString$default(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1<Object, CharSequence> transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}
