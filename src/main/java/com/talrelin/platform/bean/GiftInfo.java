/*
 * Holds a gift catalogue in two levels: an int version, then a list of GrouplistBean groups, each
 * naming a group and holding a list of GiftlistBean items. Each item has an id, name, picture url,
 * int price and unit. Reaching a gift means calling getGrouplist, then getGiftlist on a group, and
 * either list may be null since nothing initialises them.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class GiftInfo {

    /**
     * Stored as given; nothing here compares versions or decides whether the list is current.
     */
    private int version;
    private List<GrouplistBean> grouplist;

    public int getVersion() {
        return version;
    }

    public List<GrouplistBean> getGrouplist() {
        return grouplist;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setGrouplist(List<GrouplistBean> grouplist) {
        this.grouplist = grouplist;
    }

    public static class GrouplistBean {

        private String giftgroup;
        /**
         * giftgroupid is a String, unlike the int GiftID of items, so group ids compare as text.
         */
        private String giftgroupid;
        /**
         * setGiftlist keeps the caller's list reference, so later changes to that list show
         * through getGiftlist.
         */
        private List<GiftlistBean> giftlist;

        public String getGiftgroup() {
            return giftgroup;
        }

        public String getGiftgroupid() {
            return giftgroupid;
        }

        public List<GiftlistBean> getGiftlist() {
            return giftlist;
        }

        public void setGiftgroup(String giftgroup) {
            this.giftgroup = giftgroup;
        }

        public void setGiftgroupid(String giftgroupid) {
            this.giftgroupid = giftgroupid;
        }

        public void setGiftlist(List<GiftlistBean> giftlist) {
            this.giftlist = giftlist;
        }

        public static class GiftlistBean {

            private int GiftID;
            private String GiftName;
            private String GiftPicUrl;
            /**
             * GiftPrice is an int and GiftUnit a separate String that is never combined with it; a
             * price of 10 with its unit is only put together by whoever reads both.
             */
            private int GiftPrice;
            private String GiftUnit;

            public int getGiftID() {
                return GiftID;
            }

            public String getGiftName() {
                return GiftName;
            }

            public String getGiftPicUrl() {
                return GiftPicUrl;
            }

            public int getGiftPrice() {
                return GiftPrice;
            }

            public String getGiftUnit() {
                return GiftUnit;
            }

            public void setGiftID(int GiftID) {
                this.GiftID = GiftID;
            }

            public void setGiftName(String GiftName) {
                this.GiftName = GiftName;
            }

            public void setGiftPicUrl(String GiftPicUrl) {
                this.GiftPicUrl = GiftPicUrl;
            }

            public void setGiftPrice(int GiftPrice) {
                this.GiftPrice = GiftPrice;
            }

            public void setGiftUnit(String GiftUnit) {
                this.GiftUnit = GiftUnit;
            }
        }
    }
}
