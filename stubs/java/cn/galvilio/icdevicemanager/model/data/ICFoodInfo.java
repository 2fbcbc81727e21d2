// Stand-in for the device SDK's common food slot on a kitchen scale (ICFoodInfo).
package cn.galvilio.icdevicemanager.model.data;

public class ICFoodInfo {
    /** Slot index. */
    public int a;
    /** Food id. */
    public long b;

    public long c() { return a; }

    public void d(int foodId) { this.b = foodId; }

    public void e(int index) { this.a = index; }
}
