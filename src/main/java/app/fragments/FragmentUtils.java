package app.fragments;

import app.transport.FlightInfoFragment2;

public class FragmentUtils {
    public static boolean isFragmentUnavailable(FlightInfoFragment2 arg0) {
        return false;
    }
}
