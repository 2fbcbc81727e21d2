/*
 * Builds a title bar whose layout is chosen by titleStyle from the XML attributes. It binds a
 * title, a left back icon or text, right text, two right icons and optional user-info views. Every
 * constructor runs initView, which inflates the layout, looks up the child views and applies
 * attribute values through the same setters callers use. The setters return this for chaining and
 * keep right text and right icons apart: showing the text hides both icons, and setting an icon
 * hides the text. Clicks are routed by setOnTitleBarClickListener to one callback of
 * OnTitleBarClickListener per child view.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.ResHelper;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import imageload.ImageLoadHelper;
import people.PeopleTypeManager;
import app.theme2.ViewTintUtils;
import urlimage.ImageUrlLoader;

/**
 * 统一Style管理的TitleBar
 */
public class ICMTitleBar extends FrameLayout {

    /**
     * 标题样式：
     * 1：文字模式+左侧图片返回键（默认样式）
     * 2：文字模式+左侧文字返回键
     * 3：首页样式+左侧图片返回
     * 4：首页样式+左侧文字返回
     * 5：通用首页样式
     * 6：通用二级页面样式
     * 7：带右侧二级的，带用户信息
     * 8：带right icon
     */
    public int titleStyle = 1;

    public ImageView leftIcon;
    public TextView leftTextView;
    public TextView rightTextView;
    public ImageView rightIcon;
    public TextView titleView;
    public ImageView userAvatar;  // 用户头像
    public RelativeLayout userRootLayout; // 用户总布局
    public LinearLayout userInfoLayout; // 用户信息整体布局
    public LinearLayout userTypeLayout; // 用户类型整体布局
    public ImageView mainUserIcon; // 主用户标志显示
    public ICMCommonTextView nicknameView; // 昵称
    public ICMCommonTextView userTypeView; // 用户类型
    public ImageView userTypeIcon;// 用户类型图标
    public ImageView rightIcon2;

    /**
     * Values read from XML attributes in initView. A resource id of 0 or a null URL counts as
     * unset, and initView then skips that setter.
     */
    public String titleText;
    public String leftTextValue;
    public String rightText;
    public int rightIconResId;
    public String rightIconUrl;
    public int rightIcon2ResId;
    public String rightIcon2Url;

    public ICMTitleBar(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ICMTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 显示用户信息
     *
     * @param avatar 头像
     * @param isMain 是否有主用户icon
     * @param color  主用户的背景色
     */
    public ICMTitleBar showUserInfo(String avatar, boolean isMain, int color) {
        // Shows the avatar area in place of the right text and second icon. The main-user badge
        // gets its oval background whether or not it is made visible.
        rightTextView.setVisibility(GONE);
        rightIcon2.setVisibility(GONE);
        userRootLayout.setVisibility(VISIBLE);
        ImageLoadHelper.loadPlaceholderImage(getContext(), avatar, userAvatar, ImageShapes.CIRCLE);

        mainUserIcon.setVisibility(isMain ? VISIBLE : GONE);
        setMainUserIcon(color);
        return this;
    }

    public ICMTitleBar setMainUserIcon(int color) {
        // Draws an oval in the given colour behind the fixed badge image.
        Drawable drawable = ViewTintUtils.createOvalDrawable(color);
        mainUserIcon.setBackground(drawable);
        mainUserIcon.setImageResource(R.mipmap.common_icon_famaily_main_user);
        return this;
    }

    public ICMTitleBar setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return this;
        }

        // Longer titles get smaller text: over 24 characters 15 dp, 19 to 24 characters 16 dp,
        // otherwise 17 dp, so a 20-character title uses 16 dp. A null or empty title returns early
        // and keeps the current text and size.
        if (title.length() > 24) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if (title.length() > 18) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }

        titleView.setText(title);
        return this;
    }

    public ICMTitleBar setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Replaces the fixed width set in initView with wrap-content centred in the bar, so the
        // drawables sit right beside the text. The drawable padding of 10 is in pixels.
        titleView.setCompoundDrawablePadding(10);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleLayoutParams);
        return this;
    }

    public ICMTitleBar setLeftText(String text) {
        // Makes the left text visible but leaves the back icon as it was, so both can show at
        // once.
        leftTextView.setVisibility(VISIBLE);
        leftTextView.setText(text);
        return this;
    }

    public ICMTitleBar setLeftSingleLine(boolean singleLine) {
        // Truncation at the end is set whether or not singleLine is true.
        leftTextView.setSingleLine(singleLine);
        leftTextView.setEllipsize(TextUtils.TruncateAt.END);
        return this;
    }

    public ICMTitleBar setLeftTextSize(float size) {
        leftTextView.setTextSize(size);
        return this;
    }

    public ICMTitleBar setRightText(String text) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        rightIcon.setVisibility(GONE);
        rightIcon2.setVisibility(GONE);
        return this;
    }

    public ICMTitleBar setRightTextVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the hidden text keeps its space in the layout.
        rightTextView.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public ICMTitleBar setTitleTextSize(float size) {
        // TextView.setTextSize(float) takes scaled pixels, unlike the dp sizes setTitle applies,
        // so a later setTitle call overrides this size.
        titleView.setTextSize(size);
        return this;
    }

    public ICMTitleBar setUser(ICAFUser user) {
        // Returns unchanged when the layout has no user-info view or no user is given.
        if (userInfoLayout == null || user == null) {
            return this;
        }
        userInfoLayout.setVisibility(VISIBLE);
        // 昵称
        nicknameView.setText(user.getNickname());

        // 人员类型
        userTypeLayout.setVisibility((user.getPeople_type() == 0) ? GONE : VISIBLE);
        // A people type of 0 hides the type row. Any other type fills its name, colour and icon
        // from PeopleTypeManager.
        if (user.getPeople_type() != 0) {
            userTypeView.setText(PeopleTypeManager.getInstance().getTypeName(user.getPeople_type()));
            userTypeView.setTextColor(PeopleTypeManager.getInstance().getTypeColor(user.getPeople_type()));
            userTypeIcon.setImageResource(PeopleTypeManager.getInstance().getTypeIcon(user.getPeople_type()));
        }
        return this;
    }

    /**
     * 获取头部标题
     */
    public TextView getTitleView() {
        return this.titleView;
    }

    public ICMTitleBar setLeftIconVisible(boolean visible) {
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ICMTitleBar setRightIconVisible(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ICMTitleBar setAvatarVisible(boolean visible) {
        userAvatar.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ImageView getIvMainUser() {
        return this.mainUserIcon;
    }

    public ImageView getIvUserAvatar() {
        return this.userAvatar;
    }

    /**
     * 获取左侧icon
     */
    public ImageView getLeftIcon() {
        // The left-side getters also switch the left side: asking for the icon hides the text, and
        // asking for the text hides the icon.
        leftTextView.setVisibility(GONE);
        leftIcon.setVisibility(VISIBLE);
        return leftIcon;
    }

    /**
     * 获取左侧标题
     */
    public TextView getLeftTextView() {
        leftIcon.setVisibility(GONE);
        leftTextView.setVisibility(VISIBLE);
        return leftTextView;
    }

    /**
     * 获取右侧一级icon
     */
    public ImageView getRightIcon() {
        // Both right icons are shown and the right text is hidden, whichever icon is requested.
        rightIcon.setVisibility(VISIBLE);
        rightIcon2.setVisibility(VISIBLE);

        rightTextView.setVisibility(GONE);
        return this.rightIcon;
    }

    /**
     * 获取右侧二级icon
     */
    public ImageView getRightIcon2() {
        rightIcon.setVisibility(VISIBLE);
        rightIcon2.setVisibility(VISIBLE);

        rightTextView.setVisibility(GONE);
        return rightIcon2;
    }

    public ImageView getRightIconByScaleHome() {
        // Returns the icon without changing any visibility, unlike getRightIcon.
        return this.rightIcon;
    }

    public TextView getRightTextView() {
        // Shows the text and hides both right icons before returning the view.
        rightTextView.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightIcon2.setVisibility(GONE);
        return rightTextView;
    }

    public RelativeLayout getRlUser() {
        return this.userRootLayout;
    }

    /**
     * 初始化布局
     */
    public final void initView(Context context, AttributeSet attrs) {
        View view;
        // Without attributes the default layout and style 1 are used, and the text, id and URL
        // fields stay null or 0.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ICMTitleBar);
            this.titleStyle = typedArray.getInteger(7, 1);
            titleText = typedArray.getString(1);
            leftTextValue = typedArray.getString(0);

            rightText = typedArray.getString(2);
            rightIconResId = typedArray.getResourceId(3,0);
            rightIconUrl = typedArray.getString(6);

            rightIcon2ResId = typedArray.getResourceId(4,0);
            rightIcon2Url = typedArray.getString(5);
            // Styles 3 and 4 share one layout and 7 and 8 each have their own. Every other value,
            // including 2, 5 and 6, uses the default layout.
            switch (this.titleStyle) {
                case 3:
                case 4:
                    view = View.inflate(context, R.layout.view_title_bar_3, this);
                    break;
                case 7:
                    view = View.inflate(context, R.layout.view_title_bar_7, this);
                    break;
                case 8:
                    view = View.inflate(context, R.layout.view_title_bar_8, this);
                    break;
                default:
                    view = View.inflate(context, R.layout.view_title_bar_1, this);
                    break;
            }
            typedArray.recycle();
        } else {
            view = View.inflate(context, R.layout.view_title_bar_1, this);
        }
        // The same ids are looked up for every layout. Of the methods here, only setUser and
        // setUserInfoClickListener check a looked-up view for null before using it.
        titleView = view.findViewById(R.id.tvTitle);
        leftIcon = view.findViewById(R.id.ivLeft);
        leftTextView = view.findViewById(R.id.tvLeft);
        rightTextView = view.findViewById(R.id.tvRight);
        rightIcon = view.findViewById(R.id.ivRight);
        rightIcon2 = view.findViewById(R.id.ivRight2);
        userAvatar = view.findViewById(R.id.ivUserAvatar);
        mainUserIcon = view.findViewById(R.id.ivMainUser);
        userRootLayout = view.findViewById(R.id.rlUser);
        userInfoLayout = view.findViewById(R.id.llUserinfo);
        userTypeLayout = view.findViewById(R.id.llUserType);
        nicknameView = view.findViewById(R.id.tvNickname);
        userTypeView = view.findViewById(R.id.tvUserType);
        userTypeIcon = view.findViewById(R.id.ivUserType);

        // The attribute title goes through setTitle, so the length-based size applies to it too.
        setTitle(titleText);
        leftTextView.setText(leftTextValue);

        // Styles 1 and 3 show only the back icon, 2 and 4 only the left text, and 5 and 6 both.
        // Any other style keeps the visibility the layout defines.
        switch (titleStyle) {
            case 1:  // 1：文字模式+左侧图片返回键（默认样式）
            case 3:
                leftIcon.setVisibility(VISIBLE);
                leftTextView.setVisibility(GONE);
                break;
            case 2:  // 2：文字模式+左侧文字返回键
            case 4:
                leftIcon.setVisibility(GONE);
                leftTextView.setVisibility(VISIBLE);
                break;
            case 5:  // 5：通用首页样式
            case 6: // 6：通用二级页面样式
                leftIcon.setVisibility(VISIBLE);
                leftTextView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // 设置titleView的宽度
        LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        // The title width is three quarters of the screen minus 40 dp. For example, on a 1080 px
        // screen where 40 dp converts to 120 px: 1080 / 4 * 3 = 810, minus 120 gives 690 px. The
        // division is integer division and runs before the multiplication.
        titleLayoutParams.width = (CommonUtils.getScreenWidth() / 4 * 3) - ConversionUtils.dpToPx(40.0F);
        titleView.setLayoutParams(titleLayoutParams);

        // Right text is applied before the icons, so when both text and an icon are set, the icon
        // setters hide the text again.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        if(rightIconResId > 0){
            setRightIconResource(rightIconResId);
        }
        // For the same icon, the URL load starts after any resource image has been set.
        if(rightIconUrl != null){
            setRightIconUrl(rightIconUrl);
        }
        if(rightIcon2ResId > 0){
            setRightIcon2Resource(rightIcon2ResId);
        }
        if(rightIcon2Url != null){
            setRightIcon2Url(rightIcon2Url);
        }
    }

    /**
     * Only onLeftClick must be implemented; the other callbacks do nothing by default. Both the
     * left icon and the left text report onLeftClick.
     */
    public interface OnTitleBarClickListener {
        // 左侧icon（包含左侧text）
        void onLeftClick();

        // 右侧文字点击
        default void onRightTextClick(){};

        // 右侧icon
        default void onRightIconClick(){};

        // 右侧icon2
        default void onRightIcon2Click(){};

        // 用户头像
        default void onAvatarClick(){};

        // 标题点击
        default void onTitleClick(){};
    }

    /** 点击回调监听 */
    public OnTitleBarClickListener clickListener;

    /**
     * 设置左侧icon
     * @param id icon resource id
     * @return this
     */
    public ICMTitleBar setLeftIconResource(int id){
        // Ids of 0 or below are ignored and the current image stays.
        if(id > 0){
            leftIcon.setImageResource(id);
        }
        return this;
    }

    public ICMTitleBar setLeftIconColor(int color){
        leftIcon.setColorFilter(color);
        return this;
    }

    /**
     * 设置并显示左侧icon
     */
    public ICMTitleBar showLeftIcon(int id) {
        leftIcon.setVisibility(VISIBLE);
        // Unlike setLeftIconResource, this also makes the icon visible and passes any id straight
        // to setImageResource.
        leftIcon.setImageResource(id);
        return this;
    }

    public ICMTitleBar setLeftTextColor(int color){
        leftTextView.setTextColor(color);
        return this;
    }

    public void setRightIconVisibility(boolean visibility){
        this.rightIcon.setVisibility(visibility ? VISIBLE : GONE);
    }

    // 监听事件
    public ICMTitleBar setOnTitleBarClickListener(OnTitleBarClickListener listener){
        // The listener is stored before the null check, so passing null clears it and any handlers
        // installed earlier then do nothing. A non-null listener installs one handler on each
        // child view.
        this.clickListener = listener;
        if(this.clickListener == null){
            return this;
        }
        // 左侧icon
        leftIcon.setOnClickListener(this::onLeftIconClick);
        // 左侧文字
        leftTextView.setOnClickListener(this::onLeftTextClick);
        // 右侧文字
        rightTextView.setOnClickListener(this::onRightTextClick);
        // 右侧icon
        rightIcon.setOnClickListener(this::onRightIconClick);
        // 右侧icon2
        rightIcon2.setOnClickListener(this::onRightIcon2Click);
        // 用户头像
        userAvatar.setOnClickListener(this::onAvatarClick);
        // 标题点击
        titleView.setOnClickListener(this::onTitleClick);
        return this;
    }
    // 用户类型布局点击的事件
    public ICMTitleBar setUserInfoClickListener(OnClickListener listener){
        // Only the user-type row gets this listener, separate from the OnTitleBarClickListener
        // callbacks.
        if (userTypeLayout != null){
            userTypeLayout.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Each handler reads clickListener at click time, so it always reports to the listener stored
     * most recently.
     */
    public final void onLeftIconClick(View v){
        if (this.clickListener != null) this.clickListener.onLeftClick();
    }

    public final void onLeftTextClick(View v){
        if (this.clickListener != null) this.clickListener.onLeftClick();
    }
    public final void onRightTextClick(View v){
        if (this.clickListener != null) this.clickListener.onRightTextClick();
    }
    public final void onRightIconClick(View v){
        if (this.clickListener != null) this.clickListener.onRightIconClick();
    }
    public final void onRightIcon2Click(View v){
        if (this.clickListener != null) this.clickListener.onRightIcon2Click();
    }
    public final void onAvatarClick(View v){
        if (this.clickListener != null) this.clickListener.onAvatarClick();
    }
    public final void onTitleClick(View v){
        if (this.clickListener != null) this.clickListener.onTitleClick();
    }

    public ICMTitleBar setRightIconResource(int id){
        if(id > 0){
            rightTextView.setVisibility(GONE);
            rightIcon.setVisibility(VISIBLE);
            // FIT_XY stretches the drawable to the view's bounds, whereas the URL variant uses
            // FIT_CENTER.
            rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            rightIcon.setImageDrawable(ResHelper.getDrawable(id));
        }
        return this;
    }

    public ICMTitleBar setRightIcon2Resource(int id){
        if(id > 0){
            rightTextView.setVisibility(GONE);
            rightIcon2.setVisibility(VISIBLE);
            rightIcon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightIcon2.setImageDrawable(ResHelper.getDrawable(id));

            // 设置titleView的宽度
            LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
            // Setting a second right icon narrows the title to two thirds of the screen minus 40
            // dp. For example, with 40 dp at 120 px: 1080 / 3 * 2 = 720, minus 120 gives 600 px,
            // against 690 px from initView.
            titleLayoutParams.width = (CommonUtils.getScreenWidth() / 3 * 2) - ConversionUtils.dpToPx(40.0F);
            titleView.setLayoutParams(titleLayoutParams);
        }
        return this;
    }

    public ICMTitleBar setRightIcon2Url(String url){
        if(url != null){
            rightTextView.setVisibility(GONE);
            rightIcon2.setVisibility(VISIBLE);
            rightIcon2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUrlLoader.load(rightIcon2, url);

            // 设置titleView的宽度
            LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
            // Applies the same two-thirds width as setRightIcon2Resource for any non-null URL,
            // including an empty one.
            titleLayoutParams.width = (CommonUtils.getScreenWidth() / 3 * 2) - ConversionUtils.dpToPx(40.0F);
            titleView.setLayoutParams(titleLayoutParams);
        }
        return this;
    }
    public ICMTitleBar setRightIconUrl(String url){
        // Null URLs are ignored. Unlike the second icon, the title width is left as it was.
        if(url != null){
            rightTextView.setVisibility(GONE);
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUrlLoader.load(rightIcon, url);
        }
        return this;
    }

    public ICMTitleBar setRightTextColor(int color){
        rightTextView.setTextColor(color);
        return this;
    }

    public ICMTitleBar setTitleText(String title) {
        // Goes through the same empty check and length-based sizing as setTitle.
        return setTitle(title);
    }

    public ICMTitleBar setTitleSize(float size) {
        // Takes a size in scaled pixels, as setTitleTextSize does.
        return setTitleTextSize(size);
    }

    /** The text beside the back icon. */
    public ICMTitleBar setSubTitle(String text) {
        // Also makes the left text visible, as setLeftText does.
        return setLeftText(text);
    }

    public ICMTitleBar setSubTitleSize(float size) {
        return setLeftTextSize(size);
    }

    /** The bar in this colour (its one caller gives the dark title colour), its words and back arrow white on it. */
    public ICMTitleBar setBarBackgroundColor(int color) {
        // Only the title, left text and back icon are turned white; the right text and right icons
        // keep their colours.
        setBackgroundColor(color);
        titleView.setTextColor(Color.WHITE);
        leftTextView.setTextColor(Color.WHITE);
        leftIcon.setColorFilter(Color.WHITE);
        return this;
    }

    /** This bar draws no line under itself, so there is nothing to show or hide. */
    public ICMTitleBar showBottomLine(boolean show) {
        return this;
    }
}
