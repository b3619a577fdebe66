/*
 * Holds three lists of AlertTip, kept apart under type0, type1 and type2, with one getter and one
 * setter per list; each setter stores the given list reference as is.
 */
package com.fenrinor.manyi.server.Bean;

import java.util.List;

public class AlertTipWrapper {
    List<AlertTip> type0;
    List<AlertTip> type1;
    List<AlertTip> type2;

    public List<AlertTip> getType0() {
        return type0;
    }

    public void setType0(List<AlertTip> type0s) {
        this.type0 = type0s;
    }

    public List<AlertTip> getType1() {
        return type1;
    }

    public void setType1(List<AlertTip> type1s) {
        this.type1 = type1s;
    }

    public List<AlertTip> getType2() {
        return type2;
    }

    public void setType2(List<AlertTip> type2s) {
        this.type2 = type2s;
    }

}
