/*
 * Holds a response envelope whose returnData is a list of flat user records, each made of plain
 * fields with one getter and one setter apiece. The record overlaps
 * LableAddTableBean.ReturnDataBean.LabelContentBean but differs from it. It adds remark_name,
 * lacks user_account, and types user_openid as int and user_others as String where that class uses
 * Object. Copying between the two therefore needs conversion for those fields.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class UserDataBean {


    /**
     * Reads 0 until set, and the class attaches no meaning to any value.
     */
    private int status;
    private String message;
    /**
     * Stays null until set. The getter returns this same list, not a copy, so check it for null
     * and emptiness before indexing.
     */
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

    /**
     * A static nested user record with only the implicit no-argument constructor, so every field
     * stays 0 or null until its setter runs.
     */
    public static class ReturnDataBean {

        private int user_id;
        private String user_name;
        private String user_password;
        /**
         * remark_name appears only in this user record type, not in LabelContentBean. Code moving
         * data from that class leaves it null.
         */
        private String remark_name;
        private String user_nickname;
        private int user_gender;
        private String user_heading;
        private int user_register_type;
        /**
         * user_openid is an int here, so an unset value reads back as 0 rather than null and
         * cannot be told apart from a stored 0.
         */
        private int user_openid;
        /**
         * user_others is a String here, where LabelContentBean holds it as Object, so no cast is
         * needed on read.
         */
        private String user_others;
        private String user_model;
        private String user_device_version;
        private String user_version;
        private String user_identify;
        /**
         * user_registation_time and user_login_last_time are ints, so each holds whole numbers
         * only, up to 2147483647.
         */
        private int user_registation_time;
        private int user_lottery_id;
        private String user_login_last_ip;
        private int user_login_last_time;
        /**
         * user_is_account_for_me, is_disable and is_search_me are ints with no enforced range. Any
         * int value is stored exactly as given.
         */
        private int user_is_account_for_me;
        private int is_disable;
        private int is_search_me;
        /**
         * user_loss, user_profit and user_gold_num are strings, so callers parse before doing
         * arithmetic. For example, "3.50" plus "1.25" gives 4.75 only after both are parsed, and
         * null or non-numeric text makes the parse throw.
         */
        private String user_loss;
        private String user_profit;
        private String user_recommendation_code;
        private String user_gold_num;

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_password() {
            return user_password;
        }

        public void setUser_password(String user_password) {
            this.user_password = user_password;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_heading() {
            return user_heading;
        }

        public void setUser_heading(String user_heading) {
            this.user_heading = user_heading;
        }

        public int getUser_register_type() {
            return user_register_type;
        }

        public void setUser_register_type(int user_register_type) {
            this.user_register_type = user_register_type;
        }

        public int getUser_openid() {
            return user_openid;
        }

        public void setUser_openid(int user_openid) {
            this.user_openid = user_openid;
        }

        public String getUser_others() {
            return user_others;
        }

        public void setUser_others(String user_others) {
            this.user_others = user_others;
        }

        public String getUser_model() {
            return user_model;
        }

        public void setUser_model(String user_model) {
            this.user_model = user_model;
        }

        public String getUser_device_version() {
            return user_device_version;
        }

        public void setUser_device_version(String user_device_version) {
            this.user_device_version = user_device_version;
        }

        public String getUser_version() {
            return user_version;
        }

        public void setUser_version(String user_version) {
            this.user_version = user_version;
        }

        public String getUser_identify() {
            return user_identify;
        }

        public void setUser_identify(String user_identify) {
            this.user_identify = user_identify;
        }

        public int getUser_registation_time() {
            return user_registation_time;
        }

        public void setUser_registation_time(int user_registation_time) {
            this.user_registation_time = user_registation_time;
        }

        public int getUser_lottery_id() {
            return user_lottery_id;
        }

        public void setUser_lottery_id(int user_lottery_id) {
            this.user_lottery_id = user_lottery_id;
        }

        public String getUser_login_last_ip() {
            return user_login_last_ip;
        }

        public void setUser_login_last_ip(String user_login_last_ip) {
            this.user_login_last_ip = user_login_last_ip;
        }

        public int getUser_login_last_time() {
            return user_login_last_time;
        }

        public void setUser_login_last_time(int user_login_last_time) {
            this.user_login_last_time = user_login_last_time;
        }

        public int getUser_is_account_for_me() {
            return user_is_account_for_me;
        }

        public void setUser_is_account_for_me(int user_is_account_for_me) {
            this.user_is_account_for_me = user_is_account_for_me;
        }

        public int getIs_disable() {
            return is_disable;
        }

        public void setIs_disable(int is_disable) {
            this.is_disable = is_disable;
        }

        public int getIs_search_me() {
            return is_search_me;
        }

        public void setIs_search_me(int is_search_me) {
            this.is_search_me = is_search_me;
        }

        public String getUser_loss() {
            return user_loss;
        }

        public void setUser_loss(String user_loss) {
            this.user_loss = user_loss;
        }

        public String getUser_profit() {
            return user_profit;
        }

        public void setUser_profit(String user_profit) {
            this.user_profit = user_profit;
        }

        public String getUser_recommendation_code() {
            return user_recommendation_code;
        }

        public void setUser_recommendation_code(String user_recommendation_code) {
            this.user_recommendation_code = user_recommendation_code;
        }

        public String getUser_gold_num() {
            return user_gold_num;
        }

        public void setUser_gold_num(String user_gold_num) {
            this.user_gold_num = user_gold_num;
        }
    }
}
