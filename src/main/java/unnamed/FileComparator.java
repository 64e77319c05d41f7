/*
 * Reverse-orders Files by last-modified time; an argument that is not a File throws
 * ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders backup files newest first, so that those past the first {@code keep} are the oldest. */
public final class FileComparator implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        // Second before first gives descending order: times 200 and 100 compare positive, so the
        // 200 file sorts first.
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }
}
