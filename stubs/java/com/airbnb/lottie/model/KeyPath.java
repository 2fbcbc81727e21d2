// Stand-in for Lottie's com.airbnb.lottie.model.KeyPath: the layer path a value callback applies to.
package com.airbnb.lottie.model;

import java.util.Arrays;
import java.util.List;

public class KeyPath {
    final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    @Override
    public String toString() {
        return "KeyPath{keys=" + keys + '}';
    }
}
