/*
 * Stand-in for the offline map SDK's SKAnnotationView: the view drawn for an annotation (a) and
 * its label (b).
 */
package com.zentatec.ngx.map;

import android.view.View;

public class SKAnnotationView {

    public final int id;
    public View a;
    public String b;

    public SKAnnotationView(int id) {
        this.id = id;
    }
}
