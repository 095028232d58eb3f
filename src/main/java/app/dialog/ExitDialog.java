/*
 * Two-button confirmation dialog on a fixed layout: cancel calls the listener's onCancel and OK
 * calls onConfirm with result, and each then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

public class ExitDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView okButton;
    /**
     * Defaults to 0 and is not assigned here, so onConfirm receives 0 unless a caller writes this
     * public field first.
     */
    public int result;

    public ExitDialog(@NonNull Context context) {
        super(context);
    }

    public static int getResult(ExitDialog dialog) {
        return dialog.result;
    }

    @Override
    public void initViews() {
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads result through the static accessor at tap time, so a value stored after
                // show still counts.
                listener.onConfirm(getResult(ExitDialog.this));
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exite;
    }
}
