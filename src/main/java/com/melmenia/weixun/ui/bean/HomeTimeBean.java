/*
 * Holds a single round-status response, where status and message wrap one ReturnDataBean object
 * rather than a list. That object splits into the current round (DataBean, with its user_bet
 * list), the last period's values (LastPeriodBean) and a list of earlier lottery_num Strings.
 * Almost every value is a String, even period numbers and amounts, while time and open are ints,
 * so callers parse as needed. All nested parts are null until assigned.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class HomeTimeBean {

    private int status;
    private String message;
    /**
     * A single object, unlike the list envelopes in the other beans; null when nothing was
     * assigned, so check it before calling getData().
     */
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

        private DataBean data;
        private LastPeriodBean last_period;
        private List<HistoryLotteryRecordBean> history_lottery_record;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public LastPeriodBean getLast_period() {
            return last_period;
        }

        public void setLast_period(LastPeriodBean last_period) {
            this.last_period = last_period;
        }

        public List<HistoryLotteryRecordBean> getHistory_lottery_record() {
            return history_lottery_record;
        }

        public void setHistory_lottery_record(List<HistoryLotteryRecordBean> history_lottery_record) {
            this.history_lottery_record = history_lottery_record;
        }

        /**
         * Current round state. now_periods is a String and time is an int; startdata and opendata
         * stay Strings with no parsing done here.
         */
        public static class DataBean {

            private String now_periods;
            private int time;
            private String startdata;
            /**
             * An int flag whose values the class does not restrict.
             */
            private int open;
            private String opendata;
            /**
             * Null or empty when no bets are present; each entry holds four bet values as Strings.
             */
            private List<UserBetBean> user_bet;

            public String getNow_periods() {
                return now_periods;
            }

            public void setNow_periods(String now_periods) {
                this.now_periods = now_periods;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getStartdata() {
                return startdata;
            }

            public void setStartdata(String startdata) {
                this.startdata = startdata;
            }

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public String getOpendata() {
                return opendata;
            }

            public void setOpendata(String opendata) {
                this.opendata = opendata;
            }

            public List<UserBetBean> getUser_bet() {
                return user_bet;
            }

            public void setUser_bet(List<UserBetBean> user_bet) {
                this.user_bet = user_bet;
            }

            /**
             * All four bet values are Strings, so any arithmetic on them, for example adding "10"
             * and "5", must first parse them to 10 and 5 and must handle text that does not parse.
             */
            public static class UserBetBean {

                private String betting_type;
                private String betting_multiple;
                private String betting_money;
                private String betting_shares;

                public String getBetting_type() {
                    return betting_type;
                }

                public void setBetting_type(String betting_type) {
                    this.betting_type = betting_type;
                }

                public String getBetting_money() {
                    return betting_money;
                }

                public void setBetting_money(String betting_money) {
                    this.betting_money = betting_money;
                }

                public String getBetting_multiple() {
                    return betting_multiple;
                }

                public void setBetting_multiple(String betting_multiple) {
                    this.betting_multiple = betting_multiple;
                }


                public String getBetting_shares() {
                    return betting_shares;
                }

                public void setBetting_shares(String betting_shares) {
                    this.betting_shares = betting_shares;
                }
            }
        }

        /**
         * Previous period's values. lottery_result is declared below its accessors, which Java
         * allows, because field order does not affect access.
         */
        public static class LastPeriodBean {

            private String lottery_periods;
            private String lottery_num;
            /**
             * A String, not a boolean or int, so comparisons must use equals against whatever text
             * the filled data uses.
             */
            private String is_lottery;

            public String getLottery_periods() {
                return lottery_periods;
            }

            public void setLottery_periods(String lottery_periods) {
                this.lottery_periods = lottery_periods;
            }

            public String getLottery_result() {
                return lottery_result;
            }

            public void setLottery_result(String lottery_result) {
                this.lottery_result = lottery_result;
            }

            private String lottery_result;

            public String getLottery_num() {
                return lottery_num;
            }

            public void setLottery_num(String lottery_num) {
                this.lottery_num = lottery_num;
            }

            public String getIs_lottery() {
                return is_lottery;
            }

            public void setIs_lottery(String is_lottery) {
                this.is_lottery = is_lottery;
            }
        }

        /**
         * Holds only a lottery_num String per earlier record; the list keeps whatever order it was
         * filled in, since nothing here sorts it.
         */
        public static class HistoryLotteryRecordBean {

            private String lottery_num;

            public String getLottery_num() {
                return lottery_num;
            }

            public void setLottery_num(String lottery_num) {
                this.lottery_num = lottery_num;
            }
        }
    }
}
