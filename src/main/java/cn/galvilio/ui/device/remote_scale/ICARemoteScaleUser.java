/*
 * Holds the profile of one user shown for a remote scale: ids, nickname, avatar, sex, birthday,
 * height, weights, targets and a device picture. Every member is a plain getter or setter except
 * getAvatar_icon, which returns a value worked out from sex when no icon was ever set. There is
 * only the implicit no-argument constructor, so every field is filled through its setter, and the
 * class is Serializable so a whole user can be passed at once.
 */
package cn.galvilio.ui.device.remote_scale;

import java.io.Serializable;

public class ICARemoteScaleUser implements Serializable {
    private long uid;
    private String nickname;
    private String avatar;
    private int sex;
    /**
     * Kept as a String, and nothing here checks or parses its format.
     */
    private String birthday;
    /**
     * A plain int with no unit or range check in this class.
     */
    private int height;
    private int people_type;
    private int is_muid;
    private long account_id;
    private boolean is_add;
    /**
     * The three weights have different types, a double here, a String for target_weight and a
     * float for start_weight, so callers must convert before comparing or doing arithmetic with
     * them.
     */
    private double current_weight;
    private String target_weight;
    private float start_weight;
    private String target_pbf;
    /**
     * The -1 default marks that no icon was chosen, and getAvatar_icon then substitutes a value,
     * so the raw -1 shows only in toString.
     */
    private int avatar_icon = -1;
    private String device_pic_url;
    private int device_pic_default;

    public long getAccount_id() {
        return account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatar_icon() {
        // -1 means unset: fall back to an icon chosen by sex
        if (avatar_icon == -1) {
            // For example, sex 1 gives 1 and sex 0, 2 or any other value gives 0, while an icon
            // set explicitly, even 0, comes back unchanged.
            return sex == 1 ? 1 : 0;
        }
        return avatar_icon;
    }

    public String getBirthday() {
        return birthday;
    }

    public double getCurrent_weight() {
        return current_weight;
    }

    public int getHeight() {
        return height;
    }

    public int getIs_muid() {
        return is_muid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPeople_type() {
        return people_type;
    }

    public int getSex() {
        return sex;
    }

    public float getStart_weight() {
        return start_weight;
    }

    public String getTarget_pbf() {
        return target_pbf;
    }

    public String getTarget_weight() {
        return target_weight;
    }

    public long getUid() {
        return uid;
    }

    public boolean isIs_add() {
        return is_add;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_icon(int avatar_icon) {
        this.avatar_icon = avatar_icon;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrent_weight(double current_weight) {
        this.current_weight = current_weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIs_add(boolean is_add) {
        this.is_add = is_add;
    }

    public void setIs_muid(int is_muid) {
        this.is_muid = is_muid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeople_type(int people_type) {
        this.people_type = people_type;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStart_weight(float start_weight) {
        this.start_weight = start_weight;
    }

    public void setTarget_pbf(String target_pbf) {
        this.target_pbf = target_pbf;
    }

    public void setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDevice_pic_url() {
        return device_pic_url;
    }

    public int getDevice_pic_default() {
        return device_pic_default;
    }

    public void setDevice_pic_url(String device_pic_url) {
        this.device_pic_url = device_pic_url;
    }

    public void setDevice_pic_default(int device_pic_default) {
        this.device_pic_default = device_pic_default;
    }

    @Override
    public String toString() {
        // Prints avatar_icon raw, so an unset icon shows as -1 here, and it leaves out
        // start_weight, target_weight and target_pbf, which do not appear in this text.
        return "ICARemoteScaleUser{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", people_type=" + people_type +
                ", is_muid=" + is_muid +
                ", account_id=" + account_id +
                ", is_add=" + is_add +
                ", current_weight=" + current_weight +
                ", avatar_icon=" + avatar_icon +
                ", device_pic_url='" + device_pic_url + '\'' +
                ", device_pic_default=" + device_pic_default +
                '}';
    }
}
