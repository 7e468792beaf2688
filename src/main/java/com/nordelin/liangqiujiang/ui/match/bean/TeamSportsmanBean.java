/*
 * Gson model for a team's player list. DatalistBean is Comparable on role_id in ascending order,
 * so Collections.sort can group players by role. For example, role_ids 3, 1, 3, 2 sort to 1, 2, 3,
 * 3.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 球队球员 /api/team/getTeamSportsman
 */
public class TeamSportsmanBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean implements Comparable<DatalistBean> {
        /**
         * Used for ordering only; the position label shown to users is the separate location
         * string.
         */
        private int role_id;
        private int sports_id;
        private String location;
        private String sportsName;
        private String sportsNumber;

        public int getRole_id() {
            return role_id;
        }

        public int getSports_id() {
            return sports_id;
        }

        public String getLocation() {
            return location;
        }

        public String getSportsName() {
            return sportsName;
        }

        public String getSportsNumber() {
            return sportsNumber;
        }

        // 按位置 role_id 排序，同一位置的球员排在一起
        @Override
        public int compareTo(DatalistBean o) { return role_id - o.role_id; }
    }
}
