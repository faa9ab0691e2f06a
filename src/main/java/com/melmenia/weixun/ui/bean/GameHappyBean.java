/*
 * The game notices of advert/notice: returnData.notices, each with its text.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Wrapper as in the other answers; the notices sit in returnData, which is null until
 * setReturnData is called.
 */
public class GameHappyBean {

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

        private List<NoticesBean> notices;

        /**
         * Returned without copying; null until setNotices is called, so check before iterating.
         */
        public List<NoticesBean> getNotices() {
            return notices;
        }

        public void setNotices(List<NoticesBean> notices) {
            this.notices = notices;
        }

        /**
         * A notice carries no id or time, only announcement_text, so two notices with the same
         * text cannot be told apart.
         */
        public static class NoticesBean {

            private String announcement_text;

            public String getAnnouncement_text() {
                return announcement_text;
            }

            public void setAnnouncement_text(String announcement_text) {
                this.announcement_text = announcement_text;
            }
        }
    }
}
