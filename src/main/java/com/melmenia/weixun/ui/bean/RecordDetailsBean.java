/*
 * Holds five strings for one detail row: number, odds, prize, bettingAmount and statistics. Unlike
 * the response beans here, it has no status/message envelope and no nested types, and its field
 * names are camelCase.
 */
package com.melmenia.weixun.ui.bean;

public class RecordDetailsBean {
    private String number;
    private String odds;
    private String prize;
    private String bettingAmount;
    private String statistics;

    /**
     * This is the only constructor, so every instance starts with all five values given here. The
     * setters exist only to change values afterwards.
     */
    public RecordDetailsBean(String number, String odds, String prize, String bettingAmount, String statistics) {
        this.number = number;
        this.odds = odds;
        this.prize = prize;
        this.bettingAmount = bettingAmount;
        this.statistics = statistics;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getBettingAmount() {
        return bettingAmount;
    }

    public void setBettingAmount(String bettingAmount) {
        this.bettingAmount = bettingAmount;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }
}
