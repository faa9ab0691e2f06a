/*
 * One page of a user's moments, from chat/circleList: the album cover (background) and the posts.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * The outer envelope of the answer: status and message describe it, and returnData carries the
 * content.
 */
public class CircleOfFriendsDetailsBean {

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
     * Static nested classes can be instantiated without an enclosing instance, which
     * reflection-based JSON binding needs.
     */
    public static class ReturnDataBean {

        /**
         * The album cover's image path, separate from the per-post image lists.
         */
        private String background;
        /**
         * One entry per post, in the order the answer lists them.
         */
        private List<DataBean> data;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * addtime is in Unix seconds; msg_url holds image paths.
         */
        public static class DataBean {

            private int diary_id;
            /**
             * Unix seconds held in an int reach at most 2147483647. To format one, pass it to
             * TimeUtils, whose long parameter takes the value as is.
             */
            private int addtime;
            /**
             * The post's image paths, one entry per image, in the answer's order.
             */
            private List<String> msg_url;
            private String msg_txt;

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

            public List<String> getMsg_url() {
                return msg_url;
            }

            public void setMsg_url(List<String> msg_url) {
                this.msg_url = msg_url;
            }

            public String getMsg_txt() {
                return msg_txt;
            }

            public void setMsg_txt(String msg_txt) {
                this.msg_txt = msg_txt;
            }
        }
    }
}
