package unnamed;

/** Kotlin's JVM string functions, under the name and shapes that the app's code calls them by. */
public final class StringsJvmKt {
    private StringsJvmKt() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }
}
