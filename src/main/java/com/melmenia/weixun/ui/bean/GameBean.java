/*
 * The gold ranking of user/ranking: returnData.users, richest first.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Wrapper as in the other answers; the ranking sits in returnData.users and is null until
 * setReturnData is called.
 */
public class GameBean {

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

    public static class ReturnDataBean {

        private List<UsersBean> users;

        /**
         * Returns the stored list without copying, so the order seen is the order it was set in.
         */
        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {

            private String user_nickname;
            private String user_heading;
            /**
             * Gold amount as text: re-sorting with String.compareTo would put "9" after "10", so
             * parse to a number, for example Long.parseLong, before comparing.
             */
            private String user_gold_num;

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_heading() {
                return user_heading;
            }

            public void setUser_heading(String user_heading) {
                this.user_heading = user_heading;
            }

            public String getUser_gold_num() {
                return user_gold_num;
            }

            public void setUser_gold_num(String user_gold_num) {
                this.user_gold_num = user_gold_num;
            }
        }
    }
}
