/*
 * Gson model for statistic rows: type_name labels the row and score_a and score_b hold the two
 * sides' values.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 技术统计 /api/season/getTechnique
 */
public class MatchTechniqueBean {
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
        private String type_name;
        /**
         * Kept as strings exactly as received, with no parsing.
         */
        private String score_a;
        private String score_b;

        public String getType_name() {
            return type_name;
        }

        public String getScore_a() {
            return score_a;
        }

        public String getScore_b() {
            return score_b;
        }
    }
}
