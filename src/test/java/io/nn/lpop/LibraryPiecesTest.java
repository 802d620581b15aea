/*
 * These tests check computing pieces of this package through their public calls only. They cover a
 * one-time authenticator against a fixed key, message and tag, and a Gregorian-Julian chronology
 * that a subclass makes purely Gregorian. They also cover a test time source's overflow guard, a
 * forwarding timeout and its delegates, an Ed25519 public key manager's parsing and validation, a
 * SQLite transaction helper, and a callback observer's error routing. Expected values come from
 * java.time, okio hex decoding or a plain SQLite query.
 */
package io.nn.lpop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The library pieces of this package that compute something, through their public calls
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void poly1305GivesTheRfc7539TagAndRejectsAnotherTagOrKeySize() throws Exception {
        // The key is 32 bytes, written as 64 hex digits, and the tag is 16 bytes.
        byte[] key = ByteString.decodeHex("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b").toByteArray();
        byte[] data = "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII);
        byte[] tag = ByteString.decodeHex("a8061dc1305136c6c22b8baf0c0127a9").toByteArray();
        assertArrayEquals(tag, OneTimeAuthenticator.computeMac(key, data));
        OneTimeAuthenticator.verifyMac(key, data, tag);
        // Flipping the lowest bit of one tag byte must make verifyMac throw, whereas on the
        // unchanged tag it returns silently.
        tag[0] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> OneTimeAuthenticator.verifyMac(key, data, tag));
        // A 16-byte key, half the length of the one accepted above, is refused.
        assertThrows(IllegalArgumentException.class, () -> OneTimeAuthenticator.computeMac(new byte[16], data));
    }

    // The Gregorian calendar on the chronology's arithmetic
    static final class Gregorian extends GregorianJulianChronology {
        Gregorian() {
            super(null, null, 4);
        }

        @Override
        public boolean isLeapYear(int year) {
            // Leap years follow java.time, so 2024 is a leap year and 2023 is not.
            return Year.isLeap(year);
        }

        @Override
        public long getYearMillis(int year) {
            // Midnight UTC on 1 January: for 2024 that is epoch day 19723, times 86400000, which
            // gives 1704067200000.
            return LocalDate.of(year, 1, 1).toEpochDay() * 86400000L;
        }
    }

    private static long millis(String date) {
        // Midnight UTC of the given ISO date, on the same scale as getYearMillis.
        return LocalDate.parse(date).toEpochDay() * 86400000L;
    }

    @Test
    public void chronologyFindsMonthsAndCountsYearsInLeapAndCommonYears() {
        Gregorian chronology = new Gregorian();
        // Every day of 2023 and 2024 is checked at its first and its last millisecond, so a month
        // boundary that is off by even one millisecond would fail.
        for (LocalDate day = LocalDate.of(2023, 1, 1); day.getYear() < 2025; day = day.plusDays(1)) {
            long start = day.toEpochDay() * 86400000L;
            assertEquals(day.toString(), day.getMonthValue(), chronology.getMonthOfYear(start, day.getYear()));
            assertEquals(day.toString(), day.getMonthValue(), chronology.getMonthOfYear(start + 86399999L, day.getYear()));
        }
        assertEquals(29, chronology.getDaysInMonth(2024, 2));
        assertEquals(28, chronology.getDaysInMonth(2023, 2));
        // The offset from the start of 2024 to 1 March is 31 days of January plus 29 of February,
        // which is 60 days.
        assertEquals(60 * 86400000L, chronology.getYearMonthDayMillis(2024, 3));
        // Only 29 February itself counts as a leap day; 1 March of a common year and a later March
        // day of a leap year do not.
        assertTrue(chronology.isLeapDay(millis("2024-02-29")));
        assertFalse(chronology.isLeapDay(millis("2023-03-01")));
        assertFalse(chronology.isLeapDay(millis("2024-03-29")));
        // Whole years between, the leap day not counted
        assertEquals(2, chronology.getMonthDifference(millis("2023-02-28"), millis("2020-03-01")));
        assertEquals(3, chronology.getMonthDifference(millis("2023-03-01"), millis("2020-03-01")));
        // The same date and time of day in the year given
        assertEquals(millis("2023-03-10") + 5 * 3600000L, chronology.addMonthsMillis(millis("2024-03-10") + 5 * 3600000L, 2023));
    }

    @Test
    public void testTimeSourceAdvancesAndRefusesToOverflow() {
        TestTimeSource time = new TestTimeSource();
        // Advancing by 5000000000 and then by -1000 reads 4999999000; a negative step is accepted.
        time.advance(5_000_000_000L);
        time.advance(-1_000L);
        assertEquals(4_999_999_000L, time.reading());
        // Set directly to 10 below Long.MAX_VALUE, so adding 100 would overflow.
        time.nanos = Long.MAX_VALUE - 10;
        IllegalStateException overflow = assertThrows(IllegalStateException.class, () -> time.advance(100));
        assertEquals("TestTimeSource will overflow if its reading 9223372036854775797ns is advanced by 100ns.",
                overflow.getMessage());
        // The refused advance leaves the reading unchanged.
        assertEquals(Long.MAX_VALUE - 10, time.reading());
    }

    @Test
    public void forwardingTimeoutSetsAndChecksTheDelegatesDeadline() throws Exception {
        Timeout first = new Timeout(), second = new Timeout();
        ForwardingTimeout timeout = new ForwardingTimeout(first);
        timeout.timeout(5, TimeUnit.SECONDS);
        // The timeout set on the forwarding wrapper lands on its delegate, as 5 seconds in
        // nanoseconds.
        assertEquals(5_000_000_000L, first.timeoutNanos());
        // A deadline one nanosecond in the past is already reached; clearDeadline then removes it,
        // so the next check returns quietly.
        timeout.deadline(System.nanoTime() - 1);
        assertThrows(InterruptedIOException.class, timeout::throwIfReached);
        timeout.clearDeadline();
        timeout.throwIfReached();
        // withDelegate switches the target, so the new deadline lands on second while first keeps
        // none.
        timeout.withDelegate(second).deadline(System.nanoTime() - 1);
        assertTrue(second.hasDeadline());
        assertFalse(first.hasDeadline());
    }

    @Test
    public void ed25519PublicKeysParseAndOnly32ByteVersion0KeysAreValid() throws Exception {
        Ed25519PublicKeyManager manager = new Ed25519PublicKeyManager();
        // The key value is 32 bytes of 0xab; the parsed key then passes validation.
        Ed25519PublicKeyProto key = manager.parseKey(ByteString.decodeHex("08001220" + "ab".repeat(32)));
        assertEquals(32, key.getKeyValue().size());
        manager.validateKey(key);
        // A key of only 31 bytes, and a key whose leading bytes differ from the accepted one, both
        // fail validation.
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(manager.parseKey(ByteString.decodeHex("121f" + "ab".repeat(31)))));
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(manager.parseKey(ByteString.decodeHex("08011220" + "ab".repeat(32)))));
    }

    @Test
    public void aTransactionCommitsWhatItsBodyDidOrNothingWhenTheBodyThrows() {
        // Passing null creates an in-memory database that lasts only as long as this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (v INTEGER)");
        // withTransaction returns the body's result and commits its insert.
        assertEquals(1, (int) SqliteTransactionKt.withTransaction(db, false, d -> {
            d.execSQL("INSERT INTO t VALUES (1)");
            return 1;
        }));
        // The body's exception passes through unchanged, and its insert of 2 is rolled back, so
        // one row remains.
        assertThrows(IllegalStateException.class, () -> SqliteTransactionKt.withTransaction(db, true, d -> {
            d.execSQL("INSERT INTO t VALUES (2)");
            throw new IllegalStateException("body failed");
        }));
        try (Cursor rows = db.rawQuery("SELECT v FROM t", null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void completableObserverRunsItsActionOnceAndRoutesErrors() {
        List<Throwable> routed = new ArrayList<>();
        // Global errors are collected in routed; the finally block resets the plugins so that
        // other tests are not affected.
        RxJavaPlugins.setErrorHandler(routed::add);
        try {
            int[] runs = {0};
            // This constructor takes only the action, so there is no error handler of its own.
            CallbackDisposableObserver observer = new CallbackDisposableObserver(() -> runs[0]++);
            assertFalse(observer.hasCustomOnError());
            // Completion runs the action once and disposes the observer.
            observer.onComplete();
            assertEquals(1, runs[0]);
            assertTrue(observer.isDisposed());
            // Without an error handler of its own, the error goes to the plugins as not implemented
            observer.onError(new IllegalStateException("failed"));
            assertTrue(routed.get(0) instanceof OnErrorNotImplementedException);
            List<Throwable> handled = new ArrayList<>();
            // This one has its own error consumer, and its action throws.
            CallbackDisposableObserver custom = new CallbackDisposableObserver(handled::add, () -> {
                throw new IllegalStateException("action failed");
            });
            custom.onComplete();
            // The action's exception goes to the plugins' handler as it is, with its message kept,
            // not to the handled list.
            assertEquals("action failed", routed.get(1).getMessage());
            custom.onError(new IllegalStateException("failed"));
            // With a consumer of its own, the error goes to handled instead of the plugins.
            assertEquals(1, handled.size());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
