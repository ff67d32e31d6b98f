/*
 * Wraps the Play services geofencing client to remove the app's geofences and to store whether
 * geofencing is on. There are two removal paths. The static method removes geofences by their ids.
 * stopGeofenceMonitoring first turns the stored flag off, then removes every geofence tied to the
 * receiver's PendingIntent, building that intent once and reusing it. The constructor gives both
 * field pairs the same application context and client.
 */
package geofence2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.k_2;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.velbevik.receiver.GeofenceBroadcastReceiver;

import app.util2.AppUtils;

import app.locale.UserPrefs;

import geofencing.GeofenceRemovalListener;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Removes the app's geofences and stores whether geofencing is enabled.
 */
public final class GeofenceManager
{
    public Context appContext;
    public final GeofencingClient client;
    public ArrayList<String> geofenceIds = new ArrayList<>();
    /** The same context and client under the names the registration task reads them by. */
    public Context context;
    public final GeofencingClient geofencingClient;
    /** The trip's geofences of the last registration. */
    public ArrayList geofences = new ArrayList();

    public Future pendingOperation;
    public PendingIntent pendingIntent;

    /**
     * To remove geofences
     */
    public static void removeGeofences2(ArrayList<String> geofenceIds, Context appContext )
    {
        // An empty list returns early, so the client is never called.
        if( AppUtils.isEmptyList( geofenceIds ) )
        {
            return;
        }

        try
        {
            // Errors thrown while the call is being made are swallowed. Errors from the removal
            // itself reach the failure listener instead.
            LocationServices.getGeofencingClient( appContext ).removeGeofences( geofenceIds )
                    .addOnSuccessListener( new listeners.CallbackAdapter( 15 ) )
                    .addOnFailureListener( new listeners.CallbackAdapter( 16 ) );
        }
        catch( Exception ignored )
        {
        }
    }

    public GeofenceManager( Context context )
    {
        // Storing the application context means the manager does not hold on to the activity or
        // service that created it.
        appContext = context.getApplicationContext();
        client = LocationServices.getGeofencingClient( context );
        this.context = appContext;
        geofencingClient = client;
    }

    public static void setGeofenceEnabled( Context context, boolean enabled)
    {
        // The flag is saved under this fixed key. stopGeofenceMonitoring writes false here.
        UserPrefs.getInstance( context ).putBoolean( "m_user_geo_1_", enabled );
    }

    public final void stopGeofenceMonitoring( final int resAction, final k_2 completer, final Context context )
    {
        try
        {
            // The flag is cleared before removal starts, so it stays off even if removal fails.
            setGeofenceEnabled( context, false );

            GeofencingClient c = client;
            PendingIntent pI = pendingIntent;
            if( pI == null )
            {
                // Request code 0 with the same receiver intent matches the PendingIntent the
                // geofences were added with, and FLAG_UPDATE_CURRENT reuses that intent. Android
                // 12 and later require an explicit mutability flag. The intent is cached in the
                // field, so it is built only on the first call.
                pI = PendingIntent.getBroadcast( appContext, 0,
                        new Intent( appContext, GeofenceBroadcastReceiver.class ).putExtra( "MODE", 1 ),
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
                pendingIntent = pI;
            }

            // On success, GeofenceRemovalListener receives the manager, resAction and completer.
            // On failure, a kind-0 CallbackAdapter hands the completer a new Processor2 result.
            // Any exception thrown while the call is being set up is swallowed.
            c.removeGeofences( pI )
                    .addOnSuccessListener( new GeofenceRemovalListener( this, resAction, completer ) )
                    .addOnFailureListener(
                            new CallbackAdapter(
                                    context,
                                    completer
                            )
                    );
        }
        catch( Exception ignored2 )
        {
        }
    }

}
