/*
 * List adapter over Constant.themes, with one row per background drawable and the row's position
 * used as its id. The kept theme index is read from the shared Settings instance each time a row
 * is drawn. Tapping a row stores its index, and notifyDataSetChanged then redraws every row so the
 * applied label moves.
 */
package com.hu.myphotophone.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.Constant;
import com.hu.myphotophone.util.Settings;

/**
 * One row a keypad theme, drawn on its background; tapping a row keeps that theme in Settings.
 */
public class ThemeAdapter extends BaseAdapter {
    private Settings settings;
    /**
     * Used only for its LayoutInflater.
     */
    private Activity activity;

    public ThemeAdapter(Context context, Activity activity) {
        settings = Settings.getInstance(context);
        this.activity = activity;
    }

    public int getCount() {
        return Constant.themes.length;
    }

    public Object getItem(int position) {
        return Constant.themes[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; the layout's root
        // must be a TextView, or this cast fails.
        TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.adapter_theme, parent, false);
        row.setBackgroundResource(Constant.themes[position]);
        // Example: at position 2 with kept theme 2, the row reads "Theme 3 (applied)"; at any
        // other position it reads just "Theme N".
        row.setText("Theme " + (position + 1) + (settings.getTheme() == position ? " (applied)" : ""));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setTheme(position);
                // Needed so the label leaves the old row and appears on the tapped one.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
