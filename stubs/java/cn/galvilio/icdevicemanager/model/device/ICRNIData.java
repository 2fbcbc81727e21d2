// Stand-in for the device SDK's nutrient intake entry (ICRNIData).
package cn.galvilio.icdevicemanager.model.device;

public class ICRNIData {
    /** Nutrient type. */
    public int a;
    /** Amount taken. */
    public float b;
    /** Unit. */
    public int c;
    /** Target amount. */
    public float d;
}
