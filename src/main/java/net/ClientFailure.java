package net;

/** A request that got an error status back: the response is kept. */
public class ClientFailure extends RequestFailure {

    public ClientFailure(NetResponse response) {
        super(response);
    }
}
