/*
 * Lists the ways a device can be bound, each with a fixed integer code that getType returns.
 */
package cn.galvilio.ui.utils.statistics.model;

public enum ICMBindState$BindType {
    BLUETOOTH(1),
    AP(2),
    QRCODE(3),
    BLUETOOTHANDWIFI(4),
    SUB1G(5);

    int type;

    ICMBindState$BindType(int type1) {
        this.type = type1;
    }

    public int getType() {
        return this.type;
    }
}
