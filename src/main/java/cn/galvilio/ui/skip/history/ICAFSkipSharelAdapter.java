package cn.galvilio.ui.skip.history;

import android.content.Context;

import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import java.util.List;

/**
 * Rows of the share image: the same header and detail rows as the record detail page.
 */
public class ICAFSkipSharelAdapter extends ICAFSkipDetailAdapter {

    public ICAFSkipSharelAdapter(Context context, List<ICAFSkipDetailItem> datas) {
        super(context, datas);
    }
}
