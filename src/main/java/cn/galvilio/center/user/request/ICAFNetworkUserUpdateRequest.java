/*
 * Request for a POST to /api/user/update in the Account module. It adds uid and target_pbf to the
 * fields of the create request. It can be filled by chaining the setters, each of which stores one
 * value and returns this. It can also be seeded in one step from an ICAFUser by the second
 * constructor, which uses the same chain. Unset strings stay null and unset numbers stay 0.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.user.entity.ICAFUser;

public class ICAFNetworkUserUpdateRequest extends ICAFBaseNetworkRequest {
    private String nickname;
    private long uid;
    private String avatar;
    private int sex;
    private String birthday;
    private int height;
    private String weight;
    private String target_weight;
    private String target_pbf;
    private int people_type;
    private int belong_type;
    private String ext;

    public ICAFNetworkUserUpdateRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setBelong_type(int belong_type) {
        this.belong_type = belong_type;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setHeight(int height) {
        this.height = height;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setPeople_type(int people_type) {
        this.people_type = people_type;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setTarget_pbf(String target_pbf) {
        this.target_pbf = target_pbf;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public ICAFNetworkUserUpdateRequest setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Fixes the endpoint constants only; all profile values come from later setter calls.
     */
    public ICAFNetworkUserUpdateRequest() {
        this.apiName = "UserUpdate";
        this.apiUrl = "/api/user/update";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Repeats the endpoint constants from the no-argument constructor, so both must change
     * together if the endpoint does.
     */
    public ICAFNetworkUserUpdateRequest(ICAFUser user) {
        this.apiName = "UserUpdate";
        this.apiUrl = "/api/user/update";
        this.apiMethod = "POST";
        this.module = "Account";
        // With a null user, only the endpoint constants are set and the profile fields keep their
        // defaults instead of throwing.
        if (user != null) {
            // The chain works because every setter returns this. Values are copied from the user's
            // getters at construction time, so later primitive or String changes on the user are
            // not reflected here.
            setNickname(user.getNickname()).setUid(user.getUid()).setAvatar(user.getAvatar()).setBirthday(user.getBirthday())
                    .setHeight(user.getHeight()).setWeight(user.getWeight()).setPeople_type(user.getPeople_type()).setExt(user.getExt())
                    .setSex(user.getSex()).setTarget_weight(user.getTarget_weight()).setTarget_pbf(user.getTarget_pbf());
        }
    }
}
