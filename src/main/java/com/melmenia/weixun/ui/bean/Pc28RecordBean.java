/*
 * Holds a response envelope whose returnData is a single object, not a list. That object pairs one
 * ProbabilityBean summary with a list of PeriodsBean rows, and each row owns a list of result
 * strings and a list of BetinfoBean entries. All methods are plain accessors: getters return
 * stored references and setters replace them without copying.
 */
package com.melmenia.weixun.ui.bean;

import java.io.Serializable;
import java.util.List;

public class Pc28RecordBean implements Serializable {

    private int status;
    private String message;
    /**
     * Here returnData is a single object, unlike LableAddTableBean and UserDataBean, where it is a
     * list. It is null until set, so callers must check it before calling getProbability or
     * getPeriods.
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

    public static class ReturnDataBean implements Serializable {

        private ProbabilityBean probability;
        private List<PeriodsBean> periods;

        public ProbabilityBean getProbability() {
            return probability;
        }

        public void setProbability(ProbabilityBean probability) {
            this.probability = probability;
        }

        public List<PeriodsBean> getPeriods() {
            return periods;
        }

        public void setPeriods(List<PeriodsBean> periods) {
            this.periods = periods;
        }

        public static class ProbabilityBean implements Serializable {

            /**
             * probability is a string, while profitloss and partake_num are ints. Only the two
             * ints can be used in arithmetic without parsing, and an int profitloss can also be
             * negative.
             */
            private String probability;
            private int profitloss;
            private int partake_num;

            public int getPartake_num() {
                return partake_num;
            }

            public void setPartake_num(int partake_num) {
                this.partake_num = partake_num;
            }

            public String getProbability() {
                return probability;
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }

            public int getProfitloss() {
                return profitloss;
            }

            public void setProfitloss(int profitloss) {
                this.profitloss = profitloss;
            }
        }

        public static class PeriodsBean implements Serializable {

            /**
             * lottery_periods is a string, so compareTo orders two periods by characters, not by
             * number. For example, "9" sorts after "10" because '9' is greater than '1'.
             */
            private String lottery_periods;
            private int lottery_num;
            /**
             * is_lottery is an int, not a boolean, and no range is enforced, so callers decide how
             * to read each value.
             */
            private int is_lottery;
            /**
             * money and win_money are strings. Taking their difference means parsing both first,
             * for example new BigDecimal("5.00").subtract(new BigDecimal("2.00")) gives 3.00.
             */
            private String money;
            private String win_money;
            /**
             * Each element is one string. The list is null until set, so check it before
             * iterating.
             */
            private List<String> lottery_result;
            private List<BetinfoBean> betinfo;

            public String getLottery_periods() {
                return lottery_periods;
            }

            public void setLottery_periods(String lottery_periods) {
                this.lottery_periods = lottery_periods;
            }

            public int getLottery_num() {
                return lottery_num;
            }

            public void setLottery_num(int lottery_num) {
                this.lottery_num = lottery_num;
            }

            public int getIs_lottery() {
                return is_lottery;
            }

            public void setIs_lottery(int is_lottery) {
                this.is_lottery = is_lottery;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getWin_money() {
                return win_money;
            }

            public void setWin_money(String win_money) {
                this.win_money = win_money;
            }

            public List<String> getLottery_result() {
                return lottery_result;
            }

            public void setLottery_result(List<String> lottery_result) {
                this.lottery_result = lottery_result;
            }

            public List<BetinfoBean> getBetinfo() {
                return betinfo;
            }

            public void setBetinfo(List<BetinfoBean> betinfo) {
                this.betinfo = betinfo;
            }

            /**
             * Implements Serializable itself, so one bet entry can be written through Java
             * serialization on its own. Its fields are all String or int, which Java serializes
             * directly.
             */
            public static class BetinfoBean implements Serializable {

                private String betting_money;
                /**
                 * betting_money and betting_shares are strings, while betting_type and
                 * betting_multiple are ints. For example, multiplying money by the multiple needs
                 * betting_money parsed first: "2.5" with a multiple of 4 gives 10.0.
                 */
                private int betting_type;
                private String betting_shares;
                private int betting_multiple;

                public int getBetting_type() {
                    return betting_type;
                }

                public void setBetting_type(int betting_type) {
                    this.betting_type = betting_type;
                }

                public String getBetting_money() {
                    return betting_money;
                }

                public void setBetting_money(String betting_money) {
                    this.betting_money = betting_money;
                }


                public int getBetting_multiple() {
                    return betting_multiple;
                }

                public void setBetting_multiple(int betting_multiple) {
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
    }
}
