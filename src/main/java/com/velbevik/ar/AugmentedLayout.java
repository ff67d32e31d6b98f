/*
 * Draws the augmented-reality markers over the camera preview. On each onDraw it walks the shared
 * measurement list from ArRegistry and builds each marker's camera-space point from the shared
 * origin plus the marker's location. It rotates that point by the registry rotation and projects
 * it with a pinhole model into screen pixels. It then marks the marker visible when its padded box
 * overlaps the screen, and draws it. The projection is a static on Measurement that is created on
 * first use and resized to the canvas every frame. The static selected index decides which marker
 * also gets the Overlay callout, and the visible flag set here is what the activity's touch
 * handling reads.
 */
package com.velbevik.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.poi3.Poi;

import registry.ArRegistry;

import projection.Projection;

import geometry.Rotation;
import geometry.Transform;

import marker.Measurement;

import overlay.Bounds;
import overlay.Overlay;

public class AugmentedLayout extends View {

    /**
     * Set for the duration of one drawing pass, so a nested onDraw call returns without drawing
     * anything.
     */
    public boolean drawing = false;
    /**
     * Callout for the selected marker. It is created the first time a selected marker is drawn,
     * then reused with its x and y moved each frame.
     */
    public Overlay overlay;
    
    public AugmentedLayout(Context context, AttributeSet atts, int styleId) {
        super(context, atts, styleId);
        // Makes sure the framework calls onDraw for this view so the markers get painted.
        setWillNotDraw(false);
    }

    public AugmentedLayout(Context context, AttributeSet atts) {
        super(context, atts);
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas arCanvas) {
        if (drawing) {
            return;
        }
        drawing = true;
        // Read once per pass, so every marker in this frame is compared against the same selection
        // even if a touch changes it mid-loop.
        final int selectedPoi = ArRegistry.selectedIndex;
        final ArrayList measures = ArRegistry.getMeasurements();
        final int size = measures.size();
        for (int index = 0; index < size; index++) {
            final Measurement m = (Measurement) measures.get(index);
            if (arCanvas != null) {
                if (Measurement.projection == null) {
                    Projection created = new Projection();
                    created.focalLength = 0.0F;
                    created.width = arCanvas.getWidth();
                    created.height = arCanvas.getHeight();
                    Measurement.projection = created;
                }
                Projection projection = Measurement.projection;
                projection.width = arCanvas.getWidth();
                projection.height = arCanvas.getHeight();
                // Focal length in pixels comes from the horizontal field of view: half the width
                // divided by tan(fov/2). For example, a 1080-pixel canvas with tan(fov/2) equal to
                // 1 gives 540.
                projection.focalLength = (float) (projection.width / 2) / (float) Math.tan(Projection.fieldOfView / 2.0F);
                if (projection != null) {
                    Transform origin = Measurement.origin;
                    if (origin != null) {
                        // Reset to the shared origin before this marker's location is added, so
                        // offsets from earlier frames are not summed onto the position.
                        m.cameraPosition.set(origin.x, origin.y, origin.z);
                    }
                    Transform location = m.location;
                    if (location != null) {
                        m.cameraPosition.x += location.x;
                        m.cameraPosition.y += location.y;
                        m.cameraPosition.z += location.z;
                    }
                    Rotation rotation;
                    // Only the rotation reference is taken under ArRegistry.lock; the rotate call
                    // below works on it outside the lock.
                    synchronized (ArRegistry.lock) {
                        rotation = ArRegistry.rotation;
                    }
                    m.cameraPosition.rotate(rotation);
                    float[] cameraCoords = Projection.cameraCoords;
                    m.cameraPosition.toArray(cameraCoords);
                    // Perspective projection of the camera-space point onto the screen
                    float[] projected = Projection.projected;
                    float focalLength = projection.focalLength;
                    float depth = cameraCoords[2];
                    float negativeDepth = -depth;
                    // Camera space looks down negative z, so x and y are divided by the negated
                    // depth. Tracing the point (1, 2, -4) with focal length 500 gives 125 and 250.
                    float projectedX = projected[0] = cameraCoords[0] * focalLength / negativeDepth;
                    float projectedY = projected[1] = focalLength * cameraCoords[1] / negativeDepth;
                    projected[2] = depth;
                    // Moves the origin to the canvas centre and flips y because screen y grows
                    // downward. With a 1080x1920 canvas the point above lands at (665, 710).
                    projected[0] = projectedX + 0.0F + projection.width / 2;
                    projected[1] = -projectedY + 0.0F + projection.height / 2;
                    if (projected.length == 3) {
                        m.screenPosition.set(projected[0], projected[1], projected[2]);
                    }
                    Transform screenPosition = m.screenPosition;
                    if (screenPosition != null) {
                        m.viewTransform.set(screenPosition.x, screenPosition.y, screenPosition.z);
                    }
                }
                // Runs after viewTransform holds this frame's screen position and before
                // screenCoords is read for the visibility test.
                m.update();
                float[] coords = m.screenCoords;
                // Cleared every frame, so only a marker that passes the test below in this frame
                // is drawn as visible and can be hit by onTouch.
                m.visible = false;
                if (m.active) {
                    m.viewTransform.toArray(coords);
                    float x = coords[0];
                    float y = coords[1];
                    // Only points with depth below -1 are tested. Points at or behind that plane
                    // would give flipped or huge coordinates from the division by negated depth.
                    if (!(coords[2] >= -1.0F)) {
                        Bounds icon = m.iconBounds;
                        Bounds label;
                        float maxWidth;
                        if (icon != null && (label = m.labelBounds) != null) {
                            // The wider of the icon and label half-widths. It is zero unless both
                            // bounds exist, and the same rule applies to the height sum below.
                            maxWidth = Math.max(label.halfWidth, icon.halfWidth);
                        } else {
                            maxWidth = 0.0F;
                        }
                        Bounds iconBounds = m.iconBounds;
                        Bounds labelBounds;
                        float totalHeight;
                        if (iconBounds != null && (labelBounds = m.labelBounds) != null) {
                            totalHeight = iconBounds.halfHeight + labelBounds.halfHeight;
                        } else {
                            totalHeight = 0.0F;
                        }
                        // Half size of the marker including a margin, used for the on-screen test
                        float half = (Math.max(maxWidth, totalHeight) + 25.0F) / 2.0F;
                        float left = x - half;
                        float top = y - half;
                        float bottom = y + half;
                        // Right edge at least -1, left at most width, bottom at least -1 and top
                        // at most height: an overlap test with the screen that allows one pixel of
                        // slack.
                        if (x + half >= -1.0F) {
                            Projection screen = Measurement.projection;
                            if (left <= screen.width && bottom >= -1.0F && top <= screen.height) {
                                m.visible = true;
                            }
                        }
                    }
                }
            }
            // The selected marker gets its overlay and is drawn even if it failed the visibility
            // test. Because selectedPoi must be above 0, a value of -1 means no selection and keys
            // of 0 or less never match.
            if (selectedPoi > 0 && m.poi != null && selectedPoi == m.poi.primaryKey) {
                Transform viewTransform = m.viewTransform;
                if (viewTransform != null) {
                    m.cameraTransform.set(viewTransform.x, viewTransform.y, viewTransform.z);
                }
                // The view transform is copied into cameraTransform twice; x is taken from the
                // first copy and y from the second.
                m.cameraTransform.toArray(m.screenCoords);
                final float x = m.screenCoords[0];
                Transform currentView = m.viewTransform;
                if (currentView != null) {
                    m.cameraTransform.set(currentView.x, currentView.y, currentView.z);
                }
                m.cameraTransform.toArray(m.screenCoords);
                final float y = m.screenCoords[1];
                if (overlay == null) {
                    overlay = new Overlay(x, y, getContext());
                }
                overlay.x = x;
                overlay.y = y;
                // The overlay is painted first so the marker icon lies on top of it.
                overlay.draw(arCanvas);
                m.draw(arCanvas);
            } else if (m.active && m.visible) {
                m.draw(arCanvas);
            }
        }
        drawing = false;
    }
}
