package app.util;

/**
 * Result callback of the dialogs: onConfirm gets the dialog's result, onCancel its dismissal.
 */
public interface ActionListener {
    void onConfirm(Object data);

    void onCancel();
}
