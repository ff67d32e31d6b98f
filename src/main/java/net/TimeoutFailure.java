package net;

/** A request that failed before a full response came back. */
public class TimeoutFailure extends RequestFailure {

    public TimeoutFailure() {
    }
}
