/*
 * Stand-in for the offline map SDK's SKAnnotationListener.
 */
package com.zentatec.ngx.map.maplistener;

import com.zentatec.ngx.map.SKAnnotation;

public interface SKAnnotationListener {
    void onAnnotationSelected(SKAnnotation annotation);
}
