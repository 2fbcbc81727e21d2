package http;

import okhttp3.Response;

/**
 * Run it directly with execute, or enqueue it and get the outcome through Callback.
 */
public interface Call extends Cloneable {

    /**
     * Runs the call and returns its response.
     */
    Response execute();

    /**
     * Schedules the call; the callback receives its outcome.
     */
    void enqueue(Callback responseCallback);

}
