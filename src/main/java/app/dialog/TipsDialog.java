/*
 * Informational dialog whose two buttons both just dismiss it; nothing is reported back to a
 * caller.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

public class TipsDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView okButton;

    public TipsDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        // Both ids must exist in the tips_dialog layout; otherwise findViewById returns null and
        // setting the listeners below throws.
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // OK behaves exactly like cancel, and neither button touches any listener or state.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 提供窗口的布局 ID
     *
     * @return 布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.tips_dialog;
    }
}
