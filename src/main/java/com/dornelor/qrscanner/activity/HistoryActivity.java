/*
 * Shows saved scans in a list. Tapping an item's text copies it, long-pressing it deletes that
 * item, and the clear button deletes all of them; each delete waits for a confirm dialog. The
 * public qrCodes field is the adapter's data source, read on every bind and count. Each delete
 * path reloads that field from the database and then calls notifyDataSetChanged. The clear button
 * and tips view are switched from the list size after each load, and ads are placed on create and
 * start.
 */
package com.dornelor.qrscanner.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.dialog.ExitDialog;

import app.util.ActionListener;
import app.util.ScreenHelper;
import app.util.StoreOpener;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.entity.QRCode;
import com.dornelor.qrscanner.entity.QRCodeDatabaseUtils;
import com.dornelor.qrscanner.free.R;

import java.util.List;

public class HistoryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    /**
     * Reassigned, not edited in place, after every database reload. The adapter reads this field
     * at call time, so it sees the new list once notified.
     */
    public List<QRCode> qrCodes;
    public HistoryAdapter adapter;
    public TextView clearButton;
    public TextView tipsView;
    public FrameLayout adContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Back does not leave at once: the activity finishes only when the exit dialog is confirmed,
     * and cancelling keeps it open.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setListener(new ActionListener() {
            @Override
            public void onConfirm(Object data) {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.adjustScreen(this, 1080, 1920);
        ScreenHelper.fitScreen(this);
        tipsView = findViewById(R.id.tips);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        clearButton = findViewById(R.id.clear_btn);
        // The first load sets the initial state: no rows means the clear button is hidden and the
        // tips view is shown.
        qrCodes = QRCodeDatabaseUtils.queryQrCode(this);
        if (qrCodes.size() == 0) {
            clearButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(v.getContext(), 1);
                dialog.show();
                dialog.setListener(new ActionListener() {
                    @Override
                    public void onConfirm(Object data) {
                        // Each scan in the current list is deleted by its id, and then the list is
                        // queried again instead of being cleared locally. The reloaded size then
                        // drives the button and tips state.
                        for (int i = 0; i < qrCodes.size(); i++) {
                            QRCode code = qrCodes.get(i);
                            QRCodeDatabaseUtils.deleteQrCode(HistoryActivity.this, code.getId());
                        }
                        qrCodes = QRCodeDatabaseUtils.queryQrCode(HistoryActivity.this);
                        if (qrCodes.size() == 0) {
                            clearButton.setVisibility(View.GONE);
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                            tipsView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        adContainer = findViewById(R.id.native_ad);
        View ad = loadNativeAd("qr_scanner", R.layout.native_ad_style1);
        // The ad is added only when the layout has the container and loadNativeAd returned a view.
        // Either can be missing, so the screen still works without an ad.
        if (adContainer != null && ad != null) {
            adContainer.addView(ad);
        }
        showNaviTips();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returning from another screen, not only on first
        // creation.
        AndroidSdk.showFullAd("default");
    }

    /**
     * Returns null when no ad is configured for the tag or none can be peeked. Otherwise it clears
     * the view's current parent so that addView on a new container does not fail because the child
     * already has a parent.
     */
    public static View loadNativeAd(String tag, @LayoutRes int layoutId) {
        if (!AndroidSdk.hasNativeAd(tag)) {
            Log.e("jdx", "getAdView null,because not configuration tag =" + tag);
            return null;
        }
        View adView = AndroidSdk.peekNativeAdViewWithLayout(tag, layoutId, null);
        if (adView == null) {
            Log.e("jdx", "getAdView null,because peek native ad = null");
            return null;
        }
        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup) adView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
        return adView;
    }

    /**
     * Every bind and count reads the activity's qrCodes field, so callers must replace that field
     * and then call notifyDataSetChanged.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        // Activity owning this adapter, used by listeners declared outside this class
        final HistoryActivity outer = HistoryActivity.this;

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.history_item, viewGroup, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            // The position indexes the current list; the captured qrCode is what the click and
            // long-click handlers act on later.
            final QRCode qrCode = qrCodes.get(position);
            holder.titleView.setText(qrCode.urlStr);
            holder.descView.setText(qrCode.datetimer);
            // Web URLs get the URL icon; any other content gets the generic code icon.
            if (StoreOpener.isWebUrl(qrCode.urlStr)) {
                holder.icon.setImageResource(R.mipmap.defult_url_icon);
            } else {
                holder.icon.setImageResource(R.mipmap.defult_code_icon);
            }
            // Tapping the title copies the scan text to the clipboard and shows a confirmation
            // toast.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", qrCode.urlStr);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(v.getContext(), getString(R.string.copy_success), Toast.LENGTH_LONG).show();
                }
            });
            // A fresh listener per bind holds this adapter and the bound scan, so a long-press
            // deletes exactly the row shown.
            holder.layout.setOnLongClickListener(new ItemLongClickListener(this, qrCode));
        }

        @Override
        public int getItemCount() {
            return qrCodes.size();
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descView;
            public ImageView icon;
            public LinearLayout layout;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                icon = itemView.findViewById(R.id.setting_icon);
                titleView = itemView.findViewById(R.id.security_title_bar_te);
                // setFlags replaces every paint flag with underline only, which is why
                // anti-aliasing is switched back on right after.
                titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                titleView.getPaint().setAntiAlias(true);
                descView = itemView.findViewById(R.id.security_text_des);
            }
        }
    }
}
