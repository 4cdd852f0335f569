/*
 * Models one page of the news list as three levels: NewsListInfo holds NewsdataBean, which holds
 * the samplenews entries. Each SamplenewsBean gives an int id and, as text, the title, short
 * intro, picture url and creation time.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * A page of news (getNews). newsdata is one object holding the list samplenews.
 */
public class NewsListInfo {

    /**
     * Null if the answer omits newsdata, in which case getNewsdata().getSamplenews() throws a
     * NullPointerException.
     */
    private NewsdataBean newsdata;

    public NewsdataBean getNewsdata() {
        return newsdata;
    }

    public void setNewsdata(NewsdataBean newsdata) {
        this.newsdata = newsdata;
    }

    public static class NewsdataBean {

        private List<SamplenewsBean> samplenews;

        public List<SamplenewsBean> getSamplenews() {
            return samplenews;
        }

        public void setSamplenews(List<SamplenewsBean> samplenews) {
            this.samplenews = samplenews;
        }

        /**
         * picurl is empty, not null, for a news item without a picture.
         */
        public static class SamplenewsBean {
            private int id;
            /**
             * An item without a picture holds an empty string here, so a null test alone would
             * treat it as having a picture; check isEmpty as well.
             */
            private String picurl;
            private String title;
            private String shortIntro;
            /**
             * Kept as the answer's text and not parsed into a date.
             */
            private String createDateTime;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getShortIntro() {
                return shortIntro;
            }

            public String getCreateDateTime() {
                return createDateTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setShortIntro(String shortIntro) {
                this.shortIntro = shortIntro;
            }

            public void setCreateDateTime(String createDateTime) {
                this.createDateTime = createDateTime;
            }
        }
    }
}
