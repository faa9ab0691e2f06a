/*
 * All users' bets of one period, from game/nowbet.
 * betting_type is a numeric code (0-27 a sum, 101-110 大 小 单 双 极大 大单 大双 小单 小双 极小);
 * betting_time is in Unix seconds.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * returnData is a list with one element per bet, so an empty or null list means there is no bet to
 * show.
 */
public class Pc28HomeListViewBean {

    private int status;
    private String message;
    private List<ReturnDataBean> returnData;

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

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean {

        private String user_nickname;
        /**
         * Code held as a String, so test it as text or parse it: "101".equals(code) and
         * Integer.parseInt(code) == 101 both match the first named type, and a sum code such as
         * "7" parses to 7, within 0-27.
         */
        private String betting_type;
        /**
         * Stake as text, shown as sent.
         */
        private String betting_money;
        /**
         * Widen before converting: betting_time * 1000L gives milliseconds without overflowing
         * int.
         */
        private int betting_time;

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getBetting_type() {
            return betting_type;
        }

        public void setBetting_type(String betting_type) {
            this.betting_type = betting_type;
        }

        public String getBetting_money() {
            return betting_money;
        }

        public void setBetting_money(String betting_money) {
            this.betting_money = betting_money;
        }

        public int getBetting_time() {
            return betting_time;
        }

        public void setBetting_time(int betting_time) {
            this.betting_time = betting_time;
        }
    }
}
