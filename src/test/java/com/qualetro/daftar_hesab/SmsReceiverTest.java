/*
 * Sends hand-built SMS PDUs in SMS_RECEIVED broadcasts and checks the bank notices that follow:
 * the title with kind, amount and bank, the body text, the tap target, the joining of multipart
 * messages and the cases that post nothing. Flags are set through the dh/notify config call before
 * receiving.
 */
package com.qualetro.daftar_hesab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final BinaryMessenger dart = activity.flutterEngine.dartExecutor.binaryMessenger;
    private final ShadowNotificationManager notices = shadowOf(activity.getSystemService(NotificationManager.class));

    /** A 3GPP SMS-DELIVER PDU with a UCS-2 body; with total above 1, part seq of a long message. */
    private static byte[] pdu(String sender, String body, int total, int seq) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0); // no SMSC
        // 0x04 is SMS-DELIVER with no more messages to send; adding 0x40 flags a user data header,
        // which the concatenation header below needs.
        out.write(total > 1 ? 0x44 : 0x04);
        if (Character.isLetter(sender.charAt(0))) { // alphanumeric sender, GSM 7-bit packed
            // The length is in useful semi-octets, 7 bits per character rounded up to 4-bit units:
            // 11 characters give (77 + 3) / 4 = 20.
            out.write((sender.length() * 7 + 3) / 4);
            out.write(0xD0);
            int bits = 0;
            int pending = 0;
            for (char c : sender.toCharArray()) {
                // Characters are packed low bits first, and a byte is written whenever 8 bits are
                // pending. The first character leaves 7 pending; the second raises that to 14,
                // writes one byte and keeps 6.
                pending |= c << bits;
                for (bits += 7; bits >= 8; bits -= 8, pending >>>= 8) {
                    out.write(pending & 0xff);
                }
            }
            if (bits > 0) {
                out.write(pending);
            }
        } else {
            String digits = sender.replace("+", "");
            out.write(digits.length());
            // 0x91 marks an international number; the length counts digits without the plus.
            out.write(sender.startsWith("+") ? 0x91 : 0x81);
            // Digits go in swapped pairs padded with F, so "98700717" becomes 0x89, 0x07, 0x70,
            // 0x71.
            digits += digits.length() % 2 == 0 ? "" : "F";
            for (int i = 0; i < digits.length(); i += 2) {
                out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
            }
        }
        out.write(0); // PID
        out.write(8); // UCS-2
        out.writeBytes(new byte[] {0x42, 0x10, 0x10, 0, 0, 0, 0});
        final byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // Concatenation header: length 5, element 0 of length 3, reference 7 shared by all parts,
        // then the part count and this part's number.
        final byte[] header = total > 1 ? new byte[] {5, 0, 3, 7, (byte) total, (byte) seq} : new byte[0];
        out.write(header.length + text.length);
        out.writeBytes(header);
        out.writeBytes(text);
        return out.toByteArray();
    }

    private List<Notification> receive(byte[]... pdus) {
        // Clears earlier notices so the returned list holds only what this broadcast posts.
        activity.getSystemService(NotificationManager.class).cancelAll();
        activity.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", (Object[]) pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        return notices.getAllNotifications();
    }

    private String titleOf(String sender, String body, boolean fa, boolean rial) {
        // Flags left out fall back to their defaults, so smsOn is turned on again on every call.
        dart.invoke("dh/notify", "config", Map.of("fa", fa, "rial", rial));
        final List<Notification> shown = receive(pdu(sender, body, 1, 1));
        assertEquals(1, shown.size());
        assertEquals("bank_sms", shown.get(0).getChannelId());
        return shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void depositShowsANoticeThatOpensTheAppAtBank() {
        final List<Notification> shown = receive(pdu("+98700717", "بانک ملت\n  واریز: 1,250,000  \n\nمانده: 5,000,000", 1, 1));
        assertEquals(1, shown.size());
        final Notification notice = shown.get(0);
        // The body's 1,250,000 is taken as rial. With rial off by default it shows as 125,000
        // toman, a tenth, inside left-to-right isolate marks.
        assertEquals("واریز \u2066125,000 تومان\u2069 · ملت", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text joins the message's non-blank lines, trimmed, with " · " after a fixed lead-in.
        assertEquals("بزنید تا در دفتر ثبت شود · بانک ملت · واریز: 1,250,000 · مانده: 5,000,000",
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Delivers the tap intent to the running activity; takeGo gives bank once and null after
        // that, so the target is used up.
        controller.newIntent(shadowOf(notice.contentIntent).getSavedIntent());
        assertEquals("bank", dart.invoke("dh/notify", "takeGo", null).value);
        assertNull(dart.invoke("dh/notify", "takeGo", null).value);
    }

    @Test
    public void eachKindGivesItsTitleAmountAndBank() {
        // With rial on, 2,000,000 and 300,000 stay in rial; with rial off, 80,000 becomes 8,000
        // toman and 500,000 in Persian digits becomes 50,000. fa off gives English titles, and the
        // second case expects no bank suffix.
        assertEquals("In \u20662,000,000 rial\u2069 · بلو",
                titleOf("+989999987", "مبلغ 2,000,000 ریال به حساب شما نشست", false, true));
        assertEquals("Out \u20668,000 toman\u2069",
                titleOf("+98700717", "*بانک\n80,000 ریال از حساب شما برداشت شد", false, false));
        assertEquals("برداشت \u206650,000 تومان\u2069 · تجارت", titleOf("BankTejarat", "برداشت: ۵۰۰٬۰۰۰", true, false));
        assertEquals("چک \u2066300,000 ریال\u2069 · پارسیان",
                titleOf("+98700717", "بانک پارسیان\nچک صیادی شما به مبلغ 300,000 ثبت شد", true, true));
    }

    @Test
    public void partsOfALongMessageAreJoined() {
        // Part 1 ends with "1,2" and part 2 holds "50,000"; only the joined text gives 1,250,000,
        // hence 125,000 toman.
        final List<Notification> shown = receive(pdu("+98700717", "بانک ملت\nواریز: 1,2", 2, 1), pdu("+98700717", "50,000", 2, 2));
        assertEquals(1, shown.size());
        assertEquals("واریز \u2066125,000 تومان\u2069 · ملت", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void passwordsOtherSendersAndSmsOnOffPostNothing() {
        // Covers a bank message with a password phrase, an amount from an ordinary mobile sender,
        // and a bank message with smsOn off.
        assertTrue(receive(pdu("+98700717", "بانک ملت\nرمز پویا 123456 واریز: 1,000,000", 1, 1)).isEmpty());
        assertTrue(receive(pdu("+989121234567", "واریز: 1,000,000", 1, 1)).isEmpty());
        dart.invoke("dh/notify", "config", Map.of("smsOn", false));
        assertTrue(receive(pdu("+98700717", "بانک ملت\nواریز: 1,000,000", 1, 1)).isEmpty());
    }
}
