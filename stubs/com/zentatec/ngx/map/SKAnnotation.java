/*
 * Stand-in for the offline map SDK's SKAnnotation: a marker on the map: its annotationId, its
 * location, its annotationType, its annotationView, the offset of the view, and outsideShownArea
 * marking it as lying outside the shown area.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

public class SKAnnotation {

    public boolean outsideShownArea;
    public int annotationId;
    public SKAnnotationView annotationView;
    public SKCoordinate location;
    public int annotationType;
    public final SKScreenPoint offset = new SKScreenPoint();

    public SKAnnotation() {
    }

    public SKAnnotation(int id) {
        this.annotationId = id;
    }
}
