/*
 * Shows the device call history as a tappable list and places a call to the chosen entry after the
 * user confirms. onCreateView fills call_log_array through getCallDetails, wraps it in a
 * CallLogAdapter, and shows either the list or the empty-log text. A tap stores the row position
 * in index, showdialdialog reads that entry into contact_number and call_name, and
 * CallConfirmListener dials contact_number when Yes is pressed, so these fields carry state from
 * tap to dialog to call. Reading the log and calling each first ask for their runtime permission
 * through comman.checkAndSetPermission and go on only if it is already granted.
 */
package com.hu.myphotophone.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.adapters.CallLogAdapter;
import com.hu.myphotophone.photodialer.Call_log;
import com.hu.myphotophone.util.comman;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallLogFragment extends Fragment {
    ArrayList<Call_log> call_log_array;
    ListView call_log_list;
    TextView txt_no_log;
    private CallLogAdapter adapter;
    View rootView;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Position of the last tapped row; it must be set before showdialdialog runs, since that
     * method reads it.
     */
    int index;
    private static final int MY_CALL_PERMISSIONS_REQUEST = 1;
    /**
     * contact_number is set by showdialdialog and read later by CallConfirmListener on Yes;
     * call_name is only used in the dialog message.
     */
    String contact_number, contact_name, call_name;
    /**
     * Separate request codes, one for each permission this class asks for.
     */
    private static final int MY_PERMISSIONS_REQUEST = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_call_log, container, false);
        rootView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        call_log_array = new ArrayList<Call_log>();
        call_log_list = rootView.findViewById(R.id.call_log_list);
        txt_no_log = rootView.findViewById(R.id.txt_no_log);
        // Must run before the adapter is built and the size is checked; without the permission the
        // array stays empty and the no-log text is shown.
        getCallDetails();
        adapter = new CallLogAdapter(getActivity(), call_log_array);
        // The adapter is attached only when there are entries; otherwise the ListView has no rows
        // for the click listener below to fire on.
        if (call_log_array != null && call_log_array.size() > 0) {
            call_log_list.setAdapter(adapter);
            txt_no_log.setVisibility(View.GONE);
        } else {
            txt_no_log.setVisibility(View.VISIBLE);
        }
        call_log_list.setOnItemClickListener(new ItemClickListener());
        return rootView;
    }

    //dialog to confirm user action
    private void showdialdialog() {
        // The ListView position is used directly as an index into call_log_array.
        Call_log object = call_log_array.get(index);
        contact_name = object.getName();
        contact_number = object.getNumber();
        // Falls back to the number when the cached name is null or empty, as for a caller not
        // saved in contacts.
        if (contact_name != null && !contact_name.isEmpty()) {
            call_name = contact_name;
        } else {
            call_name = contact_number;
        }
        DialogInterface.OnClickListener dialogclicklistener = new CallConfirmListener();
        AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).
                setTitle("Call").setMessage("Are you sure you want to call " + call_name + "?").
                setPositiveButton("Yes", dialogclicklistener).setNegativeButton("No", dialogclicklistener).show();
        alertdialog.setCancelable(true);
    }

    //method to read call log details from phone
    private void getCallDetails() {
        comman.checkAndSetPermission(getActivity(), new String[]{Manifest.permission.READ_CALL_LOG}, MY_PERMISSIONS_REQUEST);
        // Nothing is read until READ_CALL_LOG is granted; MainActivity rebuilds this tab then.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null projection returns every column, and sorting on DATE DESC puts the newest call
        // first, so the array is built newest first.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DATE + " DESC");
        // Column indexes are looked up once, before the loop, and reused for every row.
        int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int name = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        while (cursor.moveToNext()) {
            String phNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            // DATE holds milliseconds since the epoch, stored as a string and parsed to a long.
            Date callDate = new Date(Long.valueOf(cursor.getString(date)));
            String cachedName = cursor.getString(name);
            String callDuration = cursor.getString(duration);
            String dir = null;
            // Any type code other than outgoing, incoming or missed matches no case and leaves dir
            // null, which is then stored as the entry's type.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            int dur = 0;
            try {
                dur = Integer.parseInt(callDuration);
            } catch (NumberFormatException nfe) {
                // unparsable duration counts as zero
            }
            // The duration is split into hours, minutes and seconds and stored as minutes:seconds,
            // the hours counted in the minutes. For example, 3725 s gives hours 1, mins 2 and
            // remainder 5, so the time is "62:05".
            int hours = dur / 3600;
            int remainder = dur - hours * 3600;
            int mins = remainder / 60;
            remainder = remainder - mins * 60;
            // "EEEE" gives the full weekday name in the default locale, such as "Monday"; only the
            // weekday is kept, not the calendar date.
            String day = new SimpleDateFormat("EEEE").format(callDate);
            Call_log obj = new Call_log();
            obj.setName(cachedName);
            obj.setType(dir);
            obj.setNumber(phNumber);
            obj.setDay(day);
            // Seconds are zero-padded to two digits, so 65 s becomes "1:05" and 0 s becomes
            // "0:00".
            obj.setTime((hours * 60 + mins) + ":" + String.format("%02d", remainder));
            call_log_array.add(obj);
        }
        cursor.close();
    }

    class CallConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which tells which dialog button was pressed; a cancel by back press or outside touch
            // matches neither case.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    comman.checkAndSetPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_CALL_PERMISSIONS_REQUEST);
                    // Asks only; a Yes once it is granted calls.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL places the call straight away rather than opening the dialer,
                    // which is why CALL_PHONE must be granted first.
                    callIntent.setData(Uri.parse("tel:" + contact_number));
                    startActivity(callIntent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Stored in the field rather than passed, because showdialdialog takes no arguments.
            index = i;
            showdialdialog();
        }
    }
}
