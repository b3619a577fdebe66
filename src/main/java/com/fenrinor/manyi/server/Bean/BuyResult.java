/*
 * Plain holder for the figures that come with a purchase: a position, the user's money as a long,
 * an int price, an int VIP flag and a long VIP time. Each has a getter and a setter, and none of
 * them checks its value.
 */
package com.fenrinor.manyi.server.Bean;

public class BuyResult {
    int pos;
    long userMoney;
    int price;
    int isVip;
    long vipTime;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public long getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(long userMoney) {
        this.userMoney = userMoney;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getVipTime() {
        return vipTime;
    }

    public void setVipTime(long vipTime) {
        this.vipTime = vipTime;
    }


}
