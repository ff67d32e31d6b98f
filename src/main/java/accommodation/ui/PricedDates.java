/*
 * Pairs a nullable boxed price with an array of date-times; both are set once, and the array is
 * held as given, not copied.
 */
package accommodation.ui;

import java.time.OffsetDateTime;

/**
 * Holds a price together with its dates.
 */
public final class PricedDates {

    public final Double price;

    public final OffsetDateTime[] dates;


    //==============================================================================================
    //  LIFECYCLE

    public PricedDates(OffsetDateTime[] dates, Double price) {
        this.price = price;
        this.dates = dates;
    }

}
