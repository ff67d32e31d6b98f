/*
 * An ActiveObserver subclass that adds no members of its own.
 */
package app.trip.viewmodel;

import app.loader.ActiveObserver;

public final class TripViewModel extends ActiveObserver
{
}
