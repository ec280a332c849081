/*
 * Shows one contact passed in the launching intent under the key "contact": its name, number,
 * optional email and a round-masked picture. It offers call, text, email, vCard sharing and
 * starring actions. onCreate reads the contact and fills the views, then picks the picture: the
 * stored photo from the Data table if one decodes, otherwise a letter image chosen from the first
 * character of the name, otherwise a default image. Every action goes through the single onClick
 * switch, which reads the phone and email back from the text views.
 */
package com.hu.myphotophone.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.hu.myphotophone.R;
import com.hu.myphotophone.classes.Contact;
import com.hu.myphotophone.photodialer.MaskImageView;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.hu.myphotophone.util.Constant;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ContactDetailActivity extends Activity implements View.OnClickListener {

    TextView txt_di_contact_name, txt_di_phone, txt_di_email;
    MaskImageView img_di_contact;
    Contact contact;
    /**
     * Copied from the contact in onCreate. A null or empty value hides the email row.
     */
    String mail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StartAppSDK.init(ContactDetailActivity.this, CommonUtilities.startAppKey, true);

        setContentView(R.layout.dialog_contact_detail);

        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()){
                ANAMInterstitial.loadANAMInterstitialAdLoaded(this, ContactDetailActivity.this, ContactDetailActivity.class,"Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launching intent must carry a Contact under "contact", because the lines below call
        // its getters directly.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        getIntent().removeExtra("contact");
        txt_di_contact_name = findViewById(R.id.txt_contact_name);
        img_di_contact = findViewById(R.id.img_dialog_contact);
        txt_di_phone = findViewById(R.id.txt_phone_num);
        txt_di_contact_name.setText(contact.getName());
        txt_di_phone.setText(contact.getNumber());
        txt_di_email = findViewById(R.id.txt_email);
        mail = contact.getEmailId();

        if (mail != null && !mail.isEmpty()) {
            findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
            txt_di_email.setText(contact.getEmailId());
        } else {
            findViewById(R.id.ll_email).setVisibility(View.GONE);
        }

        // The photo id is matched against a Data row id. A null result sends control to the letter
        // or default image path below.
        Bitmap contact_bitmap = queryContactImage(contact.getphotoid());

        if (contact_bitmap == null) {
            int pos;
            // Maps an ASCII letter to 0 through 25 regardless of case, which indexes
            // Constant.contact_character. For example, 'C' or 'c' gives 2. Digits, symbols and
            // other characters give -1 and fall back to contact_default.
            char firstCharacter = txt_di_contact_name.getText().toString().charAt(0);

            if (firstCharacter >= 'A' && firstCharacter <= 'Z') {
                pos = firstCharacter - 'A';
            } else if (firstCharacter >= 'a' && firstCharacter <= 'z') {
                pos = firstCharacter - 'a';
            } else {
                pos = -1;
            }

            // Here the mask is decoded only for its size. The generated image is scaled to that
            // size and shown without the mask.
            Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);

            if (pos != -1) {
                contact_bitmap = BitmapFactory.decodeResource(getResources(), Constant.contact_character[pos]);
                contact_bitmap = Bitmap.createScaledBitmap(contact_bitmap, mask.getWidth(), mask.getHeight(), true);

                img_di_contact.setImageBitmap(contact_bitmap);
                img_di_contact.setTransformation(false);
            } else {
                contact_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contact_default);
                contact_bitmap = Bitmap.createScaledBitmap(contact_bitmap, mask.getWidth(), mask.getHeight(), true);

                img_di_contact.setImageBitmap(contact_bitmap);
                img_di_contact.setTransformation(false);
            }
        } else {

            // A real photo is scaled to the mask's size and then combined with it through
            // setMaskWithImage, unlike the generated images above.
            Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);

            contact_bitmap = Bitmap.createScaledBitmap(contact_bitmap, mask.getWidth(), mask.getHeight(), true);
            img_di_contact.setMaskWithImage(contact_bitmap, mask);
            img_di_contact.setTransformation(false);
        }

        findViewById(R.id.img_phone).setOnClickListener(this);
        findViewById(R.id.img_msg).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.img_email).setOnClickListener(this);
        findViewById(R.id.txt_send_msg).setOnClickListener(this);
        findViewById(R.id.txt_share_contact).setOnClickListener(this);
        findViewById(R.id.txt_add_to_fav).setOnClickListener(this);

    }

    /**
     * Reads the PHOTO column of the Data row whose _ID equals the given id and decodes its bytes.
     * Returns null when the query gives no cursor, no row or a null blob. The cursor is closed
     * before decoding.
     */
    private Bitmap queryContactImage(long contactId) {
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Photo.PHOTO
        }, ContactsContract.Data._ID + "=?", new String[]{
                Long.toString(contactId)
        }, null);

        byte[] imageBytes = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imageBytes = cursor.getBlob(0);
            }
            cursor.close();
        }

        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_phone:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + txt_di_phone.getText().toString()));

                // Before API 23 the permission was granted at install, so the call starts
                // directly. From 23 on it starts only if CALL_PHONE is already granted; otherwise
                // the tap does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(callIntent);
                } else {

                    if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(callIntent);
                    }
                }

                break;

            case R.id.ll_back:
                finish();
                break;
            // Both the text button and the message icon open a chooser for an sms: address built
            // from the displayed number.
            case R.id.txt_send_msg:
            case R.id.img_msg:
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                smsIntent.setType("text/plain");
                smsIntent.setData(Uri.parse("sms:" + txt_di_phone.getText().toString()));
                startActivity(Intent.createChooser(smsIntent, "Complete action using"));
                break;

            case R.id.img_email:
                // The mail is addressed to the text currently shown in the email view.
                String recipientList = txt_di_email.getText().toString();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.setData(Uri.parse("mailto:" + recipientList));
                startActivity(Intent.createChooser(emailIntent, "Complete action using"));
                break;

            case R.id.txt_share_contact:
                // Written to the app's external files directory under a fixed name, so each share
                // overwrites the previous card.
                File filepath = new File(getExternalFilesDir(null), "generated.vcf");
                try {
                    FileWriter writer = new FileWriter(filepath);
                    // vCard 3.0 lines end in CRLF. N, ORG, TITLE, the work phone and the work
                    // address are written with empty values.
                    writer.write("BEGIN:VCARD\r\n");
                    writer.write("VERSION:3.0\r\n");
                    writer.write("N:" + "" + "\r\n");
                    writer.write("FN:" + contact.getName() + "\r\n");
                    writer.write("ORG:" + "" + "\r\n");
                    writer.write("TITLE:" + "" + "\r\n");
                    writer.write("PHOTO;VALUE=URL;TYPE=JPG:" + contact.getImgUri() + "\r\n");
                    writer.write("TEL;TYPE=WORK,VOICE:" + "" + "\r\n");
                    writer.write("TEL;TYPE=HOME,VOICE:" + contact.getNumber() + "\r\n");
                    writer.write("ADR;TYPE=WORK:;;" + "" + "\r\n");
                    writer.write("EMAIL;TYPE=PREF,INTERNET:" + contact.getEmailId() + "\r\n");
                    writer.write("END:VCARD\r\n");

                    writer.close();

                    Intent vcardIntent = new Intent(Intent.ACTION_SEND);
                    vcardIntent.setType("text/x-vcard");
                    vcardIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filepath));
                    startActivity(vcardIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    Intent vcardIntent = new Intent(Intent.ACTION_SEND);
                    vcardIntent.setType("text/x-vcard");
                    vcardIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filepath));
                    startActivity(vcardIntent);
                }
                break;

            case R.id.txt_add_to_fav:
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.STARRED, 1);
                // Stars every contact whose display name equals this one, so two contacts sharing
                // a name are both starred. The toast is shown however many rows were updated.
                getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts.DISPLAY_NAME + "= ?", new String[]{contact.getName()});
                Toast.makeText(this, "Contact added to Favourite.", Toast.LENGTH_SHORT).show();
                break;

        }

    }
}
