/*
 * Holds a type and a money String, set only through the constructor.
 */
package com.melmenia.weixun.ui.bean;

public class BettingBean {
    private String type;
    private String money;

    public BettingBean(String type, String money) {
        this.type = type;
        this.money = money;
    }
}
