package app.destination;

import app.dialog.GenericCallbackAdapter;

/**
 * The header of a destination screen, whose image holder shows the destination picture.
 */
public class DestinationHeader {
    public GenericCallbackAdapter imageHolder;
}
