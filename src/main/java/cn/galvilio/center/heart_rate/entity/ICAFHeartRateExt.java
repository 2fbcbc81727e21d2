/*
 * Holds the extension data that ICAFHeartRate stores as JSON in its ext field: an ECG sub-object,
 * a source number and a source data id.
 */
package cn.galvilio.center.heart_rate.entity;

import java.io.Serializable;

public class ICAFHeartRateExt implements Serializable {
    private ICAFHeartRateExtEcg ecg;
    private int source;
    private String source_data_id;

    /**
     * Creates an empty ICAFHeartRateExtEcg on first call when none is set, so this never returns
     * null and the new object stays attached for later calls.
     */
    public ICAFHeartRateExtEcg getEcg() {
        if(ecg!=null){
            return ecg;
        }
        ecg = new ICAFHeartRateExtEcg();
        return ecg;
    }

    public int getSource() {
        return source;
    }

    public String getSource_data_id() {
        return source_data_id;
    }

    public void setEcg(ICAFHeartRateExtEcg ecg) {
        this.ecg = ecg;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSource_data_id(String source_data_id) {
        this.source_data_id = source_data_id;
    }
}
