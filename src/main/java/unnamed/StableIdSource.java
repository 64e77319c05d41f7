/*
 * Holds an owner and an id fixed at construction; MethodLookup's kind 0 reflects on getStableId,
 * and an id of 0 means the source has none.
 */
package unnamed;

/** Something that may carry its own stable id (0 for none), and the owner that an assigned id is kept for. */
public class StableIdSource {
    public final OwnerHolder owner;
    private final long stableId;

    public StableIdSource(OwnerHolder owner, long stableId) {
        this.owner = owner;
        this.stableId = stableId;
    }

    public long getStableId() {
        return stableId;
    }
}
