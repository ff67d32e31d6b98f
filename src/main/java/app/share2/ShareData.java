/*
 * Plain holder for a share title, weather condition and item list.
 */
package app.share2;

import java.util.ArrayList;

import weather.CurrentCondition;

public final class ShareData {
    public String title;
    public CurrentCondition shareTarget;
    public ArrayList items;

}
