/*
 * Generic RecyclerView adapter base that holds one list of rows and passes each bind to a set of
 * empty hooks that subclasses override. onCreateViewHolder inflates the first nonzero layout id
 * returned by the six layout hooks and wraps it in a RecyclerHolder. onBindViewHolder attaches a
 * row click handler, then calls all ten bind hooks in a fixed order with the item at that
 * position. A row click goes to the HolderBinder if one is set, otherwise to the BindCallback row
 * listener, and then to the OnItemClickCallBack as well. Every data setter funnels into setData,
 * while moveItem reorders the same list in place.
 */
package cn.galvilio.ui.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.HolderBinder;
import callback.BindCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List base of the app's RecyclerView adapters. A subclass names its row layout and binds a row
 * through one of the hooks below; callers replace the data and listen for row and child clicks.
 */
public abstract class RecyclerAdatper<T> extends RecyclerView.Adapter<RecyclerHolder> {
    private final Context context;
    /**
     * Never null, because the constructor and setData both swap a null argument for an empty
     * ArrayList. The list is kept by reference, so a caller who later changes its own list changes
     * these rows without any notify call.
     */
    private List<T> dataList;
    /**
     * When this is set, onRowClick calls it and skips itemClickListener, so the two row listeners
     * never both fire for one click.
     */
    private HolderBinder holderBinder;
    private BindCallback itemClickListener;
    private BindCallback childClickListener;
    private OnItemClickCallBack itemClickCallBack;
    private OnDragListener dragListener;

    public RecyclerAdatper(Context context, List<T> list) {
        this.context = context;
        // Substituting an empty list here lets getItemCount and getItem run without null checks.
        this.dataList = list != null ? list : new ArrayList<>();
    }

    public RecyclerAdatper(Context context) {
        this(context, null);
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing. With three rows, getItem(3)
        // gives null, and the bind hooks would then get a null item.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * This getter and the four below all return the same live list, not a copy.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    public List<T> getDatas() {
        return dataList;
    }

    public List<T> getList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void setData(List<T> list) {
        // Only the reference is replaced. notifyDataSetChanged then rebinds every visible row,
        // with no diffing, so there are no move or insert animations.
        this.dataList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void updateData(List<T> list) {
        // This and every other alias setter below delegate to setData, so they handle null and
        // refresh the rows in exactly the same way.
        setData(list);
    }

    public void refreshData(List<T> list) {
        setData(list);
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void updateList(List<T> list) {
        setData(list);
    }

    public void refresh(List<T> list) {
        setData(list);
    }

    public void setList(List<T> list) {
        setData(list);
    }

    public void setDataList(List<T> list) {
        setData(list);
    }

    public void setDatas(List<T> list) {
        setData(list);
    }

    public void refreshList(List<T> list) {
        setData(list);
    }

    /** Moves one row, as a drag does. */
    public void moveItem(int fromPosition, int toPosition) {
        // Both positions must lie in [0, size). If either is outside, nothing moves and no
        // notification is sent.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= dataList.size() || toPosition >= dataList.size()) {
            return;
        }
        // Chained adjacent swaps shift each element in between by one place. For A,B,C,D with
        // moveItem(0, 2), swapping (0,1) gives B,A,C,D and swapping (1,2) gives B,C,A,D, which is
        // what notifyItemMoved(0, 2) reports. Collections.swap writes through set, so the list
        // must be modifiable.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // The original positions are reported, letting RecyclerView animate a single move instead
        // of rebinding everything.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemMove(int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // ---- layout and binding hooks: a subclass overrides one of each ----

    public int getLayoutId(int viewType) {
        // Zero means "not overridden", and resolveLayout then asks the next hook. A subclass must
        // return a real id from one of the six.
        return 0;
    }

    public int getItemLayoutId(int viewType) {
        return 0;
    }

    public int getItemLayout(int viewType) {
        return 0;
    }

    public int getLayoutResId(int viewType) {
        return 0;
    }

    public int getLayoutIdForType(int viewType) {
        return 0;
    }

    public int getLayoutRes(int viewType) {
        return 0;
    }

    private int resolveLayout(int viewType) {
        // The first nonzero id wins, tried in the order written. If all six return 0, inflate is
        // given resource 0, which Android cannot resolve.
        int id = getLayoutId(viewType);
        if (id == 0) id = getItemLayoutId(viewType);
        if (id == 0) id = getItemLayout(viewType);
        if (id == 0) id = getLayoutResId(viewType);
        if (id == 0) id = getLayoutIdForType(viewType);
        if (id == 0) id = getLayoutRes(viewType);
        return id;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resolveLayout(viewType), parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // The listener is replaced on every bind and reads the position only when clicked. A row
        // that has moved since binding therefore reports its current position, not the one it was
        // bound at.
        holder.itemView.setOnClickListener(v -> onRowClick(holder, v));
        T item = getItem(position);
        // All ten hooks run on every bind, in this order, so a subclass that overrides several
        // gets each of them called. The item may be null, as getItem explains.
        convert(holder, item, position);
        bindData(holder, item, position);
        bindItem(holder, item, position);
        onBindData(holder, item, position);
        onBindViewHolder(holder, item, position);
        bindView(holder, item, position);
        onBindItem(holder, item, position);
        convertItem(holder, item, position);
        bindHolder(holder, item, position);
        bindViewHolder(holder, item, position);
    }

    private void onRowClick(RecyclerHolder holder, View v) {
        // NO_POSITION appears while a row is being removed or a data change is waiting for layout,
        // and such clicks are dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Exactly one of the two row listeners fires, and the HolderBinder takes precedence.
        if (holderBinder != null) {
            holderBinder.bind(holder, position);
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
        // This fires after either row listener, or even when neither is set.
        if (itemClickCallBack != null) {
            itemClickCallBack.onClickCallBack(holder, position);
        }
    }

    public void convert(RecyclerHolder holder, T item, int position) {
    }

    public void bindData(RecyclerHolder holder, T item, int position) {
    }

    public void bindItem(RecyclerHolder holder, T item, int position) {
    }

    public void onBindData(RecyclerHolder holder, T item, int position) {
    }

    public void onBindViewHolder(RecyclerHolder holder, T item, int position) {
    }

    public void bindView(RecyclerHolder holder, T item, int position) {
    }

    public void onBindItem(RecyclerHolder holder, T item, int position) {
    }

    public void convertItem(RecyclerHolder holder, T item, int position) {
    }

    public void bindHolder(RecyclerHolder holder, T item, int position) {
    }

    public void bindViewHolder(RecyclerHolder holder, T item, int position) {
    }

    // ---- row clicks given as the holder ----

    public void setOnItemClickListener(HolderBinder binder) {
        // These four setters and the five BindCallback setters below write just two fields, so the
        // last call for each field wins. Because setOnItemClickListener is overloaded for both
        // types, a lambda passed to it needs a cast to choose one.
        this.holderBinder = binder;
    }

    public void setHolderBinder(HolderBinder binder) {
        this.holderBinder = binder;
    }

    public void setBinder(HolderBinder binder) {
        this.holderBinder = binder;
    }

    public void setItemClickListener(HolderBinder binder) {
        this.holderBinder = binder;
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        this.itemClickCallBack = callBack;
    }

    public OnItemClickCallBack getOnItemClickCallBack() {
        return itemClickCallBack;
    }

    // ---- row clicks given as the clicked view ----

    public void setOnItemClickListener(BindCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickCallback(BindCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemViewClickListener(BindCallback listener) {
        this.itemClickListener = listener;
    }

    public void setRecyclerListener(BindCallback listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(BindCallback listener) {
        this.itemClickListener = listener;
    }

    public BindCallback getOnItemClickListener() {
        return itemClickListener;
    }

    public BindCallback getRecyclerListener() {
        return itemClickListener;
    }

    public BindCallback getItemClickListener() {
        return itemClickListener;
    }

    // ---- clicks on a view inside a row ----

    public void setOnItemChildClickListener(BindCallback listener) {
        this.childClickListener = listener;
    }

    public void setOnChildClickListener(BindCallback listener) {
        this.childClickListener = listener;
    }

    public BindCallback getOnItemChildClickListener() {
        return childClickListener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public OnDragListener getOnDragListener() {
        return dragListener;
    }

    /**
     * Gets the holder and the adapter position read at click time, after the row listener has run.
     */
    public interface OnItemClickCallBack {
        void onClickCallBack(RecyclerHolder holder, int position);
    }

    public interface OnDragListener {
        void onDragFinished();
    }
}
