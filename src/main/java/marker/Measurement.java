package marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;

import app.poi3.Poi;

import geometry.Transform;

import overlay.Bounds;

import projection.Projection;

/**
 * The marker of one point of interest in the augmented-reality view: its icon and name, where it
 * lies from the user (x east, y up, z south, in metres), and where it was last drawn.
 */
public class Measurement {

    /** The user's position, the origin of every marker. */
    public static Transform origin = new Transform();
    public static Projection projection;

    /** Markers farther than this are not shown. */
    public static final double MAX_DISTANCE_METERS = 20000.0;

    public final String title;
    public final double latitude;
    public final double longitude;
    public final Bitmap icon;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Poi poi;
    public boolean active = true;
    public boolean visible;
    public double distance;

    public Bounds iconBounds;
    public Bounds labelBounds;

    public final Transform location = new Transform();
    public final Transform cameraPosition = new Transform();
    public final Transform screenPosition = new Transform();
    public final Transform viewTransform = new Transform();
    public final Transform cameraTransform = new Transform();
    public final float[] screenCoords = new float[3];
    public final float[] touchCoords = new float[3];

    public Measurement(String title, double latitude, double longitude, Bitmap icon, Object font) {
        this.title = title == null ? "" : title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32f);
        if (font instanceof Typeface) {
            textPaint.setTypeface((Typeface) font);
        } else if (font instanceof Paint) {
            textPaint.set((Paint) font);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        iconBounds = icon == null ? new Bounds(0f, 0f) : new Bounds(icon.getWidth() / 2f, icon.getHeight() / 2f);
        Rect text = new Rect();
        textPaint.getTextBounds(this.title, 0, this.title.length(), text);
        labelBounds = new Bounds(text.width() / 2f, text.height() / 2f);
    }

    /** Places the marker around the user at userLocation. */
    public void setLocation(Location userLocation) {
        if (userLocation == null) {
            return;
        }
        float[] result = new float[1];
        Location.distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), latitude, longitude, result);
        distance = result[0];
        double metresPerDegree = 111320.0;
        float east = (float) ((longitude - userLocation.getLongitude()) * metresPerDegree
                * Math.cos(Math.toRadians(userLocation.getLatitude())));
        float north = (float) ((latitude - userLocation.getLatitude()) * metresPerDegree);
        location.set(east, 0f, -north);
    }

    /** Shown while it is within reach. */
    public void update() {
        active = distance <= MAX_DISTANCE_METERS;
    }

    /** Draws the icon at the marker's screen position and the name under it. */
    public void draw(Canvas canvas) {
        float x = screenCoords[0];
        float y = screenCoords[1];
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, x - iconBounds.halfWidth, y - iconBounds.halfHeight, null);
        }
        canvas.drawText(title, x, y + iconBounds.halfHeight + 2f * labelBounds.halfHeight + 4f, textPaint);
    }
}
