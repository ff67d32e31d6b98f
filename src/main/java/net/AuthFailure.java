package net;

/** A request that got an error status back: the response is kept. */
public class AuthFailure extends RequestFailure {

    public AuthFailure(NetResponse response) {
        super(response);
    }
}
