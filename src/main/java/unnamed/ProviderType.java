package unnamed;

/** The kind of provider that a {@link BindingTarget} names. */
public enum ProviderType {
}
