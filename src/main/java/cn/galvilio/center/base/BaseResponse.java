package cn.galvilio.center.base;

/**
 * Common root type for response objects. It carries no state.
 */
public class BaseResponse {
    public BaseResponse() {
    }

    /**
     * The hub key this response is posted under.
     */
    public String getPageNotificationName() {
        return this.getClass().getName();
    }
}
