/*
 * Posts weight increment requests on the event bus. A request is skipped when fewer than 2000 ms
 * have passed since a time held by the common center, unless it is forced. sendWeightIncrements is
 * the unforced entry point. doSendWeightIncrements only reads that time and posts under the given
 * prefix plus the request class name.
 */
package app.device;

import app.event.EventBus;
import app.logging.LogHelper;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.request.ICAFNetworkWeightIncrementsRequest;
import weight.WeightCenter;

/**
 * 体重数据增量发送器
 */
public class WeightIncrementsSender {
    public static volatile WeightIncrementsSender instance = null;

    public static WeightIncrementsSender getInstance() {
        if (instance == null) {
            synchronized (WeightIncrementsSender.class) {
                if (instance == null) {
                    instance = new WeightIncrementsSender();
                }
            }
        }
        return instance;
    }

    /**
     * 生成响应类名
     */
    public String toResponseName(String requestName) {
        // For example, "cn.galvilio.center.weight.request.ICAFNetworkWeightIncrementsRequest"
        // becomes
        // "WeightCenter_cn.galvilio.center.weight.response.ICAFNetworkWeightIncrementsResponse".
        String responseName = requestName.replaceAll("request", "response");
        String finalResponseName = responseName.replaceAll("Request", "Response");

        return WeightCenter.class.getSimpleName() + "_" + finalResponseName;
    }

    /**
     * 发送体重数据增量请求
     *
     * @param number 传给增量请求的数值
     * @param prefix 请求名前缀
     */
    public void sendWeightIncrements(long number, String prefix) {
        // The flag is always false here, so the 2000 ms gap check applies.
        doSendWeightIncrements(number, prefix, false);
    }

    /**
     * 执行发送体重数据增量请求
     *
     * @param number  传给增量请求的数值
     * @param prefix  请求名前缀
     * @param isForce 是否强制发送
     */
    public void doSendWeightIncrements(long number, String prefix, boolean isForce) {
        // 检查是否需要跳过（非强制发送且时间间隔小于2000ms）
        if (!isForce && System.currentTimeMillis() - ICAFCommonlyCenter.getInstance().getTimeNetWeightIncrements() < 2000L) {
            // For example, a stored time of 10,000 ms and a current time of 11,500 give 1,500,
            // which is under 2,000, so the call is logged and dropped. At 12,000 the gap equals
            // 2,000 and the request goes out.
            LogHelper.logVerbose("DEVICE", "ICAFWeightConfig", "networkWeightIncrements RETURN");
            return;
        }

        LogHelper.logVerbose("DEVICE", "ICAFWeightConfig", "networkWeightIncrements DOING");

        // isForce is carried into the request as well as deciding whether the time check applies.
        EventBus.getInstance().post(prefix + ICAFNetworkWeightIncrementsRequest.class.getName(), new ICAFNetworkWeightIncrementsRequest(number, isForce));
    }
}
