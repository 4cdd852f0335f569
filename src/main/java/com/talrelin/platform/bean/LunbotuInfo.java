/*
 * Holds a list of slide image entries next to codedes and an int errorcode; the list field is
 * spelled SlideImagesList with a capital S while its accessors are getSlideImagesList and
 * setSlideImagesList. Each SlideImagesListBean stores an int id and four Strings as given, with no
 * URL checks, and the list is null until set.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LunbotuInfo {
    private String codedes;
    private List<SlideImagesListBean> SlideImagesList;
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<SlideImagesListBean> getSlideImagesList() {
        return SlideImagesList;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setSlideImagesList(List<SlideImagesListBean> SlideImagesList) {
        this.SlideImagesList = SlideImagesList;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public static class SlideImagesListBean {
        private int id;
        private String imageUrl;
        private String imagedes;
        private String link;
        /**
         * link and link120 are separate fields and neither falls back to the other, so a caller
         * wanting one when the other is null must choose for itself.
         */
        private String link120;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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
    }
}
