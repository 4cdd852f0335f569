package com.talrelin.platform.bean;

import java.util.List;

/**
 * A teacher's live messages (getTeacherMsg), grouped: dataList is a list of lists. score orders
 * the messages and is sent back as the index of the next poll.
 */
public class RollLiveInfo {

    private List<List<DataListBean>> dataList;

    public List<List<DataListBean>> getDataList() {
        return dataList;
    }

    public void setDataList(List<List<DataListBean>> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        private long score;

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }
}
