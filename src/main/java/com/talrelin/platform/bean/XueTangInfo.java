/*
 * Holds an int status, a status string, a field mvlst typed as Object, and a List of TypelistBean
 * entries, each made mostly of int ids and counters plus a name and two picture strings. Both
 * classes are plain holders: setters store values as given and getters return them unchanged, with
 * no ordering, filtering or validation.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class XueTangInfo {

    private int errorcode;
    private String codedes;
    /**
     * Typed Object here, while VideoListInfo declares a field of the same name as List<MvlstBean>;
     * the two are unrelated fields and nothing converts between them.
     */
    private Object mvlst;
    /**
     * The getter returns this same list, not a copy, and it stays null until setTypelist runs.
     */
    private List<TypelistBean> typelist;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public Object getMvlst() {
        return mvlst;
    }

    public List<TypelistBean> getTypelist() {
        return typelist;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setMvlst(Object mvlst) {
        this.mvlst = mvlst;
    }

    public void setTypelist(List<TypelistBean> typelist) {
        this.typelist = typelist;
    }

    /**
     * Every field except typedes, largepic and typepic is an int. parentid is stored as given;
     * nothing here checks it against the typeid of another entry.
     */
    public static class TypelistBean {

        private int typeid;
        private String typedes;
        private int parentid;
        /**
         * Only stored; this class never orders entries by sort, so any ordering is up to the
         * reader of the list.
         */
        private int sort;
        private int pathdepth;
        private String largepic;
        private String typepic;
        /**
         * toindex and playnum are ints, not booleans, so any int value is accepted.
         */
        private int toindex;
        private int playnum;

        public int getTypeid() {
            return typeid;
        }

        public String getTypedes() {
            return typedes;
        }

        public int getParentid() {
            return parentid;
        }

        public int getSort() {
            return sort;
        }

        public int getPathdepth() {
            return pathdepth;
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

        public int getPlaynum() {
            return playnum;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setTypedes(String typedes) {
            this.typedes = typedes;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setPathdepth(int pathdepth) {
            this.pathdepth = pathdepth;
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

        public void setPlaynum(int playnum) {
            this.playnum = playnum;
        }
    }
}
