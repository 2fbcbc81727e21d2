/*
 * Serializable holder for one date label and the height claim items that the claim activity groups
 * under it.
 */
package cn.galvilio.ui.ruler_height.claim;

import java.io.Serializable;
import java.util.List;

public class ICAFHeightClaimGroupItem implements Serializable {

    public String date;
    public List<ICAFHeightClaimItem> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
