/*
 * Holds small package-private types. Most are empty markers or abstract contracts with no
 * behaviour here. The working pieces are self-contained helpers: predicate combinators, a
 * non-blank check, an outcome wrapper that forwards every query, a runnable that resumes a
 * coroutine, duration conversion and unit names, a holder for an interrupt/deadline check,
 * self-typed image option holders, and key-manager bases with a hand-written reader for a
 * two-field protobuf key message. A calendar base derives year, day-of-year and day-of-month from
 * abstract year-start and month-offset methods that subclasses supply.
 */
package io.nn.lpop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.DurationUnit;

import okio.Buffer;
import okio.ByteString;

/*
 * The plainest forms of the types that this package's library pieces name and that no served
 * library holds under those names, with only the members the pieces call. A type that is only
 * named is empty.
 */

interface BaseMarker {
}

interface Component {
}

interface Measurable {
}

final class Envelope {
}

final class Section {
}

final class EntrySet {
}

final class Key {
}

final class KeySet {
}

final class ValueSet {
}

final class Primary {
}

final class Secondary {
}

final class Counter {
}

final class Assembly {
}

final class DecodeContext {
}

final class Parameters {
}

final class DecodeException extends Exception {
}

interface ParentQualifier {
}

interface TopQualifier {
}

interface BaseTypeQualifier {
}

@Target(ElementType.ANNOTATION_TYPE)
@interface SubtypeOf {
    Class<?> value();
}

@Target(ElementType.ANNOTATION_TYPE)
@interface QualifierOf {
    Class<?> value();
}

@Target(ElementType.ANNOTATION_TYPE)
@interface TypeQualifierDefault {
    Class<?> value();
}

// A connection pool's parts (ConnectionPool)
final class PoolSettings {
}

final class RouteKey {
}

final class RoutePool {
}

final class PoolEntry {
}

final class LeaseRequest {
}

final class LeaseCallback {
}

final class LeaseFuture {
}

final class PoolTimeoutException extends Exception {
}

/**
 * A contract only. lease returns a future for a route, release returns an entry along with whether
 * it may be reused and for how long, and the close methods act on idle entries, expired entries or
 * one route.
 */
abstract class AbstractPool {
    public abstract void release(PoolEntry entry, boolean reusable, long validDuration, TimeUnit timeUnit);

    public abstract LeaseFuture lease(RouteKey route, Object state);

    public abstract void closeIdle();

    public abstract void closeExpired();

    public abstract void closeRoute(RouteKey route);
}

// An entity writer's parts (StubEntityWriter)
final class TransferMetrics {
}

final class InputData {
}

interface EntityStream {
    TransferMetrics getMetrics();

    void flush() throws IOException;

    void setInputData(InputData inputData) throws IOException;

    void setContentType(String contentType) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void write(byte[] buffer) throws IOException;

    void write(int oneByte) throws IOException;
}

// A series of (time, value) points (TimeSeriesData)
abstract class TimeSeriesBase {
    final String name;
    /**
     * Each point is stored as a two-element array {x, y}. x widens from long to double, so x
     * values above 2^53 lose precision.
     */
    final List<double[]> values = new ArrayList<>();

    TimeSeriesBase(String name) {
        this.name = name;
    }

    /**
     * Synchronized on the series, so adds from several threads do not interleave inside the list.
     */
    public synchronized void addValue(long x, double y) {
        values.add(new double[]{x, y});
    }

    public abstract double weight(double c);
}

// Predicates joined by logic (ValidatorPredicate)
final class Predicates {
    /**
     * Raw types let predicates of any element type be combined. Each returned lambda re-tests its
     * inputs on every call rather than caching a result.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Predicate not(Predicate predicate) {
        return o -> !predicate.test(o);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Predicate and(Predicate first, Predicate second) {
        // && short-circuits, so second is never tested when first returns false.
        return o -> first.test(o) && second.test(o);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Predicate or(Predicate first, Predicate second) {
        // || short-circuits, so second is tested only when first returns false.
        return o -> first.test(o) || second.test(o);
    }
}

final class Validation {
    static final class Validator {
        // A value is valid when it holds more than blanks
        static boolean validate(String value) {
            // Worked cases: null gives false, "   " gives false, and " a " gives true. trim strips
            // every character at or below U+0020.
            return value != null && !value.trim().isEmpty();
        }
    }
}

// A processor's outcome seen through another (Outcome)
abstract class ValueSource<T> {
}

interface ValueProcessor<T, R> {
}

interface ValueConsumer<T> {
}

/**
 * Forwards each state query unchanged, so the wrapper always reports exactly what the wrapped
 * outcome reports.
 */
final class WrappedOutcome<T> extends Outcome<T> {
    private final Outcome<T> outcome;

    WrappedOutcome(Outcome<T> outcome) {
        this.outcome = outcome;
    }

    @Override
    public Throwable getError() {
        return outcome.getError();
    }

    @Override
    public boolean isCancelled() {
        return outcome.isCancelled();
    }

    @Override
    public boolean isLoading() {
        return outcome.isLoading();
    }

    @Override
    public boolean isSuccess() {
        return outcome.isSuccess();
    }
}

// Resumes a continuation when run (RunnableExtKt)
final class CallbackRunnable implements Runnable {
    private final Continuation<? super Unit> continuation;

    CallbackRunnable(Continuation<? super Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // Resumes with Unit, so the suspended call returns normally with no value. Each run()
        // resumes the same continuation again.
        continuation.resumeWith(Unit.INSTANCE);
    }
}

// A clock read in one unit (TestTimeSource); durations are in nanoseconds
abstract class TimeSource {
    /**
     * Fixed at construction. getUnit returns it, and nothing in this class converts readings with
     * it.
     */
    private final DurationUnit unit;

    TimeSource(DurationUnit unit) {
        this.unit = unit;
    }

    public abstract long reading();

    public final DurationUnit getUnit() {
        return unit;
    }
}

final class DurationOps {
    // Clamped to Long.MIN_VALUE and Long.MAX_VALUE
    static long toLong(long duration, DurationUnit unit) {
        // valueOf(unit.name()) maps across by constant name, since both enums use the same names.
        // convert truncates toward zero, so 1_500_000 ns in MILLISECONDS gives 1.
        return TimeUnit.valueOf(unit.name()).convert(duration, TimeUnit.NANOSECONDS);
    }

    static double toDouble(long duration, DurationUnit unit) {
        // Divides by the unit's length in nanoseconds and keeps the fraction, so 1_500_000 ns in
        // MILLISECONDS gives 1.5.
        return duration / (double) TimeUnit.valueOf(unit.name()).toNanos(1);
    }

    static String format(long duration) {
        // No unit conversion is done, so 1500 gives "1500ns".
        return duration + "ns";
    }
}

final class DurationUnits {
    static String shortName(DurationUnit unit) {
        switch (unit) {
            case NANOSECONDS: return "ns";
            case MICROSECONDS: return "us";
            case MILLISECONDS: return "ms";
            case SECONDS: return "s";
            case MINUTES: return "m";
            case HOURS: return "h";
            // The default branch covers DAYS, the only DurationUnit constant not matched above.
            default: return "d";
        }
    }
}

// A timeout and a deadline for a blocking call (ForwardingTimeout)
class Timeout {
    /**
     * The timeout and the deadline are independent. A timeout of 0 means none is set.
     */
    private long timeoutNanos;
    private boolean hasDeadline;
    private long deadlineNanoTime;

    public Timeout timeout(long timeout, TimeUnit unit) {
        // toNanos saturates at Long.MAX_VALUE for very large values. For example, 2 SECONDS stores
        // 2_000_000_000.
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    // Clears the timeout
    public Timeout timeout() {
        timeoutNanos = 0;
        return this;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanos() {
        // Callers must check hasDeadline first, or this throws.
        if (!hasDeadline) throw new IllegalStateException("No deadline");
        return deadlineNanoTime;
    }

    // At System.nanoTime() value deadlineNanoTime
    public Timeout deadline(long deadlineNanoTime) {
        hasDeadline = true;
        // clearDeadline only lowers the flag and leaves the old value in place. deadlineNanos
        // cannot return that stale value, because it checks the flag first.
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public void throwIfReached() throws IOException {
        if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException("interrupted");
        // The interrupt is checked first, so an interrupted thread reports "interrupted" even
        // after the deadline has passed. Subtracting instead of comparing keeps the test right
        // when nanoTime wraps. A remaining time of exactly 0 counts as reached. timeoutNanos plays
        // no part in this check.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) throw new InterruptedIOException("deadline reached");
    }
}

// Image request options (BitmapRequestBuilder)
interface Transformation<T> {
}

/**
 * A self-typed builder. CHILD is the concrete subclass, so applyBitmapTransform returns it for
 * chaining. The unchecked cast holds only when each subclass names itself as CHILD.
 */
abstract class BaseOptions<CHILD extends BaseOptions<CHILD, R>, R> {
    Transformation<R> transformation;

    @SuppressWarnings("unchecked")
    public final CHILD applyBitmapTransform(Transformation<R> transformation) {
        this.transformation = transformation;
        return (CHILD) this;
    }
}

class Transform implements Transformation<Drawable> {
    final int resourceId;

    Transform(int resourceId) {
        this.resourceId = resourceId;
    }

    static final class Option {
        private final int resourceId;

        /**
         * With no argument, the option uses resource id 0.
         */
        Option() {
            this(0);
        }

        Option(int resourceId) {
            this.resourceId = resourceId;
        }

        Transformation<Drawable> getTransformation() {
            // Returns a new Transform holding this option's id on every call.
            return new Transform(resourceId);
        }
    }
}

final class DrawableTransformation implements Transformation<Bitmap> {
    /**
     * Lets a Drawable transformation stand in where a Bitmap one is expected. It only holds the
     * wrapped transformation.
     */
    final Transformation<Drawable> transformation;

    DrawableTransformation(Transformation<Drawable> transformation) {
        this.transformation = transformation;
    }
}

// Key managers and their keys (Ed25519PublicKeyManager, Measurement, RegistryHelper)
abstract class KeyManagerBase<P> {
    final Class<P> keyClass;
    /**
     * Keeps the varargs array exactly as passed.
     */
    final KeyFactory<?, P>[] factories;

    @SafeVarargs
    KeyManagerBase(Class<P> keyClass, KeyFactory<?, P>... factories) {
        this.keyClass = keyClass;
        this.factories = factories;
    }

    public abstract String getTypeUrl();

    public abstract int keyVersion();

    public abstract KeyData.KeyMaterialType getKeyMaterialType();

    public abstract void validateKey(P key) throws GeneralSecurityException;

    public abstract P parseKey(ByteString byteString) throws InvalidProtocolBufferException;
}

abstract class KeyFactory<PRIMITIVE, KEY> {
    final Class<PRIMITIVE> primitiveClass;

    KeyFactory(Class<PRIMITIVE> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract PRIMITIVE createPrimitive(KEY key) throws GeneralSecurityException;
}

interface PublicKeyPrimitive {
}

final class Ed25519PublicKeyImpl implements PublicKeyPrimitive {
    final byte[] publicKey;

    Ed25519PublicKeyImpl(byte[] publicKey) {
        // Cloned, so later writes to the caller's array do not reach the stored key.
        this.publicKey = publicKey.clone();
    }
}

final class KeyData {
    enum KeyMaterialType {
        ASYMMETRIC_PUBLIC
    }
}

final class ExtensionRegistries {
    /**
     * One shared instance: getEmptyRegistry always returns it. parseFrom accepts a registry but
     * never reads it.
     */
    private static final ExtensionRegistries EMPTY = new ExtensionRegistries();

    static ExtensionRegistries getEmptyRegistry() {
        return EMPTY;
    }
}

final class InvalidProtocolBufferException extends IOException {
    InvalidProtocolBufferException(String message) {
        super(message);
    }
}

final class Validators {
    static void validateVersion(int candidate, int maxExpected) throws GeneralSecurityException {
        // Worked cases: candidate 0 with maxExpected 0 passes, while 1 or -1 throws.
        if (candidate < 0 || candidate > maxExpected) {
            throw new GeneralSecurityException("key has version " + candidate + "; only keys with version in range [0.."
                    + maxExpected + "] are supported");
        }
    }
}

// The key's protobuf message: field 1 the version (varint), field 2 the key's bytes
final class Ed25519PublicKeyProto {
    private int version;
    /**
     * Version 0 and empty bytes are the defaults, so a message that omits either field parses to
     * them.
     */
    private ByteString keyValue = ByteString.EMPTY;

    int getVersion() {
        return version;
    }

    ByteString getKeyValue() {
        return keyValue;
    }

    static Ed25519PublicKeyProto parseFrom(ByteString data, ExtensionRegistries registry) throws InvalidProtocolBufferException {
        Ed25519PublicKeyProto proto = new Ed25519PublicKeyProto();
        Buffer in = new Buffer().write(data);
        try {
            while (!in.exhausted()) {
                long tag = readVarint(in);
                // A tag is the field number shifted left 3, OR'd with the wire type: field 1 as a
                // varint is 8, and field 2 length-delimited is 2<<3|2 = 18. Any other tag throws,
                // including a known field sent with another wire type. When a field repeats, the
                // last occurrence wins.
                if (tag == 1 << 3) {
                    // The cast keeps only the low 32 bits of the varint.
                    proto.version = (int) readVarint(in);
                } else if (tag == (2 << 3 | 2)) {
                    // The length comes first as a varint, then that many bytes are read. If fewer
                    // remain, the EOFException is reported as a truncated message.
                    proto.keyValue = in.readByteString(readVarint(in));
                } else {
                    throw new InvalidProtocolBufferException("unexpected field tag " + tag);
                }
            }
        } catch (EOFException e) {
            // Catches running out of bytes, whether inside a varint or inside the key bytes.
            throw new InvalidProtocolBufferException("truncated message");
        }
        return proto;
    }

    private static long readVarint(Buffer in) throws EOFException, InvalidProtocolBufferException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = in.readByte();
            // Each byte adds its low 7 bits, least significant group first, and a set high bit
            // means more bytes follow. For example, 0xAC then 0x02 gives 44 | 2<<7 = 300.
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return value;
        }
        // Reached after ten bytes that all have the high bit set. At shift 63, only the lowest bit
        // of the tenth byte survives the shift.
        throw new InvalidProtocolBufferException("malformed varint");
    }
}

// A calendar's year, month and day arithmetic on millis from 1970 (GregorianJulianChronology). The
// calendar says which years are leap years and where each year starts.
abstract class BaseChronology implements Serializable {
    /**
     * 24 × 60 × 60 × 1000.
     */
    static final long MILLIS_PER_DAY = 86400000L;

    // A date field: the day of the month or the year
    final class Field {
        private final boolean isYear;

        Field(boolean isYear) {
            this.isYear = isYear;
        }

        int get(long millis) {
            int year = getYear(millis);
            if (isYear) return year;
            // The month's start is the year's start plus the month's offset. The day is the whole
            // days since that start, plus 1, so 2.5 days in gives day 3.
            long start = getYearMillis(year) + getYearMonthDayMillis(year, getMonthOfYear(millis, year));
            return (int) ((millis - start) / MILLIS_PER_DAY) + 1;
        }

        boolean isLeap(long millis) {
            return isLeapYear(getYear(millis));
        }
    }

    /**
     * Keeps none of its arguments.
     */
    BaseChronology(Assembly assembly, Object param, int minDaysInFirstWeek) {
    }

    public abstract boolean isLeapYear(int year);

    public abstract long getYearMillis(int year);

    public abstract int getDaysInFebruary(long timeInMillis, int gregDoomsday);

    public abstract boolean isLeapDay(long timeInMillis);

    public abstract int getLeapYearMonthDays(int month);

    public abstract long getYearMonthDayMillis(int year, int month);

    public abstract long getMonthDifference(long minuend, long subtrahend);

    public abstract long addMonthsMillis(long instant, int months);

    public abstract int getDaysInMonth(int year, int month);

    public abstract int getMonthOfYear(long millis, int year);

    public int getYear(long millis) {
        // Estimates with 365-day years, then walks the year until getYearMillis(year) ≤ millis <
        // getYearMillis(year + 1). Example: day 10956 after 1970 gives 10956/365 ≈ 30.02, so the
        // estimate is 2000; that year starts on day 10957, which is later, so the first loop steps
        // back to 1999. floorDiv sends negative instants to 1969 or earlier.
        int year = (int) Math.floorDiv(millis, 365L * MILLIS_PER_DAY) + 1970;
        while (getYearMillis(year) > millis) year--;
        while (getYearMillis(year + 1) <= millis) year++;
        return year;
    }

    public int getDayOfYear(long millis, int year) {
        // 1-based: the first millisecond of the year gives 1.
        return (int) ((millis - getYearMillis(year)) / MILLIS_PER_DAY) + 1;
    }

    public long getMillisOfDay(long millis) {
        // floorMod keeps negative instants within [0, day), so -1 gives 86399999.
        return Math.floorMod(millis, MILLIS_PER_DAY);
    }

    public long getMillisOfYearMonthDay(int year, int month, int dayOfMonth) {
        // dayOfMonth is 1-based, so day 1 adds nothing. The product is computed in long because
        // MILLIS_PER_DAY is a long.
        return getYearMillis(year) + getYearMonthDayMillis(year, month) + (dayOfMonth - 1) * MILLIS_PER_DAY;
    }

    public int daysInFebruary(long millis) {
        // Fixed at 29 or 28 from isLeapYear alone, independent of the abstract getDaysInFebruary.
        return isLeapYear(getYear(millis)) ? 29 : 28;
    }

    public Field dayOfMonth() {
        // Returns a new Field on every call. As an inner class, it reads dates through this
        // chronology's own methods.
        return new Field(false);
    }

    public Field year() {
        return new Field(true);
    }
}
