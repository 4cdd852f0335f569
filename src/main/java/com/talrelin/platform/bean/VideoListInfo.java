/*
 * Holds a video list reply: an int status, a status string and a List of MvlstBean entries, each
 * describing one video through ids, text, image and link strings, a click count and a boolean.
 * Both classes are plain holders; setters store what they are given and getters return it
 * unchanged, so any parsing or validation falls to the code that reads them. An instance is usable
 * only after its setters have run, since the list and all strings start null.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class VideoListInfo {

    private int errorcode;
    private String codedes;
    /**
     * getMvlst returns this same reference, not a copy, so changes made through it show up in this
     * object.
     */
    private List<MvlstBean> mvlst;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public List<MvlstBean> getMvlst() {
        return mvlst;
    }

    public void setMvlst(List<MvlstBean> mvlst) {
        this.mvlst = mvlst;
    }

    /**
     * Static nested, so it is built without an outer VideoListInfo. Types are mixed: videoID,
     * historyClick and type are ints, while LectureID and createdate are Strings, so createdate
     * must be parsed before any date comparison.
     */
    public static class MvlstBean {

        private int videoID;
        private String videoIntro;
        private String videoTitle;
        private String videoUrl;
        private String createdate;
        private int historyClick;
        private String typepic;
        private String largepic;
        /**
         * A boolean field defaults to false, so an entry whose setter never ran reads as false.
         */
        private boolean isindex;
        private String typedes;
        private int type;
        private String LectureID;
        private String shareurl;
        private String videoPreview;

        public int getVideoID() {
            return videoID;
        }

        public String getVideoIntro() {
            return videoIntro;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCreatedate() {
            return createdate;
        }

        public int getHistoryClick() {
            return historyClick;
        }

        public String getTypepic() {
            return typepic;
        }

        public String getLargepic() {
            return largepic;
        }

        /**
         * The JavaBeans boolean form puts is before the property name isindex, giving isIsindex;
         * bean-introspecting tools find the property through this name, so renaming it changes
         * what they see.
         */
        public boolean isIsindex() {
            return isindex;
        }

        public String getTypedes() {
            return typedes;
        }

        public int getType() {
            return type;
        }

        public String getLectureID() {
            return LectureID;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getVideoPreview() {
            return videoPreview;
        }

        public void setVideoID(int videoID) {
            this.videoID = videoID;
        }

        public void setVideoIntro(String videoIntro) {
            this.videoIntro = videoIntro;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public void setHistoryClick(int historyClick) {
            this.historyClick = historyClick;
        }

        public void setTypepic(String typepic) {
            this.typepic = typepic;
        }

        public void setLargepic(String largepic) {
            this.largepic = largepic;
        }

        public void setIsindex(boolean isindex) {
            this.isindex = isindex;
        }

        public void setTypedes(String typedes) {
            this.typedes = typedes;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The parameter shadows the field of the same name, which is why this. is required for the
         * assignment to land.
         */
        public void setLectureID(String LectureID) {
            this.LectureID = LectureID;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public void setVideoPreview(String videoPreview) {
            this.videoPreview = videoPreview;
        }
    }
}
