/*
 * Gson model for a match's odds list. Each entry has a group_id and a type_name. It also has three
 * pairs of strings, for win, deuce and lose, each pair holding a final_ and a lottery_ value, plus
 * change_time.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 比赛赔率 /api/season/getLottery
 */
public class MatchOddsBean {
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
        private int group_id;
        private String type_name;
        /**
         * Every value here is a String, so callers must parse before comparing or doing
         * arithmetic.
         */
        private String final_win;
        private String lottery_win;
        private String final_deuce;
        private String lottery_deuce;
        private String final_lose;
        private String lottery_lose;
        private String change_time;

        public int getGroup_id() {
            return group_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getFinal_win() {
            return final_win;
        }

        public String getLottery_win() {
            return lottery_win;
        }

        public String getFinal_deuce() {
            return final_deuce;
        }

        public String getLottery_deuce() {
            return lottery_deuce;
        }

        public String getFinal_lose() {
            return final_lose;
        }

        public String getLottery_lose() {
            return lottery_lose;
        }

        public String getChange_time() {
            return change_time;
        }
    }
}
