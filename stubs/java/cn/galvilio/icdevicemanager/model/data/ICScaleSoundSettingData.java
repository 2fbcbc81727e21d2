// Stand-in for the device SDK's scale voice settings (ICScaleSoundSettingData).
package cn.galvilio.icdevicemanager.model.data;

import java.util.ArrayList;

public class ICScaleSoundSettingData {
    private ArrayList<Integer> languages = new ArrayList<>();
    private int language;
    private int volume;
    private boolean soundOn;
    private boolean effectOn;

    public ArrayList<Integer> c() { return languages; }
    public int d() { return language; }
    public int e() { return volume; }
    public boolean f() { return effectOn; }
    public boolean g() { return soundOn; }
    public void h(ArrayList<Integer> list) { this.languages = list; }
    public void i(boolean effectOn) { this.effectOn = effectOn; }
    public void j(boolean soundOn) { this.soundOn = soundOn; }
    public void k(int language) { this.language = language; }
    public void l(int volume) { this.volume = volume; }

    @Override
    public String toString() {
        return "ICScaleSoundSettingData{languages=" + languages + ", language=" + language + ", volume=" + volume + ", sound=" + soundOn + ", effect=" + effectOn + "}";
    }
}
