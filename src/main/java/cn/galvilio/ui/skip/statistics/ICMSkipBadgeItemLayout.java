/*
 * Row view for one badge group, showing the group name and a three-column grid of the group's
 * badges, each marked from a got map. setData turns the ICAFBadge entries of the group's
 * ICAFBadgeItem into list items and passes them to bindBadges. bindBadges builds the grid adapter
 * once and afterwards only refreshes it, so a recycled row reuses its adapter. setHashMapGot must
 * be called before setData for a new map to reach the grid.
 */
package cn.galvilio.ui.skip.statistics;

import app.skip.PickerOptions;
import app.recycler.HolderBinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICMSkipBadgeItemLayout extends FrameLayout {

    public ICMCommonTextView titleText;
    public RecyclerView recyclerView;
    public ICAFSkipBadgeListAdapter adapter;
    public ICMSkipBadgeItemLayout(@NonNull Context context) {
        super(context);
        init(context,null);
    }


    public ICMSkipBadgeItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ICMSkipBadgeItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    public void init(Context context, @Nullable AttributeSet attrs) {
        View layout = inflate(context, 2131493551,this);
        recyclerView = layout.findViewById(2131297775);
        titleText = layout.findViewById(2131298569);
    }

    public void bindBadges(List<ICAFRvCommonInfo> list){
        // A null list, or a layout without the recycler view, leaves the grid untouched.
        if(list==null|| recyclerView ==null){
            return;
        }
        if(adapter==null){
            adapter = new ICAFSkipBadgeListAdapter(getContext(), list);
            adapter.addGotMap(gotMap);
            adapter.setOnItemClickListener(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, int position) {
                    ICAFRvCommonInfo item = adapter.getList().get(position);
                    // A tapped item that yields no badge does not open the detail page.
                    ICAFBadge badge = PickerOptions.extractBadge(item);
                    if(badge==null){
                        return;
                    }
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_badge_detail")
                            .withSerializable("PAGE_TRANSPORT_ICAF_BADGE",badge)
                            .navigation();
                }
            });
            // Three columns match the start, center and end alignment that
            // ICAFSkipBadgeListAdapter gives each cell by position.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            return;
        }
        // Merges the current map into the adapter's own map; keys from earlier maps stay, so a
        // badge marked once stays marked in this row.
        adapter.addGotMap(gotMap);
        adapter.refresh(list);
    }

    public HashMap gotMap = new HashMap();

    public void setHashMapGot(HashMap<String,ICAFBadge> gotMap) {
        this.gotMap = gotMap;
    }

    public void setData(Object data) {
        if(data==null||!(data instanceof ICAFRvCommonInfo)){
            return;
        }
        ICAFRvCommonInfo commonInfo = (ICAFRvCommonInfo) data;
        titleText.setText(commonInfo.getName());
        List<ICAFRvCommonInfo> badgeItems = new ArrayList<>();
        ICAFBadgeItem item = null;
        if(commonInfo.getData()!=null&&commonInfo.getData() instanceof ICAFBadgeItem){
            item = (ICAFBadgeItem) commonInfo.getData();
        }
        // A missing ICAFBadgeItem or an empty medal list still binds an empty list, so a recycled
        // row does not keep showing the previous group's badges.
        if(item==null){
            bindBadges(badgeItems);
            return;
        }
        if(item.getMedals()==null||item.getMedals().size()<=0){
            bindBadges(badgeItems);
            return;
        }
        for(ICAFBadge badge : item.getMedals()){
            ICAFRvCommonInfo rvCommonInfo = new ICAFRvCommonInfo(StringResourceUtils.getStringByName(badge.getCode_key()),badge.getHighlighturl());
            // The string id is the badge id, which is the key ICAFSkipBadgeListAdapter looks up in
            // the got map; the badge itself is kept as the item's data.
            rvCommonInfo.setStrID(badge.getId());
            rvCommonInfo.setData(badge);
            badgeItems.add(rvCommonInfo);
        }
        bindBadges(badgeItems);
    }
}
