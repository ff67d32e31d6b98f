package app.transport3;

/**
 * Interface notifies when the mode of transportation is selected
 */
public interface TransportModeListener {
    /**
     * The mode is the stored route mode: 1 walk, 2 subway, 3 car.
     */
    void onTransportModeSelected(int mode);
}
