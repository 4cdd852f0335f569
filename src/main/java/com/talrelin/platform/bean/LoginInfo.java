/*
 * Holds a login response: data plus an int error_code, whose underscore name differs from the
 * errorcode used by the other holders in this package, so code reading several of these responses
 * must call getError_code() here. DataBean carries int result, userid, isbind and logintype, a
 * String userpass and a list of ProxylistBean entries. Nothing is validated; unset ints read 0 and
 * unset objects read null.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LoginInfo {
    private DataBean data;
    private int error_code;

    public DataBean getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public static class DataBean {
        /**
         * result, isbind and logintype are plain ints with no named constants here, so their
         * meanings are fixed by whatever code reads them.
         */
        private int result;
        private int userid;
        private String userpass;
        private int isbind;
        private int logintype;
        private List<ProxylistBean> proxylist;

        public int getResult() {
            return result;
        }

        public int getUserid() {
            return userid;
        }

        public String getUserpass() {
            return userpass;
        }

        public int getIsbind() {
            return isbind;
        }

        public int getLogintype() {
            return logintype;
        }

        /**
         * Returns the stored list itself; it is null until setProxylist runs, so callers must
         * check before iterating.
         */
        public List<ProxylistBean> getProxylist() {
            return proxylist;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUserpass(String userpass) {
            this.userpass = userpass;
        }

        public void setIsbind(int isbind) {
            this.isbind = isbind;
        }

        public void setLogintype(int logintype) {
            this.logintype = logintype;
        }

        public void setProxylist(List<ProxylistBean> proxylist) {
            this.proxylist = proxylist;
        }

        /**
         * Each entry stores ip as text and port as a plain int; nothing checks either, so an empty
         * ip or a port outside 0 to 65535 is kept as given.
         */
        public static class ProxylistBean {
            private String ip;
            private int port;
            /**
             * Reads 0 when unset, the same as an entry that reported 0.
             */
            private int usercount;

            public String getIp() {
                return ip;
            }

            public int getPort() {
                return port;
            }

            public int getUsercount() {
                return usercount;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public void setUsercount(int usercount) {
                this.usercount = usercount;
            }
        }
    }
}
