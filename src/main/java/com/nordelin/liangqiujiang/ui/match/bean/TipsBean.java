/*
 * Gson model whose entries reuse RecommenBean.DatalistBean from the homepage package; its status
 * is the shared app StatusBean, imported directly rather than as a nested subclass.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import com.nordelin.liangqiujiang.ui.homepage.bean.RecommenBean;
import java.util.List;

/**
 * 赛事情报 /api/esoterica/home（条目同情报列表）
 */
public class TipsBean {
    private StatusBean status;
    private List<RecommenBean.DatalistBean> datalist;

    public StatusBean getStatus() {
        return status;
    }

    public List<RecommenBean.DatalistBean> getDatalist() {
        return datalist;
    }
}
