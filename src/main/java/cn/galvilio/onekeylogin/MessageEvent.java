/*
 * Pairs an event code with a long value, fixed by the constructor; the class exposes no getters.
 */
package cn.galvilio.onekeylogin;

public class MessageEvent {
    private int eventCode;//消息标志
    private long value;//值

    public MessageEvent(int eventCode, long value)
    {
        this.eventCode = eventCode;
        this.value = value;
    }
}
