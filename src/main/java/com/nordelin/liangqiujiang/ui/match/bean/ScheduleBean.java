/*
 * Gson model for a team's schedule; it reuses AgainstBean.DatalistBean for its entries, so one
 * Serializable item type serves both responses.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.util.List;

/**
 * 球队赛程 /api/team/getSeasonListByTeamIdWithYear（条目同 AgainstBean）
 */
public class ScheduleBean {
    private StatusBean status;
    private List<AgainstBean.DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<AgainstBean.DatalistBean> getDatalist() {
        return datalist;
    }

    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }
}
