/*
 * Gson model for a list of matches: a shared StatusBean plus datalist entries. Gson maps JSON keys
 * to these field names, so renaming a field breaks parsing of that key. DatalistBean is
 * Serializable, which lets MatchInfo read it from the "datalistBean" Intent extra; ScheduleBean
 * also reuses it for its entries. is_attention is the only field with a setter, so it is the only
 * value callers can change after parsing.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import java.io.Serializable;
import java.util.List;

/**
 * 赛事列表 /api/season/home、/api/season/prev
 */
public class AgainstBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean implements Serializable {
        private String season_id;
        private String play_year;
        private String play_month;
        private String play_time;
        private String type_name;
        private String lea_name;
        /**
         * Int fields missing from the JSON are left at 0 and String fields at null.
         */
        private int gameweek;
        private String team_a;
        private String team_b;
        private int source_a;
        private int source_b;
        private String a_icon;
        private String b_icon;
        private int is_over;
        private int is_attention;
        private int status_id;

        public String getSeason_id() {
            return season_id;
        }

        public String getPlay_year() {
            return play_year;
        }

        public String getPlay_month() {
            return play_month;
        }

        public String getPlay_time() {
            return play_time;
        }

        public String getType_name() {
            return type_name;
        }

        public String getLea_name() {
            return lea_name;
        }

        public int getGameweek() {
            return gameweek;
        }

        public String getTeam_a() {
            return team_a;
        }

        public String getTeam_b() {
            return team_b;
        }

        public int getSource_a() {
            return source_a;
        }

        public int getSource_b() {
            return source_b;
        }

        public String getA_icon() {
            return a_icon;
        }

        public String getB_icon() {
            return b_icon;
        }

        public int getIs_over() {
            return is_over;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * Writes the parsed object in place; nothing here sends the change to the server.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getStatus_id() {
            return status_id;
        }
    }
}
