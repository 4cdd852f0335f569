/*
 * Groups a response's errorcode and codedes text with a DatalistBean that holds five lists of
 * items: slide images, news entries, type entries, live rooms and videos. Each item kind has its
 * own static nested class, and every method only gets or sets one field, without checks or copies.
 * A reader goes from getDatalist to one of the five list getters and then to the item getters, and
 * each step can yield null when its setter was never called.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class HomeList {
    private String codedes;
    /**
     * datalist is one nested object rather than a list; it stays null until setDatalist is called,
     * so getDatalist().getNewslist() throws NullPointerException on an object built without it.
     */
    private DatalistBean datalist;
    /**
     * errorcode is a primitive int, so an unset code reads as 0, the same value an explicit 0
     * would give.
     */
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public DatalistBean getDatalist() {
        return datalist;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setDatalist(DatalistBean datalist) {
        this.datalist = datalist;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Holds one list per item kind; the lists are independent of each other, so one may be null or
     * empty while the others are filled.
     */
    public static class DatalistBean {
        private List<SlideimagesBean> slideimages;
        private List<NewslistBean> newslist;
        private List<TypelistBean> typelist;
        private List<LiveroomsBean> liverooms;
        private List<VideosBean> videos;

        /**
         * Returns the stored list itself, not a copy; edits made through the returned list show up
         * in this object and in any other holder of the same reference.
         */
        public List<SlideimagesBean> getSlideimages() {
            return slideimages;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        /**
         * getTypelist, like the other list getters, returns null rather than an empty list when
         * nothing was set.
         */
        public List<TypelistBean> getTypelist() {
            return typelist;
        }

        public List<LiveroomsBean> getLiverooms() {
            return liverooms;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * Keeps the caller's list reference as given, null included, so later changes the caller
         * makes to that list are seen here too.
         */
        public void setSlideimages(List<SlideimagesBean> slideimages) {
            this.slideimages = slideimages;
        }

        public void setNewslist(List<NewslistBean> newslist) {
            this.newslist = newslist;
        }

        public void setTypelist(List<TypelistBean> typelist) {
            this.typelist = typelist;
        }

        public void setLiverooms(List<LiveroomsBean> liverooms) {
            this.liverooms = liverooms;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        /**
         * Each slide item has an int id plus four Strings; link and link120 are separate fields,
         * and no code ties one to the other, so setting one leaves the other unchanged.
         */
        public static class SlideimagesBean {

            /**
             * id is a primitive int and reads 0 until set.
             */
            private int id;
            private String imagedes;
            private String link;
            private String link120;
            private String imageUrl;

            public int getId() {
                return id;
            }

            public String getImagedes() {
                return imagedes;
            }

            public String getLink() {
                return link;
            }

            public String getLink120() {
                return link120;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImagedes(String imagedes) {
                this.imagedes = imagedes;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setLink120(String link120) {
                this.link120 = link120;
            }

            /**
             * setImageUrl stores the value as given; no URL format is checked.
             */
            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }


        /**
         * Every field of a news item is a String, including visitcount and updationtime, so
         * numeric or date handling needs the caller to parse the text.
         */
        public static class NewslistBean {

            private String code;
            private String title;
            private String updationtime;
            private String visitcount;
            private String des;
            private String icon;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdationtime() {
                return updationtime;
            }

            /**
             * Returns the raw visitcount text; it is null until set and may not hold digits, since
             * setVisitcount accepts any String.
             */
            public String getVisitcount() {
                return visitcount;
            }

            public String getDes() {
                return des;
            }

            public String getIcon() {
                return icon;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdationtime(String updationtime) {
                this.updationtime = updationtime;
            }

            public void setVisitcount(String visitcount) {
                this.visitcount = visitcount;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Type items mix three Strings with six ints; each int field reads 0 until set.
         */
        public static class TypelistBean {

            private int typeid;
            private String typedes;
            private String largepic;
            private String typepic;
            /**
             * toindex, sort, parentid and pathdepth are plain ints with no range checks, so
             * negative values are stored as given.
             */
            private int toindex;
            private int sort;
            private int parentid;
            private int pathdepth;
            private int playnum;

            public int getTypeid() {
                return typeid;
            }

            public String getTypedes() {
                return typedes;
            }

            public String getLargepic() {
                return largepic;
            }

            public String getTypepic() {
                return typepic;
            }

            public int getToindex() {
                return toindex;
            }

            public int getSort() {
                return sort;
            }

            /**
             * getParentid returns the stored int only; no code here links it to the typeid of any
             * other TypelistBean.
             */
            public int getParentid() {
                return parentid;
            }

            public int getPathdepth() {
                return pathdepth;
            }

            public int getPlaynum() {
                return playnum;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setTypedes(String typedes) {
                this.typedes = typedes;
            }

            public void setLargepic(String largepic) {
                this.largepic = largepic;
            }

            public void setTypepic(String typepic) {
                this.typepic = typepic;
            }

            public void setToindex(int toindex) {
                this.toindex = toindex;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public void setPathdepth(int pathdepth) {
                this.pathdepth = pathdepth;
            }

            public void setPlaynum(int playnum) {
                this.playnum = playnum;
            }
        }

        /**
         * Live-room item with the largest field set here, mixing ints, Strings and booleans; most
         * field names start in upper case while the accessors use the usual get, set and is
         * prefixes, for example field RoomID behind getRoomID and setRoomID.
         */
        public static class LiveroomsBean {

            private int RoomID;
            private String RoomName;
            private String RoomPic;
            private int AreaID;
            private String AreaName;
            private String AreaUrl;
            private int StartShow;
            private String ShowTime;
            private int DistrictID;
            private String DistrictName;
            private String DistrictUrl;
            private int MaxUserCount;
            private int UserOnline;
            private int OnlineTick;
            private int Tick_Drop;
            /**
             * IsLock is an int, not a boolean, so its getter is getIsLock and any value, not only
             * 0 or 1, is stored as given.
             */
            private int IsLock;
            /**
             * The boolean fields ToHot, ToIndex, disarea and Dis use is-prefixed getters such as
             * isToHot and isDis, and read false until set.
             */
            private boolean ToHot;
            private boolean ToIndex;
            /**
             * IsCollect is a String even though its neighbours ToHot and ToIndex are booleans, so
             * it is read through getIsCollect and compared as text.
             */
            private String IsCollect;
            private boolean disarea;
            private boolean Dis;
            private int orderid;
            private int orderidarea;
            private String nodeurl;
            private int roomlevel;
            private String RoomMemo;

            /**
             * RoomIntro and RoomMemo sit apart from the other fields and their accessors come
             * first in the class; they behave like the rest, holding null until set.
             */
            private String RoomIntro;

            public String getRoomIntro() {
                return RoomIntro;
            }

            public void setRoomIntro(String roomIntro) {
                // The parameter roomIntro differs from the field RoomIntro only by case, so the
                // unqualified assignment still targets the field.
                RoomIntro = roomIntro;
            }

            public String getRoomMemo() {
                return RoomMemo;
            }

            public void setRoomMemo(String roomMemo) {
                // Same case difference as in setRoomIntro: roomMemo is the parameter and RoomMemo
                // the field.
                RoomMemo = roomMemo;
            }

            public int getRoomID() {
                return RoomID;
            }

            public String getRoomName() {
                return RoomName;
            }

            public String getRoomPic() {
                return RoomPic;
            }

            public int getAreaID() {
                return AreaID;
            }

            public String getAreaName() {
                return AreaName;
            }

            public String getAreaUrl() {
                return AreaUrl;
            }

            public int getStartShow() {
                return StartShow;
            }

            public String getShowTime() {
                return ShowTime;
            }

            public int getDistrictID() {
                return DistrictID;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public String getDistrictUrl() {
                return DistrictUrl;
            }

            public int getMaxUserCount() {
                return MaxUserCount;
            }

            public int getUserOnline() {
                return UserOnline;
            }

            public int getOnlineTick() {
                return OnlineTick;
            }

            public int getTick_Drop() {
                return Tick_Drop;
            }

            public int getIsLock() {
                return IsLock;
            }

            public boolean isToHot() {
                return ToHot;
            }

            public boolean isToIndex() {
                return ToIndex;
            }

            public String getIsCollect() {
                return IsCollect;
            }

            public boolean isDisarea() {
                return disarea;
            }

            public boolean isDis() {
                return Dis;
            }

            public int getOrderid() {
                return orderid;
            }

            public int getOrderidarea() {
                return orderidarea;
            }

            public String getNodeurl() {
                return nodeurl;
            }

            /**
             * roomlevel, orderid and orderidarea are plain ints with no range checks; the getters
             * return whatever was last set, 0 by default.
             */
            public int getRoomlevel() {
                return roomlevel;
            }

            /**
             * Here the parameter has the field's exact name, RoomID, so this. is needed; without
             * it the parameter would be assigned to itself and the field would stay unchanged. The
             * same holds for every setter below whose parameter matches its field.
             */
            public void setRoomID(int RoomID) {
                this.RoomID = RoomID;
            }

            public void setRoomName(String RoomName) {
                this.RoomName = RoomName;
            }

            public void setRoomPic(String RoomPic) {
                this.RoomPic = RoomPic;
            }

            public void setAreaID(int AreaID) {
                this.AreaID = AreaID;
            }

            public void setAreaName(String AreaName) {
                this.AreaName = AreaName;
            }

            public void setAreaUrl(String AreaUrl) {
                this.AreaUrl = AreaUrl;
            }

            public void setStartShow(int StartShow) {
                this.StartShow = StartShow;
            }

            public void setShowTime(String ShowTime) {
                this.ShowTime = ShowTime;
            }

            public void setDistrictID(int DistrictID) {
                this.DistrictID = DistrictID;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }

            public void setDistrictUrl(String DistrictUrl) {
                this.DistrictUrl = DistrictUrl;
            }

            public void setMaxUserCount(int MaxUserCount) {
                this.MaxUserCount = MaxUserCount;
            }

            public void setUserOnline(int UserOnline) {
                this.UserOnline = UserOnline;
            }

            public void setOnlineTick(int OnlineTick) {
                this.OnlineTick = OnlineTick;
            }

            public void setTick_Drop(int Tick_Drop) {
                this.Tick_Drop = Tick_Drop;
            }

            public void setIsLock(int IsLock) {
                this.IsLock = IsLock;
            }

            public void setToHot(boolean ToHot) {
                this.ToHot = ToHot;
            }

            public void setToIndex(boolean ToIndex) {
                this.ToIndex = ToIndex;
            }

            public void setIsCollect(String IsCollect) {
                this.IsCollect = IsCollect;
            }

            public void setDisarea(boolean disarea) {
                this.disarea = disarea;
            }

            public void setDis(boolean Dis) {
                this.Dis = Dis;
            }

            public void setOrderid(int orderid) {
                this.orderid = orderid;
            }

            public void setOrderidarea(int orderidarea) {
                this.orderidarea = orderidarea;
            }

            public void setNodeurl(String nodeurl) {
                this.nodeurl = nodeurl;
            }

            public void setRoomlevel(int roomlevel) {
                this.roomlevel = roomlevel;
            }
        }

        /**
         * Video item mixing Strings, two ints and one boolean; createdate and videoUrl are kept as
         * plain text with no parsing here.
         */
        public static class VideosBean {

            private int videoID;
            private String videoTitle;
            private String videoIntro;
            private String typedes;
            /**
             * LectureID is the only upper-case field in this class, and its setter assigns it
             * without this. because the parameter lectureID differs in case.
             */
            private String LectureID;

            private String createdate;
            private String videoUrl;
            private String videoPreview;
            private String largepic;
            /**
             * isindex is a boolean whose getter is isIsindex, formed by adding the is prefix to
             * the field name.
             */
            private boolean isindex;
            private String typepic;
            /**
             * historyClick and type are ints that read 0 until set.
             */
            private int historyClick;
            private int type;
            private String shareurl;

            /**
             * shareurl and its accessors sit before the other members; it is a String like the
             * other links and is null until set.
             */
            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public int getVideoID() {
                return videoID;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getVideoIntro() {
                return videoIntro;
            }

            public String getTypedes() {
                return typedes;
            }

            public String getLectureID() {
                return LectureID;
            }

            public String getCreatedate() {
                return createdate;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoPreview() {
                return videoPreview;
            }

            public String getLargepic() {
                return largepic;
            }

            public boolean isIsindex() {
                return isindex;
            }

            public String getTypepic() {
                return typepic;
            }

            public int getHistoryClick() {
                return historyClick;
            }

            public int getType() {
                return type;
            }

            public void setVideoID(int videoID) {
                this.videoID = videoID;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public void setVideoIntro(String videoIntro) {
                this.videoIntro = videoIntro;
            }

            public void setTypedes(String typedes) {
                this.typedes = typedes;
            }

            public void setLectureID(String lectureID) {
                LectureID = lectureID;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setVideoPreview(String videoPreview) {
                this.videoPreview = videoPreview;
            }

            public void setLargepic(String largepic) {
                this.largepic = largepic;
            }

            public void setIsindex(boolean isindex) {
                this.isindex = isindex;
            }

            public void setTypepic(String typepic) {
                this.typepic = typepic;
            }

            public void setHistoryClick(int historyClick) {
                this.historyClick = historyClick;
            }

            /**
             * setType accepts any int; callers that branch on the value must handle numbers they
             * do not expect.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
