package net;

/** A request that failed before a full response came back. */
public class NetworkFailure extends RequestFailure {

    public NetworkFailure() {
    }
}
