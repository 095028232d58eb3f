/*
 * Lists other apps described by a JSON string from AndroidSdk.getExtraData under the key "apps".
 * The user can open each installed app or go to its store page. parseAppList turns the array into
 * TextInfo entries, skipping entries with no package and this app itself. The adapter reads the
 * shared apps list for its count and its binding. Each row shows a name, a description, an icon
 * loaded with Picasso, and an OPEN or DOWNLOAD label chosen by a package lookup.
 */
package com.dornelor.qrscanner.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ExitDialog;
import app.qrcode.ui.model.TextInfo;
import app.util.ActionListener;
import app.util.ScreenHelper;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.free.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Filled once in onCreate after the adapter is attached, and read by the adapter through
     * getApps and get(position).
     */
    public ArrayList<TextInfo> apps;

    /**
     * Replaces the ignored back press of the base class. The activity finishes only when the exit
     * dialog confirms, and cancelling leaves the screen as it is.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setListener(new ActionListener() {
            @Override
            public void onConfirm(Object object) {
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
        // The design size must be set before fitScreen() so scaling is computed against 1080x1920.
        ScreenHelper.adjustScreen(this, 1080, 1920);
        ScreenHelper.fitScreen(this);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppAdapter appAdapter = new AppAdapter();
        recyclerView.setAdapter(appAdapter);
        // The adapter was attached before this assignment, so notifyDataSetChanged must follow it
        // for the rows to appear.
        apps = parseAppList(this, AndroidSdk.getExtraData(), "apps");
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }


    public void openApp(String packageName) {
        // An installed app is started through its launch intent, and a package with no launch
        // intent (null) is simply not opened.
        if (isPackageInstalled(this, packageName)) {
            Intent intent = null;
            PackageManager packageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                intent = packageManager.getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            try {
                // For an app that is not installed, the store URI goes straight to the store app
                // when its package is present; otherwise the store web page for the same id opens.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (isPackageInstalled(this, "com.android.vending")) {
                    storeIntent.setPackage("com.android.vending");

                    // NEW_TASK opens the store in its own task instead of on top of this one.
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(storeIntent);
                } else {
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    Uri webUri = Uri.parse(url);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(webIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An inner class, so it can read apps and call openApp on the enclosing activity.
     */
    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {


        @Override
        public void onBindViewHolder(@NonNull AppViewHolder viewHolder, int position) {
            TextInfo appInfo = apps.get(position);
            if (appInfo != null) {
                // Package and display name come back as parseAppList set them.
                String packageName = appInfo.getPackageName();

                String name = appInfo.getName();
                String desc = appInfo.getDesc();
                viewHolder.titleView.setText(name);
                viewHolder.descView.setText(desc);
                loadIcon(FamilyActivity.this, appInfo.getIconUrl(), R.mipmap.ic_launcher, viewHolder.icon);
                // Installed state is checked on each bind, so the label is recomputed whenever a
                // row is rebound while scrolling.
                boolean installed = isInstalled(FamilyActivity.this, FamilyActivity.this, packageName);
                if (installed) {
                    viewHolder.downloadButton.setText("OPEN");
                } else {
                    viewHolder.downloadButton.setText("DOWNLOAD");
                }
                // Both the whole row and the button open the same package, captured from this
                // bind.
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApp(packageName);
                    }
                });
                viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApp(packageName);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the same apps list that onBindViewHolder indexes, read through
            // the raw-typed getApps accessor.
            return getApps(FamilyActivity.this).size();
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View view = LayoutInflater.from(FamilyActivity.this).inflate(R.layout.security_family_item, viewGroup, false);
            return new AppViewHolder(view);
        }


        public class AppViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout layout;
            public ImageView icon;
            public TextView titleView;
            public TextView downloadButton;
            public TextView descView;

            public AppViewHolder(@NonNull View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                icon = itemView.findViewById(R.id.setting_icon);
                downloadButton = itemView.findViewById(R.id.download);
                titleView = itemView.findViewById(R.id.security_title_bar_te);
                descView = itemView.findViewById(R.id.security_text_des);

            }
        }

    }

    public static ArrayList getApps(FamilyActivity activity) {
        return activity.apps;
    }

    /**
     * Returns null only when an argument is null. If a JSON error occurs, parsing stops and the
     * method returns the entries collected before it, possibly an empty list.
     */
    public ArrayList<TextInfo> parseAppList(Context context, String
            content, String field) {
        if (content == null || field == null || context == null) {
            return null;
        }

        ArrayList<TextInfo> plist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(content);
            // getJSONArray throws JSONException when the field is missing or not an array; that is
            // caught below and leaves the list empty.
            JSONArray appList = json.getJSONArray(field);
            Log.e("AppList", "==jsonArray==" + appList.length());
            JSONObject app;
            int len = appList.length();
            for (int index = 0; index < len; index++) {
                app = appList.getJSONObject(index);
                // optString gives an empty string rather than null for a missing key, so such
                // entries are caught by the isEmpty test.
                String pkg = app.optString("package");
                if (pkg == null || pkg.isEmpty()) {
                    continue;
                }

                // Skip this app itself.
                if (pkg.equals(getPackageName())) {
                    continue;
                }

                TextInfo appInfo = new TextInfo();
                appInfo.setPackageName(pkg);
                // Missing optional fields become empty strings, which loadIcon later treats as
                // having no icon.
                appInfo.setIconUrl(app.optString("icon"));
                appInfo.onThirdAction(app.optString("url"));
                appInfo.onFirstAction(app.optString("action"));
                appInfo.setName(app.optString("name"));
                appInfo.setDesc(app.optString("desc"));
                plist.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException enf) {
            enf.printStackTrace();
        }

        return plist;
    }

    public void loadIcon(Context context, final String url, int defResId, ImageView imageView) {
        Log.e("AppIcon", "url=" + url);
        // A blank or whitespace-only URL skips loading and shows the default icon directly.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            imageView.setImageResource(defResId);
        } else {
            // Picasso shows defResId while loading, resizes the image to the view's bounds and
            // decodes it as RGB_565, which has no alpha and uses two bytes per pixel.
            RequestCreator requestCreator = Picasso.with(context).load(url);
            requestCreator.placeholder(defResId);
            requestCreator.fit();
            requestCreator.config(Bitmap.Config.RGB_565);
            requestCreator.into(imageView);
        }
    }

    /**
     * Static bridge to the instance method; at its one call, in onBindViewHolder, familyActivity
     * and context are the same activity.
     */
    public static boolean isInstalled(FamilyActivity familyActivity, Context context, String targetPkg) {
        return familyActivity.isPackageInstalled(context, targetPkg);
    }

    /**
     * A package counts as installed when getPackageInfo finds it. NameNotFoundException leaves
     * packageInfo null, so the method logs the trace and returns false.
     */
    public final boolean isPackageInstalled(final Context context, final String pkg) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }
}
