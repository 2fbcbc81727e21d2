/*
 * Creates a new DeviceTypeChecker from the fixed arguments 2, 2 and 21 on each call.
 */
package app.core;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();

    public static final DeviceTypeChecker defaultConfig() {
        return new DeviceTypeChecker(2, 2, 21);
    }
}
