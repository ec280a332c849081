/*
 * Dial pad screen. onCreateView finds each key, registers this fragment as its click listener,
 * reads the contacts once into a KeypadListAdapter, and attaches a watcher so every change to the
 * number field runs the adapter's filter. Digit, star and hash keys append their label text. The
 * delete and call keys act on the field's current content. onResume repaints the background from
 * Settings each time the tab returns.
 */
package com.hu.myphotophone.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.adapters.KeypadListAdapter;
import com.hu.myphotophone.classes.Contact;
import com.hu.myphotophone.util.Constant;
import com.hu.myphotophone.util.Settings;
import com.hu.myphotophone.util.comman;

import java.util.ArrayList;

/**
 * The dial pad: its keys type into the number field, the contacts whose number holds what is typed
 * are listed, and the call key calls the typed number, once CALL_PHONE is granted. Its background is
 * the kept theme.
 */
public class KeypadFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so that the keypad fonts screen can set its font on the newest keypad.
     */
    public static TextView txt_0, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_star, txt_hash;
    /**
     * Static like the keys, so each newly created view replaces the previous reference.
     */
    public static EditText edit_txt_keypad_search;
    /**
     * Request code sent with the CALL_PHONE request; the activity passed to comman receives the
     * result.
     */
    private static final int MY_CALL_PERMISSIONS_REQUEST = 1;
    private KeypadListAdapter adapter;
    /**
     * Kept so onResume can set the background after the view exists.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_keypad, container, false);
        txt_0 = key(R.id.txt_0);
        txt_1 = key(R.id.txt_1);
        txt_2 = key(R.id.txt_2);
        txt_3 = key(R.id.txt_3);
        txt_4 = key(R.id.txt_4);
        txt_5 = key(R.id.txt_5);
        txt_6 = key(R.id.txt_6);
        txt_7 = key(R.id.txt_7);
        txt_8 = key(R.id.txt_8);
        txt_9 = key(R.id.txt_9);
        txt_star = key(R.id.txt_star);
        txt_hash = key(R.id.txt_hash);
        key(R.id.txt_delete);
        key(R.id.txt_call);
        edit_txt_keypad_search = rootView.findViewById(R.id.edit_txt_keypad_search);

        adapter = new KeypadListAdapter(getActivity(), readContacts());
        ((ListView) rootView.findViewById(R.id.keypad_list)).setAdapter(adapter);
        edit_txt_keypad_search.addTextChangedListener(new NumberWatcher());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every return, so a theme chosen meanwhile shows.
        rootView.setBackgroundResource(Constant.themes[Settings.getInstance(getActivity()).getTheme()]);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Finds a view in rootView and registers this fragment for its clicks; delete and call use the
     * same path but discard the returned view.
     */
    private TextView key(int id) {
        TextView key = rootView.findViewById(id);
        key.setOnClickListener(this);
        return key;
    }

    /**
     * Builds one Contact per phone row, so a contact with two numbers appears twice. Returns an
     * empty list when READ_CONTACTS is not granted.
     */
    private ArrayList<Contact> readContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        if (!granted(Manifest.permission.READ_CONTACTS)) {
            // MainActivity rebuilds this tab once the permission is granted.
            return contacts;
        }
        ContentResolver resolver = getActivity().getContentResolver();
        // The projection's order fixes the column indexes 0 to 4 read below; rows come sorted by
        // the provider's primary sort key.
        Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
                Phone.PHOTO_URI, Phone.CONTACT_ID}, null, null, Phone.SORT_KEY_PRIMARY);
        while (cursor.moveToNext()) {
            Contact contact = new Contact();
            contact.setName(cursor.getString(0));
            contact.setNumber(cursor.getString(1));
            contact.setphotoid(cursor.getLong(2));
            contact.setImageUri(cursor.getString(3));
            // One extra query per phone row, matched on the CONTACT_ID read from column 4; only
            // the first email row found is kept.
            Cursor email = resolver.query(Email.CONTENT_URI, new String[]{Email.DATA}, Email.CONTACT_ID + " = ?",
                    new String[]{cursor.getString(4)}, null);
            if (email.moveToFirst()) {
                contact.setEmailId(email.getString(0));
            }
            // Closed inside the loop, so each phone row's query is released before the next one
            // opens.
            email.close();
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch so delete and call act on the text as it was at the tap.
        String number = edit_txt_keypad_search.getText().toString();
        switch (view.getId()) {
            case R.id.txt_delete:
                if (number.length() > 0) {
                    // Example: "123" becomes "12"; an empty field is left unchanged.
                    edit_txt_keypad_search.setText(number.substring(0, number.length() - 1));
                }
                break;
            case R.id.txt_call:
                // An empty field makes the call key do nothing.
                if (number.length() > 0) {
                    if (granted(Manifest.permission.CALL_PHONE)) {
                        // Uri.fromParts encodes the number, so a typed '#' reaches the dialer as
                        // %23.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
                    } else {
                        // Asks only; a tap once it is granted calls.
                        comman.checkAndSetPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_CALL_PERMISSIONS_REQUEST);
                    }
                }
                break;
            default:
                // Covers the digit, star and hash keys: the key's visible label is appended, so
                // tapping 7 after "12" gives "127".
                edit_txt_keypad_search.append(((TextView) view).getText());
        }
    }

    class NumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // android.widget.Filter works on a worker thread and posts results to the main thread,
            // so the list updates shortly after each keystroke.
            adapter.getFilter().filter(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
