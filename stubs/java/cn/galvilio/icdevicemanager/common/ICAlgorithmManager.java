// Stand-in for the device SDK's algorithm helpers (ICAlgorithmManager).
package cn.galvilio.icdevicemanager.common;

import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithms;

public class ICAlgorithmManager {

    /** BMI from weight (kg) and height (cm), one decimal; 0 without a height. */
    public static float c(float weightKg, int heightCm) {
        return (float) ICBodyFatAlgorithms.bmi(weightKg, heightCm);
    }
}
