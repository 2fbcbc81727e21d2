/*
 * Result of the query for heart-rate records with syncstate "1". The matching records sit in
 * listHeartRate, which stays null until setListHeartRate is called with the list.
 */
package cn.galvilio.center.heart_rate.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.List;

public class ICAFDBHeartRateQueryNoSysResponse extends ICAFDBResultResponse {
    /**
     * 成员变量
     */
    private List<ICAFHeartRate> listHeartRate;


    /**
     * 获取方法
     */

    public List<ICAFHeartRate> getListHeartRate() {
        return listHeartRate;
    }

    /**
     * 设置方法
     */

    public void setListHeartRate(List<ICAFHeartRate> listHeartRate) {
        this.listHeartRate = listHeartRate;
    }

    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateQueryNoSysResponse() {
        super();

    }
}
