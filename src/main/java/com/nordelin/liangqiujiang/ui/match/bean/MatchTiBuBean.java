/*
 * Pairs a left and a right MatchLineupBean.DatalistBean as one value, with plain getters and
 * setters and no other logic.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import com.nordelin.liangqiujiang.ui.match.bean.MatchLineupBean.DatalistBean;

public class MatchTiBuBean {

    public DatalistBean getLeftbean() {
        return leftbean;
    }

    public void setLeftbean(DatalistBean leftbean) {
        this.leftbean = leftbean;
    }

    public DatalistBean getRightbean() {
        return rightbean;
    }

    public void setRightbean(DatalistBean rightbean) {
        this.rightbean = rightbean;
    }

    /**
     * Either side stays null until its setter is called.
     */
    private DatalistBean leftbean;

    private  DatalistBean rightbean;

}
