/*
 * Feeds a list view with one row per Call_log entry from the list given to the constructor, which
 * the adapter keeps by reference rather than copying. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag, fills name, number, day and time from the entry, and picks a
 * direction icon from its type string. Positions double as item ids.
 */
package com.hu.myphotophone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.photodialer.Call_log;

import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, so entries added or removed there change what getCount, getItem and
     * getView report.
     */
    private ArrayList<Call_log> call_log;

    String type;

    public CallLogAdapter(Context c, ArrayList<Call_log> call_logs) {

        mContext = c;
        call_log = call_logs;

        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return call_log.size();
    }

    public Object getItem(int position) {
        return call_log.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in a holder set as its tag. Later reuse then skips the
        // findViewById lookups.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.adapter_call_log, null);
            holder = new ViewHolder();

            holder.img_call_type = convertView.findViewById(R.id.call_log_incoming);
            holder.call_log_name = convertView.findViewById(R.id.call_log_name);
            holder.call_log_number = convertView.findViewById(R.id.call_log_number);
            holder.call_log_day = convertView.findViewById(R.id.call_log_day);
            holder.call_log_time = convertView.findViewById(R.id.call_log_time);
            convertView.setTag(holder);
        } else {
            // Recycled row: its holder was stored as the tag when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        Call_log call = call_log.get(position);

        // A null name shows the text "Unknown". Every field is set on each call because a recycled
        // row still carries the previous entry's values.
        if (call.getName() == null) {
            holder.call_log_name.setText("Unknown");
        } else {
            holder.call_log_name.setText(call.getName());
        }

        holder.call_log_number.setText(call.getNumber());
        holder.call_log_day.setText(call.getDay());
        holder.call_log_time.setText(call.getTime());

        type = call.getType();
        // Types are compared case-sensitively against "INCOMING", "OUTGOING" and "MISSED". Any
        // other or null type clears the icon, so a reused row shows none.
        if (type != null && type.equals("INCOMING")) {
            holder.img_call_type.setImageResource(R.drawable.call_incoming);
        } else if (type != null && type.equals("OUTGOING")) {
            holder.img_call_type.setImageResource(R.drawable.call_outgoing);
        } else if (type != null && type.equals("MISSED")) {
            holder.img_call_type.setImageResource(R.drawable.call_missed);
        } else {
            holder.img_call_type.setImageDrawable(null);
        }

        return convertView;
    }


    /**
     * Caches the five child views of one row so they are looked up once per inflated row.
     */
    private static class ViewHolder {

        ImageView img_call_type;
        TextView call_log_name;
        TextView call_log_number;
        TextView call_log_day;
        TextView call_log_time;
    }
}
