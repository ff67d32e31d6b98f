/*
 * Abstract base for marker overlay layers; passes its map layer and context up to GuideMapView.
 */
package app.map.marker;

import android.content.Context;

import map.layer.MapLayerBase;

/**
 * Overlay layer for markers
 */
public abstract class BaseMarkerLayer extends GuideMapView
{

    public BaseMarkerLayer(MapLayerBase mapLayerBase, Context context)
    {
        super(mapLayerBase, context);

    }
}
