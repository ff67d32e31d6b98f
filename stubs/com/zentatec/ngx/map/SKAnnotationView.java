/*
 * Stand-in for the offline map SDK's SKAnnotationView: the view drawn for an annotation and
 * its label.
 */
package com.zentatec.ngx.map;

import android.view.View;

public class SKAnnotationView {

    public final int id;
    public View view;
    public String label;

    public SKAnnotationView(int id) {
        this.id = id;
    }
}
