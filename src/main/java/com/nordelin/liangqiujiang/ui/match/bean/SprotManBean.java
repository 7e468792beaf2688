/*
 * Holds a location string together with a list of TeamSportsmanBean.DatalistBean entries.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

public class SprotManBean {


    private String location;
    private List<TeamSportsmanBean.DatalistBean> list;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<TeamSportsmanBean.DatalistBean> getList() {
        return list;
    }

    public void setList(List<TeamSportsmanBean.DatalistBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Appends the list size directly to the location, so "A" with 3 entries gives "A3"; a null
        // list throws NullPointerException.
        return location+list.size();
    }



}
