/*
 * One page of the referral earnings of user/benefit: the total (money) and the earnings (benefit).
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * Wrapper of the answer: an int status and a text message sit beside returnData, which stays null
 * until setReturnData is called, so check it before reading money or benefit.
 */
public class ExtensionBean {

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
         * The total is kept as text, so arithmetic needs parsing first, for example
         * Double.parseDouble("12.50") gives 12.5.
         */
        private String money;
        private List<BenefitBean> benefit;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this bean; it is
         * null until setBenefit is called, which differs from an empty page.
         */
        public List<BenefitBean> getBenefit() {
            return benefit;
        }

        public void setBenefit(List<BenefitBean> benefit) {
            this.benefit = benefit;
        }

        /**
         * gold_change_time is in Unix seconds.
         */
        public static class BenefitBean {

            /**
             * To get milliseconds, widen first: 1500000000 * 1000L gives 1500000000000, while a
             * product of two ints would overflow.
             */
            private int gold_change_time;
            /**
             * Balance after the change, kept as text like money and shown without formatting.
             */
            private String gold_change_balance;
            private String gold_change_remarks;

            public int getGold_change_time() {
                return gold_change_time;
            }

            public void setGold_change_time(int gold_change_time) {
                this.gold_change_time = gold_change_time;
            }

            public String getGold_change_balance() {
                return gold_change_balance;
            }

            public void setGold_change_balance(String gold_change_balance) {
                this.gold_change_balance = gold_change_balance;
            }

            public String getGold_change_remarks() {
                return gold_change_remarks;
            }

            public void setGold_change_remarks(String gold_change_remarks) {
                this.gold_change_remarks = gold_change_remarks;
            }
        }
    }
}
