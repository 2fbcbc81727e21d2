// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of menu items, one selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final MenuBuilder menu;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;
    private ColorStateList textColor;
    private ColorStateList rippleColor;
    private int selectedItemId;
    private boolean rebuilding;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                rebuild();
            }
        };
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Selects the item as a tap would: the listener runs, and the selection moves if it agrees. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null) return;
        if (listener == null || listener.onNavigationItemSelected(item)) {
            selectedItemId = itemId;
            rebuild();
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        rebuild();
    }

    public void setItemTextColor(ColorStateList color) {
        textColor = color;
        rebuild();
    }

    public void setItemRippleColor(ColorStateList color) {
        rippleColor = color;
        rebuild();
    }

    private void rebuild() {
        if (rebuilding) return;
        rebuilding = true;
        try {
            removeAllViews();
            if (menu.size() > 0 && menu.findItem(selectedItemId) == null) selectedItemId = menu.getItem(0).getItemId();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                boolean selected = item.getItemId() == selectedItemId;
                int[] state = selected ? new int[]{android.R.attr.state_checked, android.R.attr.state_selected}
                        : new int[]{-android.R.attr.state_checked};
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setSelected(selected);
                if (rippleColor != null) cell.setBackground(new RippleDrawable(rippleColor, null, null));
                ImageView icon = new ImageView(getContext());
                Drawable d = item.getIcon();
                if (d != null) {
                    d = d.mutate();
                    if (iconTint != null) d.setTintList(ColorStateList.valueOf(iconTint.getColorForState(state, iconTint.getDefaultColor())));
                    icon.setImageDrawable(d);
                }
                cell.addView(icon, new LayoutParams(dp(24), dp(24)));
                TextView label = new TextView(getContext());
                label.setText(item.getTitle());
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                label.setGravity(Gravity.CENTER);
                if (textColor != null) label.setTextColor(textColor.getColorForState(state, textColor.getDefaultColor()));
                cell.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                final int id = item.getItemId();
                cell.setOnClickListener(v -> setSelectedItemId(id));
                addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        } finally {
            rebuilding = false;
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
