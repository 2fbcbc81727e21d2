/*
 * A Serializable holder for one user's upload values: user number, height, weight, sex, user id,
 * age, athlete, and two fun_open ints. The constructor sets all nine fields, and each field has a
 * plain getter and setter with no checks. toString prints every field in constructor order.
 */
package cn.galvilio.ui.device.remote_scale;

import java.io.Serializable;

public class UserUpload  implements Serializable {
    private int userNo;
    private int height;
    /**
     * Weight is the only floating-point field; the other measures are whole ints.
     */
    private double weight;
    private int sex;
    private long userId;
    private int age;
    private int athlete;
    private int fun_open_imp;
    private int fun_open_hr;

    /**
     * Argument order matters: seven of the nine parameters are ints, so swapping two of them, such
     * as sex and age, still compiles and silently stores the wrong values.
     */
    public UserUpload(int userNo, int height, double weight, int sex, long userId, int age, int athlete, int fun_open_imp, int fun_open_hr) {
        this.userNo = userNo;
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.userId = userId;
        this.age = age;
        this.athlete = athlete;
        this.fun_open_imp = fun_open_imp;
        this.fun_open_hr = fun_open_hr;
    }

    public int getAge() {
        return age;
    }

    public int getAthlete() {
        return athlete;
    }

    public int getFun_open_hr() {
        return fun_open_hr;
    }

    public int getFun_open_imp() {
        return fun_open_imp;
    }

    public int getHeight() {
        return height;
    }

    public int getSex() {
        return sex;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserNo() {
        return userNo;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters accept any value, including zero or negatives, with no range check.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAthlete(int athlete) {
        this.athlete = athlete;
    }

    public void setFun_open_hr(int fun_open_hr) {
        this.fun_open_hr = fun_open_hr;
    }

    public void setFun_open_imp(int fun_open_imp) {
        this.fun_open_imp = fun_open_imp;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // The output lists fields in the same order as the constructor parameters, which helps
        // when matching a log line to the call that built it.
        return "UserUpload{" +
                "userNo=" + userNo +
                ", height=" + height +
                ", weight=" + weight +
                ", sex=" + sex +
                ", userId=" + userId +
                ", age=" + age +
                ", athlete=" + athlete +
                ", fun_open_imp=" + fun_open_imp +
                ", fun_open_hr=" + fun_open_hr +
                '}';
    }
}
