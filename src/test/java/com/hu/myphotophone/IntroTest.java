/*
 * Walks the screens a user passes through on the way into the app. These are three intro pages, a
 * gate asking for nine permissions, a splash that moves on after a delay, a start screen with an
 * exit dialog, and the main menu. Each step is checked by which activity the current one starts
 * and whether it finishes, using the shared base's helpers and Robolectric's shadows. Some steps
 * remember earlier visits, so reopening the first intro page or the gate skips ahead once the flow
 * is done or the permissions are held. StartActivity keeps its ad state in static fields, which
 * the tests set directly.
 */
package com.hu.myphotophone;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.hu.myphotophone.Activity.Call_LogHistory;
import com.hu.myphotophone.Activity.FirstMainMenu;
import com.hu.myphotophone.Activity.MainActivity;
import com.hu.myphotophone.Activity.MultiplePermissionsActivity;
import com.hu.myphotophone.Activity.Pr_One;
import com.hu.myphotophone.Activity.Pr_Three;
import com.hu.myphotophone.Activity.Pr_Two;
import com.hu.myphotophone.Activity.SettingsActivity;
import com.hu.myphotophone.Activity.SplashActivity;
import com.hu.myphotophone.Activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in: intro, permission gate, splash, start screen and main menu.
 */
public class IntroTest extends AppTest {
    /**
     * Listed in the exact order the gate requests them, because assertArrayEquals compares
     * position by position.
     */
    private static final String[] NINE = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.WRITE_CONTACTS};

    @Test
    public void introPagesInOrderThenSkipped() {
        Pr_One one = open(Pr_One.class);
        click(one, R.id.RL_prStart);
        assertMovedTo(one, Pr_Two.class);
        Pr_Two two = open(Pr_Two.class);
        click(two, R.id.Img_Next);
        assertMovedTo(two, Pr_Three.class);
        Pr_Three three = open(Pr_Three.class);
        click(three, R.id.Img_Next);
        assertMovedTo(three, MultiplePermissionsActivity.class);

        // Once the pages have been walked through, opening the first page again goes straight to
        // the permission gate.
        assertMovedTo(open(Pr_One.class), MultiplePermissionsActivity.class);
    }

    @Test
    public void introPagesGoBack() {
        Pr_Two two = open(Pr_Two.class);
        click(two, R.id.Img_Previus);
        assertMovedTo(two, Pr_One.class);
        Pr_Three three = open(Pr_Three.class);
        click(three, R.id.Img_Previus);
        assertMovedTo(three, Pr_Two.class);
    }

    @Test
    public void permissionGateAsksForNineThenOpensSplash() {
        MultiplePermissionsActivity gate = open(MultiplePermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertArrayEquals(NINE, request.requestedPermissions);

        // A fresh int array is all zeros, which is PERMISSION_GRANTED. Once all nine are held,
        // even a newly opened gate goes straight to the splash.
        int[] granted = new int[NINE.length];
        grant(NINE);
        gate.onRequestPermissionsResult(request.requestCode, NINE, granted);
        assertMovedTo(gate, SplashActivity.class);

        assertMovedTo(open(MultiplePermissionsActivity.class), SplashActivity.class);
    }

    @Test
    public void permissionGateExplainsWhenRefused() {
        MultiplePermissionsActivity gate = open(MultiplePermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        int[] denied = new int[NINE.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Flagging a rationale for CAMERA, with every answer denied, makes the gate explain
        // instead of closing. Its positive button must ask again with the same request code.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        gate.onRequestPermissionsResult(request.requestCode, NINE, denied);
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertFalse(gate.isFinishing());
        shadowOf(gate).clearNextStartedActivities();
        tap(explain.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(request.requestCode, shadowOf(gate).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionGateSendsToSettingsOnceDeniedForGood() {
        open(MultiplePermissionsActivity.class);
        // A second gate created after the first has asked, with nothing granted and no rationale
        // flagged, is expected to offer the app's settings page straight away.
        ActivityController<MultiplePermissionsActivity> controller = Robolectric.buildActivity(MultiplePermissionsActivity.class).setup();
        MultiplePermissionsActivity gate = controller.get();
        AlertDialog toSettings = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(toSettings.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(gate).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        shadowOf(gate).clearNextStartedActivities();
        // Pauses and stops the activity as if the settings page covered it, and grants the
        // permissions meanwhile. The result, followed by the return to the foreground, must open
        // the splash exactly once.
        controller.pause().stop();
        grant(NINE);
        shadowOf(gate).receiveResult(settings, Activity.RESULT_OK, null);
        controller.restart().start().resume().postResume();
        assertMovedTo(gate, SplashActivity.class);
        assertNull("the splash opens once", shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void splashOpensStartScreen() {
        SplashActivity splash = open(SplashActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts at once; idling the main looper for three seconds runs the posted delay
        // that opens the start screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertMovedTo(splash, StartActivity.class);
    }

    @Test
    public void startImageOpensMainMenu() {
        StartActivity start = open(StartActivity.class);
        click(start, R.id.startImage);
        assertMovedTo(start, FirstMainMenu.class);
    }

    @Test
    public void exitDialogWithoutAdYesClosesNoStays() {
        StartActivity.fbLoadFlag = true; // as left by an ad loaded on an earlier visit
        StartActivity start = open(StartActivity.class);
        start.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // With the load flag set but no ad object, the ad container stays empty. No hides the
        // dialog and keeps the screen, while Yes finishes it.
        assertEquals(0, ((android.widget.FrameLayout) exit.findViewById(R.id.nativeAddContainer)).getChildCount());
        tap(exit.findViewById(R.id.btnNo));
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitDialogShowsAdMobAdWithoutImages() {
        StartActivity.amLoadFlag = true;
        // A minimal ad with an empty image list and null fields apart from the headline. The
        // dialog must still show the headline and hide the image view.
        StartActivity.unifideDialogNativeAdd = new UnifiedNativeAd() {
            public List<Image> getImages() {
                return new ArrayList<>();
            }

            public Image getIcon() {
                return null;
            }

            public String getHeadline() {
                return "Headline";
            }

            public String getBody() {
                return null;
            }

            public String getCallToAction() {
                return null;
            }

            public String getPrice() {
                return null;
            }

            public String getStore() {
                return null;
            }

            public Double getStarRating() {
                return null;
            }

            public String getAdvertiser() {
                return null;
            }
        };
        // amLoadFlag is static and would otherwise leak into later tests, so it is cleared in
        // finally even when an assertion fails.
        try {
            open(StartActivity.class).onBackPressed();
            TextView headline = ShadowDialog.getLatestDialog().findViewById(R.id.ad_headline);
            assertEquals("Headline", headline.getText().toString());
            assertFalse(shown(ShadowDialog.getLatestDialog().findViewById(R.id.ad_image)));
        } finally {
            StartActivity.amLoadFlag = false;
        }
    }

    @Test
    public void mainMenuEntriesOpenTheirScreens() {
        assertMenuOpens(R.id.Img_Dialer, MainActivity.class, true);
        assertMenuOpens(R.id.Img_CallHistory, Call_LogHistory.class, true);
        assertMenuOpens(R.id.Img_Settings, SettingsActivity.class, false);

        FirstMainMenu menu = open(FirstMainMenu.class);
        // The banner frame shows while the image banner stays hidden, and the more-apps entry
        // opens a store search by publisher.
        assertTrue("online, the banner ad's place shows", shown(menu.findViewById(R.id.FrameBanner)));
        assertFalse(shown(menu.findViewById(R.id.Img_Banner)));
        click(menu, R.id.Img_MoreApps);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));

        menu.onBackPressed();
        assertMovedTo(menu, StartActivity.class);
    }

    /**
     * Opens a fresh menu for each entry, because a menu that starts the dialer or the call history
     * finishes. Settings keeps the menu open, so leavesMenu is false for it.
     */
    private static void assertMenuOpens(int entry, Class<? extends Activity> screen, boolean leavesMenu) {
        FirstMainMenu menu = open(FirstMainMenu.class);
        click(menu, entry);
        assertStarted(menu, screen);
        assertEquals(leavesMenu, menu.isFinishing());
    }
}
