/*
 * Serves as the initializer for MethodCache: invoke maps a kind number to a reflected method, and
 * any kind other than 0 gives null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Looks up a method by reflection; {@code kind} 0 is the one that gives a StableIdSource's own id. */
public final class MethodLookup implements Function0<Object> {
    private final int kind;

    public MethodLookup(int kind) {
        this.kind = kind;
    }

    /** The method, or null when there is none. */
    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                try {
                    // getMethod finds public methods only, and getStableId is public, so kind 0
                    // returns it.
                    return StableIdSource.class.getMethod("getStableId");
                } catch (NoSuchMethodException e) {
                    return null;
                }
            default:
                return null;
        }
    }
}
