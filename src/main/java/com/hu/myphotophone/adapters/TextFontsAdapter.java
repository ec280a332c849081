/*
 * Lists font samples in a RecyclerView, each row drawing "Abc" in a font loaded from the app's
 * assets, and applies a tapped font to the static Change_Fonts.Txt_FontChanger view. The font list
 * and context live in static fields set by the constructor. The static holder class reads them
 * from its click listener because it has no adapter reference. Each bound row stores its position
 * as a string tag, which the click handler parses back to index the list.
 */
package com.hu.myphotophone.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hu.myphotophone.Activity.Change_Fonts;
import com.hu.myphotophone.R;
import com.hu.myphotophone.classes.DataModel;

import java.util.ArrayList;

public class TextFontsAdapter extends RecyclerView.Adapter<TextFontsAdapter.MyViewHolder> {

    /**
     * These fields are static, so constructing another adapter replaces the list and context seen
     * by every existing holder and click handler. The context kept is the application's, so no
     * closed screen is held.
     */
    public static ArrayList<DataModel> fontsaArrayList;
    public static Context mContext;

    public TextFontsAdapter(ArrayList<DataModel> fontsaArrayList, Context mContext) {
        TextFontsAdapter.fontsaArrayList = fontsaArrayList;
        TextFontsAdapter.mContext = mContext.getApplicationContext();
    }


    @Override
    public TextFontsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextFontsAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_font_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The tag is reset on every bind because a recycled holder may now show another position.
        // The click listener, set once per holder, reads it.
        holder.txtfonts.setTag(position + "");

        // The asset path is dirName + "/" + fileName; for example "fonts" and "a.ttf" give
        // "fonts/a.ttf".
        holder.txtfonts.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getFileName()));
        holder.txtfonts.setText("Abc");
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtfonts;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtfonts = itemView.findViewById(R.id.txtfonts);

            // Set once when the holder is created, so the same listener serves every position the
            // holder is later bound to.
            txtfonts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while loading or applying the font, such as a missing asset,
                    // is caught and only printed, so the target view keeps its previous font.
                    int position = Integer.parseInt(view.getTag().toString());
                    try {
                        Change_Fonts.Txt_FontChanger.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getFileName()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
