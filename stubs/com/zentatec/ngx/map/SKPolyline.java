/*
 * Stand-in for the offline map SDK's SKPolyline: a line over the map: its id, its points, its
 * lineWidth, its outlineWidth, and the outline's dash and gap lengths.
 */
package com.zentatec.ngx.map;

import java.util.ArrayList;
import java.util.List;

public class SKPolyline {

    public int id;
    public List points = new ArrayList();
    public int lineWidth;
    public int outlineWidth;
    public int outlineDashLength;
    public int outlineGapLength;
    public float[] color;
    public float[] outlineColor;

    public void setColor(float[] rgba) {
        this.color = rgba;
    }

    public void setOutlineColor(float[] rgba) {
        this.outlineColor = rgba;
    }
}
