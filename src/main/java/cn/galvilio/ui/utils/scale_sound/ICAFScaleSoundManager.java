package cn.galvilio.ui.utils.scale_sound;

import cn.galvilio.fitdayspro.R;

import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Icaf scale sound manager.
 */
public class ICAFScaleSoundManager implements Serializable {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ICAFScaleSoundManager dataManger;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ICAFScaleSoundManager getInstance() {
        if (dataManger == null) {
            synchronized (ICAFScaleSoundManager.class) {
                if (dataManger == null) {
                    dataManger = new ICAFScaleSoundManager();
                }
            }
        }
        return dataManger;
    }

    /**
     * The constant VOLUME_MUTE.
     */
    public static final int VOLUME_MUTE = 0;
    /**
     * The constant VOLUME_LOW.
     */
    public static final int VOLUME_LOW = 15;
    /**
     * The constant VOLUME_MIDDLE.
     */
    public static final int VOLUME_MIDDLE = 50;
    /**
     * The constant VOLUME_HIGH.
     */
    public static final int VOLUME_HIGH = 100;

    //MARK:    声音语言
    /**
     * The Map volume text res id.
     */
    public HashMap<Integer, Integer> mapVolumeTextResID = new HashMap<>();
    private void initRes(){
        // The map is filled lazily, once, on the first text lookup. The size check stops later
        // calls from refilling it.
        if(mapVolumeTextResID.size() == 0){
            mapVolumeTextResID.put(VOLUME_MUTE, R.string.ICMLocalizedStringVolumeMute);
            mapVolumeTextResID.put(VOLUME_LOW, R.string.ICMLocalizedStringVolumeLow);
            mapVolumeTextResID.put(VOLUME_MIDDLE, R.string.ICMLocalizedStringVolumeMiddle);
            mapVolumeTextResID.put(VOLUME_HIGH, R.string.ICMLocalizedStringVolumeHigh);
        }
    }

    /**
     * Find position in list volume int.
     *
     * @param volume the volume
     * @return the int
     */
    public int findPositionInListVolume(int volume){
        // The volume is first snapped to one of the four levels and then located in the
        // high-to-low list. For example, 40 becomes 50, which is index 1.
        int volumeType = getVolumeType(volume);
        List<Integer> listVolume = getListDefaultVolume();
        int indexSelect = -1;
        for (int i = 0; i < listVolume.size(); i++) {
            int v = listVolume.get(i);
            if(volumeType == v){
                indexSelect = i;
                break;
            }
        }
        if(indexSelect == -1){
            // The fallback is index 1, the middle level.
            indexSelect = 1;
        }
        return  indexSelect;
    }

    /**
     * 根据uid获取对应语言
     *
     * @param uid the uid
     * @return language text
     */
    public String getLanguageText(int uid){
        Map<Integer, String> mapScaleSoundCodeLanguage = ICAFCommonlyCenter.getInstance().getMapScaleSoundCodeLanguage();
        String code =  mapScaleSoundCodeLanguage.get(uid);
        String text="";
        // An unknown uid or empty code leaves the text as an empty string.
        if (!TextUtils.isEmpty(code)){
            text = (String) LocaleUtils.getLanguageNames().get(code);
        }
        return text;
    }

    /**
     * Gets list default volume.
     *
     * @return the list default volume
     */
    public List<Integer> getListDefaultVolume(){
        // The order is high to low. The text list and the indices from findPositionInListVolume
        // both follow this order.
        List<Integer> list = new ArrayList<>();
        list.add(VOLUME_HIGH);
        list.add(VOLUME_MIDDLE);
        list.add(VOLUME_LOW);
        list.add(VOLUME_MUTE);
        return  list;
    }

    /**
     * Gets list default volume text.
     *
     * @return the list default volume text
     */
    public List<String> getListDefaultVolumeText(){
        initRes();
        List<String> list = new ArrayList<>();
        for (Integer volume : getListDefaultVolume()) {
            list.add(getVolumeText(volume));
        }
        return  list;
    }

    /**
     * Gets volume text.
     *
     * @param volume the volume
     * @return the volume text
     */
    public String getVolumeText(int volume){
        initRes();
        // Volumes other than the four constants have no resource and return "".
        Integer resid = mapVolumeTextResID.get(volume);
        String text="";
        if(resid != null){
            text = StringResourceUtils.getString(resid);
        }
        return text;
    }

    /**
     * Gets volume type.
     *
     * @param volume the volume
     * @return the volume type
     */
    public int getVolumeType(int volume){
        // Volumes of 0 or below map to mute, 1 to 30 to low, 31 to 70 to middle, and anything
        // above 70 to high. For example, 30 gives 15 and 71 gives 100.
        int type = VOLUME_HIGH;
        if(volume <= VOLUME_MUTE){
            type = 0;
        }else if(volume > VOLUME_MUTE && volume <= 30){
            type = VOLUME_LOW;
        }else if(volume > 30 && volume <= 70){
            type = VOLUME_MIDDLE;
        }
        return type;
    }


}
