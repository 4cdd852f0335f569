/*
 * Holds a response with an integer error_code and a nested data object carrying one integer
 * result.
 */
package com.talrelin.platform.bean;

public class CodeInfo3 {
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

    /**
     * data is null until set, so calling getData().getResult() on an unset response throws.
     */
    public static class DataBean {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
