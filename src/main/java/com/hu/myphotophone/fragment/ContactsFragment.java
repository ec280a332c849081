/*
 * Lists the phone's contacts with a search box that filters the list as the user types.
 * onCreateView calls readcontacts, which walks the Phone table, builds one Contact per
 * phone-number row, adds its email via getEmail, and attaches a ContactListAdapter that is also
 * given this fragment. The text watcher passes every change in the search box to the adapter's
 * filter, and the backspace view deletes the last typed character, which refilters through the
 * same watcher. queryContactImage and setcontactid are single lookups against the contacts
 * provider for one photo or one contact id.
 */
package com.hu.myphotophone.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.adapters.ContactListAdapter;
import com.hu.myphotophone.classes.Contact;

import java.util.ArrayList;

public class ContactsFragment extends Fragment {
    ContactListAdapter adapter;
    ListView contact_list;
    ArrayList<Contact> contact_array;
    View rootView;
    ViewGroup container;
    LayoutInflater inflater;
    EditText edit_txt_contacts;
    TextView txt_no_contact;
    /**
     * Created when the field is initialised, but attached to the search box only in onCreateView.
     */
    private TextWatcher textwatcher = new ContactsTextWatcher();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        contact_list = rootView.findViewById(R.id.contacts_list);
        edit_txt_contacts = rootView.findViewById(R.id.edit_txt_contacts);
        contact_array = new ArrayList<Contact>();
        // contact_list must already be found here, since readcontacts sets the adapter on it.
        readcontacts();
        View cancel_backspace = rootView.findViewById(R.id.txt_cancel_backspace);
        cancel_backspace.setOnClickListener(new CancelBackspaceClickListener());
        edit_txt_contacts.addTextChangedListener(textwatcher);
        txt_no_contact = rootView.findViewById(R.id.txt_no_contact);
        // With no contacts, the empty text is shown and the ll_contacts view is hidden; otherwise
        // the reverse.
        if (contact_array.isEmpty()) {
            txt_no_contact.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_contacts).setVisibility(View.GONE);
        } else {
            txt_no_contact.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_contacts).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    //method to query the contact image by its id
    private Bitmap queryContactImage(long id) {
        byte[] imageBytes = null;
        // The id is matched against the Data row's own _ID, not a contact id, and only PHOTO is
        // projected, so the blob is column 0.
        final Cursor c = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?", new String[]{Long.toString(id)}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                imageBytes = c.getBlob(0);
            }
            c.close();
        }
        // A missing row or null blob gives null; decodeByteArray can also return null if the bytes
        // are not a readable image.
        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {
            return null;
        }
    }

    //method to read email address from phone contacts
    private void getEmail(String id, Contact obj) {
        ContentResolver cr = getActivity().getContentResolver();
        // Email rows are selected by CONTACT_ID, so every email of that contact is visited.
        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
        // Each email overwrites the last, so obj keeps the final one; a contact with no email is
        // left unchanged.
        while (emailCur.moveToNext()) {
            String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            obj.setEmailId(email);
        }
        emailCur.close();
    }

    //method to set contact id
    public void setcontactid(Contact obj) {
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{obj.getName()}, null);
        // Only the contacts of obj's name are visited; with several of that name, obj keeps the
        // id of the last.
        while (cursor.moveToNext()) {
            long id = Long.parseLong(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)));
            obj.setContactId(id);
        }
        cursor.close();
    }

    //method to read contact from phone to add in phone contacts list
    public void readcontacts() {
        ContentResolver cr = getActivity().getContentResolver();
        // The projection order fixes the column indexes 0 to 4 used below. The Phone table has one
        // row per number, so a contact with several numbers appears several times.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY);
        // moveToFirst with do-while visits every row once; an empty cursor skips the loop and
        // leaves the array empty.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String number = cursor.getString(2);
                String photoUri = cursor.getString(1);
                long photoId = cursor.getLong(3);
                Contact contactobj = new Contact();
                contactobj.setName(name);
                contactobj.setNumber(number);
                contactobj.setImageUri(photoUri);
                contactobj.setphotoid(photoId);
                // Column 4 is the contact id, read as a string; this runs one email query per
                // phone row.
                getEmail(cursor.getString(4), contactobj);
                contact_array.add(contactobj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The adapter is always created, so the text watcher can filter it, but it is attached to
        // the list only when there is at least one contact.
        adapter = new ContactListAdapter(getActivity(), contact_array, this);
        if (contact_array != null && contact_array.size() > 0) {
            contact_list.setAdapter(adapter);
        }
    }

    class CancelBackspaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String search = edit_txt_contacts.getText().toString();
            // An empty box does nothing; otherwise the last character is dropped, such as "Ann" to
            // "An", and setText fires the text watcher, which refilters the list.
            if (search.length() > 0) {
                edit_txt_contacts.setText(search.substring(0, search.length() - 1));
                // Puts the cursor back at the end of the shortened text after setText.
                edit_txt_contacts.setSelection(edit_txt_contacts.length());
            }
        }
    }

    class ContactsTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (adapter != null) {
                // Hands the whole current text to the adapter's filter, which does its filtering
                // off the UI thread and then publishes the results.
                adapter.getFilter().filter(charSequence);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
