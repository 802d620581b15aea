/*
 * Provides a time source that only moves when advance is called, which makes it suited to tests.
 * reading returns the stored nanosecond count, and advance adds a duration converted to
 * nanoseconds, throwing IllegalStateException instead of wrapping past the long range.
 */
package io.nn.lpop;

import kotlin.SinceKotlin;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public final class TestTimeSource extends TimeSource {
    /**
     * Starts at zero and changes only through advance or a direct write.
     */
    public long nanos;

    @Override
    public long reading() {
        return this.nanos;
    }

    public final void advance(final long duration) {
        long delta = DurationOps.toLong(duration, this.getUnit());
        long newReading;
        // The two extreme long values are not trusted as exact, so those deltas take the double
        // path, which checks the range of the sum instead of the sign bits.
        if (delta != Long.MIN_VALUE && delta != Long.MAX_VALUE) {
            newReading = this.nanos + delta;
            // signed overflow: both operands share a sign that the sum does not
            if ((delta ^ this.nanos) >= 0L && (newReading ^ this.nanos) < 0L) {
                this.throwOverflow(duration);
            }
        } else {
            double deltaDouble = DurationOps.toDouble(duration, this.getUnit());
            double sum = (double)this.nanos + deltaDouble;
            // These bounds are about ±2^63; a sum beyond them cannot be held in a long.
            if (sum > 9.223372036854776E18 || sum < -9.223372036854776E18) {
                this.throwOverflow(duration);
            }

            // The cast drops any fractional nanoseconds, rounding toward zero.
            newReading = (long)sum;
        }

        this.nanos = newReading;
    }

    public final void throwOverflow(long duration) {
        StringBuilder message = new StringBuilder();
        message.append("TestTimeSource will overflow if its reading ");
        message.append(this.nanos);
        message.append(DurationUnits.shortName(this.getUnit()));
        message.append(" is advanced by ");
        message.append(DurationOps.format(duration));
        message.append('.');
        throw new IllegalStateException(message.toString());
    }

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
    }
}
