/*
 * One page of the game statistics of lottery/census: per time, the figure of each game
 * (game_32 pc28, game_33 canada28, game_34 singapore28) and their sum.
 */
package com.melmenia.weixun.ui.bean;

import java.util.List;

/**
 * returnData is a list with one element per time row; null until setReturnData is called.
 */
public class Pc28StatisticsBean {

    private int status;
    private String message;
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

    public static class ReturnDataBean {

        /**
         * Row label as text; nothing here parses it.
         */
        private String time;
        /**
         * The game figures are Strings, so a chart or total needs parsing first:
         * Double.parseDouble("10") + Double.parseDouble("5") gives 15.0.
         */
        private String game_32;
        private String game_33;
        private String game_34;
        /**
         * Kept as text; nothing here checks it against the three game values.
         */
        private String sum_money;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGame_32() {
            return game_32;
        }

        public void setGame_32(String game_32) {
            this.game_32 = game_32;
        }

        public String getGame_33() {
            return game_33;
        }

        public void setGame_33(String game_33) {
            this.game_33 = game_33;
        }

        public String getGame_34() {
            return game_34;
        }

        public void setGame_34(String game_34) {
            this.game_34 = game_34;
        }

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }
    }
}
