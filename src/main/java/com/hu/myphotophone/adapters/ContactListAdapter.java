/*
 * Shows contacts as rows with a name, a number, an info button and a picture, and filters them by
 * name. Each getView call inflates a fresh row, wires the info button to open
 * ContactDetailActivity for that row's contact, and looks up the photo through queryContactImage.
 * Without a photo it draws a letter picture chosen by the name's first character, or a default
 * picture. The adapter holds two lists: contact, which is shown, and contactforsearch, the
 * constructor's list, which the filter always searches so a narrower query never loses entries.
 */
package com.hu.myphotophone.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hu.myphotophone.Activity.ContactDetailActivity;
import com.hu.myphotophone.R;
import com.hu.myphotophone.classes.Contact;
import com.hu.myphotophone.fragment.ContactsFragment;
import com.hu.myphotophone.photodialer.MaskImageView;
import com.hu.myphotophone.util.Constant;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as the same list object as contactforsearch. publishResults replaces it with each
     * filter result, so getCount, getItem and the info button's lookup follow the filtered list.
     */
    private ArrayList<Contact> contact;
    /**
     * Never reassigned after construction, so each filter pass starts from the full original list
     * rather than from the previous result.
     */
    private ArrayList<Contact> contactforsearch;
    private ContactsFragment conFrag;
    String img_uri;

    public ContactListAdapter(Context c, ArrayList<Contact> contact, ContactsFragment conFrag) {
        mContext = c;
        this.contact = contact;
        this.conFrag = conFrag;
        this.contactforsearch = contact;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return contact.size();
    }

    public Object getItem(int position) {
        return contact.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call, so the holder and click listener below belong only to the
     * returned row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = mInflater.inflate(R.layout.adapter_contact_list, null);

        ViewHolder holder = new ViewHolder();

        holder.img_contact = v.findViewById(R.id.contact_pic);
        holder.contact_name = v.findViewById(R.id.contact_name);
        holder.contact_number = v.findViewById(R.id.contact_number);
        holder.btn_info = v.findViewById(R.id.btn_info);
        // The position rides on the button as its tag. The click parses it back and reads contact
        // at click time, so the index refers to whichever list the adapter holds then.
        holder.btn_info.setTag(position);
        holder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                Intent intent = new Intent(mContext, ContactDetailActivity.class);
                intent.putExtra("contact", contact.get(pos));
                mContext.startActivity(intent);
            }
        });

        Contact data = contact.get(position);

        holder.contact_name.setText(data.getName());
        holder.contact_number.setText(data.getNumber());

        // Null when no photo row matches the stored photo id, when the blob is null, or when the
        // bytes don't decode.
        Bitmap img = queryContactImage(data.getphotoid());

        if (img == null) {
            char ch;
            ch = data.getName().charAt(0);

            int get_character_index = -1;

            // Only ASCII letters get an index from 0 to 25, for example 'C' - 'A' = 2 and 'c' - 'a'
            // = 2. Digits, symbols and accented letters keep -1 and get the default picture.
            if (ch >= 'A' && ch <= 'Z') {
                get_character_index = ch - 'A';
            } else if (ch >= 'a' && ch <= 'z') {
                get_character_index = ch - 'a';
            }

            // The mask's width and height set the size every picture is scaled to, so letter,
            // default and real pictures come out the same size.
            Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mask);

            if (get_character_index != -1) {
                Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), Constant.contact_character[get_character_index]);
                holder.img_contact.setImageBitmap(Bitmap.createScaledBitmap(image, mask.getWidth(), mask.getHeight(), true));
                holder.img_contact.setTransformation(false);
            } else {
                Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_default);
                holder.img_contact.setImageBitmap(Bitmap.createScaledBitmap(image, mask.getWidth(), mask.getHeight(), true));
                holder.img_contact.setTransformation(false);
            }
        } else {
            Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mask);
            // Only a real photo is handed over together with the mask itself. Letter and default
            // pictures are set directly as plain bitmaps.
            holder.img_contact.setMaskWithImage(Bitmap.createScaledBitmap(img, mask.getWidth(), mask.getHeight(), true), mask);
            holder.img_contact.setTransformation(false);
        }

        return v;
    }

    /**
     * Queries the Data table for the row whose _ID equals the given id and reads the Photo.PHOTO
     * blob from the first row. The cursor is closed once the blob is read. A null cursor, no row
     * or a null blob all yield null. Otherwise the bytes go to BitmapFactory, which returns null
     * for bytes it can't decode.
     */
    private Bitmap queryContactImage(long contactId) {
        byte[] imageBytes;
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?", new String[]{Long.toString(contactId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imageBytes = cursor.getBlob(0);
            } else {
                imageBytes = null;
            }
            cursor.close();
        } else {
            imageBytes = null;
        }
        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {
            return null;
        }
    }

    /**
     * As with android.widget.Filter, performFiltering runs off the main thread and publishResults
     * runs back on it.
     */
    Filter myFilter = new Filter() {
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            contact = (ArrayList<Contact>) results.values;
            // A non-empty result tells the list to redraw. An empty one marks the data invalid
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Contact> FilteredArrList = new ArrayList<>();

            // Keeps entries whose name contains the query, ignoring case. For example, the query
            // "AN" is lowered to "an" and matches "Daniel" and "Joanna" but not "Bob". Matches
            // keep their order from the original list.
            if (constraint != null && contactforsearch != null) {
                int length = contactforsearch.size();
                int i = 0;
                while (i < length) {
                    Contact data = contactforsearch.get(i);
                    if (data.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        FilteredArrList.add(data);
                    }
                    i++;
                }

                results.values = FilteredArrList;
                results.count = FilteredArrList.size();
            }
            return results;
        }
    };

    public Filter getFilter() {
        return myFilter;
    }

    private static class ViewHolder {

        MaskImageView img_contact;
        ImageView btn_info;
        TextView contact_name;
        TextView contact_number;
    }
}
