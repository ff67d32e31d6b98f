/*
 * Stand-in for the offline map SDK's SKPolyline: a line over the map. a is its id, b its points,
 * e its width, f its outline width, g and h the outline's dash and gap lengths.
 */
package com.zentatec.ngx.map;

import java.util.ArrayList;
import java.util.List;

public class SKPolyline {

    public int a;
    public List b = new ArrayList();
    public int e;
    public int f;
    public int g;
    public int h;
    public float[] color;
    public float[] outlineColor;

    public void setColor(float[] rgba) {
        this.color = rgba;
    }

    public void setOutlineColor(float[] rgba) {
        this.outlineColor = rgba;
    }
}
