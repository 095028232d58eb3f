/*
 * Shows a two-button dialog whose text and OK action depend on mode. Mode 0 asks the user to rate
 * the app, and OK opens the store page for the app's own package. Any other mode asks for
 * improvement ideas, and OK opens a prefilled email draft. That draft gathers locale, app version,
 * device model, Android release, time zone and screen metrics. Both buttons dismiss the dialog,
 * and initViews looks up every view from the layout named by getLayoutId.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornelor.qrscanner.free.R;

import app.util.StoreOpener;

import java.util.Locale;
import java.util.TimeZone;

public class FeedbackDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView contentView;
    public TextView okButton;
    /**
     * Set at construction. Value 0 selects the rating variant and every other value selects the
     * feedback variant, both in initViews and in the OK handler.
     */
    public int mode;
    public TextView titleView;

    public FeedbackDialog(@NonNull Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * Static accessor that the OK listener uses to read the mode of the enclosing dialog.
     */
    public static int getMode(FeedbackDialog feedbackDialog) {
        return feedbackDialog.mode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void sendFeedback(FeedbackDialog feedbackDialog) {
        feedbackDialog.openFeedbackEmail();
    }

    /**
     * Builds an ACTION_SENDTO mailto intent with a subject and prefilled body, then launches
     * whichever mail app resolves it. If none does, startActivity throws ActivityNotFoundException
     * and a short toast is shown instead.
     */
    public final void openFeedbackEmail() {
        String language;
        // From API 24 the first LocaleList entry is the primary user locale; older releases only
        // expose the single deprecated locale field. The result is language-country, e.g. en-US,
        // or en- when no country is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = getContext().getResources().getConfiguration().getLocales().get(0).getLanguage() + "-" + getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            language = getContext().getResources().getConfiguration().locale.getLanguage() + "-" + getContext().getResources().getConfiguration().locale.getCountry();
        }
        int versionCode = getVersionCode(getContext());
        String versionName = getVersionName(getContext());
        // Width, height and density of the default display fill the Screen size line (width x
        // height) and the Dpi line of the body.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        TimeZone timeZone = TimeZone.getDefault();
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@mail.example"));
            // The subject joins the app name and feedback label with no separator, then adds the
            // version name in parentheses, so version 2.1 ends the subject with (2.1).
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    (getContext().getString(R.string.app_name)
                            + getContext().getString(R.string.feedback))
                            + "(" + versionName + ")");
            // The eight newline-space pairs leave blank room for the user to type above the tips.
            // The key = value lines after the separator carry package, version name and code,
            // Android release, device model, short non-daylight time zone name, screen size, dpi
            // and language.
            intent.putExtra(Intent.EXTRA_TEXT,
                    (getContext().getString(R.string.feedback_desc)
                            + "\n \n \n \n \n \n \n \n"
                            + getContext().getString(R.string.feedback_tips)
                            + "\n===============================================\nApp = " + getContext().getPackageName()
                            + "\nVersionname =")
                            + versionName
                            + "\nVersioncode ="
                            + versionCode
                            + "\nAndroid Ver = "
                            + getAndroidVersion()
                            + "\nDevice ="
                            + getDeviceModel()
                            + "\nTimezone ="
                            + timeZone.getDisplayName(false, TimeZone.SHORT)
                            + "\nScreen size = "
                            + widthPixels
                            + "x"
                            + heightPixels
                            + "\nDpi = "
                            + densityDpi
                            + "\nLanguage = "
                            + language);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getContext().getString(R.string.feedback_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads versionName for the app's own package. If the package manager cannot find it, the
     * stack trace is printed and "1" is returned.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1";
        }
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tittle);
        contentView = findViewById(R.id.content_text);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        // Both variants share the cancel and OK labels; only the title and message differ.
        if (mode == 0) {
            titleView.setText(getContext().getString(R.string.parse_tittle));
            contentView.setText(getContext().getString(R.string.parse_two_desc));
            cancelButton.setText(getContext().getString(R.string.parse_two_cancel));
            okButton.setText(getContext().getString(R.string.parse_two_sure));
        } else {
            titleView.setText(getContext().getString(R.string.improve));
            contentView.setText(getContext().getString(R.string.parse_two_improve));
            cancelButton.setText(getContext().getString(R.string.parse_two_cancel));
            okButton.setText(getContext().getString(R.string.parse_two_sure));
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // OK runs the mode's action first and calls dismiss only after that call returns.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMode(FeedbackDialog.this) == 0) {
                    StoreOpener.openStorePage(getContext(), getContext().getPackageName());
                } else {
                    sendFeedback(FeedbackDialog.this);
                }
                dismiss();
            }
        });
    }

    /**
     * Same lookup as getVersionName but for the integer versionCode, falling back to 1 when the
     * package is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_parse_two;
    }
}
