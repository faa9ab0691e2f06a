/*
 * One page of the gold bill of user/userbill: the balance (money) and the changes (data).
 * gold_change_type: 1 红包, 2 充值, 3 投注, 4 投注兑奖, 5 推广收益, 6 兑换, 7 转盘兑奖.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Wrapper as in the other answers; the page's entries sit in returnData.data.
 */
public class MyGoldBean {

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
         * Current balance as text, separate from each entry's gold_change_after_balance.
         */
        private String money;
        private List<DataBean> data;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Returns the stored list, not a copy; null until setData is called.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * gold_change_time is shown as it comes (a formatted date);
         * profit_loss is signed: above 0 is income.
         */
        public static class DataBean {

            private String gold_change_time;
            /**
             * Int code; a value outside the listed codes is still stored as given, as nothing here
             * rejects it, so a display switch needs a default branch.
             */
            private int gold_change_type;
            /**
             * For example -30 is a spend of 30, and 0 counts as neither income nor spend under the
             * above-0 rule.
             */
            private int profit_loss;
            /**
             * Balance after this change, kept as text, so it is shown without formatting and needs
             * parsing before arithmetic.
             */
            private String gold_change_after_balance;

            public String getGold_change_time() {
                return gold_change_time;
            }

            public void setGold_change_time(String gold_change_time) {
                this.gold_change_time = gold_change_time;
            }

            public int getGold_change_type() {
                return gold_change_type;
            }

            public void setGold_change_type(int gold_change_type) {
                this.gold_change_type = gold_change_type;
            }

            public int getProfit_loss() {
                return profit_loss;
            }

            public void setProfit_loss(int profit_loss) {
                this.profit_loss = profit_loss;
            }

            public String getGold_change_after_balance() {
                return gold_change_after_balance;
            }

            public void setGold_change_after_balance(String gold_change_after_balance) {
                this.gold_change_after_balance = gold_change_after_balance;
            }
        }
    }
}
