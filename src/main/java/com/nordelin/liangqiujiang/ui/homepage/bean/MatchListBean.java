/*
 * Gson target for the matches of one issue: a status and entries holding lea_name, start_time,
 * a_name, b_name, w, d and l, all as strings.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 一期的比赛 /api/esoterica/getEsotericaWithSeasonList
 */
public class MatchListBean {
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
        private String lea_name;
        /**
         * start_time is a string, so any date handling happens wherever it is read.
         */
        private String start_time;
        private String a_name;
        private String b_name;
        /**
         * w, d and l are strings, not numbers; a missing key leaves null, not 0.
         */
        private String w;
        private String d;
        private String l;

        public String getLea_name() {
            return lea_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getA_name() {
            return a_name;
        }

        public String getB_name() {
            return b_name;
        }

        public String getW() {
            return w;
        }

        public String getD() {
            return d;
        }

        public String getL() {
            return l;
        }
    }
}
