/*
 * Holds, in one lazily created shared instance, the title, description and icon resources for each
 * feature key, and turns them into display values. Each getter first calls initRes, which fills
 * any of the three maps that is still empty. It then looks up the key and falls back to 0, an
 * empty string or an empty list when the key has no entry.
 */
package cn.galvilio.ui.permission;

import cn.galvilio.fitdayspro.R;

import cn.galvilio.ui.utils.StringResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAPermissionPartner implements Serializable {
    /**
     * Monitor that guards creation of INSTANCE.
     */
    private static final Integer ___lock = 1;

    private static final String TAG = "ICAPermissionPartner";
    private static ICAPermissionPartner INSTANCE = null;

    /**
     * Creation happens inside the synchronized block, so concurrent first calls still build a
     * single instance.
     */
    public static ICAPermissionPartner getInstance() {
        synchronized (___lock) {
            if (INSTANCE == null) {
                INSTANCE = new ICAPermissionPartner();
            }
        }
        return INSTANCE;
    }

    /**
     * Values are string resource ids, turned into text only when a getter is called.
     */
    private HashMap<String, Integer> mapResTitle = new HashMap<>();
    /**
     * Each array lists description string ids in display order.
     */
    private HashMap<String, Integer[]> mapResDescriptions = new HashMap<>();
    /**
     * Icon mipmap ids; FUNCTION_RECORD_AUDIO has an icon here but no title or descriptions.
     */
    private HashMap<String, Integer> mapResIcon = new HashMap<>();

    /**
     * Each map is filled only while it is empty, so calls after the first do nothing but size
     * checks. FUNCTION_CONNECT has no entry in any map.
     */
    private void initRes() {
        if (mapResTitle.size() == 0) {
            mapResTitle.put(ICAPermissionControl.FUNCTION_CAMERA, R.string.camera_permission_dunal);
            mapResTitle.put(ICAPermissionControl.FUNCTION_ALBUM, R.string.camera_permission_title1);
            mapResTitle.put(ICAPermissionControl.FUNCTION_LOCATION, R.string.location_permission_dunal);
            // Both location keys share one title and one icon but have different description
            // lines.
            mapResTitle.put(ICAPermissionControl.FUNCTION_LOCATION_WIFI, R.string.location_permission_dunal);
            mapResTitle.put(ICAPermissionControl.FUNCTION_NEARBY, R.string.bluetooth_permission_dunal);
            mapResTitle.put(ICAPermissionControl.FUNCTION_NOTIFICATION, R.string.push_permission_dunal);
        }


        if (mapResDescriptions.size() == 0) {
            mapResDescriptions.put(ICAPermissionControl.FUNCTION_CAMERA, new Integer[]{
                    R.string.camera_permission_desc,
                    R.string.camera_permission_desc2,
                    R.string.camera_permission_desc3,
                    R.string.camera_permission_desc4,
            });

            mapResDescriptions.put(ICAPermissionControl.FUNCTION_LOCATION_WIFI, new Integer[]{
                    R.string.location_permission_desc,
            });

            // Album lines appear in this order, starting with desc16.
            mapResDescriptions.put(ICAPermissionControl.FUNCTION_ALBUM, new Integer[]{
                    R.string.camera_permission_desc16,
                    R.string.camera_permission_desc12,
                    R.string.camera_permission_desc13,
                    R.string.camera_permission_desc14,
                    R.string.camera_permission_desc15,
            });
            mapResDescriptions.put(ICAPermissionControl.FUNCTION_LOCATION, new Integer[]{
                    R.string.requirement_location_description,
            });
            mapResDescriptions.put(ICAPermissionControl.FUNCTION_NEARBY, new Integer[]{
                    R.string.requirement_nearby_description,
            });
            mapResDescriptions.put(ICAPermissionControl.FUNCTION_NOTIFICATION, new Integer[]{
                    R.string.requirement_notification_description,
            });
        }


        if (mapResIcon.size() == 0) {

            mapResIcon.put(ICAPermissionControl.FUNCTION_CAMERA, R.mipmap.permission_optimize_camera);
            mapResIcon.put(ICAPermissionControl.FUNCTION_ALBUM, R.mipmap.permission_optimize_album);
            mapResIcon.put(ICAPermissionControl.FUNCTION_RECORD_AUDIO, R.mipmap.permission_optimize_record_audio);
            mapResIcon.put(ICAPermissionControl.FUNCTION_LOCATION, R.mipmap.permission_optimize_location);
            mapResIcon.put(ICAPermissionControl.FUNCTION_LOCATION_WIFI, R.mipmap.permission_optimize_location);
            mapResIcon.put(ICAPermissionControl.FUNCTION_NEARBY, R.mipmap.permission_optimize_nearby);
            mapResIcon.put(ICAPermissionControl.FUNCTION_NOTIFICATION, R.mipmap.permission_optimize_notification);

        }
    }

    /**
     * Returns 0 for a key with no icon, such as FUNCTION_CONNECT.
     */
    public int getResIcon(String function){
        initRes();
        Integer value = this.mapResIcon.get(function);
        if(value != null)return value;
        return 0;
    }

    /**
     * Returns an empty string for a key with no title, such as FUNCTION_RECORD_AUDIO; otherwise it
     * returns the resource text.
     */
    public String getTitle(String function) {
        initRes();
        Integer value = this.mapResTitle.get(function);
        if (value == null) return "";
        return StringResourceUtils.getString(value);
    }


    /**
     * Builds a new list on each call, skipping null ids and keeping array order. For example,
     * FUNCTION_CAMERA gives four strings and FUNCTION_CONNECT an empty list. HashMap.get accepts
     * null, so a null key also gives an empty list.
     */
    public List<String> getListDescription(String function) {
        initRes();
        List<String> listResult = new ArrayList<>();
        Integer[] array = this.mapResDescriptions.get(function);
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                Integer value = array[i];
                if (value == null) continue;
                String content = StringResourceUtils.getString(value);
                listResult.add(content);
            }
        }


        return listResult;
    }
}
