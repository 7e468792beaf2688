/*
 * Gson model for a match's event list. Each entry holds team_id, type_id and start_time as ints,
 * plus the name_in and name_out strings.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 比赛事件 /api/season/getEvent
 */
public class MatchEventBean {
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
        /**
         * A key absent from the JSON leaves its int at 0, so a zero cannot be told apart from a
         * missing value.
         */
        private int team_id;
        private int type_id;
        private int start_time;
        private String name_in;
        private String name_out;

        public int getTeam_id() {
            return team_id;
        }

        public int getType_id() {
            return type_id;
        }

        public int getStart_time() {
            return start_time;
        }

        public String getName_in() {
            return name_in;
        }

        public String getName_out() {
            return name_out;
        }
    }
}
