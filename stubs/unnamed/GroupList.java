package unnamed;

import java.util.AbstractList;
import java.util.regex.MatchResult;

/** Kotlin's list of a match's group values: group 0 is the whole match, unmatched groups are "". */
public final class GroupList extends AbstractList<String> {
    private final MatchResult match;

    GroupList(MatchResult match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        final String value = match.group(index);
        return value != null ? value : "";
    }

    @Override
    public int size() {
        return match.groupCount() + 1;
    }
}
