/*
 * Null-safe checks of a message's type code: a null message yields false, otherwise the code is
 * compared with 3, or with 1 and 2.
 */
package app.account;

import cn.galvilio.center.message.entity.ICAFMessage;

public abstract class MessageTypes {
    public static boolean isMessageType3(ICAFMessage message) {
        return message != null && message.getMessage_type() == 3;
    }

    public static boolean isMessageType1or2(ICAFMessage message) {
        return message != null && (message.getMessage_type() == 1 || message.getMessage_type() == 2);
    }
}
