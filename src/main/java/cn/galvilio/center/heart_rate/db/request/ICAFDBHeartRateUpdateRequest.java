/*
 * Builds a database update command whose records travel in listHeartRate. Both constructors set
 * the same request name, UPDATE method and module. With the default one, the records must be
 * supplied through setListHeartRate.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import java.util.List;

public class ICAFDBHeartRateUpdateRequest extends ICAFDBCommandRequest {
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
    public ICAFDBHeartRateUpdateRequest() {
        super();
        this.setDbRequestName("HeartRateUpdate");
        this.setDbMethod(ICAFDBMethod.UPDATE);
        this.setModule("HeartRate");
    }

    /**
     * The list reference is stored as given, after the command fields, so later changes by the
     * caller show up in the request.
     */
    public ICAFDBHeartRateUpdateRequest(List<ICAFHeartRate> listHeartRate) {
        super();
        this.setDbRequestName("HeartRateUpdate");
        this.setDbMethod(ICAFDBMethod.UPDATE);
        this.setModule("HeartRate");
        this.setListHeartRate(listHeartRate);
    }
}
