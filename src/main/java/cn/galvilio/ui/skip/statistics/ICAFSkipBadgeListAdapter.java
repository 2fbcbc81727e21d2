/*
 * Adapter for the badge grid inside one badge group row. Each cell shows a badge's name and image,
 * aligned to its column of three. A cell is drawn at full opacity only when gotMap holds a
 * non-null value under the item's string id, and at 0.3 otherwise.
 */
package cn.galvilio.ui.skip.statistics;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ImageLoader;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.HashMap;
import java.util.List;

public class ICAFSkipBadgeListAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public HashMap gotMap = new HashMap();

    public ICAFSkipBadgeListAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493229;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo s, int position) {
        LinearLayoutCompat imageParent = (LinearLayoutCompat) holder.getView(2131297404);
        //针对 3分列特殊处理对号入座
        int gravity = Gravity.START;
        // Picks alignment by column in a three-wide grid: positions 0, 3, 6 go to the start, 1, 4,
        // 7 to the center, and 2, 5, 8 to the end.
        if(position%3==0){
            gravity = Gravity.START;
        }else if((position-1)%3==0){
            gravity = Gravity.CENTER_HORIZONTAL;
        }else if((position-2)%3==0){
            gravity = Gravity.END;
        }
        imageParent.setGravity(gravity);
        holder.setText(2131298051,s.getName());
        ImageView imageView = (ImageView) holder.getView(2131297041);
        ImageLoader.loadPlain(getContext(),s.getStrPicUrl(), imageView);
        boolean got = gotMap.get(s.getStrID())!=null;
        holder.getView(2131297041).setAlpha(got?1:0.3f);
        holder.getView(2131298051).setAlpha(got?1:0.3f);
    }

    /**
     * Merges rather than replaces: keys from earlier maps stay, so a badge once marked stays
     * marked in this adapter; a null map is ignored.
     */
    public void addGotMap(HashMap gotMap) {
        if(gotMap!=null) {
            this.gotMap.putAll(gotMap);
        }
    }
}
