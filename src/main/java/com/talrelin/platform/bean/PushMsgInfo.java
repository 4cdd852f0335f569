package com.talrelin.platform.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A row of push_msg_tbl: one received push message. create_date is the text "yyyy.MM.dd HH:mm:ss"
 * and orders the list.
 */
@Table(name = "push_msg_tbl")
public class PushMsgInfo {
    /**
     * The database assigns the id on insert. It has no getter or setter, so nothing in this class
     * reads it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "url")
    private String url;
    /**
     * Stored as text, whatever type the push carried.
     */
    @Column(name = "pushtype")
    private String pushtype;
    @Column(name = "subscriptionid")
    private String subscriptionid;
    /**
     * Sorting on this text gives time order because the parts run from year to second with fixed,
     * zero-padded widths; writing another format here would break that order.
     */
    @Column(name = "create_date")
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPushtype() {
        return pushtype;
    }

    public String getSubscriptionid() {
        return subscriptionid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public void setSubscriptionid(String subscriptionid) {
        this.subscriptionid = subscriptionid;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
