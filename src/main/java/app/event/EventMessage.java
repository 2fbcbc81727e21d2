/*
 * Value passed through the bus: the key it was posted under, the payload, and an error that is
 * null when there is none.
 */
package app.event;

import cn.galvilio.libs.common.ICAFError;

public class EventMessage {

    public String key;
    public Object data;
    public ICAFError error;

    public EventMessage(String key, Object data, ICAFError error) {
        this.key  =key;
        this.data = data;
        this.error = error;
    }

    public static EventMessage create(String key, Object data, ICAFError error) {
        return new EventMessage(key, data, error);
    }
}
