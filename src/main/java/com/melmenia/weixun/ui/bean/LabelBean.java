/*
 * Holds a response of labels, each grouping a list of full user records. The envelope carries
 * status, message and a list of ReturnDataBean labels. Each label carries its id, name, owning
 * user id, creation time and label_content. Every level is a mutable holder with no checks: ints
 * default to 0, and lists and Strings to null. The user record here repeats the fields of
 * AddContactBean.ReturnDataBean under a separate class, so neither can be assigned to the other.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class LabelBean {

    private int status;
    private String message;
    /**
     * Null until set; the getter hands back the same list, so changes through it affect this
     * object.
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
     * One label. label_user_id is a plain int kept apart from the records in label_content, and
     * the class does not check that it matches any of them.
     */
    public static class ReturnDataBean {

        /**
         * An int id; two labels with the same id are kept as separate entries, since nothing here
         * deduplicates.
         */
        private int label_id;
        private String label_name;
        private int label_user_id;
        /**
         * Int time with no unit attached; formatting code must know the unit itself.
         */
        private int addtime;
        /**
         * Users under this label; null or empty when the label has none. Duplicates are kept,
         * since a List does not reject them.
         */
        private List<LabelContentBean> label_content;

        public int getLabel_id() {
            return label_id;
        }

        public void setLabel_id(int label_id) {
            this.label_id = label_id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public int getLabel_user_id() {
            return label_user_id;
        }

        public void setLabel_user_id(int label_user_id) {
            this.label_user_id = label_user_id;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the live list, so adding users through it changes this label.
         */
        public List<LabelContentBean> getLabel_content() {
            return label_content;
        }

        public void setLabel_content(List<LabelContentBean> label_content) {
            this.label_content = label_content;
        }

        /**
         * Full user record, one per member of the label. Fields mix ints for ids, flags and times
         * with Strings for text and amount-like values, exactly as in
         * AddContactBean.ReturnDataBean.
         */
        public static class LabelContentBean {

            private int user_id;
            private String user_name;
            private String user_password;
            private String user_nickname;
            private int user_gender;
            private String user_heading;
            private int user_register_type;
            /**
             * user_openid is an int while names and versions are Strings; any value put here must
             * fit in an int.
             */
            private int user_openid;
            private String user_others;
            private String user_model;
            private String user_device_version;
            private String user_version;
            private String user_identify;
            /**
             * user_registation_time and user_login_last_time are ints; an unset record reads 0,
             * which cannot be told apart from a real 0.
             */
            private int user_registation_time;
            private int user_lottery_id;
            private String user_login_last_ip;
            private int user_login_last_time;
            private int user_is_account_for_me;
            /**
             * is_disable, is_search_me and user_is_account_for_me are ints, not booleans, and the
             * class places no bound on their values.
             */
            private int is_disable;
            private int is_search_me;
            /**
             * Numeric-looking values kept as Strings. Parse them before summing, for example "3"
             * and "4" to 3 and 4 for a total of 7, and handle null or text that does not parse.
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

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            /**
             * An int code; the class does not restrict which numbers it may hold.
             */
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

            /**
             * Returns the raw int; converting it to a date is left to the caller.
             */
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

            /**
             * Kept as a String with no format check.
             */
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
             * Returns the stored String unchanged; no default is filled in when it is null.
             */
            public String getUser_gold_num() {
                return user_gold_num;
            }

            public void setUser_gold_num(String user_gold_num) {
                this.user_gold_num = user_gold_num;
            }
        }
    }
}
