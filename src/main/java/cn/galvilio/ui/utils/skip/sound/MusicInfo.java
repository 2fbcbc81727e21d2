package cn.galvilio.ui.utils.skip.sound;

import android.text.TextUtils;

import app.skip.PickerOptions;
import cn.galvilio.ui.utils.CommonUtils;

public class MusicInfo {

    public String musicName;
    public String showName;
    public boolean isPlay = false;
    public boolean isSelected = false;
    public int number;
    public boolean enabled = true;

    /**
     * This constructor leaves showName null and number 0.
     */
    public MusicInfo(String musicName, boolean enable) {
        this.musicName = musicName;
        this.enabled = enable;
    }

    public MusicInfo(String musicName) {
        this.musicName = musicName;
        this.showName = PickerOptions.stripMp3Suffix(musicName);

        parseNumber();
    }

    public String getMusicName() {
        return musicName;
    }

    public int getNum() {
        return number;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * number is set only when the name contains a space and the text before the first space is
     * numeric. For example, "125 BPM Dynamic music.mp3" gives 125. A leading space or a
     * non-numeric prefix leaves it at 0.
     */
    public final void parseNumber() {
        if (!TextUtils.isEmpty(musicName) && musicName.contains(" ")) {
            String[] str = musicName.split(" ");
            if (!TextUtils.isEmpty(str[0])) {
                if (CommonUtils.isNumeric(str[0])) {
                    number = Integer.parseInt(str[0]);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "nNum=" + number +
                ", strMusicName='" + musicName + '\'' +
                ", strMusicShowName='" + showName + '\'' +
                ", isPlay=" + isPlay +
                ", isSelected=" + isSelected +
                '}';
    }
}
