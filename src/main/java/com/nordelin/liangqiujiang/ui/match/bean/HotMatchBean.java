/*
 * Gson model for hot matches. It holds a status, then data with an item list. Each item carries a
 * season id, league name, the two teams' names and icons, and a nested LotteryBean with final_win,
 * final_deuce and final_lose strings. ItemBean and LotteryBean are both Serializable, so a whole
 * item can go into an Intent or Bundle; LotteryBean needs this too because Java serialization
 * follows every non-transient field.
 */
package com.nordelin.liangqiujiang.ui.match.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页热门比赛 /api/season/getForceSeason
 */
public class HotMatchBean {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The empty subclass behaves exactly like the shared app StatusBean while giving this response
     * its own nested type.
     */
    public static class StatusBean extends com.nordelin.liangqiujiang.app.Bean.StatusBean {
    }

    public static class DataBean {
        /**
         * Left null when the response has no item key.
         */
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean implements Serializable {
            private String season_id;
            private String play_time;
            private String lea_name;
            private int authority;
            private String name_a;
            private String name_b;
            private String icon_a;
            private String icon_b;
            private LotteryBean lottery;

            public String getSeason_id() {
                return season_id;
            }

            public String getPlay_time() {
                return play_time;
            }

            public String getLea_name() {
                return lea_name;
            }

            public int getAuthority() {
                return authority;
            }

            public String getName_a() {
                return name_a;
            }

            public String getName_b() {
                return name_b;
            }

            public String getIcon_a() {
                return icon_a;
            }

            public String getIcon_b() {
                return icon_b;
            }

            public LotteryBean getLottery() {
                return lottery;
            }

            /**
             * Strings are kept as received, so any numeric use needs parsing first.
             */
            public static class LotteryBean implements Serializable {
                private String final_win;
                private String final_deuce;
                private String final_lose;

                public String getFinal_win() {
                    return final_win;
                }

                public String getFinal_deuce() {
                    return final_deuce;
                }

                public String getFinal_lose() {
                    return final_lose;
                }
            }
        }
    }
}
