/*
 * Gson model for one team's profile. DataBean holds the name, country, city, icon and contact
 * fields as strings, plus an is_attention flag. DataBean is Serializable, so the profile can be
 * passed whole in an Intent or Bundle.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.io.Serializable;

/**
 * 球队信息 /api/team/getTeamInfo
 */
public class TeamInfoBean {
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
        /**
         * Parsed as a String here, while MatchInfoBean carries team ids as ints.
         */
        private String teamId;
        private String teamName;
        private String createDate;
        private String teamCountry;
        private String teamCity;
        private String teamIcon;
        private String home;
        private String email;
        private String addr;
        private int is_attention;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTeamCountry() {
            return teamCountry;
        }

        public String getTeamCity() {
            return teamCity;
        }

        public String getTeamIcon() {
            return teamIcon;
        }

        public String getHome() {
            return home;
        }

        public String getEmail() {
            return email;
        }

        public String getAddr() {
            return addr;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * The only setter in DataBean, so is_attention is the one value callers can change in
         * place after parsing.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }
}
