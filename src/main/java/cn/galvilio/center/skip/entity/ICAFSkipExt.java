/*
 * Wraps the freqs list that ICAFSkip parses from and writes to its ext JSON; the list starts
 * empty, but setFreqs may make it null.
 */
package cn.galvilio.center.skip.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFSkipExt implements Serializable {

    private List<ICAFSkipFreq> freqs = new ArrayList<>();

    public List<ICAFSkipFreq> getFreqs() {
        return freqs;
    }

    public void setFreqs(List<ICAFSkipFreq> freqs) {
        this.freqs = freqs;
    }
}
