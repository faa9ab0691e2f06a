/*
 * One page of the users one referred, from user/offline: the total (money) and the users (offline).
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Wrapper as in the other answers; the page's users sit in returnData.offline.
 */
public class OfflineDataBean {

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
         * Total kept as text; parse it before arithmetic, for example Double.parseDouble("3.5")
         * gives 3.5.
         */
        private String money;
        private List<OfflineBean> offline;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Returns the same list, not a copy; null until setOffline is called.
         */
        public List<OfflineBean> getOffline() {
            return offline;
        }

        public void setOffline(List<OfflineBean> offline) {
            this.offline = offline;
        }

        /**
         * addtime is shown as it comes (a formatted date).
         */
        public static class OfflineBean {

            /**
             * The referred user's nickname as text, which may be null.
             */
            private String recommended_nickname;
            private String addtime;
            /**
             * Earnings from this user, as text like money; summing a page means parsing each one,
             * so "1.5" and "2" add to 3.5.
             */
            private String promotion_benefit;

            public String getRecommended_nickname() {
                return recommended_nickname;
            }

            public void setRecommended_nickname(String recommended_nickname) {
                this.recommended_nickname = recommended_nickname;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getPromotion_benefit() {
                return promotion_benefit;
            }

            public void setPromotion_benefit(String promotion_benefit) {
                this.promotion_benefit = promotion_benefit;
            }
        }
    }
}
