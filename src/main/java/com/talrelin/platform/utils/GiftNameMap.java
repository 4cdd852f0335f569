/*
 * Builds a lookup from gift id to gift name using the "GiftInfo" JSON held by ConfigStore. The
 * constructor parses that JSON with Gson and copies the gift lists of the first two groups into a
 * HashMap. getGiftName then returns the stored name, or null for an unknown id or when no JSON was
 * stored.
 */
package com.talrelin.platform.utils;

import android.content.Context;

import com.talrelin.platform.bean.GiftInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNameMap {
    private Map<Integer, String> giftNames = new HashMap<>();

    public GiftNameMap(Context context) {
        String giftInfoJson = ConfigStore.get(context).get("GiftInfo");
        if (giftInfoJson != null) {
            GiftInfo giftInfo = new com.google.gson.Gson().fromJson(giftInfoJson, GiftInfo.class);
            // Requires grouplist to hold at least two groups, since indexes 0 and 1 are read.
            List<GiftInfo.GrouplistBean.GiftlistBean> giftlistBeans = giftInfo.getGrouplist().get(0).getGiftlist();
            for (int i = 0; i < giftlistBeans.size(); i++) {
                int giftID = giftlistBeans.get(i).getGiftID();
                String giftName = giftlistBeans.get(i).getGiftName();
                giftNames.put(giftID, giftName);
            }
            List<GiftInfo.GrouplistBean.GiftlistBean> lstbe = giftInfo.getGrouplist().get(1).getGiftlist();
            for (int i = 0; i < lstbe.size(); i++) {
                int giftID = lstbe.get(i).getGiftID();
                String giftName = lstbe.get(i).getGiftName();
                // put replaces an existing entry, so an id present in both groups keeps the second
                // group's name.
                giftNames.put(giftID, giftName);
            }
        }
    }

    public String getGiftName(int giftID) {
        return giftNames.get(giftID);
    }
}
