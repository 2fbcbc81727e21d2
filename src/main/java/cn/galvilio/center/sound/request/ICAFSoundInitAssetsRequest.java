package cn.galvilio.center.sound.request;

import cn.galvilio.center.base.BaseRequest;

/**
 * Request type with no fields of its own; it extends BaseRequest unchanged.
 */
public class ICAFSoundInitAssetsRequest extends BaseRequest {
}
