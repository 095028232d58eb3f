/*
 * Two-button dialog on a fixed layout: cancel only closes it, while the sure button calls the
 * listener's onConfirm with 0 and then closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

public class OtherAppDialog extends BaseDialog {
    public TextView sureButton;

    public OtherAppDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        sureButton = findViewById(R.id.sure);
        // This path never touches the listener, so a caller gets no callback when the user
        // cancels.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(0);
                dismiss();
            }
        });

        // Touches outside the window no longer close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_other_app;
    }
}
