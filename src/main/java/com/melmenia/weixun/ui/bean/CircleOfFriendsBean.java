/*
 * Models a feed response as a tree of mutable holders. The envelope carries status, message and a
 * list of entries. Each entry carries author fields, its text, a list of URL strings and two child
 * lists, one of lauds and one of discussions, and each laud and each discussion embeds its own
 * small user record. Levels are linked only by value through diary_id, so the classes keep no
 * parent pointers and never check that the ids agree. Every getter returns the stored object or
 * list directly.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class CircleOfFriendsBean {

    private int status;
    private String message;
    /**
     * Null until set; code that renders the feed should treat a null list the same way as an empty
     * one.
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
     * One feed entry. addtime is an int, while phone, nickname and remark are Strings; no field is
     * required, so any of them may be null or 0 after construction.
     */
    public static class ReturnDataBean {

        private int addtime;
        private String user_heading;
        private String user_nickname;
        private String user_phone;
        private String remark_name;
        private String msg_txt;
        /**
         * The three child lists start as null rather than empty, so an entry with no items may
         * carry either state depending on how it was filled.
         */
        private List<DiscussInfoBean> discuss_info;
        private List<LaudInfoBean> laud_info;
        private List<String> url_info;
        /**
         * Shared key for this entry: each LaudInfoBean and DiscussInfoBean also carries a
         * diary_id, and matching them to an entry relies on these values being equal.
         */
        private int diary_id;

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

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

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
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

        /**
         * Returns the live list, so edits through it alter the entry; no copy is made.
         */
        public List<String> getUrl_info() {
            return url_info;
        }

        public void setUrl_info(List<String> url_info) {
            this.url_info = url_info;
        }

        public List<LaudInfoBean> getLaud_info() {
            return laud_info;
        }

        public void setLaud_info(List<LaudInfoBean> laud_info) {
            this.laud_info = laud_info;
        }

        public List<DiscussInfoBean> getDiscuss_info() {
            return discuss_info;
        }

        public void setDiscuss_info(List<DiscussInfoBean> discuss_info) {
            this.discuss_info = discuss_info;
        }

        /**
         * One laud on an entry, holding a phone String, its own laud_id, the entry's diary_id and
         * an embedded user record.
         */
        public static class LaudInfoBean {

            private String laud_user_phone;
            /**
             * An int like the entry's own addtime, so the two can be compared directly without
             * parsing.
             */
            private int addtime;
            private int diary_id;
            private int laud_id;
            /**
             * remark_name exists both here and inside user_info; the class keeps them as
             * independent values and never copies one into the other.
             */
            private String remark_name;
            private UserInfoBean user_info;

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
            }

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

            /**
             * User summary for the laud. It has the same five fields as
             * DiscussInfoBean.UserFromInfoBean, but it is a distinct type, so code handling both
             * cannot pass one where the other is expected.
             */
            public static class UserInfoBean {

                private int user_id;
                private String user_name;
                private String user_nickname;
                private String user_heading;
                private String remark_name;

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

        /**
         * One discussion on an entry. discuss_from and discuss_to are Strings, while discuss_id
         * and diary_id are ints. The only embedded user record is user_from_info; there is none
         * for discuss_to.
         */
        public static class DiscussInfoBean {

            private int addtime;
            private int discuss_id;
            private String discuss_from;
            /**
             * Kept as a plain String with no lookup, so finding a matching user record is left to
             * the caller.
             */
            private String discuss_to;
            private int diary_id;
            private String discuss_content;
            private UserFromInfoBean user_from_info;

            public int getDiscuss_id() {
                return discuss_id;
            }

            public void setDiscuss_id(int discuss_id) {
                this.discuss_id = discuss_id;
            }

            public String getDiscuss_from() {
                return discuss_from;
            }

            public void setDiscuss_from(String discuss_from) {
                this.discuss_from = discuss_from;
            }

            public String getDiscuss_to() {
                return discuss_to;
            }

            public void setDiscuss_to(String discuss_to) {
                this.discuss_to = discuss_to;
            }

            public int getDiary_id() {
                return diary_id;
            }

            public void setDiary_id(int diary_id) {
                this.diary_id = diary_id;
            }

            public String getDiscuss_content() {
                return discuss_content;
            }

            public void setDiscuss_content(String discuss_content) {
                this.discuss_content = discuss_content;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public UserFromInfoBean getUser_from_info() {
                return user_from_info;
            }

            public void setUser_from_info(UserFromInfoBean user_from_info) {
                this.user_from_info = user_from_info;
            }

            /**
             * Summary for user_from_info; the field is null whenever the filled data lacked it, so
             * check getUser_from_info() for null before reaching into it.
             */
            public static class UserFromInfoBean {

                private int user_id;
                private String user_name;
                private String user_nickname;
                private String user_heading;
                private String remark_name;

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
}
