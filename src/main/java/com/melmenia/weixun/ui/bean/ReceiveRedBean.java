/*
 * Holds a response envelope whose single returnData object carries two int totals and a list of
 * InfoBean rows. Each row describes one packet by id, owner id, type, counts, a money string,
 * addtime and a ratio string. It is fields and accessors only, with no logic or validation
 * anywhere.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class ReceiveRedBean {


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

        private int packets_num;
        /**
         * packets_money is an int at this level, while InfoBean.packets_money is a String. The two
         * fields share a name but cannot be compared without parsing the string.
         */
        private int packets_money;
        /**
         * Stays null until set, and it is stored and returned by reference, without a copy.
         */
        private List<InfoBean> info;

        public int getPackets_num() {
            return packets_num;
        }

        public void setPackets_num(int packets_num) {
            this.packets_num = packets_num;
        }

        public int getPackets_money() {
            return packets_money;
        }

        public void setPackets_money(int packets_money) {
            this.packets_money = packets_money;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean {

            private int packets_id;
            private int packets_user_id;
            private int packets_type;
            /**
             * packets_num and packets_surplus_num are separate ints with no link kept between
             * them. Callers compute their difference themselves, for example 10 - 3 = 7, and
             * nothing here keeps the surplus within 0 to packets_num.
             */
            private int packets_num;
            private int packets_surplus_num;
            private String packets_money;
            private int addtime;
            /**
             * ratio is kept as a string, so callers must parse it before any numeric use. Parsing
             * throws on null or non-numeric text.
             */
            private String ratio;

            public int getPackets_id() {
                return packets_id;
            }

            public void setPackets_id(int packets_id) {
                this.packets_id = packets_id;
            }

            public int getPackets_user_id() {
                return packets_user_id;
            }

            public void setPackets_user_id(int packets_user_id) {
                this.packets_user_id = packets_user_id;
            }

            public int getPackets_type() {
                return packets_type;
            }

            public void setPackets_type(int packets_type) {
                this.packets_type = packets_type;
            }

            public int getPackets_num() {
                return packets_num;
            }

            public void setPackets_num(int packets_num) {
                this.packets_num = packets_num;
            }

            public int getPackets_surplus_num() {
                return packets_surplus_num;
            }

            public void setPackets_surplus_num(int packets_surplus_num) {
                this.packets_surplus_num = packets_surplus_num;
            }

            public String getPackets_money() {
                return packets_money;
            }

            public void setPackets_money(String packets_money) {
                this.packets_money = packets_money;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }
        }
    }
}
