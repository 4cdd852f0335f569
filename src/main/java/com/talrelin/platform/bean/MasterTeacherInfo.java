package com.talrelin.platform.bean;

/**
 * Answer of getPerTeacher. dataList is one teacher, not a list, with the same fields as an entry of
 * MasterCommendInfo.
 */
public class MasterTeacherInfo {
    public static class DataListBean extends MasterCommendInfo.DataListBean {
    }

    private DataListBean dataList;

    public DataListBean getDataList() {
        return dataList;
    }

    public void setDataList(DataListBean dataList) {
        this.dataList = dataList;
    }
}
