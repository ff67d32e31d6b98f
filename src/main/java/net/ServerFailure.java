package net;

/** A request that got an error status back: the response is kept. */
public class ServerFailure extends RequestFailure {

    public ServerFailure(NetResponse response) {
        super(response);
    }
}
