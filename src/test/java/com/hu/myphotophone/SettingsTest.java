/*
 * Tests the settings screens under Robolectric through helpers inherited from AppTest. Each
 * settings entry should start its own screen. Tapping a font cell should change static text views:
 * the sample on Change_Fonts, and the keypad keys and number field held by KeypadFragment.
 * Choosing a theme should be saved in the Settings singleton and drawn as the keypad background
 * once the dialer resumes. Because these statics and the singleton outlive a single screen, the
 * keypad and theme tests start MainActivity before they read them.
 */
package com.hu.myphotophone;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.Activity.Change_Fonts;
import com.hu.myphotophone.Activity.Change_Fonts1;
import com.hu.myphotophone.Activity.MainActivity;
import com.hu.myphotophone.Activity.SettingsActivity;
import com.hu.myphotophone.Activity.ThemeActivity;
import com.hu.myphotophone.fragment.KeypadFragment;
import com.hu.myphotophone.util.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: themes, fonts and keypad fonts.
 */
public class SettingsTest extends AppTest {

    @Test
    public void entriesOpenTheirScreens() {
        // Entries and screens are paired by index, so both arrays must stay the same length and
        // order.
        int[] entries = {R.id.txt_themes, R.id.txt_fonts, R.id.txt_keypad_fonts};
        Class<?>[] screens = {ThemeActivity.class, Change_Fonts.class, Change_Fonts1.class};
        for (int i = 0; i < entries.length; i++) {
            // A fresh settings screen is opened for each entry, so every click starts from
            // settings and not from the screen the previous click opened.
            SettingsActivity settings = open(SettingsActivity.class);
            click(settings, entries[i]);
            assertStarted(settings, screens[i]);
        }
    }

    /**
     * RecyclerView creates view holders only while it lays out, so without the measure and layout
     * into a fixed 1000 by 1000 box findViewHolderForAdapterPosition returns null; the position
     * must also fit inside that box.
     */
    private static TextView fontCell(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return (TextView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fontsGridSetsTheSample() throws Exception {
        Change_Fonts fonts = open(Change_Fonts.class);
        RecyclerView grid = fonts.findViewById(R.id.font_recycler_view);
        // The grid shows one cell per file in assets/fonts, and there are three, so positions 1
        // and 2 used here are valid.
        assertEquals(app().getAssets().list("fonts").length, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView cell = fontCell(grid, 1);
        // Kept to prove that the click replaces the sample's typeface object, not just that one is
        // set.
        Typeface before = Change_Fonts.Txt_FontChanger.getTypeface();
        cell.performClick();
        assertNotSame(before, Change_Fonts.Txt_FontChanger.getTypeface());
        assertEquals(cell.getTypeface(), Change_Fonts.Txt_FontChanger.getTypeface());

        fonts.onBackPressed();
        assertMovedTo(fonts, SettingsActivity.class);
    }

    @Test
    public void keypadFontsSetTheKeysAndNumberField() {
        Settings.getInstance(app()).setNoThanks(true);
        open(MainActivity.class);
        // Runs the work MainActivity posted to the main looper, so its keypad is in place before
        // the font is chosen.
        shadowOf(getMainLooper()).idle();
        Change_Fonts1 fonts = open(Change_Fonts1.class);
        fontCell(fonts.findViewById(R.id.font_recycler_view), 2).performClick();
        Typeface chosen = Change_Fonts1.Txt_FontChanger.getTypeface();
        // Ten digit keys, star, hash and the search field; assertSame demands the very Typeface
        // object the sample got.
        TextView[] keypad = {KeypadFragment.txt_0, KeypadFragment.txt_1, KeypadFragment.txt_2, KeypadFragment.txt_3,
                KeypadFragment.txt_4, KeypadFragment.txt_5, KeypadFragment.txt_6, KeypadFragment.txt_7, KeypadFragment.txt_8,
                KeypadFragment.txt_9, KeypadFragment.txt_star, KeypadFragment.txt_hash, KeypadFragment.edit_txt_keypad_search};
        for (TextView view : keypad) {
            assertSame(chosen, view.getTypeface());
        }
        click(fonts, R.id.img_Back);
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void chosenThemeIsKeptAndShownOnTheKeypad() {
        Settings.getInstance(app()).setNoThanks(true);
        // One dialer lives across both passes; it is paused before the theme screen opens and
        // resumed after, as when the user leaves and returns.
        ActivityController<MainActivity> dialer = Robolectric.buildActivity(MainActivity.class).setup();
        // Each pair is a list position and the background it should give: position 2 gives
        // theme_3, then position 1 gives theme_2, so the second pass must change what the first
        // set.
        int[][] themeAndPicture = {{2, R.drawable.theme_3}, {1, R.drawable.theme_2}};
        for (int[] chosen : themeAndPicture) {
            dialer.pause();
            ThemeActivity themes = open(ThemeActivity.class);
            ListView list = themes.findViewById(R.id.list_themes);
            assertEquals(4, list.getAdapter().getCount());
            // A null convertView makes the adapter build a fresh row, and its click runs the row's
            // handler.
            list.getAdapter().getView(chosen[0], null, list).performClick();
            assertEquals(chosen[0], Settings.getInstance(app()).getTheme());
            // A second fresh row built after the save must carry the "(applied)" suffix, so the
            // label follows the saved theme.
            assertTrue(((TextView) list.getAdapter().getView(chosen[0], null, list)).getText().toString().endsWith("(applied)"));
            themes.onBackPressed();
            assertMovedTo(themes, SettingsActivity.class);

            dialer.resume();
            shadowOf(getMainLooper()).idle();
            android.view.View keypad = dialer.get().getSupportFragmentManager().findFragmentById(R.id.layoutToReplace).getView();
            // The shadow reports which drawable resource the keypad's background was inflated
            // from.
            assertEquals("shown on return", chosen[1], shadowOf(keypad.getBackground()).getCreatedFromResId());
        }
        ThemeActivity again = open(ThemeActivity.class);
        click(again, R.id.ll_back);
        assertTrue(again.isFinishing());
    }
}
