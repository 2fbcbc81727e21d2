/*
 * Describes one remote device configuration entry: an id plus lists of names, models and integer
 * function codes. It is Serializable so it can be passed or stored as one object.
 */
package cn.galvilio.center.common.entity;

import java.io.Serializable;
import java.util.List;

public class ICAFDeviceRemoteConfig implements Serializable {
    private String id;
    private List<String> name;
    private List<String> model;
    private List<Integer> function;

    public List<Integer> getFunction() {
        return function;
    }

    public String getId() {
        return id;
    }

    public List<String> getModel() {
        return model;
    }

    public List<String> getName() {
        return name;
    }

    /**
     * Setters keep the given list itself, so the caller and this object share it. Getters return
     * null until the matching setter has run.
     */
    public void setFunction(List<Integer> function) {
        this.function = function;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }

    public void setName(List<String> name) {
        this.name = name;
    }
}
