package com.lanvedor.business.cache.Internal.network.request;

/**
 * A request that sends one parameter object to the server.
 */
public interface Request<T> {

    void requestData(T param);
}
