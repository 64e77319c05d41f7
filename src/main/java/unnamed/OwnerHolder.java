package unnamed;

/** The owner of a StableIdSource, which an assigned id is kept for. */
public final class OwnerHolder {
}
