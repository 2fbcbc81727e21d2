package cn.galvilio.ui.history.utils;

/**
 * One value shared by reference between a page and the widgets it hands it to.
 */
public class MutableObject<T> {
    private T value;

    public MutableObject(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
