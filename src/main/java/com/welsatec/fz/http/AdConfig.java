/*
 * Reply shape for an ad code's switch: a status, then a detail holding the slot list, from which
 * AdRaw takes the first entry.
 */
package com.welsatec.fz.http;

import java.util.List;

/**
 * The ad switch of one ad code: status 200 with the ad slots to use.
 */
public class AdConfig {
    /**
     * There are no setters or constructor, so these fields keep their defaults, 0 and null, unless
     * filled by reflection.
     */
    private int status;
    private Detail detail;

    public int getStatus() {
        return status;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String adsId;
        private List<Item> commonSwitch;

        public String getAdsId() {
            return adsId;
        }

        public List<Item> getCommonSwitch() {
            return commonSwitch;
        }
    }

    /**
     * One ad slot: its id and the ad network (resource) that serves it.
     */
    public static class Item {
        private String adsId;
        private int resource;

        public String getAdsId() {
            return adsId;
        }

        public int getResource() {
            return resource;
        }

        /** The ad network's name for logs: 2 = 广点通, 10 = 穿山甲, 20 = 快手. */
        public String resourceName() {
            // Any other code falls through to 未知 followed by the number; for example, 5 logs as
            // 未知5.
            switch (resource) {
                case 2: return "广点通";
                case 10: return "穿山甲";
                case 20: return "快手";
                default: return "未知" + resource;
            }
        }
    }
}
