// Stand-in for Material's SearchBar (Material 1.8 and later; the Material served here is 1.6.0,
// whose newer versions' resources Debian's aapt can not read): a toolbar that holds the search
// text.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
