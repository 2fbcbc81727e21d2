/*
 * Request for a POST to /api/user/create in the Account module. The constructor fixes the endpoint
 * fields inherited from the base request, and each setter stores one profile value and returns
 * this, so calls can be chained. Fields that are never set keep Java defaults: null for the String
 * fields and 0 for the int fields.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkUserCreateRequest extends ICAFBaseNetworkRequest {
    private String nickname;
    private String avatar;
    private String birthday;
    private int sex;
    private int people_type;
    private int height;
    /**
     * weight and target_weight are held as String, unlike height which is an int, so callers pass
     * them already as text.
     */
    private String weight;
    private String target_weight;
    private int belong_type;
    private String ext;

    public ICAFNetworkUserCreateRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ICAFNetworkUserCreateRequest setBelong_type(int belong_type) {
        this.belong_type = belong_type;
        return this;
    }

    public ICAFNetworkUserCreateRequest setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public ICAFNetworkUserCreateRequest setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public ICAFNetworkUserCreateRequest setHeight(int height) {
        this.height = height;
        return this;
    }

    public ICAFNetworkUserCreateRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ICAFNetworkUserCreateRequest setPeople_type(int people_type) {
        this.people_type = people_type;
        return this;
    }

    public ICAFNetworkUserCreateRequest setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public ICAFNetworkUserCreateRequest setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
        return this;
    }

    public ICAFNetworkUserCreateRequest setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Sets only the endpoint constants; every profile value has to be supplied through the chained
     * setters afterwards.
     */
    public ICAFNetworkUserCreateRequest() {
        this.apiName = "UserCreate";
        this.apiUrl = "/api/user/create";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
