package io.nn.lpop;

import java.util.Date;

public class TimeSeriesData extends TimeSeriesBase
{
    /**
     * Adds a value at the given time.
     * @param t the time
     * @param value the value
     */    
    synchronized public void addValue(Date t, double value) {
        // The time is stored as epoch milliseconds; a null date throws before the base series is
        // touched.
        super.addValue(t.getTime(), value);
    }
    public TimeSeriesData(String name){
        super(name);
    }
    /**
     * Weight applied to a value; every value counts the same.
     * @param c the value to weigh
     * @return always 1
     */
    
    @Override
    public double weight(double c) {
        return 1;
    }
}
