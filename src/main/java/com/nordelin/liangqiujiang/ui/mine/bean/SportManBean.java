/*
 * Models the player-info response: a status plus one data object. It holds id, name, country,
 * location, number and birthday, with height, weight and is_attention as ints. is_attention is the
 * only field with a setter, so it can be flipped locally without reparsing.
 */
package com.nordelin.liangqiujiang.ui.mine.bean;

/**
 * 球员信息 /api/team/getSportsmanInfo
 */
public class SportManBean {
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

    public static class DataBean {
        private int sports_id;
        private String sportsName;
        private String sportsCountry;
        private String location;
        private String sportsNumber;
        private String sportsBirthday;
        private int sportsStature;
        private int sportsWeight;
        /**
         * An int rather than a boolean, so callers compare it against the server's numeric values.
         */
        private int is_attention;

        public int getSports_id() {
            return sports_id;
        }

        public String getSportsName() {
            return sportsName;
        }

        public String getSportsCountry() {
            return sportsCountry;
        }

        public String getLocation() {
            return location;
        }

        public String getSportsNumber() {
            return sportsNumber;
        }

        public String getSportsBirthday() {
            return sportsBirthday;
        }

        public int getSportsStature() {
            return sportsStature;
        }

        public int getSportsWeight() {
            return sportsWeight;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * Changes only this parsed object. Nothing here sends the new value anywhere.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }
}
