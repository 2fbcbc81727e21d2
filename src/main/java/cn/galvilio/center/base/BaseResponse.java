package cn.galvilio.center.base;

/**
 * Common root type for response objects. It carries no state.
 */
public class BaseResponse {
    public BaseResponse() {
    }
}
