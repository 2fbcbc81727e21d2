package cn.galvilio.ui.utils.skip.sound;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable result holder; the three-argument constructor and the setters store the given list
 * as is.
 */
public class ICAFSoundFileResp implements Serializable {

    private int code;

    /**
     * Starts as an empty list, so a default-constructed instance returns a list rather than null;
     * setListSource or the constructor can still store null.
     */
    private List<String> listSource = new ArrayList<>();

    private String outputFilePath;

    public ICAFSoundFileResp() {
    }

    public int getCode() {
        return code;
    }

    public List<String> getListSource() {
        return listSource;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setListSource(List<String> listSource) {
        this.listSource = listSource;
    }

    public void setOutputFilePath(String outputFilePath) {
        this.outputFilePath = outputFilePath;
    }

    public ICAFSoundFileResp(int code, List<String> listSource, String outputFilePath) {
        this.code = code;
        this.listSource = listSource;
        this.outputFilePath = outputFilePath;
    }

}
