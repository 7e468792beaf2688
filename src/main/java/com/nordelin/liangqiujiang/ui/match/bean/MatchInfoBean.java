/*
 * Gson model for one match's base info, read by MatchInfo. The team names fill its header, and the
 * DataBean is passed whole to the status and lineup pages. DataBean is Serializable, so the entire
 * object can go into an Intent or Bundle.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.io.Serializable;

/**
 * 比赛基础信息 /api/season/getSeasonInfo（room_id 为聊天室 id，0 = 没有）
 */
public class MatchInfoBean {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DataBean implements Serializable {
        private String season_id;
        private String teamA;
        private String teamB;
        private int teamAId;
        private int teamBId;
        /**
         * MatchInfo appends "" to this int to hand the chat page a string id.
         */
        private int room_id;

        public String getSeason_id() {
            return season_id;
        }

        public String getTeamA() {
            return teamA;
        }

        public String getTeamB() {
            return teamB;
        }

        public int getTeamAId() {
            return teamAId;
        }

        public int getTeamBId() {
            return teamBId;
        }

        public int getRoom_id() {
            return room_id;
        }
    }
}
