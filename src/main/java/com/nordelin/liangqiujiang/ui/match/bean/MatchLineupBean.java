/*
 * Gson model for a match lineup. Each entry ties a player's sports_id, sports_number and
 * sports_name to a team_id and a status_id.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 比赛阵容 /api/season/getPlan
 */
public class MatchLineupBean {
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

    public static class DatalistBean {
        private int status_id;
        private int team_id;
        private int sports_id;
        /**
         * Kept as a String, unlike the int ids, so its text is shown exactly as the server sends
         * it.
         */
        private String sports_number;
        private String sports_name;

        public int getStatus_id() {
            return status_id;
        }

        public int getTeam_id() {
            return team_id;
        }

        public int getSports_id() {
            return sports_id;
        }

        public String getSports_number() {
            return sports_number;
        }

        public String getSports_name() {
            return sports_name;
        }
    }
}
