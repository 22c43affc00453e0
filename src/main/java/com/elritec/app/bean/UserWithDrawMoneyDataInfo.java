package com.elritec.app.bean;

import java.io.Serializable;

/**
 * The amount the user may withdraw, held as text.
 */
public class UserWithDrawMoneyDataInfo implements Serializable {

    private String money;  // 可提现金额

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
