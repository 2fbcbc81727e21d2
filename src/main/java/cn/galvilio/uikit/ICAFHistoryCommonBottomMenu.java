/*
 * Bottom menu bar whose layout is inflated and configured once, in initView, from a menu type
 * string and four padding attributes read from XML. The type decides which child views show and
 * how wide the first button is. Type "2" shows both buttons and the divider, with a 105 dp first
 * button. Type "1" hides the second button, divider, bottom line and button container, and
 * stretches the first button. Any other value keeps the container and line, hides the second
 * button and gives a 220 dp first button. Every constructor chains into the four-argument one,
 * which calls initView.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;

public class ICAFHistoryCommonBottomMenu extends FrameLayout {

  public ICMTextButton firstButton;
  public ICMTextButton secondButton;
  public View bottomLine;
  public View divider;
  public LinearLayoutCompat buttonContainer;
  public ICMCommonTextView titleText;
  public AppCompatImageView iconView;
  public final String menuTypeNone = "0";
  public final String menuTypeOne = "1"; // 只有一个按钮
  public final String menuTypeTwo = "2"; // 有两个按钮
  public final String menuTypeThree = "3";
  public String menuType;
  public final void onFirstButtonClick(View view) {

  }
  public final void onSecondButtonClick(View view) {

  }

  public int defaultPadding = ConversionUtils.dpToPx(12);
  public int paddingLeft,paddingRight, paddingTop, paddingBottom;
  public final void initView(Context context, AttributeSet attrs) {
    View historyCommonBottomMenu = View.inflate(getContext(), 2131493398,this);
    // All four paddings start at 12 dp, so a menu built from code without attributes still gets
    // even padding.
    paddingLeft = paddingRight = paddingBottom = paddingTop = defaultPadding;
    if(attrs != null) {
      final TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.ICAFHistoryCommonBottomMenu);
      // The code reads index 4 as the type, 0 as bottom, 3 as top, 2 as left and 1 as right
      // padding; a missing dimension falls back to 12 dp.
      menuType = array.getString(4);
      paddingBottom = array.getDimensionPixelSize(0, defaultPadding);
      paddingTop = array.getDimensionPixelSize(3, defaultPadding);
      paddingLeft = array.getDimensionPixelSize(2, defaultPadding);
      paddingRight = array.getDimensionPixelSize(1, defaultPadding);
      array.recycle();
    }
    // A missing type attribute, or no attribute set at all, leaves menuType null; it becomes "0"
    // here so the equals calls below never see null.
    if(menuType == null) {
      menuType = menuTypeNone;
    }
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    firstButton = historyCommonBottomMenu.findViewById(2131296490);
    secondButton = historyCommonBottomMenu.findViewById(2131296489);
    bottomLine = historyCommonBottomMenu.findViewById(2131296850);
    buttonContainer = historyCommonBottomMenu.findViewById(2131296607);
    titleText = historyCommonBottomMenu.findViewById(2131298038);
    iconView = historyCommonBottomMenu.findViewById(2131297057);
    divider = historyCommonBottomMenu.findViewById(2131296849);
    divider.setVisibility(menuType.equals(menuTypeTwo)?View.VISIBLE:View.GONE);
    secondButton.setVisibility(menuType.equals(menuTypeTwo)?View.VISIBLE:View.GONE);

    bottomLine.setVisibility(menuType.equals(menuTypeOne)?View.GONE:View.VISIBLE);
    buttonContainer.setVisibility(menuType.equals(menuTypeOne)?View.GONE:View.VISIBLE);
    // Height is -1 (MATCH_PARENT) in every case. Only the width varies: 105 dp for type "2", full
    // width for type "1", and 220 dp otherwise.
    final LinearLayout.LayoutParams layoutParams = menuType.equals(menuTypeTwo)?new LinearLayout.LayoutParams(ConversionUtils.dpToPx(105), -1)
            : menuType.equals(menuTypeOne)? new LinearLayout.LayoutParams(-1, -1)
                    : new LinearLayout.LayoutParams(ConversionUtils.dpToPx(220), -1);
    firstButton.setLayoutParams(layoutParams);
    // In type "1" the hidden second button gets the same full-width params object as the first.
    if(menuType.equals(menuTypeOne)) {
      secondButton.setLayoutParams(layoutParams);
    }
    firstButton.setOnClickListener(this::onFirstButtonClick);
    secondButton.setOnClickListener(this::onSecondButtonClick);
    // Giving the container a listener makes it clickable, so taps on its empty space are consumed
    // there instead of reaching views behind it.
    buttonContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }


  /**
   * Stores the type and asks for a redraw; child visibility and button widths are only chosen in
   * initView.
   */
  public void setMenuType(String type) {
    menuType = type;
    this.invalidate();
  }


  public interface MenuCallback {

  }

  public ICAFHistoryCommonBottomMenu(@NonNull Context context) {
    this(context,null);
  }

  public ICAFHistoryCommonBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ICAFHistoryCommonBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
    this(context, attrs, defStyleAttr, defStyleAttr);
  }

  public ICAFHistoryCommonBottomMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context,attrs);
  }
}
