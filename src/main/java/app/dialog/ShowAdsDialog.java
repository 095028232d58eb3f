/*
 * Two-button dialog that passes each choice to the inherited listener before closing: cancel calls
 * onCancel, and OK calls onConfirm with the current mode.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

public class ShowAdsDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView okButton;
    /**
     * Public and never assigned in this class, so it holds 0 unless set from outside; its value is
     * handed to onConfirm.
     */
    public int mode;

    public static int getMode(ShowAdsDialog showAdsDialog) {
        return showAdsDialog.mode;
    }

    /**
     * 展示广告对话框 构造函数
     *
     * @param context 上下文
     */
    public ShowAdsDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener.onCancel();
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(getMode(ShowAdsDialog.this));
                dismiss();
            }
        });
    }

    /**
     * 提供此弹窗窗口的 布局id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_showads;
    }
}
