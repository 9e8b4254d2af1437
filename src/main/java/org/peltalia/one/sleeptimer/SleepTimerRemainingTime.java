/*
 * Immutable pair of minutes and seconds that is compared, hashed and printed by value, so two
 * instances built from the same two numbers are equal and share a hash code.
 */
package org.peltalia.one.sleeptimer;

public final class SleepTimerRemainingTime {
    public final long minutes;
    public final long seconds;

    public SleepTimerRemainingTime(long minutes, long seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also returns false for null, so equals never throws on a null
        // argument.
        if (!(other instanceof SleepTimerRemainingTime)) {
            return false;
        }
        SleepTimerRemainingTime sleepTimerRemainingTime = (SleepTimerRemainingTime) other;
        return this.minutes == sleepTimerRemainingTime.minutes && this.seconds == sleepTimerRemainingTime.seconds;
    }

    @Override
    public final int hashCode() {
        long minutes = this.minutes;
        long seconds = this.seconds;
        // Folds each long to an int by XORing its high and low halves, then combines them as
        // minutes * 31 + seconds; for 2 minutes and 5 seconds that gives 2 * 31 + 5 = 67.
        return (((int) (minutes ^ (minutes >>> 32))) * 31) + ((int) (seconds ^ (seconds >>> 32)));
    }

    @Override
    public final String toString() {
        return "SleepTimerRemainingTime(minutes=" + this.minutes + ", seconds=" + this.seconds + ")";
    }
}
