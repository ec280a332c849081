/*
 * Drives the contact detail screen the way a user reaches it. openDetail grants the read
 * permissions, opens the call history screen, taps the info button on a contacts row, and builds
 * the detail activity from the intent that tap started. The tests seed contacts through the shared
 * base, then check the shown fields, the intent each action starts, the shared vCard, the starred
 * flag written back to the contacts provider, and the picture chosen with and without a photo.
 * Rows are picked by index, so each test relies on the list's name order.
 */
package com.hu.myphotophone;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.Activity.Call_LogHistory;
import com.hu.myphotophone.Activity.ContactDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A contact's detail, opened from the contacts list's info button as the app opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactDetailTest extends AppTest {

    /**
     * The row index follows the contacts list's name order, so with Anna and Bob added, row 0 is
     * Anna. The started intent is passed to the detail activity unchanged, so it gets exactly what
     * the list sent.
     */
    private static ContactDetailActivity openDetail(int row) {
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        Call_LogHistory history = open(Call_LogHistory.class);
        ListView contacts = history.findViewById(R.id.contacts_list);
        contacts.getAdapter().getView(row, null, contacts).findViewById(R.id.btn_info).performClick();
        Intent detail = assertStarted(history, ContactDetailActivity.class);
        return Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
    }

    private static String text(ContactDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, requires the next started intent to be a chooser, and returns the intent
     * wrapped inside it. Callers can then assert on the real sms or mailto target rather than on
     * the chooser.
     */
    private static Intent chosen(ContactDetailActivity detail, int id) {
        click(detail, id);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsContactAndActsOnIt() throws Exception {
        addContact("Anna", "555123", "anna@example.com");
        addContact("Bob", "777", null);
        ContactDetailActivity detail = openDetail(0);
        assertEquals("Anna", text(detail, R.id.txt_contact_name));
        assertEquals("555123", text(detail, R.id.txt_phone_num));
        assertTrue(shown(detail.findViewById(R.id.ll_email)));
        assertEquals("anna@example.com", text(detail, R.id.txt_email));

        // The first tap comes before CALL_PHONE is granted, so nothing may start. The second tap,
        // after the grant, must dial the shown number.
        click(detail, R.id.img_phone);
        assertNull("no call without CALL_PHONE", shadowOf(detail).getNextStartedActivity());
        grant(Manifest.permission.CALL_PHONE);
        click(detail, R.id.img_phone);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:555123", call.getAction() + " " + call.getDataString());

        assertEquals("sms:555123", chosen(detail, R.id.img_msg).getDataString());
        assertEquals("sms:555123", chosen(detail, R.id.txt_send_msg).getDataString());
        assertEquals("mailto:anna@example.com", chosen(detail, R.id.img_email).getDataString());

        click(detail, R.id.txt_share_contact);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " text/x-vcard", share.getAction() + " " + share.getType());
        // The vCard is sent as a file stream, so its path is read back to check the text: CRLF
        // line ends, a 3.0 header, and the typed TEL and EMAIL lines.
        File card = new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String vcard = new String(Files.readAllBytes(card.toPath()), StandardCharsets.UTF_8);
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD\r\nVERSION:3.0\r\n") && vcard.endsWith("END:VCARD\r\n"));
        assertTrue(vcard, vcard.contains("\r\nFN:Anna\r\n") && vcard.contains("\r\nTEL;TYPE=HOME,VOICE:555123\r\n")
                && vcard.contains("\r\nEMAIL;TYPE=PREF,INTERNET:anna@example.com\r\n"));

        View favourites = detail.findViewById(R.id.txt_add_to_fav);
        // The favourites entry sits low in the layout. Asking the view to scroll itself into view,
        // then comparing its visible rectangle's height with its own height, shows the whole row
        // can be reached on the default screen size.
        favourites.requestRectangleOnScreen(new Rect(0, 0, favourites.getWidth(), favourites.getHeight()), true);
        Rect onScreen = new Rect();
        assertTrue("reached whole on the default screen",
                favourites.getGlobalVisibleRect(onScreen) && onScreen.height() == favourites.getHeight());
        click(detail, R.id.txt_add_to_fav);
        assertEquals("Contact added to Favourite.", ShadowToast.getTextOfLatestToast());
        // Only Anna should be starred afterwards, so the query filters on STARRED = 1 and expects
        // exactly one row with her name.
        Cursor starred = app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts.STARRED + " = 1", null, null);
        assertEquals(1, starred.getCount());
        starred.moveToFirst();
        assertEquals("Anna", starred.getString(0));
        starred.close();

        click(detail, R.id.ll_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emailRowHiddenWhenThereIsNone() {
        addContact("Bob", "777", null);
        assertFalse(shown(openDetail(0).findViewById(R.id.ll_email)));
    }

    private static Bitmap shownPicture(ContactDetailActivity detail) {
        return ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_dialog_contact)).getDrawable()).getBitmap();
    }

    /**
     * Samples the middle pixel of the shown bitmap, which the letter picture, the default picture
     * and the masked photo all cover. This lets two images be compared by a single colour.
     */
    private static int shownCentre(ContactDetailActivity detail) {
        Bitmap shown = shownPicture(detail);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int centreOf(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(app().getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void letterPictureOrDefaultWithoutPhoto() {
        addContact("carla", "111", null);
        addContact("#42", "222", null);
        // "#42" sorts before "carla", so row 1 is carla, whose lowercase first letter still picks
        // letter_c. Row 0 starts with a non-letter and falls back to the default picture.
        assertEquals(centreOf(R.drawable.letter_c), shownCentre(openDetail(1)));
        assertEquals(centreOf(R.drawable.contact_default), shownCentre(openDetail(0)));
    }

    @Test
    public void photoIsCutToTheMask() {
        long anna = addContact("Anna", "555", null);
        // Builds a 10 by 10 solid red PNG, stores it as a photo data row for Anna, and points the
        // contact's PHOTO_ID at it. The update has no selection, which here reaches only Anna, the
        // single contact.
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues photo = new ContentValues();
        photo.put(ContactsContract.Data.CONTACT_ID, anna);
        photo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        photo.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        long photoId = android.content.ContentUris.parseId(app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo));
        ContentValues withPhoto = new ContentValues();
        withPhoto.put(ContactsContract.Contacts.PHOTO_ID, photoId);
        app().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, withPhoto, null, null);

        ContactDetailActivity detail = openDetail(0);
        // The centre keeps the photo's red, while the corner pixel at 0,0 must be fully
        // transparent. This shows the picture is clipped to a round mask rather than drawn square.
        assertEquals(Color.RED, shownCentre(detail));
        assertEquals("outside the mask's circle", 0, Color.alpha(shownPicture(detail).getPixel(0, 0)));
    }
}
