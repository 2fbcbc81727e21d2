/*
 * Callback that every bus listener implements; it gets the key and the message.
 */
package app.event;

public interface EventListener {

    void onEvent2(String key,EventMessage event);

}
