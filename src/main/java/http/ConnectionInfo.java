package http;

import okhttp3.Protocol;

/**
 * 链接
 */
public interface ConnectionInfo {

    /**
     * Returns the protocol of this connection.
     */
    Protocol protocol();

}
