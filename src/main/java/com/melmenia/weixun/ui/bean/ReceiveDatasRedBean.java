/*
 * Holds a response envelope whose single returnData object carries three int totals (packets_num,
 * packets_money, packets_lucky) and a list of InfoBean rows. Each row holds a money string, a
 * type, a time, a flag and a nickname. ReceiveRedBean has the same envelope but adds no
 * packets_lucky and has a different InfoBean shape, so the two classes are not interchangeable
 * even though their nested types share names.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

public class ReceiveDatasRedBean {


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
         * packets_money is an int at this level, while InfoBean.receive_packets_money is a string.
         * Summing rows to compare with this total means parsing each row first, so "1.20" and
         * "0.80" add up to 2.00.
         */
        private int packets_money;
        private int packets_lucky;
        /**
         * Stays null until set. The getter returns the stored list itself, so changes made through
         * it change this object.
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

        public int getPackets_lucky() {
            return packets_lucky;
        }

        public void setPackets_lucky(int packets_lucky) {
            this.packets_lucky = packets_lucky;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean {

            private String receive_packets_money;
            /**
             * is_receive_much is an int used as a flag, but no range is enforced and any int is
             * stored as given.
             */
            private int is_receive_much;
            private String user_nickname;
            private int receive_packets_type;
            /**
             * time is an int, so it holds whole numbers from -2147483648 up to 2147483647.
             */
            private int time;
            public int getReceive_packets_type() {
                return receive_packets_type;
            }

            public void setReceive_packets_type(int receive_packets_type) {
                this.receive_packets_type = receive_packets_type;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getReceive_packets_money() {
                return receive_packets_money;
            }

            public void setReceive_packets_money(String receive_packets_money) {
                this.receive_packets_money = receive_packets_money;
            }

            public int getIs_receive_much() {
                return is_receive_much;
            }

            public void setIs_receive_much(int is_receive_much) {
                this.is_receive_much = is_receive_much;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }
        }
    }
}
