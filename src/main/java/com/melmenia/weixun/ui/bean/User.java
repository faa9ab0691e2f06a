/*
 * The signed-in user, as answered by user/userLogin and User/updateUserInfo (and saved in
 * userData.txt). user_gender and the other cached values are Strings, because they are put into
 * ACache as they are.
 */
package com.melmenia.weixun.ui.bean;

/**
 * Wrapper as in the other answers; returnData holds the invitation code and the profile in
 * user_info.
 */
public class User {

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

        /**
         * The user's own invitation code.
         */
        private String code;
        /**
         * Profile fields; null until setUser_info is called, so check getReturnData() and then
         * getUser_info() before reading a field.
         */
        private UserInfoBean user_info;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {

            /**
             * The only int in the profile; it reads 0 if never set.
             */
            private int user_id;
            /**
             * The phone number, which is also the chat user name.
             */
            private String user_name;
            private String user_heading;
            private String user_nickname;
            /**
             * Gold count as text; compare numerically only after parsing, since
             * "9".compareTo("10") is positive.
             */
            private String user_gold_num;
            /**
             * 微讯号
             */
            private String user_account;
            /**
             * Cover of the user's moments.
             */
            private String background;
            private String user_tluserid;
            /**
             * "0" not set, "1" 男, "2" 女.
             */
            private String user_gender;
            /**
             * Text here, while MyGoldBean's DataBean.profit_loss is an int; moving the value
             * between them needs Integer.parseInt or String.valueOf.
             */
            private String profit_loss;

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

            public String getUser_heading() {
                return user_heading;
            }

            public void setUser_heading(String user_heading) {
                this.user_heading = user_heading;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_gold_num() {
                return user_gold_num;
            }

            public void setUser_gold_num(String user_gold_num) {
                this.user_gold_num = user_gold_num;
            }

            public String getUser_account() {
                return user_account;
            }

            public void setUser_account(String user_account) {
                this.user_account = user_account;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getUser_tluserid() {
                return user_tluserid;
            }

            public void setUser_tluserid(String user_tluserid) {
                this.user_tluserid = user_tluserid;
            }

            public String getUser_gender() {
                return user_gender;
            }

            /**
             * Stores the code text as given; nothing limits it to "0", "1" or "2".
             */
            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getProfit_loss() {
                return profit_loss;
            }

            public void setProfit_loss(String profit_loss) {
                this.profit_loss = profit_loss;
            }
        }
    }
}
