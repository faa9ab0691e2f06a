/*
 * Pairs an int CouponStatic code with a money amount kept as a String; the constructor sets both,
 * and setters can replace either later.
 */
package com.melmenia.weixun.ui.bean;

public class CashAPrizeBean {
    //奖品类型
    private int CouponStatic;
    //金额
    private String  money;

    public int getCouponStatic() {
        return CouponStatic;
    }

    public CashAPrizeBean(int couponStatic, String money) {
        CouponStatic = couponStatic;
        this.money = money;
    }

    public void setCouponStatic(int couponStatic) {
        CouponStatic = couponStatic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
