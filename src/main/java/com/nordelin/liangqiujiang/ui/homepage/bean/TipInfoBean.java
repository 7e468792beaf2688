/*
 * Gson target for one tip's detail: a status and a single data object with author details, intro,
 * t, price, saled, detail and a list of items. Each item holds n, a, b and pt, the ints
 * season_fs_a and season_fs_b, a_icon and b_icon, and six strings from l_w to f_l. Ints read as 0
 * and strings as null when their keys are missing.
 */
package com.nordelin.liangqiujiang.ui.homepage.bean;

import java.util.List;

/**
 * 情报详情 /api/esoterica/getEsotericaInfo
 */
public class TipInfoBean {
    private StatusBean status;
    /**
     * A single object, not a list like the list beans in this package.
     */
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
        private String esoterica_id;
        private String esoterica_author;
        private String head_img_url;
        private String nickname;
        private String intro;
        private String t;
        /**
         * price and saled are ints, so a missing key reads as 0, which cannot be told apart from a
         * real 0.
         */
        private int price;
        private int saled;
        /**
         * detail is a plain string, so any formatting inside it is left to whatever code shows it.
         */
        private String detail;
        private List<ItemBean> item;

        public String getEsoterica_id() {
            return esoterica_id;
        }

        public String getEsoterica_author() {
            return esoterica_author;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIntro() {
            return intro;
        }

        public String getT() {
            return t;
        }

        public int getPrice() {
            return price;
        }

        public int getSaled() {
            return saled;
        }

        public String getDetail() {
            return detail;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String n;
            private String a;
            private String b;
            private String pt;
            /**
             * season_fs_a and season_fs_b are ints, so a missing value reads as 0.
             */
            private int season_fs_a;
            private int season_fs_b;
            private String a_icon;
            private String b_icon;
            /**
             * These six are strings, so they are shown as sent and are null when absent.
             */
            private String l_w;
            private String l_d;
            private String l_l;
            private String f_w;
            private String f_d;
            private String f_l;

            public String getN() {
                return n;
            }

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }

            public String getPt() {
                return pt;
            }

            public int getSeason_fs_a() {
                return season_fs_a;
            }

            public int getSeason_fs_b() {
                return season_fs_b;
            }

            public String getA_icon() {
                return a_icon;
            }

            public String getB_icon() {
                return b_icon;
            }

            public String getL_w() {
                return l_w;
            }

            public String getL_d() {
                return l_d;
            }

            public String getL_l() {
                return l_l;
            }

            public String getF_w() {
                return f_w;
            }

            public String getF_d() {
                return f_d;
            }

            public String getF_l() {
                return f_l;
            }
        }
    }
}
