/*
 * Maps one row of the account_info_tbl table to an object through the xUtils database annotations,
 * holding an id, an account, a password and a creation date.
 */
package com.talrelin.platform.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "account_info_tbl")
public class AccountInfoBean {
    /**
     * isId marks this as the key column; each column name is set in its annotation, so the
     * password column fills the field passWord.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "account")
    private String account;
    @Column(name = "password")
    private String passWord;
    @Column(name = "create_date")
    private String createDate;

    public String getAccount() {
        return account;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
