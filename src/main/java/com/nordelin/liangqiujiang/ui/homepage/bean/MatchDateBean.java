/*
 * Gson target for a list of issues: a status and entries that each hold a single string, issue.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 胜负彩/任选九期号 /api/esoterica/getEsotericaSportteries
 */
public class MatchDateBean {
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
         * Kept as a string, so it is shown or sent back exactly as received.
         */
        private String issue;

        public String getIssue() {
            return issue;
        }
    }
}
