/*
 * Gson model for the league list that MatchFragment turns into tabs; each DatalistBean yields one
 * tab, with league_id for its page and league_name for its title.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 赛事页的联赛列表 /api/league/home
 */
public class LeagueBean {
    private StatusBean status;
    private List<DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    /**
     * Null when the response has no datalist, a case MatchFragment checks before building tabs.
     */
    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DatalistBean {
        private String league_id;
        private String league_name;

        public String getLeague_id() {
            return league_id;
        }

        public String getLeague_name() {
            return league_name;
        }
    }
}
