/*
 * Turns incoming bank SMS into notifications. The parts of each broadcast are joined per sender,
 * and messages whose sender and text do not look like a bank's are skipped. Digits are then
 * normalized, and the text is tried against cheque, transfer, labeled and signed-amount patterns.
 * A match yields a kind and an amount, formatted in toman or rial and paired with a bank name
 * guessed from the sender and text. It is shown on the "bank_sms" channel with a tidied copy of
 * the SMS as its body.
 */
package com.qualetro.daftar_hesab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import unnamed.GroupList;
import unnamed.MatcherMatchResult;
import unnamed.NotificationHelper;

/**
 * پیامک‌های بانکی را می‌خواند و برای هر واریز، برداشت یا چک صیادی
 * اعلانی نشان می‌دهد تا کاربر آن را در دفتر ثبت کند.
 */
public final class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver runs unless "smsOn" is explicitly false.
        if (!context.getSharedPreferences("dh_notify", 0).getBoolean("smsOn", true)) return;
        final SmsMessage[] messages;
        try {
            // A malformed broadcast that makes the parser throw is dropped silently.
            messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        } catch (Exception e) {
            return;
        }
        if (messages == null) return;
        // بخش‌های پیامک‌های چندبخشی برای هر فرستنده به هم چسبانده می‌شوند
        final Map<String, StringBuilder> bySender = new LinkedHashMap<>();
        for (final SmsMessage msg : messages) {
            // Parts with no sender address are grouped under the empty string. The LinkedHashMap
            // keeps senders in the order their first part arrived.
            String key = msg.getOriginatingAddress();
            if (key == null) {
                key = "";
            }
            StringBuilder sb = bySender.get(key);
            if (sb == null) {
                sb = new StringBuilder();
                bySender.put(key, sb);
            }
            final String mb = msg.getMessageBody();
            sb.append(mb != null ? mb : "");
        }

        final boolean fa = context.getSharedPreferences("dh_notify", 0).getBoolean("fa", true);
        for (final Map.Entry<String, StringBuilder> entry : bySender.entrySet()) {
            final String address = entry.getKey();
            final String body = entry.getValue().toString();
            // Sender matching uses a lowercased copy with all spaces removed, so "+98 9999987"
            // becomes "+989999987".
            final String compactAddress = StringsKt.replace(address.toLowerCase(Locale.ROOT), " ", "", false);
            // This default survives only when the bank-name checks below reach the short-code or
            // body-prefix branch.
            String bankName = "\u0628\u0644\u0648";
            // فقط فرستنده‌های بانکی یا متن‌هایی که شبیه پیامک بانک‌اند بررسی می‌شوند
            if (!NotificationHelper.config.senderPattern.matcher(compactAddress).find()) {
                final Pattern bluPattern = Pattern.compile("^(\\+98|0098|98)?9999987");
                // The sender passes if it matches the configured pattern or is the short code with
                // an optional 98, 0098 or +98 prefix. Otherwise, the trimmed body must begin with
                // one of three fixed prefixes or with a word followed by a digit.
                if (!bluPattern.matcher(compactAddress).find()) {
                    final String t = StringsKt.trim(body).toString();
                    if (!StringsKt.startsWith(t, "\u0628\u0644\u0648", false) && !t.startsWith("*\u0628\u0627\u0646\u06a9")
                            && !t.startsWith("\u0628\u0627\u0646\u06a9")) {
                        final Pattern accountPattern = Pattern.compile("^\u062d\u0633\u0627\u0628\\s*\\d");
                        if (!accountPattern.matcher(t).find()) {
                            continue;
                        }
                    }
                }
            }

            // ارقام فارسی و عربی به لاتین و جداکنندهٔ هزارگان عربی به ویرگول تبدیل می‌شوند
            final StringBuilder normalized = new StringBuilder();
            final int length = body.length();
            for (int i = 0; i < length; i++) {
                char c = body.charAt(i);
                // Extended Arabic-Indic digits U+06F0..U+06F9 and Arabic-Indic digits
                // U+0660..U+0669 are shifted onto '0'..'9'. For example, 1781 - 1728 = 53, which
                // is '5'.
                if (1776 <= c && c < 1786) {
                    c = (char) (c - 1728);
                } else if (1632 <= c && c < 1642) {
                    c = (char) (c - 1584);
                } else if (c == 1644) {
                    c = ',';
                }
                normalized.append(c);
            }
            // Only the normalized text is used for matching. The title and body shown later use
            // the original text.
            final String text = normalized.toString();

            // پیامک‌های رمز و ورود نادیده گرفته می‌شوند
            final Pattern otpPattern = Pattern.compile("\u0631\u0645\u0632|\u062e\u0648\u0634\\s*\u0622\u0645\u062f|\u0648\u0627\u0631\u062f \u0647\u0645\u0631\u0627\u0647|\u0648\u0631\u0648\u062f \u0628\u0647");
            Pair transaction;
            // Any match of the login or password pattern skips the whole message.
            if (!otpPattern.matcher(text).find()) {
                // A message containing both cheque keywords is treated only as a cheque. If no
                // amount is found, it is skipped rather than tried against the other patterns.
                if (StringsKt.contains(text, "\u0686\u06a9", false) && StringsKt.contains(text, "\u0635\u06cc\u0627\u062f", false)) {
                    final Matcher chequeMatcher = Pattern.compile("\u0645\u0628\u0644\u063a\\s*:?\\s*([\\d,]+)").matcher(text);
                    // find(0) resets the matcher and searches from the start. A null result means
                    // there is no match.
                    final MatcherMatchResult cheque = chequeMatcher.find(0) ? new MatcherMatchResult(chequeMatcher, text) : null;
                    Long amount;
                    if (cheque != null
                            && (amount = NotificationHelper.parseAmount((String) ((GroupList) cheque.getGroupValues()).get(1))) != null) {
                        transaction = new Pair("chq", amount);
                    } else {
                        transaction = null;
                    }
                } else {
                    // Matches an amount followed by a currency word, one of two direction words
                    // and an account word. Group 2 decides in or out.
                    final Matcher transferMatcher = Pattern.compile("([\\d,]+)\\s*\u0631\u06cc\u0627\u0644\\s*(\u0628\u0647|\u0627\u0632)\\s*\u062d\u0633\u0627\u0628").matcher(text);
                    final MatcherMatchResult transfer = transferMatcher.find(0) ? new MatcherMatchResult(transferMatcher, text) : null;
                    if (transfer != null) {
                        final String kind = Intrinsics.areEqual(((GroupList) transfer.getGroupValues()).get(2), "\u0628\u0647") ? "in" : "out";
                        final Long amount = NotificationHelper.parseAmount((String) ((GroupList) transfer.getGroupValues()).get(1));
                        transaction = amount != null ? new Pair(kind, amount) : null;
                    } else {
                        // Tried only when the transfer form fails. It takes a deposit or
                        // withdrawal label followed by an optional colon and an amount.
                        final Matcher labelMatcher = Pattern.compile("(\u0648\u0627\u0631\u06cc\u0632|\u0628\u0631\u062f\u0627\u0634\u062a)\\s*:?\\s*([\\d,]+)").matcher(text);
                        final MatcherMatchResult labeled = labelMatcher.find(0) ? new MatcherMatchResult(labelMatcher, text) : null;
                        if (labeled != null) {
                            final String kind = Intrinsics.areEqual(((GroupList) labeled.getGroupValues()).get(1), "\u0648\u0627\u0631\u06cc\u0632") ? "in" : "out";
                            final Long amount = NotificationHelper.parseAmount((String) ((GroupList) labeled.getGroupValues()).get(2));
                            transaction = amount != null ? new Pair(kind, amount) : null;
                        } else {
                            // This is the last fallback: an amount label, the number and then a
                            // trailing + for in or - for out.
                            final Matcher signMatcher = Pattern.compile("\u0645\u0628\u0644\u063a\\s*:?\\s*([\\d,]+)\\s*([+-])").matcher(text);
                            final MatcherMatchResult signed = signMatcher.find(0) ? new MatcherMatchResult(signMatcher, text) : null;
                            if (signed != null) {
                                final String kind = Intrinsics.areEqual(((GroupList) signed.getGroupValues()).get(2), "+") ? "in" : "out";
                                final Long amount = NotificationHelper.parseAmount((String) ((GroupList) signed.getGroupValues()).get(1));
                                transaction = amount != null ? new Pair(kind, amount) : null;
                            } else {
                                transaction = null;
                            }
                        }
                    }
                }
            } else {
                transaction = null;
            }
            if (transaction == null) {
                continue;
            }

            // Parsed amounts are treated as rials. Unless "rial" is true, they are divided by 10
            // to give toman, and integer division drops the last digit (1,234,567 becomes
            // 123,456).
            final boolean rial = context.getSharedPreferences("dh_notify", 0).getBoolean("rial", false);
            long value = ((Number) transaction.getSecond()).longValue();
            if (!rial) {
                value /= 10L;
            }
            // Locale.US fixes the grouping separator as a comma, so the title shows "123,456"
            // followed by the unit word in the chosen language.
            final String amountText = String.format(Locale.US, "%,d", value)
                    .concat(fa ? rial ? " \u0631\u06cc\u0627\u0644" : " \u062a\u0648\u0645\u0627\u0646"
                            : rial ? " rial" : " toman");

            // نام بانک از فرستنده و آغاز متن پیامک
            final String head = address.toLowerCase(Locale.ROOT) + " " + StringsKt.take(body, 40);
            // Order matters: the Mellat keywords come first, then an account-number opening, then
            // the short code or body prefix keeps the default, then Tejarat and Parsian. Any other
            // message gets an empty name.
            if (!StringsKt.contains(head, "mellat", false) && !StringsKt.contains(head, "\u0645\u0644\u062a", false)) {
                final Pattern accountPattern = Pattern.compile("^\u062d\u0633\u0627\u0628\\s*\\d");
                if (!accountPattern.matcher(StringsKt.trim(body).toString()).find()) {
                    if (!StringsKt.contains(head, "9999987", false)
                            && !StringsKt.startsWith(StringsKt.trim(body).toString(), "\u0628\u0644\u0648", false)) {
                        if (StringsKt.contains(head, "tejarat", false) || StringsKt.contains(head, "\u062a\u062c\u0627\u0631\u062a", false)) {
                            bankName = "\u062a\u062c\u0627\u0631\u062a";
                        } else if (StringsKt.contains(head, "parsian", false) || StringsKt.contains(head, "\u067e\u0627\u0631\u0633\u06cc\u0627\u0646", false)) {
                            bankName = "\u067e\u0627\u0631\u0633\u06cc\u0627\u0646";
                        } else {
                            bankName = "";
                        }
                    }
                } else {
                    bankName = "\u0645\u0644\u062a";
                }
            } else {
                bankName = "\u0645\u0644\u062a";
            }

            final String kind = (String) transaction.getFirst();
            final String kindLabel;
            // Any kind other than "in" or "out", which here can only be "chq", gets the cheque
            // label.
            if (Intrinsics.areEqual(kind, "in")) {
                kindLabel = fa ? "\u0648\u0627\u0631\u06cc\u0632" : "In";
            } else {
                kindLabel = Intrinsics.areEqual(kind, "out") ? fa ? "\u0628\u0631\u062f\u0627\u0634\u062a" : "Out"
                        : fa ? "\u0686\u06a9" : "Cheque";
            }
            // The amount is wrapped in U+2066 and U+2069 directional isolates so the digits and
            // unit keep left-to-right order inside Persian text. The bank name follows a middle
            // dot only when it is non-empty.
            final String title = kindLabel + " \u2066" + amountText + "\u2069"
                    + (bankName.length() > 0 ? " \u00b7 ".concat(bankName) : "");
            final String tapHint = fa
                    ? "\u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u062f\u0631 \u062f\u0641\u062a\u0631 \u062b\u0628\u062a \u0634\u0648\u062f \u00b7 "
                    : "Tap to add it to the book \u00b7 ";

            // خطوط پیامک پیراسته و خطوط خالی حذف می‌شوند
            final Iterable<String> lines = StringsKt.lines(body);
            // Each line is trimmed by hand, then empty lines are dropped. For example, "A \n\n B"
            // becomes ["A", "B"] and is joined as "A · B".
            final ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
            for (final String line : lines) {
                int start = 0;
                int end = line.length() - 1;
                while (start <= end && CharsKt.isWhitespace(line.charAt(start))) {
                    start++;
                }
                while (end >= start && CharsKt.isWhitespace(line.charAt(end))) {
                    end--;
                }
                trimmed.add(line.subSequence(start, end + 1).toString());
            }
            final ArrayList<String> nonEmpty = new ArrayList<>();
            for (final String line : trimmed) {
                if (line.length() > 0) {
                    nonEmpty.add(line);
                }
            }
            // The join has no item limit, so the "..." marker is never used. The joined text
            // itself is cut to 300 characters before the tap hint is prefixed.
            final String message = tapHint.concat(
                    StringsKt.take(CollectionsKt.joinToString(nonEmpty, " \u00b7 ", "", "", -1, "...", null), 300));
            // The id is the current time modulo 5000 plus 10000, which always falls in
            // 10000..14999, apart from the cheque reminder range of 20000..24095.
            NotificationHelper.showNotification(context, "bank_sms",
                    (int) (System.currentTimeMillis() % 5000L) + 10000, title, message, "bank");
        }
    }
}
