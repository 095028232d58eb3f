/*
 * Two-button confirmation dialog whose message is one of two string resources, chosen by tipType.
 * Each button reports to the listener set through setListener and then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

public class ConfirmDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView okButton;
    /**
     * Passed to onConfirm. Nothing in this class assigns it, so it stays 0 unless a caller sets
     * this public field before the tap.
     */
    public int result;
    public int tipType;
    public TextView contentText;

    public ConfirmDialog(@NonNull Context context, int tipType) {
        super(context);

        this.tipType = tipType;
    }

    public static int getResult(ConfirmDialog dialog) {
        return dialog.result;
    }

    @Override
    public void initViews() {
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        contentText = findViewById(R.id.content_text);

        // Only 0 selects the first message; every other tipType value, negatives included, selects
        // the second.
        if(tipType == 0){
            contentText.setText(getContext().getString(R.string.delete_tips1));
        }else{
            contentText.setText(getContext().getString(R.string.delete_tips2));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must already be set. The call comes before dismiss because dismiss
                // clears the listener.
                listener.onCancel();
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(getResult(ConfirmDialog.this));
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }
}
