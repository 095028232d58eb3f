/*
 * Base for the app's dialogs: a subclass supplies a layout through getLayoutId and wires its
 * widgets in initViews, and a caller attaches an ActionListener with setListener, which returns
 * the dialog so calls can be chained. On creation, onCreate passes the layout to setContentView,
 * which sizes the window and only then calls initViews. dismiss clears the listener, so a click
 * handler has to call the listener before it dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.ActionListener;
import app.util.ScreenUtils;

public abstract class BaseDialog extends Dialog {
    public ActionListener listener = null;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public BaseDialog setListener(ActionListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        listener = null;
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutId());
    }

    public abstract void initViews();

    @Override
    public void setContentView(int layoutResID) {
        // Runs before the content is set, because Android accepts window feature requests only at
        // that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(layoutResID);

        WindowManager.LayoutParams windowAttrs = getWindow().getAttributes();
        // Takes 90% of the screen width and truncates the result; for example, a width of 1080
        // gives 972.
        windowAttrs.width = (int)(ScreenUtils.getScreenWidth(getContext()) * 0.9f);
        windowAttrs.gravity = Gravity.CENTER;

        getWindow().setAttributes(windowAttrs);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }
}
