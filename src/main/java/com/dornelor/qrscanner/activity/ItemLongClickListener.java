/*
 * Opens a delete confirm dialog when a history row is long-pressed, and hands it a
 * DeleteConfirmListener that reads this listener's adapter and scan.
 */
package com.dornelor.qrscanner.activity;

import android.view.View;

import app.dialog.ConfirmDialog;

import com.dornelor.qrscanner.entity.QRCode;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final HistoryActivity.HistoryAdapter adapter;
    public final QRCode qrCode;

    public ItemLongClickListener(HistoryActivity.HistoryAdapter adapter, QRCode qrCode) {
        this.adapter = adapter;
        this.qrCode = qrCode;
    }

    @Override
    public boolean onLongClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(v.getContext(), 0);
        dialog.show();
        dialog.setListener(new DeleteConfirmListener(ItemLongClickListener.this));
        // Returning true consumes the long-press so no further click handling runs for it.
        return true;
    }
}
