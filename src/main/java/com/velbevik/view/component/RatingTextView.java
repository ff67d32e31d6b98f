/*
 * The five values are kept in fields, and each setter rebuilds the whole line from all of them.
 * Values can therefore be set in any order, and the text always reflects the latest set.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

/**
 * One line summing up a place: its rating as stars out of five, its price range, its duration and,
 * where favourites apply, whether it is one.
 */
public class RatingTextView extends TextViewStyleBase {

    public float rating;
    public int price;
    public String duration;
    public boolean hasFavorite;
    public boolean favorite;

    public RatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRating(float rating) {
        this.rating = rating;
        update();
    }

    public void setPrice(int price) {
        this.price = price;
        update();
    }

    public void setDuration(String duration) {
        this.duration = duration;
        update();
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
        update();
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        update();
    }

    public void update() {
        StringBuilder text = new StringBuilder();
        // Rounded, then clamped to 0..5: a rating of 3.6 gives 4 filled symbols and 1 empty one;
        // -2 gives 0 filled, and 7 gives 5.
        int stars = Math.max(0, Math.min(5, Math.round(rating)));
        for (int i = 0; i < 5; i++) {
            text.append(i < stars ? '\u2605' : '\u2606');
        }
        // Price is a count of currency signs: 3 adds two spaces and "$$$", while 0 or less adds
        // nothing.
        if (price > 0) {
            text.append("  ");
            for (int i = 0; i < price; i++) {
                text.append('$');
            }
        }
        // A null or empty duration adds nothing.
        if (duration != null && !duration.isEmpty()) {
            text.append("  ").append(duration);
        }
        // The favourite mark needs both flags, so favourite alone shows nothing while favourites
        // don't apply.
        if (hasFavorite && favorite) {
            text.append("  \u2665");
        }
        setText(text);
    }
}
