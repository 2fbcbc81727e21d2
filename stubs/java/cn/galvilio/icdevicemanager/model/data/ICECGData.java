// Stand-in for the device SDK's ECG reading (ICECGData).
package cn.galvilio.icdevicemanager.model.data;

import java.util.List;

public class ICECGData {
    /** State. */
    public int a;
    /** Heart rate. */
    public int b;
    /** Samples. */
    public List<Integer> c;
}
