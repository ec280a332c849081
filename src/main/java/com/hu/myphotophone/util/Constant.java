package com.hu.myphotophone.util;

import com.hu.myphotophone.R;

public class Constant {

    /**
     * Letter pictures for contacts with no photo, A to Z in order.
     */
    public static int[] contact_character = {R.drawable.letter_a, R.drawable.letter_b, R.drawable.letter_c,
            R.drawable.letter_d, R.drawable.letter_e, R.drawable.letter_f, R.drawable.letter_g, R.drawable.letter_h,
            R.drawable.letter_i, R.drawable.letter_j, R.drawable.letter_k, R.drawable.letter_l, R.drawable.letter_m,
            R.drawable.letter_n, R.drawable.letter_o, R.drawable.letter_p, R.drawable.letter_q, R.drawable.letter_r,
            R.drawable.letter_s, R.drawable.letter_t, R.drawable.letter_u, R.drawable.letter_v, R.drawable.letter_w,
            R.drawable.letter_x, R.drawable.letter_y, R.drawable.letter_z};

    /**
     * Keypad backgrounds offered on the themes screen.
     */
    public static int[] themes = {R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4};
}
