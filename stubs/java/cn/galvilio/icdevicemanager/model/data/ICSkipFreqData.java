// Stand-in for the device SDK's rope frequency step (ICSkipFreqData).
package cn.galvilio.icdevicemanager.model.data;

public class ICSkipFreqData {
    /** Duration (s). */
    public int a;
    /** Jumps. */
    public int b;
}
