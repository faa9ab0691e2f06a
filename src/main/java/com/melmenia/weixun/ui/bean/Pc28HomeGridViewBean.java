/*
 * One stake cell of the betting grids: its label, the stake on it (a whole number as text, "0" for
 * none) and whether it is the selected cell.
 */
package com.melmenia.weixun.ui.bean;

public class Pc28HomeGridViewBean {

    private String title;
    private String money;
    private boolean onClickStatic;

    public Pc28HomeGridViewBean(String title, String money, boolean onClickStatic) {
        this.title = title;
        this.money = money;
        this.onClickStatic = onClickStatic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isOnClickStatic() {
        return onClickStatic;
    }

    public void setOnClickStatic(boolean onClickStatic) {
        this.onClickStatic = onClickStatic;
    }
}
