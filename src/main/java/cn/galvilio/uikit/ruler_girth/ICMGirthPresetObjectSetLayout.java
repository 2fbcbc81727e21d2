/*
 * Lets the user choose which default girth parts are hidden, showing all default type ids in one
 * grid and the hidden ids in another. defaultIds is built once from ICAFGirthType.getDefaultIds,
 * while hiddenIds is the list returned by the shared settings, edited in place and written back
 * through setRulerGirthHiddenIds after each change. Tapping a default id hides it unless it is the
 * last visible one; tapping a hidden id removes it. When the view leaves the window, the hidden
 * list is posted on the event bus as an account-setting request.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthType;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.event.EventBus;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ICMGirthPresetObjectSetLayout extends RelativeLayout {
    /**
     * Boxed copy of the default type ids, in the order getDefaultIds returns them; the default
     * grid's positions index into it.
     */
    public List defaultIds;
    /**
     * Edited in place with add, sort and remove, so the list returned by the settings must be
     * mutable.
     */
    public List hiddenIds;
    public RecyclerView defaultRecycler;
    public RecyclerView hiddenRecycler;
    public ICMCommonTextView titleText;
    public ICAFGirthPresetObjectAdapter defaultAdapter;
    public ICAFGirthPresetObjectAdapter hiddenAdapter;

    public ICMGirthPresetObjectSetLayout(Context context) {
        super(context);
        // Every constructor fills both lists before initView, because refreshAdapters reads them.
        this.defaultIds = (List) Arrays.stream(ICAFGirthType.getDefaultIds()).boxed().collect(Collectors.toList());
        this.hiddenIds = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_preset_object_setting_layout, this, true);
        defaultRecycler =  root.findViewById(R.id.recycler_default);
        hiddenRecycler =  root.findViewById(R.id.recycler_hidden);
        titleText =  root.findViewById(R.id.title_text);
        titleText.setText(StringResourceUtils.getString(R.string.edit_category_hidden_tips));
        refreshAdapters();
    }

    /**
     * Used by the filter that counts the default ids still visible.
     */
    public final boolean isNotHidden(Integer typeId) {
        return !this.hiddenIds.contains(typeId);
    }

    public final void onDefaultItemClick(RecyclerHolder holder, int position) {
        Integer typeId = (Integer) this.defaultIds.get(position);
        // An id that is already hidden is ignored, so this path never adds a duplicate to the
        // hidden list.
        if (this.hiddenIds.contains(typeId)) {
            return;
        }
        // At least one part must stay visible
        if (this.defaultIds.stream().filter(new Predicate() {
            public boolean test(Object obj) {
                return ICMGirthPresetObjectSetLayout.this.isNotHidden((Integer) obj);
            }
        }).count() <= 1) {
            // With five default ids and four hidden, the count is 1, so the toast shows and
            // nothing changes.
            ToastUtils.showShortToast(StringResourceUtils.getString(R.string.edit_category_hidden_reserve));
            return;
        }
        this.hiddenIds.add(typeId);
        // Keeps hidden ids ascending, so the hidden grid is in numeric order: hiding 7 into [3, 9]
        // gives [3, 7, 9].
        this.hiddenIds.sort(new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        ICAFCommonlyCenter.getInstance().setRulerGirthHiddenIds(this.hiddenIds);
        refreshAdapters();
    }

    public final void onHiddenItemClick(RecyclerHolder holder, int position) {
        // An int argument makes remove drop the element at that position rather than an id with
        // that value, matching the hidden grid's order.
        this.hiddenIds.remove(position);
        ICAFCommonlyCenter.getInstance().setRulerGirthHiddenIds(this.hiddenIds);
        refreshAdapters();
    }

    public final void setupDefaultAdapter() {
        if (this.defaultAdapter == null) {
            // The third argument is true for the default grid and false for the hidden one.
            this.defaultAdapter = new ICAFGirthPresetObjectAdapter(getContext(), this.defaultIds, true);
            this.defaultAdapter.setOnItemClickCallBack(new RecyclerAdatper.OnItemClickCallBack() {
                public void onClickCallBack(RecyclerHolder holder, int position) {
                    ICMGirthPresetObjectSetLayout.this.onDefaultItemClick(holder, position);
                }
            });
            this.defaultRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            this.defaultRecycler.setAdapter(this.defaultAdapter);
            return;
        }
        // Later calls pass the same lists again through updateData.
        this.defaultAdapter.updateData(this.defaultIds);
    }

    public final void setupHiddenAdapter() {
        if (this.hiddenAdapter == null) {
            this.hiddenAdapter = new ICAFGirthPresetObjectAdapter(getContext(), this.hiddenIds, false);
            this.hiddenAdapter.setOnItemClickCallBack(new RecyclerAdatper.OnItemClickCallBack() {
                public void onClickCallBack(RecyclerHolder holder, int position) {
                    ICMGirthPresetObjectSetLayout.this.onHiddenItemClick(holder, position);
                }
            });
            this.hiddenRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            this.hiddenRecycler.setAdapter(this.hiddenAdapter);
            return;
        }
        this.hiddenAdapter.updateData(this.hiddenIds);
    }

    public final void refreshAdapters() {
        setupDefaultAdapter();
        setupHiddenAdapter();
    }

    public void setData(Object data) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The final hidden list is uploaded once, when the view detaches; the event name is a
        // fixed prefix joined with the request class name.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIdsUpload(this.hiddenIds)));
    }

    public ICMGirthPresetObjectSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultIds = (List) Arrays.stream(ICAFGirthType.getDefaultIds()).boxed().collect(Collectors.toList());
        this.hiddenIds = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
        initView(context, attrs);
    }

    public ICMGirthPresetObjectSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultIds = (List) Arrays.stream(ICAFGirthType.getDefaultIds()).boxed().collect(Collectors.toList());
        this.hiddenIds = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
        initView(context, attrs);
    }
}
