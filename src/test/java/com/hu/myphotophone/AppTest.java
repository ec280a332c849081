package com.hu.myphotophone;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import device.DeviceProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the device's providers as the start registers them, and ways to fill
 * them, to follow moves and to wait for the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void registerDevice() {
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(DeviceProvider.class, "call_log");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static long addContact(String name, String number, String email) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        long id = ContentUris.parseId(app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
        addData(id, Phone.CONTENT_ITEM_TYPE, number);
        if (email != null) {
            addData(id, Email.CONTENT_ITEM_TYPE, email);
        }
        return id;
    }

    private static void addData(long contactId, String mimetype, String value) {
        ContentValues data = new ContentValues();
        data.put(ContactsContract.Data.CONTACT_ID, contactId);
        data.put(ContactsContract.Data.MIMETYPE, mimetype);
        data.put(ContactsContract.Data.DATA1, value);
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, data);
    }

    static void addCall(String number, String name, int type, long date, int duration) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.CACHED_NAME, name);
        call.put(CallLog.Calls.TYPE, type);
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.DURATION, duration);
        app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Taps the view and lets the main thread run what the tap posted, as a dialog's buttons do.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Asserts that the activity started the screen, and returns the intent.
     */
    static Intent assertStarted(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Asserts that the activity moved on to the screen and is gone.
     */
    static Intent assertMovedTo(Activity activity, Class<?> screen) {
        assertTrue(activity.isFinishing());
        return assertStarted(activity, screen);
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Lets the main thread run until the condition holds, as a filter's results arrive from its
     * worker thread.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
