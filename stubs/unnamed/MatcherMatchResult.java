package unnamed;

import java.util.List;
import java.util.regex.Matcher;

/** Kotlin's regex match result: the groups of a successful find. */
public final class MatcherMatchResult {
    private final Matcher matcher;

    /** {@code input} is the searched text; only the groups are read here. */
    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    /** Every group, the whole match first; a group that took no part reads as "". */
    public List<String> getGroupValues() {
        return new GroupList(matcher.toMatchResult());
    }
}
