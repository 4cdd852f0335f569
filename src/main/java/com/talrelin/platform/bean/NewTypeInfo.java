/*
 * Lists the news categories as code and name pairs, with one NewscategorieslistBean per tab, kept
 * in the order of the answer's list.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * The news categories: code selects a category's news, name is its tab title.
 */
public class NewTypeInfo {

    /**
     * Null when nothing fills it, so check it before building tabs from it.
     */
    private List<NewscategorieslistBean> newscategorieslist;

    public List<NewscategorieslistBean> getNewscategorieslist() {
        return newscategorieslist;
    }

    public void setNewscategorieslist(List<NewscategorieslistBean> newscategorieslist) {
        this.newscategorieslist = newscategorieslist;
    }

    public static class NewscategorieslistBean {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
