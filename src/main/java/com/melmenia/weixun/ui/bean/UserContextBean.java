/*
 * The current user's wallet summary of lottery/record (returnData.userinfo).
 */
package com.melmenia.weixun.ui.bean;

/**
 * Mirrors a reply with a status, a message and returnData.userinfo. Every userinfo value, numbers
 * included, is kept as a String, so callers parse profit_loss or user_gold_num themselves. Any
 * level may be null when the reply lacks it.
 */
public class UserContextBean {

    private int status;
    private String message;
    private ReturnDataBean returnData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Holds only userinfo, so a reply whose returnData has no userinfo leaves getUserinfo()
     * returning null.
     */
    public static class ReturnDataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * The fields keep the reply's underscored names, and each getter and setter pair only
         * reads or writes its own field without conversion.
         */
        public static class UserinfoBean {

            private String profit_loss;
            private String user_gold_num;
            private String user_nickname;

            public String getProfit_loss() {
                return profit_loss;
            }

            public void setProfit_loss(String profit_loss) {
                this.profit_loss = profit_loss;
            }

            public String getUser_gold_num() {
                return user_gold_num;
            }

            public void setUser_gold_num(String user_gold_num) {
                this.user_gold_num = user_gold_num;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }
        }
    }
}
