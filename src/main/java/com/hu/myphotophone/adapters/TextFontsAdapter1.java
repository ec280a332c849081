/*
 * Shows font samples in a RecyclerView, each row drawing "Abc" in a font from the app's assets. A
 * tap applies the chosen font to Change_Fonts1.Txt_FontChanger and to the keypad's twelve key
 * labels and search field, which KeypadFragment holds as static fields. The list and context are
 * static and set only by the constructor that takes a Change_Fonts1. Binding, counting and clicks
 * all read them, so that constructor must have run before this adapter is shown.
 */
package com.hu.myphotophone.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hu.myphotophone.Activity.Change_Fonts1;
import com.hu.myphotophone.R;
import com.hu.myphotophone.classes.DataModel;
import com.hu.myphotophone.fragment.KeypadFragment;

import java.util.ArrayList;

public class TextFontsAdapter1 extends RecyclerView.Adapter<TextFontsAdapter1.MyViewHolder> {

    /**
     * Shared by every instance and every holder. A later call to the Change_Fonts1 constructor
     * replaces it for all of them.
     */
    public static ArrayList<DataModel> fontsaArrayList;
    private static Context mContext;

    public TextFontsAdapter1(ArrayList<DataModel> fontsaArrayList, Change_Fonts1 mContext) {
        TextFontsAdapter1.fontsaArrayList = fontsaArrayList;
        // Keeps the activity itself, not its application context.
        TextFontsAdapter1.mContext = mContext;
    }

    // Leaves the shared font list and context untouched.
    public TextFontsAdapter1(ArrayList<DataModel> list, Context context) {
    }


    @Override
    public TextFontsAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextFontsAdapter1.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_font_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is stored as a string tag and reset on each bind for recycled holders. The
        // click handler parses it back.
        holder.textView.setTag(position + "");

        // The font is loaded from dirName + "/" + fileName under the assets.
        holder.textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getFileName()));
        holder.textView.setText("Abc");
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtfonts);

            // The listener is attached once per holder and finds its position through the tag, not
            // through a captured index.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // One catch covers the whole sequence: if any step throws, the views after it
                    // keep their old font and the error is only printed.
                    try {
                        // Created once and shared by every view set below.
                        Typeface type = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getFileName());

                        // ================   Keypad Fonts ===================
                        Change_Fonts1.Txt_FontChanger.setTypeface(type);

                        KeypadFragment.txt_0.setTypeface(type);
                        KeypadFragment.txt_1.setTypeface(type);
                        KeypadFragment.txt_2.setTypeface(type);
                        KeypadFragment.txt_3.setTypeface(type);
                        KeypadFragment.txt_4.setTypeface(type);
                        KeypadFragment.txt_5.setTypeface(type);
                        KeypadFragment.txt_6.setTypeface(type);
                        KeypadFragment.txt_7.setTypeface(type);
                        KeypadFragment.txt_8.setTypeface(type);
                        KeypadFragment.txt_9.setTypeface(type);
                        KeypadFragment.txt_hash.setTypeface(type);
                        KeypadFragment.txt_star.setTypeface(type);

                        KeypadFragment.edit_txt_keypad_search.setTypeface(type);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
