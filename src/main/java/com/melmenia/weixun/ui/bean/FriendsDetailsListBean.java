/*
 * One moments post with its likes and comments, from chat/circleById.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Same status, message and returnData wrapper as the other answers, but here returnData is a
 * single post object, not a list.
 */
public class FriendsDetailsListBean {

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
     * addtime is in Unix seconds; url_info holds image paths.
     */
    public static class ReturnDataBean {

        /**
         * Int post id; reads 0 if never set, as Java's default for an int field.
         */
        private int diary_id;
        private String user_phone;
        private String msg_txt;
        /**
         * Held as a long here, while LaudInfoBean keeps its addtime as an int; multiply by 1000L
         * for millisecond APIs, so 1500000000 becomes 1500000000000.
         */
        private long addtime;
        /**
         * Each entry is one image path as text; the getter hands back the same list, so an adapter
         * that changes it changes this post, and null means setUrl_info was never called.
         */
        private List<String> url_info;
        /**
         * The poster's data uses ReturnDataBean.UserInfoBean, which has user_heading but no
         * user_name.
         */
        private UserInfoBean user_info;
        /**
         * Each like holds its own LaudBean.UserInfoBean, a different class from the poster's
         * despite the same simple name.
         */
        private List<LaudBean> laud;
        /**
         * Each comment carries its text and its writer's names in user_from_info; null until
         * setDiscuss is called.
         */
        private List<DiscussBean> discuss;

        public int getDiary_id() {
            return diary_id;
        }

        public void setDiary_id(int diary_id) {
            this.diary_id = diary_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getMsg_txt() {
            return msg_txt;
        }

        public void setMsg_txt(String msg_txt) {
            this.msg_txt = msg_txt;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public List<String> getUrl_info() {
            return url_info;
        }

        public void setUrl_info(List<String> url_info) {
            this.url_info = url_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<LaudBean> getLaud() {
            return laud;
        }

        public void setLaud(List<LaudBean> laud) {
            this.laud = laud;
        }

        public List<DiscussBean> getDiscuss() {
            return discuss;
        }

        public void setDiscuss(List<DiscussBean> discuss) {
            this.discuss = discuss;
        }

        /**
         * The poster; remark_name is the viewer's remark for them.
         */
        public static class UserInfoBean {

            private String user_heading;
            private String user_nickname;
            private String remark_name;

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

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
            }
        }

        /**
         * Wraps one liker; user_info is its only field.
         */
        public static class LaudBean {

            /**
             * Inside LaudBean the name UserInfoBean resolves to the nested LaudBean.UserInfoBean,
             * which shadows ReturnDataBean.UserInfoBean, so this field cannot hold the poster's
             * type.
             */
            private UserInfoBean user_info;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }

            /**
             * Liker data: user_name plus nickname and remark_name, with no user_heading field,
             * unlike the poster's class.
             */
            public static class UserInfoBean {

                private String user_name;
                private String user_nickname;
                private String remark_name;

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

                public String getRemark_name() {
                    return remark_name;
                }

                public void setRemark_name(String remark_name) {
                    this.remark_name = remark_name;
                }
            }
        }

        /**
         * One comment; it has no reply-to field, so only its writer is known.
         */
        public static class DiscussBean {

            private String discuss_content;
            private UserFromInfoBean user_from_info;

            public String getDiscuss_content() {
                return discuss_content;
            }

            public void setDiscuss_content(String discuss_content) {
                this.discuss_content = discuss_content;
            }

            public UserFromInfoBean getUser_from_info() {
                return user_from_info;
            }

            public void setUser_from_info(UserFromInfoBean user_from_info) {
                this.user_from_info = user_from_info;
            }

            /**
             * Holds only the two names of a comment's writer; both are nullable Strings, so a
             * label built from them should check each before use.
             */
            public static class UserFromInfoBean {

                private String user_nickname;
                private String remark_name;

                public String getUser_nickname() {
                    return user_nickname;
                }

                public void setUser_nickname(String user_nickname) {
                    this.user_nickname = user_nickname;
                }

                public String getRemark_name() {
                    return remark_name;
                }

                public void setRemark_name(String remark_name) {
                    this.remark_name = remark_name;
                }
            }
        }
    }
}
