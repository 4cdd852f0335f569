/*
 * Maps gift ids and levels to drawable and mipmap resource ids held in fixed arrays. It also
 * checks star radio buttons according to a user level. Lookups index the arrays directly with no
 * bounds check, so callers must keep inputs within the ranges given below.
 */
package com.talrelin.platform.utils;

import android.widget.RadioButton;

import com.talrelin.platform.R;

import java.util.List;

public class IconResourceHelper {

    /**
     * Thirteen entries, indexed directly by level 0 to 12.
     */
    private int[] djIcons = {
            R.drawable.dj0,
            R.drawable.dj1,
            R.drawable.dj2,
            R.drawable.dj3,
            R.drawable.dj4,
            R.drawable.dj5,
            R.drawable.dj6,
            R.drawable.dj7,
            R.drawable.dj8,
            R.drawable.dj9,
            R.drawable.dj10,
            R.drawable.dj11,
            R.drawable.dj12
    };
    private int[] tx1Icons = {
            R.drawable.tx1,
            R.drawable.tx2,
            R.drawable.tx3,
            R.drawable.tx4,
            R.drawable.tx5,
            R.drawable.tx6,
            R.drawable.tx7,
            R.drawable.tx8,
            R.drawable.tx9,
            R.drawable.tx10,
            R.drawable.tx11,
            R.drawable.tx12
    };
    private int[] tx101Icons = {
            R.drawable.tx101,
            R.drawable.tx102,
            R.drawable.tx103,
            R.drawable.tx104,
            R.drawable.tx105,
            R.drawable.tx106,
            R.drawable.tx107,
            R.drawable.tx108,
            R.drawable.tx109,
            R.drawable.tx110,
            R.drawable.tx111,
            R.drawable.tx112
    };
    private int[] tx201Icons = {
            R.drawable.tx201,
            R.drawable.tx202,
            R.drawable.tx203,
            R.drawable.tx204,
            R.drawable.tx205,
            R.drawable.tx206,
            R.drawable.tx207,
            R.drawable.tx208,
            R.drawable.tx209,
            R.drawable.tx210,
            R.drawable.tx211,
            R.drawable.tx212
    };

    private int[] vipIcons = {
            R.mipmap.vip1_icon,
            R.mipmap.vip2_icon,
            R.mipmap.vip3_icon,
            R.mipmap.vip4_icon,
            R.mipmap.vip5_icon
    };

    /**
     * Ids below 1 are treated as 1. For example, giftId 105 takes the second branch: 105 % 100 - 1
     * = 4, which is tx105.
     */
    public int getGiftIcon(int giftId) {
        if (giftId < 1) {
            giftId = 1;
        }
        if (giftId < 100) {
            // Ids 1 to 12 map to tx1 to tx12.
            return tx1Icons[giftId - 1];
        } else if (giftId > 100 && giftId < 200) {
            return tx101Icons[giftId % 100 - 1];
        } else if (giftId > 200) {
            // Ids 201 to 212 map to tx201 to tx212, e.g. 203 % 200 - 1 = 2.
            return tx201Icons[giftId % 200 - 1];
        }
        // Reached only for ids 100 and 200, which fall outside every branch above.
        return 0;
    }

    public int getDjIcon(int level) {
        return djIcons[level];
    }

    public int getVipIcon(int level) {
        if (level > 0) {
            // Levels 1 to 5 map to vip1_icon to vip5_icon. Zero or negative levels return 0 rather
            // than a resource.
            return vipIcons[level - 1];
        } else {
            return 0;
        }
    }

    /**
     * Level 1 checks 3 stars, 2 to 5 check 4, 6 to 8 check 7, and 9 to 12 check 8. Other levels
     * change nothing. No button is ever unchecked, and the list must hold at least as many buttons
     * as get checked.
     */
    public void setCheckedByLevel(List<RadioButton> stars, int userLevel) {
        switch (userLevel) {
            case 1:
                for (int i = 0; i < 3; i++) {
                    stars.get(i).setChecked(true);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                for (int i = 0; i < 4; i++) {
                    stars.get(i).setChecked(true);
                }
                break;
            case 6:
            case 7:
            case 8:
                for (int i = 0; i < 7; i++) {
                    stars.get(i).setChecked(true);
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                for (int i = 0; i < 8; i++) {
                    stars.get(i).setChecked(true);
                }
                break;
        }
    }
}
