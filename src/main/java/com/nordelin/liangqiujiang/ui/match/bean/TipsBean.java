package com.nordelin.liangqiujiang.ui.match.bean;

import com.nordelin.liangqiujiang.app.Bean.StatusBean;
import java.util.List;

/**
 * 赛事情报 /api/esoterica/home（条目不读）
 */
public class TipsBean {
    private StatusBean status;
    private List<Object> datalist;

    public StatusBean getStatus() { return status; }
    public List<Object> getDatalist() { return datalist; }
}
