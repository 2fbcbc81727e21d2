/*
 * Result of the latest-record heart-rate query. The records sit in heartRates as a list, which
 * stays null until setHeartRates is called.
 */
package cn.galvilio.center.heart_rate.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.List;

public class ICAFDBHeartRateQueryLastResponse extends ICAFDBResultResponse {

    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateQueryLastResponse() {
        super();

    }


    private List<ICAFHeartRate> heartRates;


    public List<ICAFHeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(List<ICAFHeartRate> heartRates) {
        this.heartRates = heartRates;
    }
}
