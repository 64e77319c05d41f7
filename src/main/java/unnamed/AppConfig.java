package unnamed;

import java.util.regex.Pattern;

/** What the SMS rules share. */
public final class AppConfig {
    /** Finds a bank in a sender id, lower-cased with its spaces removed. */
    public final Pattern senderPattern = Pattern.compile(
            "bank|mellat|tejarat|parsian|melli|saderat|sepah|saman|pasargad|refah|maskan|keshavarzi|ayandeh|resalat");
}
