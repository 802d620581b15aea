package io.nn.lpop;

/**
 * Base chronology with month length and month start tables for leap and non-leap years.
 */
public abstract class GregorianJulianChronology
		extends BaseChronology {
    private static final long serialVersionUID = 538276888268L;

    /** Millis from the start of a year to the start of February 29th (59 days). */
    public static final long LEAP_DAY_MILLIS = 5097600000L;
    /**
     * Number of days per month
     */
    public static final int[] DAYS_IN_MONTH = {31,28,31,30,31,30,31,31,30,31,30,31};
    public static final int[] DAYS_IN_MONTH_LEAP = {31,29,31,30,31,30,31,31,30,31,30,31};
    public static final long[] MONTH_START_MILLIS = new long[12];
    public static final long[] MONTH_START_MILLIS_LEAP = new long[12];
    static {
        // Index 0 of both start tables stays 0, and the loop fills indices 1 to 11 from the
        // lengths of the preceding months. For example, MONTH_START_MILLIS[1] = 31 * 86400000 =
        // 2678400000, and MONTH_START_MILLIS_LEAP[2] = 60 days = 5184000000.
        long start = 0;
        long start_leap = 0;
        int i = 0;

        while(i < 11) {
            // Multiplying by a long literal promotes the product to long, so the running sums
            // never overflow int.
            start += DAYS_IN_MONTH[i] * 86400000L;
            MONTH_START_MILLIS[++i] = start;

            start_leap += DAYS_IN_MONTH_LEAP[i-1] * 86400000L;
            MONTH_START_MILLIS_LEAP[i] = start_leap;
        }
    }

    public GregorianJulianChronology(Assembly assembly, Object param, int minDaysInFirstWeek) {
        super(assembly, param, minDaysInFirstWeek);
    }

    @Override
    public int getDaysInFebruary(long timeInMillis, int gregDoomsday) {
        // A day value from 1 to 28 always answers 28 without consulting the instant. Any other
        // value defers to daysInFebruary.
        return (gregDoomsday <= 28 && gregDoomsday >= 1) ? 28 : daysInFebruary(timeInMillis);
    }

    /**
     * True when the instant is the 29th of February in a leap year.
     */
    @Override
    public boolean isLeapDay(long timeInMillis) {
        // The month is checked too, because day 29 alone also occurs in other months.
        return dayOfMonth().get(timeInMillis) == 29 && year().isLeap(timeInMillis)
                && getMonthOfYear(timeInMillis, getYear(timeInMillis)) == 2;
    }

    @Override
    public int getLeapYearMonthDays(int month) {
        // month is 1-based. Values outside 1 to 12 throw ArrayIndexOutOfBoundsException here, and
        // in getYearMonthDayMillis and getDaysInMonth.
        return DAYS_IN_MONTH_LEAP[month - 1];
    }

    @Override
    public long getYearMonthDayMillis(int year, int month) {
        // Returns the millis from the start of the year to the first day of the month.
        if (isLeapYear(year)) {
            return MONTH_START_MILLIS_LEAP[month - 1];
        } else {
            return MONTH_START_MILLIS[month - 1];
        }
    }

    @Override
    public long getMonthDifference(long minuend, long subtrahend) {
        int minuendYear = getYear(minuend);
        int subtrahendYear = getYear(subtrahend);
            
        // Millis from the beginning of each year.
        long minuendRem = minuend - getYearMillis(minuendYear);
        long subtrahendRem = subtrahend - getYearMillis(subtrahendYear);
        
        /* After February 28th, drop the leap day from the year that has one
         * so that both offsets are compared on the same day count.
         */
        if (subtrahendRem >= LEAP_DAY_MILLIS) {
            // Example: from March 1st of a leap year to March 1st of the following year, the
            // subtrahend offset drops from 60 days to 59. It then equals the minuend offset, so
            // the result is 1 rather than 0. No adjustment is made while the subtrahend lies
            // before the threshold.
            if (isLeapYear(subtrahendYear)) {
                if (!isLeapYear(minuendYear)) {
                    subtrahendRem -= 86400000L;
                }
            }
            else if (minuendRem >= LEAP_DAY_MILLIS) {
                if (isLeapYear(minuendYear)) {
                    minuendRem -= 86400000L;
                }
            }
        }

        // Start with number of years between.
        long diff = minuendYear - subtrahendYear;
        
        // The result counts whole years only. A minuend lying earlier in its year than the
        // subtrahend does not complete the last year.
        if (minuendRem < subtrahendRem) {
            diff--;
        }

        return diff;
    }

    @Override
    public long addMonthsMillis(long instant, int months) {
        int thisYear = getYear(instant);
        int thisDoomsday = getDayOfYear(instant, thisYear);

        if (thisDoomsday > 59) {
            if (isLeapYear(thisYear)){
                if(!isLeapYear(months)) {
                    // Target year has no leap day, so later days move back by one
                    thisDoomsday--;
                }
            } else {
                if(isLeapYear(months)) {
                    // Target year has a leap day, so later days move forward by one
                    thisDoomsday++;
                }
            }
        }
        // The time of day is taken from the original instant and added back unchanged.
        return getMillisOfYearMonthDay(months, 1, thisDoomsday) + getMillisOfDay(instant);
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        if (isLeapYear(year))
            return DAYS_IN_MONTH_LEAP[month - 1];
        else
            return DAYS_IN_MONTH[month - 1];
    }

    @Override
    public int getMonthOfYear(long millis, int year) {
        /* Offset within the year in units of 1024 ms; the thresholds below
         * are the month starts in the same units.
         */
        int millisWithinYear = (int) ((millis - getYearMillis(year)) >> 10);
        
        // The shift by 10 keeps a full year in int range: a leap year is 31622400000 ms, or
        // 30881250 units. One day is exactly 84375 units, so month starts divide evenly and the
        // comparisons match raw millis. For example, January ends at 31 days, which is 2615625
        // units.
        if(isLeapYear(year)) {
            // The first test splits the year at the start of July, which is 182 days in a leap
            // year. From February's end onward, each leap threshold is 84375 units (one day) above
            // the matching non-leap threshold.
            if (millisWithinYear < 15356250) {
                if (millisWithinYear < 2615625) {
                    return 1;
                }
                if(millisWithinYear < 5062500) {
                    return 2;
                } 
                if(millisWithinYear < 7678125) {
                    return 3;
                }
                if(millisWithinYear < 10209375) {
                    return 4;
                }
                if(millisWithinYear < 12825000) {
                    return 5;
                }
                return 6;
            } else {
                if (millisWithinYear < 23118750) {
                     if (millisWithinYear < 17971875) {
                        return 7;
                     }
                     if(millisWithinYear < 20587500) {
                        return 8;
                     }
                     return 9;
                }
                if(millisWithinYear < 25734375) {
                    return 10;
                }
                if(millisWithinYear < 28265625) {
                    return 11;
                }
                return 12;
            }
        } else {
            if (millisWithinYear < 15271875) {
                if (millisWithinYear < 2615625) {
                    return 1;
                }
                // In a non-leap year February ends at 59 days, which is 5097600000 ms or 4978125
                // units.
                if(millisWithinYear < 4978125) {
                    return 2;
                } 
                if(millisWithinYear < 7593750) {
                    return 3;
                }
                if(millisWithinYear < 10125000) {
                    return 4;
                }
                if(millisWithinYear < 12740625) {
                    return 5;
                }
                return 6;
            } else {
                if (millisWithinYear < 23034375) {
                     if (millisWithinYear < 17887500) {
                        return 7;
                     }
                     if(millisWithinYear < 20503125) {
                        return 8;
                     }
                     return 9;
                }
                if(millisWithinYear < 25650000) {
                    return 10;
                }
                if(millisWithinYear < 28181250) {
                    return 11;
                }
                return 12;
            }
        }
    }
}
