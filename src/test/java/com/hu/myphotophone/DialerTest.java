/*
 * Exercises the dialer's main screen and the call history screen through their tab fragments,
 * taps, swipes, permission results and dialogs. Most tests first seed contacts or call log rows,
 * then open the screen. They read the fragment that fills the layoutToReplace container after
 * idling the main looper. They then check list adapters, row views, and the intents or permission
 * requests Robolectric recorded. Settings is reached through getInstance, so tests set the values
 * they depend on, such as the no-thanks flag or the open counter, before opening a screen.
 */
package com.hu.myphotophone;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.Activity.Call_LogHistory;
import com.hu.myphotophone.Activity.ContactDetailActivity;
import com.hu.myphotophone.Activity.FirstMainMenu;
import com.hu.myphotophone.Activity.MainActivity;
import com.hu.myphotophone.Activity.SettingsActivity;
import com.hu.myphotophone.classes.Contact;
import com.hu.myphotophone.fragment.CallLogFragment;
import com.hu.myphotophone.fragment.ContactsFragment;
import com.hu.myphotophone.fragment.KeypadFragment;
import com.hu.myphotophone.util.Settings;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialer: its tabs, keypad, contacts, call log, call history and contact detail.
 */
public class DialerTest extends AppTest {
    /**
     * The three permissions the dialer asks for when it opens;
     * asksContactPermissionsAndReloadsOnceGranted checks the request holds exactly this many.
     */
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG};

    /**
     * Grants first so the opened dialer reads contacts and the call log at once. It also sets
     * no-thanks, which rateDialogOnCountedOpens shows keeps the rate dialog from opening on top.
     */
    private static MainActivity openDialer() {
        grant(CONTACT_PERMISSIONS);
        Settings.getInstance(app()).setNoThanks(true);
        return open(MainActivity.class);
    }

    /**
     * Fragment commits run later on the main looper, so it is idled before asking which fragment
     * fills the tab container. Without that, the previous tab would still be found.
     */
    private static Fragment shownTab(FragmentActivity activity) {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutToReplace);
    }

    /**
     * Sends a down, a move to the midpoint and an up, 20 ms apart, starting at height 400. For
     * example, fromX 100 to toX 400 is a 300 pixel move to the right, and toY lets a test make the
     * move mostly vertical.
     */
    private static void fling(MainActivity dialer, float fromX, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        dialer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        dialer.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (400 + toY) / 2, 0));
        dialer.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void tabsByIconSettingsAndBack() {
        MainActivity dialer = openDialer();
        assertTrue(shownTab(dialer) instanceof KeypadFragment);
        click(dialer, R.id.img_contacts);
        assertTrue(shownTab(dialer) instanceof ContactsFragment);
        click(dialer, R.id.img_call_log);
        assertTrue(shownTab(dialer) instanceof CallLogFragment);
        click(dialer, R.id.img_keypad);
        assertTrue(shownTab(dialer) instanceof KeypadFragment);

        click(dialer, R.id.img_settings);
        assertStarted(dialer, SettingsActivity.class);
        dialer.onBackPressed();
        assertMovedTo(dialer, FirstMainMenu.class);
    }

    @Test
    public void tabsBySwipeWithinLimits() {
        MainActivity dialer = openDialer();
        // Tabs run keypad, contacts, call log. A rightward fling steps forward and stops at the
        // call log; a leftward one steps back. A move of 300 left and 400 down counts as vertical,
        // and one of only 50 left is too short, so neither changes the tab. Tapping an icon sets
        // the tab the next swipe starts from.
        fling(dialer, 100, 400, 400);
        assertTrue(shownTab(dialer) instanceof ContactsFragment);
        fling(dialer, 100, 400, 400);
        assertTrue(shownTab(dialer) instanceof CallLogFragment);
        fling(dialer, 100, 400, 400);
        assertTrue("no tab before the call log", shownTab(dialer) instanceof CallLogFragment);
        fling(dialer, 400, 100, 800);
        assertTrue("a mostly vertical move is no swipe", shownTab(dialer) instanceof CallLogFragment);
        fling(dialer, 200, 150, 400);
        assertTrue("too short for a swipe", shownTab(dialer) instanceof CallLogFragment);
        fling(dialer, 400, 100, 400);
        assertTrue(shownTab(dialer) instanceof ContactsFragment);
        click(dialer, R.id.img_keypad);
        fling(dialer, 400, 100, 400);
        assertTrue("no tab after the keypad tapped to", shownTab(dialer) instanceof KeypadFragment);
        click(dialer, R.id.img_call_log);
        fling(dialer, 400, 100, 400);
        assertTrue("a swipe moves on from the tab tapped to", shownTab(dialer) instanceof ContactsFragment);
    }

    @Test
    public void asksContactPermissionsAndReloadsOnceGranted() {
        // Nothing is granted here, so the dialer requests the permissions itself, and the keypad
        // list stays empty until READ_CONTACTS is granted.
        addContact("Anna", "555123", null);
        Settings.getInstance(app()).setNoThanks(true);
        MainActivity dialer = open(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(dialer).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        Fragment before = shownTab(dialer);
        assertEquals("no contacts read before READ_CONTACTS", 0, keypadMatches(before).getAdapter().getCount());

        // Denying READ_CONTACTS must record the contact permission as false and keep the very same
        // fragment instance, which is checked by reference.
        dialer.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertFalse(Settings.getInstance(app()).getContactPermission());
        assertTrue(before == shownTab(dialer));

        grant(CONTACT_PERMISSIONS);
        // new int[3] holds zeros, which is PERMISSION_GRANTED for each of the three. The grant
        // must replace the keypad with a fresh instance that now lists Anna.
        dialer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        assertTrue(Settings.getInstance(app()).getContactPermission());
        assertTrue(shownTab(dialer) instanceof KeypadFragment);
        assertFalse(before == shownTab(dialer));
        assertEquals(1, keypadMatches(shownTab(dialer)).getAdapter().getCount());
    }

    private static ListView keypadMatches(Fragment keypad) {
        return keypad.getView().findViewById(R.id.keypad_list);
    }

    @Test
    public void rateDialogOnCountedOpens() {
        grant(CONTACT_PERMISSIONS);
        Settings settings = Settings.getInstance(app());
        // Records over seven opens whether the rate dialog showed, dismissing it with the neutral
        // button each time so it does not carry into the next open. The expected pattern shows it
        // on the first, third and sixth opens, and the counter reaching 7 shows that each open
        // counts once.
        boolean[] shown = new boolean[7];
        for (int open = 0; open < shown.length; open++) {
            open(MainActivity.class);
            shown[open] = rateDialogShown();
            if (shown[open]) {
                tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
            }
        }
        assertEquals("[true, false, true, false, false, true, false]", java.util.Arrays.toString(shown));
        assertEquals(7, settings.getAppOpenCounter());

        // With the counter set to 10, the next open shows the dialog. Rating opens this package's
        // store page and sets no-thanks. After that, an open at 15 shows nothing and leaves the
        // counter unchanged.
        settings.setAppOpenCounter(10);
        MainActivity dialer = open(MainActivity.class);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=" + app().getPackageName(),
                shadowOf(dialer).getNextStartedActivity().getDataString());
        assertTrue(settings.getNoThanks());
        settings.setAppOpenCounter(15);
        open(MainActivity.class);
        assertFalse(rateDialogShown());
        assertEquals(15, settings.getAppOpenCounter());
    }

    /**
     * A dialog from an earlier open can still be the latest one, so it only counts while it is
     * showing.
     */
    private static boolean rateDialogShown() {
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        return rate != null && rate.isShowing();
    }

    @Test
    public void rateDialogNoThanksStopsIt() {
        grant(CONTACT_PERMISSIONS);
        open(MainActivity.class);
        // No-thanks is not preset here, so the first open shows the dialog, and its negative
        // button must store no-thanks.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(Settings.getInstance(app()).getNoThanks());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keypadTypesFiltersDeletesAndCalls() throws Exception {
        // Three of the four numbers contain 55, so two presses of 5 leave three matches, and a
        // further 1 leaves only Anna's 555123.
        addContact("Anna", "555123", null);
        addContact("Bob", "777", null);
        addContact("Carla", "555700", null);
        addContact("Dora", "555800", null);
        MainActivity dialer = openDialer();
        View root = shownTab(dialer).getView();
        final ListView matches = keypadMatches(shownTab(dialer));
        assertEquals(4, matches.getAdapter().getCount());

        KeypadFragment.txt_5.performClick();
        KeypadFragment.txt_5.performClick();
        // Filtering completes later, so the test idles until the adapter count settles before
        // measuring the rows.
        idleUntil(() -> matches.getAdapter().getCount() == 3);
        shadowOf(getMainLooper()).idle();
        // Counts the rows whose bottom lies within the list's height; at least two matches must
        // fit whole above the keypad on the default screen.
        int whole = 0;
        for (int row = 0; row < matches.getChildCount(); row++) {
            whole += matches.getChildAt(row).getBottom() <= matches.getHeight() ? 1 : 0;
        }
        assertTrue("on the default screen, " + whole + " whole matches above the keys", whole >= 2);
        root.findViewById(R.id.txt_1).performClick();
        assertEquals("551", KeypadFragment.edit_txt_keypad_search.getText().toString());
        idleUntil(() -> matches.getAdapter().getCount() == 1);
        assertEquals("Anna", ((Contact) matches.getAdapter().getItem(0)).getName());

        root.findViewById(R.id.txt_delete).performClick();
        assertEquals("55", KeypadFragment.edit_txt_keypad_search.getText().toString());
        // Star and hash are appended after the delete, so the dialed number becomes 55*#.
        KeypadFragment.txt_star.performClick();
        KeypadFragment.txt_hash.performClick();

        root.findViewById(R.id.txt_call).performClick();
        // Without CALL_PHONE, the call key only requests it. Robolectric records that request as a
        // started activity, which is drained before checking that no call followed.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(dialer).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dialer).getNextStartedActivity().getAction());
        assertNull("no call without CALL_PHONE", shadowOf(dialer).getNextStartedActivity());
        grant(Manifest.permission.CALL_PHONE);
        root.findViewById(R.id.txt_call).performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("55*#", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void infoButtonOpensContactDetail() {
        addContact("Anna", "555123", "anna@example.com");
        MainActivity dialer = openDialer();
        ListView matches = keypadMatches(shownTab(dialer));
        Contact anna = infoOfFirstRow(dialer, matches);
        // The email must come through both from the keypad matches and from the contacts tab.
        assertEquals("anna@example.com", anna.getEmailId());

        click(dialer, R.id.img_contacts);
        ListView contacts = shownTab(dialer).getView().findViewById(R.id.contacts_list);
        assertEquals("anna@example.com", infoOfFirstRow(dialer, contacts).getEmailId());
    }

    /**
     * Builds the row's view straight from the adapter, taps its info button, and returns the
     * Contact sent to the detail screen as the serializable "contact" extra.
     */
    private static Contact infoOfFirstRow(MainActivity dialer, ListView list) {
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_info).performClick();
        return (Contact) assertStarted(dialer, ContactDetailActivity.class).getSerializableExtra("contact");
    }

    @Test
    public void contactsListPicturesAndNameSearch() throws Exception {
        addContact("carla", "111", null);
        addContact("Anna", "222", null);
        addContact("42 Taxi", "333", null);
        MainActivity dialer = openDialer();
        click(dialer, R.id.img_contacts);
        View root = shownTab(dialer).getView();
        final ListView list = root.findViewById(R.id.contacts_list);
        assertFalse(shown(root.findViewById(R.id.txt_no_contact)));
        assertEquals(3, list.getAdapter().getCount());
        // Names sort with digits first, so 42 Taxi comes first, and every row, letter-named or
        // not, must get a bitmap picture.
        assertEquals("42 Taxi", ((Contact) list.getAdapter().getItem(0)).getName());
        for (int row = 0; row < 3; row++) {
            ImageView picture = list.getAdapter().getView(row, null, list).findViewById(R.id.contact_pic);
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }

        EditText search = root.findViewById(R.id.edit_txt_contacts);
        // Matching ignores case, so AN finds only Anna. The cancel key removes one character, and
        // the single A left, found in all three names, brings every row back.
        search.setText("AN");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Anna", ((Contact) list.getAdapter().getItem(0)).getName());
        root.findViewById(R.id.txt_cancel_backspace).performClick();
        assertEquals("A", search.getText().toString());
        idleUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void emptyListsSayNoContactsAndNoLog() {
        // With no contacts or calls added, both tabs must show their empty-state text, and the
        // contacts list container is hidden.
        MainActivity dialer = openDialer();
        click(dialer, R.id.img_contacts);
        View contacts = shownTab(dialer).getView();
        assertTrue(shown(contacts.findViewById(R.id.txt_no_contact)));
        assertFalse(shown(contacts.findViewById(R.id.ll_contacts)));
        click(dialer, R.id.img_call_log);
        assertTrue(shown(shownTab(dialer).getView().findViewById(R.id.txt_no_log)));
    }

    @Test
    public void callLogNewestFirstWithTypeDayAndLength() {
        // A fixed noon timestamp is the base. Calls are placed one and two days after it and one
        // day before, with durations of 65, 3725, 0 and 7 seconds.
        long monday = new Date(2024 - 1900, 0, 1, 12, 0).getTime();
        addCall("111", "Old", CallLog.Calls.INCOMING_TYPE, monday, 65);
        addCall("222", null, CallLog.Calls.OUTGOING_TYPE, monday + DateUtils.DAY_IN_MILLIS, 3725);
        addCall("333", "Newest", CallLog.Calls.MISSED_TYPE, monday + 2 * DateUtils.DAY_IN_MILLIS, 0);
        addCall("444", "Voicemail", CallLog.Calls.VOICEMAIL_TYPE, monday - DateUtils.DAY_IN_MILLIS, 7);
        MainActivity dialer = openDialer();
        click(dialer, R.id.img_call_log);
        View root = shownTab(dialer).getView();
        ListView log = root.findViewById(R.id.call_log_list);
        assertFalse(shown(root.findViewById(R.id.txt_no_log)));

        // Rows run newest first. Durations show minutes and seconds with no hour field, so 3725
        // seconds is 62 minutes 5 seconds, shown as 62:05, and 65 is 1:05. A null name shows as
        // Unknown and the day as the full weekday name. Voicemail gets no type icon, recorded as
        // 0.
        String[] expected = {"Newest 333 " + weekday(monday + 2 * DateUtils.DAY_IN_MILLIS) + " 0:00 " + R.drawable.call_missed,
                "Unknown 222 " + weekday(monday + DateUtils.DAY_IN_MILLIS) + " 62:05 " + R.drawable.call_outgoing,
                "Old 111 " + weekday(monday) + " 1:05 " + R.drawable.call_incoming,
                "Voicemail 444 " + weekday(monday - DateUtils.DAY_IN_MILLIS) + " 0:07 0"};
        View row = null;
        for (int i = 0; i < expected.length; i++) {
            // Passing the previous row back in as the convert view also checks that a recycled row
            // is fully rewritten.
            row = log.getAdapter().getView(i, row, log);
            ImageView type = row.findViewById(R.id.call_log_incoming);
            assertEquals(expected[i], text(row, R.id.call_log_name) + " " + text(row, R.id.call_log_number) + " "
                    + text(row, R.id.call_log_day) + " " + text(row, R.id.call_log_time) + " "
                    + (type.getDrawable() == null ? 0 : shadowOf(type.getDrawable()).getCreatedFromResId()));
        }
    }

    /**
     * Formats the full weekday name in the default locale and time zone, the text the day column
     * is compared with.
     */
    private static String weekday(long date) {
        return new SimpleDateFormat("EEEE").format(new Date(date));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callLogAsksBeforeCalling() {
        // The call at 2000 is newer, so Anna's 111 is row 0 and the unnamed 222 is row 1.
        addCall("222", null, CallLog.Calls.OUTGOING_TYPE, 1000, 10);
        addCall("111", "Anna", CallLog.Calls.INCOMING_TYPE, 2000, 10);
        Settings.getInstance(app()).setNoThanks(true);
        MainActivity dialer = open(MainActivity.class);
        click(dialer, R.id.img_call_log);
        // The dialer opens without permissions, so the first visit to the log tab shows the empty
        // text. Tapping the tab again after the grant reloads it.
        assertTrue("no log read before READ_CALL_LOG", shown(shownTab(dialer).getView().findViewById(R.id.txt_no_log)));
        grant(CONTACT_PERMISSIONS);
        click(dialer, R.id.img_call_log);
        shadowOf(dialer).clearNextStartedActivities();
        ListView log = shownTab(dialer).getView().findViewById(R.id.call_log_list);

        // Tapping a row only asks for confirmation, naming the number; the negative answer must
        // start nothing.
        log.performItemClick(null, 1, 1);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to call 222?", text(ask.getWindow().getDecorView(), android.R.id.message));
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(dialer).getNextStartedActivity());

        log.performItemClick(null, 0, 0);
        ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming without CALL_PHONE only requests the permission. Every intent started since
        // then is drained, and none may be a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(dialer).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(dialer).getNextStartedActivity()) != null; ) {
            assertNotEquals("no call without CALL_PHONE", Intent.ACTION_CALL, started.getAction());
        }
        grant(Manifest.permission.CALL_PHONE);
        log.performItemClick(null, 0, 0);
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());
    }

    @Test
    public void callHistoryShowsContactsThenCallLog() {
        grant(CONTACT_PERMISSIONS);
        Call_LogHistory history = open(Call_LogHistory.class);
        assertTrue(shownTab(history) instanceof ContactsFragment);
        click(history, R.id.img_call_log);
        assertTrue(shownTab(history) instanceof CallLogFragment);
        click(history, R.id.img_contacts);
        assertTrue(shownTab(history) instanceof ContactsFragment);
        history.onBackPressed();
        assertMovedTo(history, FirstMainMenu.class);
    }
}
