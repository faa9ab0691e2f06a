/*
 * Plain holder for a response made of a status code, a message and a list of user records, each
 * record kept in a nested static class. It has no logic beyond getters and setters, so every value
 * is stored and returned exactly as set. Object fields stay null and int fields stay 0 until their
 * setters run.
 */
package com.melmenia.weixun.ui.chat.db;

import java.util.List;

public class UserBean {

    /**
     * int field, so it reads 0 until setStatus is called.
     */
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

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are visible to
     * every holder of this bean. It is null until setReturnData is called.
     */
    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Declared static, so records can be created without an enclosing UserBean instance. The field
     * names keep their snake_case spelling, which getter and setter names follow exactly.
     */
    public static class ReturnDataBean {

        private int user_id;
        private String user_name;
        private String user_password;
        private String user_account;
        private String user_nickname;
        private int user_gender;
        private String user_heading;
        private int user_register_type;
        /**
         * Held as an int, unlike the String identifiers around it, so values beyond the int range
         * cannot be stored.
         */
        private int user_openid;
        private String user_others;
        private String user_model;
        private String user_device_version;
        private String user_version;
        private String user_identify;
        /**
         * Both time fields are int, so any value above 2147483647 cannot be represented.
         */
        private int user_registation_time;
        private int user_lottery_id;
        private String user_login_last_ip;
        private int user_login_last_time;
        private int user_is_account_for_me;
        private int is_disable;
        private int is_search_me;
        /**
         * user_loss, user_profit and user_gold_num are Strings, so callers must parse them before
         * doing any arithmetic.
         */
        private String user_loss;
        private String user_profit;
        private String user_recommendation_code;
        private String user_gold_num;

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

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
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

        /**
         * Returns 0 when the setter was never called, because this field is a primitive int.
         */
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

        /**
         * Returns null when the setter was never called, because this field is an object
         * reference.
         */
        public String getUser_gold_num() {
            return user_gold_num;
        }

        public void setUser_gold_num(String user_gold_num) {
            this.user_gold_num = user_gold_num;
        }
    }
}
