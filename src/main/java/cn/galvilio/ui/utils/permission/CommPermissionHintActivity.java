/*
 * A full-screen permission hint showing an icon, a title and a message, all handed over through a
 * static builder slot, and calling back when its confirm button is tapped. A caller gets a
 * HintBuilder from createBuilder, which stores it in pendingBuilder. The caller then sets fields
 * through the setters and calls show, which starts this activity from the builder's context.
 * onCreate takes the builder from the slot, or from the retained instance after a configuration
 * change, binds the views and hands confirm taps to the HintClickListener. Only one builder can
 * wait at a time, so a second createBuilder before the activity starts replaces the first.
 */
package cn.galvilio.ui.utils.permission;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.ui.utils.FontUtils;

public class CommPermissionHintActivity extends ICBaseActivity {
    public static HintBuilder pendingBuilder;
    public HintBuilder builder;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed so the hint cannot be dismissed
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_hint);
        ImageView image = findViewById(R.id.icon);
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.message);
        TextView footer = findViewById(R.id.linkButton);
        TextView confirm = findViewById(R.id.confirmButton);

        // This activity takes the pending builder and clears the slot. A hint recreated by a
        // configuration change gets back the builder it had, kept by
        // onRetainCustomNonConfigurationInstance; a launch with neither binds nothing and closes.
        builder = (HintBuilder) getLastCustomNonConfigurationInstance();
        if (builder == null) {
            builder = pendingBuilder;
            pendingBuilder = null;
        }
        // finish() only schedules closing and onCreate carries on, which is why the binding below
        // is guarded by a null check.
        if (builder == null) {
            finish();
        }

        FontUtils.applyFont(title, "fonts/GravityBold.otf");
        FontUtils.applyFont(content, "fonts/GravityNormal.otf");
        FontUtils.applyFont(footer, "fonts/GravityBold.otf");
        FontUtils.applyFont(confirm, "fonts/GravityBold.otf");

        if (builder != null) {
            ImageLoader.loadWithDefaults(getContext(), builder.getImageRes(builder), image);
            title.setText(builder.getTitle(builder));
            content.setText(builder.getContent(builder));
            // Only the footer's visibility comes from the builder; an empty or null footer removes
            // the link from the layout with GONE.
            if (TextUtils.isEmpty(builder.getFooter(builder))) {
                footer.setVisibility(View.GONE);
            } else {
                footer.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity does not finish on confirm; the listener receives it and
                    // decides what happens next, while back presses stay blocked.
                    if (builder.getListener(builder) != null) {
                        builder.getListener(builder).onConfirm(CommPermissionHintActivity.this);
                    }
                }
            });
        }

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return builder;
    }

    public static HintBuilder getBuilder(CommPermissionHintActivity activity) {
        return activity.builder;
    }

    public static HintBuilder createBuilder(Context context) {
        pendingBuilder = new HintBuilder();
        HintBuilder.initContext(pendingBuilder, context);
        return pendingBuilder;
    }

    public static class HintBuilder {

        public int imageRes;
        public String title;
        public String content;
        public String footer;
        public Context context;
        public HintClickListener listener;

        /**
         * The listener is stored before the activity starts, so it is in place when onCreate reads
         * the builder. The intent carries no extras; all data travels in the builder.
         */
        public void show(HintClickListener listener) {
            this.listener = listener;
            Intent intent = new Intent(this.context, CommPermissionHintActivity.class);
            context.startActivity(intent);
        }

        public static int getImageRes(HintBuilder builder) {
            return builder.imageRes;
        }

        public static String getTitle(HintBuilder builder) {
            return builder.title;
        }

        public static String getContent(HintBuilder builder) {
            return builder.content;
        }

        public static String getFooter(HintBuilder builder) {
            return builder.footer;
        }

        public static HintClickListener getListener(HintBuilder builder) {
            return builder.listener;
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        /**
         * createBuilder uses this to attach the caller's context, which show later starts the
         * activity from.
         */
        public static void initContext(HintBuilder builder, Context context) {
            builder.setContext(context);
        }

        // The setters return the pending builder rather than this instance
        public HintBuilder setImageRes(int res) {
            imageRes = res;
            return pendingBuilder;
        }

        public HintBuilder setTitle(String title) {
            this.title = title;
            return pendingBuilder;
        }

        public HintBuilder setContent(String content) {
            this.content = content;
            return pendingBuilder;
        }

        public HintBuilder setFooter(String footer) {
            this.footer = footer;
            return pendingBuilder;
        }

        /**
         * These alias names forward to the setters above and return the same pending builder.
         */
        public HintBuilder setMessage(String content) {
            return setContent(content);
        }

        public HintBuilder setIcon(int res) {
            return setImageRes(res);
        }

        public HintBuilder setHint(String footer) {
            return setFooter(footer);
        }

    }

    public interface HintClickListener {
        void onConfirm(CommPermissionHintActivity activity);
    }

}
