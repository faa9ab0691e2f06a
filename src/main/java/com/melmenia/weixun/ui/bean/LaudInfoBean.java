/*
 * The full like list of a post after chat/addLaud.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Unlike FriendsDetailsListBean, returnData here is a list: each element is one like on the post,
 * and null until setReturnData is called.
 */
public class LaudInfoBean {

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

        /**
         * Id of the like itself, distinct from diary_id, which names the post it belongs to.
         */
        private int laud_id;
        private String laud_user_phone;
        /**
         * Int post id, the same type as diary_id in FriendsDetailsListBean.ReturnDataBean.
         */
        private int diary_id;
        /**
         * An int here, unlike the long addtime of FriendsDetailsListBean's post, so copying
         * between them needs a widening or a cast.
         */
        private int addtime;
        /**
         * Fuller liker data than FriendsDetailsListBean's LaudBean.UserInfoBean: it adds user_id
         * and user_heading but has no remark_name, so converting a like into that class leaves
         * remark_name null.
         */
        private UserInfoBean user_info;

        public int getLaud_id() {
            return laud_id;
        }

        public void setLaud_id(int laud_id) {
            this.laud_id = laud_id;
        }

        public String getLaud_user_phone() {
            return laud_user_phone;
        }

        public void setLaud_user_phone(String laud_user_phone) {
            this.laud_user_phone = laud_user_phone;
        }

        public int getDiary_id() {
            return diary_id;
        }

        public void setDiary_id(int diary_id) {
            this.diary_id = diary_id;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {

            /**
             * The only int in the liker data; it reads 0 if never set.
             */
            private int user_id;
            private String user_name;
            private String user_nickname;
            private String user_heading;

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
        }
    }
}
