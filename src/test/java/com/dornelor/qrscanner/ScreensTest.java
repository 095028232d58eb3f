/*
 * Robolectric tests that drive the history, more-apps, drawer, rating, feedback and other-app
 * screens through their views, then check the database, clipboard, toasts, dialogs and started
 * intents. Activities come from start or TestSupport.sidebar. Clicks go through TestSupport.click,
 * which drains the main looper so that posted work finishes before each assertion. Dialogs are
 * read back as the latest one ShadowDialog saw, so the order of clicks decides which dialog each
 * step gets.
 */
package com.dornelor.qrscanner;

import static com.dornelor.qrscanner.TestSupport.click;
import static com.dornelor.qrscanner.TestSupport.idle;
import static com.dornelor.qrscanner.TestSupport.sidebar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.dialog.ConfirmDialog;
import app.dialog.ExitDialog;
import app.dialog.FeedbackDialog;
import app.dialog.OtherAppDialog;
import app.dialog.RatingDialog;
import app.dialog.TipsDialog;
import app.prefs.PreferenceUtils;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.activity.FamilyActivity;
import com.dornelor.qrscanner.activity.HistoryActivity;
import com.dornelor.qrscanner.activity.SettingActivity;
import com.dornelor.qrscanner.activity.SidebarActivity;
import com.dornelor.qrscanner.entity.QRCode;
import com.dornelor.qrscanner.entity.QRCodeDatabaseUtils;
import com.dornelor.qrscanner.free.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * History, more apps, the drawer, rating, feedback and the other-app prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() creates, starts, resumes and shows the activity. Draining the looper afterwards lets
     * the list lay out its rows, which row depends on, and lets dialogs shown at start-up appear.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * The latest dialog stays readable after it is dismissed. Casting it to the expected type
     * makes a wrong dialog fail with a ClassCastException.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Null when that row has not been laid out yet.
     */
    private static HistoryActivity.HistoryAdapter.HistoryViewHolder row(HistoryActivity history, int position) {
        return (HistoryActivity.HistoryAdapter.HistoryViewHolder) history.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void historyListsCopiesDeletesAndClears() {
        // The list shows rows in insertion order, with the text as the title and the time string
        // as the description.
        QRCodeDatabaseUtils.insertQrCode(app, new QRCode(0, "2026-01-01 10:00:00", "", "https://example.com"));
        QRCodeDatabaseUtils.insertQrCode(app, new QRCode(0, "2026-01-01 11:00:00", "", "plain words"));
        QRCodeDatabaseUtils.insertQrCode(app, new QRCode(0, "2026-01-01 12:00:00", "", "third"));
        HistoryActivity history = start(HistoryActivity.class);
        assertEquals(3, history.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, history.tipsView.getVisibility());
        HistoryActivity.HistoryAdapter.HistoryViewHolder url = row(history, 0);
        assertEquals("https://example.com", url.titleView.getText().toString());
        assertEquals("2026-01-01 10:00:00", url.descView.getText().toString());
        // getCreatedFromResId tells which resource each icon came from: the web-address row gets
        // defult_url_icon and the plain-text row gets defult_code_icon.
        assertEquals(R.mipmap.defult_url_icon, shadowOf(url.icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.defult_code_icon, shadowOf(row(history, 1).icon.getDrawable()).getCreatedFromResId());

        // Tapping a title copies its text and toasts copy_success.
        click(row(history, 1).titleView);
        assertEquals("plain words", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        // A long press asks for confirmation. After OK the row is gone from both the database and
        // the list, so when the second of three rows is deleted, third moves from index 2 to index
        // 1.
        row(history, 1).layout.performLongClick();
        click(((ConfirmDialog) latestDialog()).okButton);
        assertEquals(2, QRCodeDatabaseUtils.queryQrCode(app).size());
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        assertEquals("third", history.qrCodes.get(1).urlStr);

        // Clearing is confirmed the same way. An empty list shows the tip and hides the clear
        // button, just as on a screen that starts empty.
        click(history.clearButton);
        click(((ConfirmDialog) latestDialog()).okButton);
        assertTrue(QRCodeDatabaseUtils.queryQrCode(app).isEmpty());
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.tipsView.getVisibility());
        assertEquals(View.GONE, history.clearButton.getVisibility());

        // Back shows an ExitDialog, and finishing is checked only after its OK.
        history.onBackPressed();
        click(((ExitDialog) latestDialog()).okButton);
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryShowsTheTip() {
        HistoryActivity history = start(HistoryActivity.class);
        assertEquals(View.VISIBLE, history.tipsView.getVisibility());
        assertEquals(View.GONE, history.clearButton.getVisibility());
    }

    @Test
    public void moreAppsListsOtherAppsToOpenOrDownload() {
        // A MAIN/LAUNCHER component makes com.example.installed an installed, launchable package.
        // OPEN must start exactly this component.
        ComponentName installed = new ComponentName("com.example.installed", "com.example.installed.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installed);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installed, launcher);
        // Four entries give two rows: the entry with this app's own package and the one with no
        // package are left out, and the rest keep their order.
        AndroidSdk.setExtraData("{\"apps\":["
                + "{\"package\":\"com.example.installed\",\"name\":\"Installed app\",\"desc\":\"first\",\"icon\":\"\"},"
                + "{\"package\":\"" + app.getPackageName() + "\",\"name\":\"This app\"},"
                + "{\"name\":\"No package\"},"
                + "{\"package\":\"com.example.other\",\"name\":\"Other app\",\"desc\":\"second\",\"icon\":\"https://example.com/icon.png\"}]}");
        FamilyActivity family = start(FamilyActivity.class);
        assertEquals(2, family.recyclerView.getAdapter().getItemCount());
        FamilyActivity.AppAdapter.AppViewHolder first = (FamilyActivity.AppAdapter.AppViewHolder) family.recyclerView.findViewHolderForAdapterPosition(0);
        FamilyActivity.AppAdapter.AppViewHolder second = (FamilyActivity.AppAdapter.AppViewHolder) family.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Installed app", first.titleView.getText().toString());
        assertEquals("first", first.descView.getText().toString());
        assertEquals("Other app", second.titleView.getText().toString());
        assertEquals("second", second.descView.getText().toString());
        // The label follows installation: OPEN for the registered package, DOWNLOAD otherwise.
        assertEquals("OPEN", first.downloadButton.getText().toString());
        assertEquals("DOWNLOAD", second.downloadButton.getText().toString());

        click(first.downloadButton);
        assertEquals(installed, shadowOf(family).getNextStartedActivity().getComponent());
        click(second.downloadButton);
        Intent store = shadowOf(family).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.getDataString());

        // Without an apps array the list is empty. "{}" is also the value AndroidSdk holds before
        // any setExtraData.
        AndroidSdk.setExtraData("{}");
        assertEquals(0, start(FamilyActivity.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        SidebarActivity sidebar = sidebar();
        DrawerLayout drawer = sidebar.findViewById(R.id.drawer_layout);
        click(sidebar.naviIcon);
        // The drawer animates, so a second of looper time passes first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // Robolectric draws nothing, so the drawer's slide is advanced here.
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The scanner entry on the main screen starts nothing and does not finish that screen.
        click(sidebar.qrScannerLayout);
        assertFalse(sidebar.isFinishing());
        assertNull(shadowOf(sidebar).getNextStartedActivity());

        // Each drawer view id is paired with the activity its click must start. Object[][] holds
        // both types, so the loop casts them back.
        Object[][] entries = {
                {R.id.remind_lay, HistoryActivity.class},
                {R.id.nav_setting, SettingActivity.class},
                {R.id.ivyfamily, FamilyActivity.class},
        };
        for (Object[] entry : entries) {
            // A fresh sidebar is built each time, because every entry's click finishes the sidebar
            // it came from.
            SidebarActivity from = sidebar();
            click(from.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
            assertTrue(from.isFinishing());
        }
        // From HistoryActivity, the same scanner entry starts SidebarActivity.
        HistoryActivity history = start(HistoryActivity.class);
        click(history.qrScannerLayout);
        assertEquals(SidebarActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        click(history.feedbackLayout);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(history).getNextStartedActivity().getAction());
        click(history.appraiseLayout);
        assertTrue(latestDialog() instanceof RatingDialog);
        assertEquals(View.VISIBLE, history.naviTips.getVisibility());
        click(history.naviTips);
        assertTrue(latestDialog() instanceof TipsDialog);
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        HistoryActivity history = start(HistoryActivity.class);
        click(history.appraiseLayout);
        Dialog rating = latestDialog();
        // Choosing the fifth star also selects the first. Positive then sets the comment flag and
        // shows a FeedbackDialog in mode 0, labelled parse_two_sure, whose OK opens this app's
        // store page.
        click(rating.findViewById(R.id.star_5));
        assertTrue(rating.findViewById(R.id.star_1).isSelected());
        click(rating.findViewById(R.id.positive));
        assertTrue(PreferenceUtils.isHaveComment(app));
        FeedbackDialog feedback = (FeedbackDialog) latestDialog();
        assertEquals(0, feedback.mode);
        assertEquals(app.getString(R.string.parse_two_sure), feedback.okButton.getText().toString());
        click(feedback.okButton);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(history).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsAskForFeedbackAndNegativeOnlyCloses() {
        HistoryActivity history = start(HistoryActivity.class);
        click(history.appraiseLayout);
        Dialog rating = latestDialog();
        // Negative only dismisses: no comment flag is set and no new dialog appears, so the latest
        // dialog is still the closed rating dialog.
        click(rating.findViewById(R.id.negative));
        assertFalse(rating.isShowing());
        assertFalse(PreferenceUtils.isHaveComment(app));
        assertTrue(latestDialog() == rating);

        click(history.appraiseLayout);
        rating = latestDialog();
        // Three stars leave the fourth unselected. Positive then toasts thank_suprot and shows the
        // FeedbackDialog in mode 1, whose OK starts a mail intent to the support mailto address.
        click(rating.findViewById(R.id.star_3));
        assertFalse(rating.findViewById(R.id.star_4).isSelected());
        click(rating.findViewById(R.id.positive));
        assertEquals(app.getString(R.string.thank_suprot), ShadowToast.getTextOfLatestToast());
        FeedbackDialog feedback = (FeedbackDialog) latestDialog();
        assertEquals(1, feedback.mode);
        click(feedback.okButton);
        Intent mail = shadowOf(history).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void feedbackMailCarriesTheDeviceReportOrToastsWithoutAMailApp() {
        HistoryActivity history = start(HistoryActivity.class);
        history.sendFeedback();
        Intent mail = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is app_name, then feedback, then the version name 1.0 in parentheses. The
        // body report names the package and version code 1.
        assertEquals(app.getString(R.string.app_name) + app.getString(R.string.feedback) + "(1.0)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains("App = " + app.getPackageName()));
        assertTrue(report.contains("Versioncode =1"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, as when no mail app is installed. sendFeedback is expected to catch it
        // and toast feedback_err.
        shadowOf(app).checkActivities(true);
        history.sendFeedback();
        assertEquals(app.getString(R.string.feedback_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppPromptOpensTheStoreLinkOnConfirm() {
        // Creating the main screen shows an OtherAppDialog. Its sure button starts a VIEW intent
        // to a store page and dismisses the prompt.
        SidebarActivity sidebar = sidebar();
        OtherAppDialog prompt = (OtherAppDialog) latestDialog();
        click(prompt.sureButton);
        Intent link = shadowOf(sidebar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(prompt.isShowing());

        // A second main screen's prompt closes on cancel and starts nothing.
        SidebarActivity other = sidebar();
        Dialog cancelled = latestDialog();
        click(cancelled.findViewById(R.id.cancel));
        assertFalse(cancelled.isShowing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
