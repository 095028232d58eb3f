/*
 * Deletes one saved scan once the user confirms, reloads the history list from the database and
 * refreshes the history screen. It reaches the activity's list, views and adapter through the
 * long-click listener's adapter and its outer activity, and gets the scan from the listener's
 * qrCode field.
 */
package com.dornelor.qrscanner.activity;

import android.view.View;

import app.util.ActionListener;

import com.dornelor.qrscanner.entity.QRCodeDatabaseUtils;

public class DeleteConfirmListener implements ActionListener {

    public final ItemLongClickListener longClickListener;

    public DeleteConfirmListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onConfirm(Object data) {
        QRCodeDatabaseUtils.deleteQrCode(longClickListener.adapter.outer, longClickListener.qrCode.getId());
        longClickListener.adapter.outer.qrCodes = QRCodeDatabaseUtils.queryQrCode(longClickListener.adapter.outer);
        // An empty reload hides the clear button and shows the tips view; any other size does the
        // reverse, matching the checks in the activity.
        if (longClickListener.adapter.outer.qrCodes.size() == 0) {
            longClickListener.adapter.outer.clearButton.setVisibility(View.GONE);
            longClickListener.adapter.outer.tipsView.setVisibility(View.VISIBLE);
        } else {
            longClickListener.adapter.outer.clearButton.setVisibility(View.VISIBLE);
            longClickListener.adapter.outer.tipsView.setVisibility(View.GONE);
        }
        longClickListener.adapter.outer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }
}
