/*
 * Empty common parent that request classes extend; it holds no state.
 */
package cn.galvilio.center.base;

public class BaseRequest {
    public BaseRequest() {
    }
}
