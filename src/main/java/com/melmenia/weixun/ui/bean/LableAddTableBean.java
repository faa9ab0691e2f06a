/*
 * Holds a response envelope made of an int status, a message string and a list of ReturnDataBean
 * entries, and each entry owns its own list of LabelContentBean user records. Data flows top-down:
 * the outer object owns the entry list, and each entry owns its member list. No method computes
 * anything. Every getter returns the stored value and every setter replaces it, so any check or
 * conversion happens in the code that reads these objects.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class LableAddTableBean {


    /**
     * Reads 0 until set. The class attaches no meaning to any value, so callers decide which codes
     * count as success.
     */
    private int status;
    private String message;
    /**
     * Stays null until setReturnData runs. Callers should check for null as well as for an empty
     * list before indexing, because get(0) throws in both cases.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object's contents.
     */
    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /**
     * Keeps the caller's reference without copying it, so later changes made through that list
     * show up here too.
     */
    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Being a static nested class, it can be created without an outer LableAddTableBean instance.
     * Its fields start at 0, false or null unless the six-argument constructor or the setters fill
     * them.
     */
    public static class ReturnDataBean {

        private int label_id;
        private String label_name;
        private int label_user_id;
        private boolean label_static;
        /**
         * Being an int, addtime holds whole numbers only, from -2147483648 to 2147483647. A larger
         * value cannot be stored.
         */
        private int addtime;
        /**
         * Each element is a LabelContentBean user record. The field is null until set, or when the
         * constructor receives a null list.
         */
        private List<LabelContentBean> label_content;

        /**
         * Assigns all six arguments in order. The list is stored by reference, so this entry and
         * the caller share the same elements.
         */
        public ReturnDataBean(int label_id, String label_name, int label_user_id, boolean label_static, int addtime, List<LabelContentBean> label_content) {
            this.label_id = label_id;
            this.label_name = label_name;
            this.label_user_id = label_user_id;
            this.label_static = label_static;
            this.addtime = addtime;
            this.label_content = label_content;
        }

        /**
         * Declaring the six-argument constructor removes Java's implicit no-argument one. This
         * empty constructor restores it, so an entry can start with every field at its default (0,
         * false, null) and be filled through setters.
         */
        public ReturnDataBean() {
        }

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

        /**
         * The boolean getter uses the is prefix, giving isLabel_static rather than
         * getLabel_static. Code that looks accessors up by getter name must use this spelling.
         */
        public boolean isLabel_static() {
            return label_static;
        }

        public void setLabel_static(boolean label_static) {
            this.label_static = label_static;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        public List<LabelContentBean> getLabel_content() {
            return label_content;
        }

        public void setLabel_content(List<LabelContentBean> label_content) {
            this.label_content = label_content;
        }

        /**
         * Static nested class for one user record inside label_content. It has only the implicit
         * no-argument constructor, so every field starts at 0 or null and is filled through
         * setters.
         */
        public static class LabelContentBean {

            private int user_id;
            private String user_name;
            private String user_password;
            private String user_account;
            private String user_nickname;
            private int user_gender;
            private String user_heading;
            private int user_register_type;
            /**
             * Being typed Object, user_openid and user_others can hold any reference type. Callers
             * must check the runtime type or cast before use, and a wrong cast throws
             * ClassCastException.
             */
            private Object user_openid;
            private Object user_others;
            private String user_model;
            private String user_device_version;
            private String user_version;
            private String user_identify;
            private int user_registation_time;
            private int user_lottery_id;
            private String user_login_last_ip;
            private int user_login_last_time;
            /**
             * user_is_account_for_me, is_disable and is_search_me are ints rather than booleans.
             * No range is enforced, so any int is stored as given and callers decide how to read
             * it.
             */
            private int user_is_account_for_me;
            private int is_disable;
            private int is_search_me;
            /**
             * user_loss, user_profit and user_gold_num are strings, so arithmetic needs parsing
             * first. For example, new BigDecimal("12.50") gives 12.50, while null or non-numeric
             * text makes that call throw.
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

            public Object getUser_openid() {
                return user_openid;
            }

            public void setUser_openid(Object user_openid) {
                this.user_openid = user_openid;
            }

            public Object getUser_others() {
                return user_others;
            }

            public void setUser_others(Object user_others) {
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
}
