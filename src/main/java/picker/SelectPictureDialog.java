/*
 * Bottom sheet dialog offering camera, album and cancel actions for the picker. The constructor
 * inflates the layout, docks a full-width window at the bottom, finds the four text views, fills
 * them with strings from the shared PictureSelector and then wires their clicks. Camera and album
 * clicks are forwarded to the DialogListener together with the dialog itself, leaving dismissal to
 * the listener, while cancel dismisses the dialog directly.
 */
package picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvilio.picture_selector.R;

public
class SelectPictureDialog extends Dialog {
    public DialogListener listener;

    public TextView titleView;
    public TextView openCameraView;
    public TextView selectPictureView;
    public TextView cancelView;

    public SelectPictureDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_select_picture);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.ic_bottom_dialog_style);

        titleView = findViewById(R.id.tv_title);
        openCameraView = findViewById(R.id.tv_open_camera);
        selectPictureView = findViewById(R.id.tv_select_picture);
        cancelView = findViewById(R.id.tv_cancel);

        // Both calls use the views found just above, so they must come after the findViewById
        // lines.
        setTexts();
        setClickListeners();
    }


    public final void setClickListeners() {

        openCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setListener is called do nothing.
                if (listener != null) {
                    listener.onTakePhoto(SelectPictureDialog.this);
                }
            }
        });

        selectPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectFromAlbum(SelectPictureDialog.this);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


    public final void setTexts() {
        // Strings are looked up through the shared instance's FileManager; if that instance has
        // none, each view gets an empty string.
        titleView.setText(PictureSelector.getInstance().getString(R.string.common_action));
        openCameraView.setText(PictureSelector.getInstance().getString(R.string.common_take_photo));
        selectPictureView.setText(PictureSelector.getInstance().getString(R.string.common_select_from_albums));
        cancelView.setText(PictureSelector.getInstance().getString(R.string.common_cancel));
    }



/**
 * Each callback receives the dialog, so the listener can dismiss it after acting.
 */
public interface DialogListener {
    void onTakePhoto(SelectPictureDialog dialog);
    void onSelectFromAlbum(SelectPictureDialog dialog);
}

}
