/*
 * Models a response whose data object carries a unionId, an appDeviceId and an int firstLinkTime,
 * on top of whatever BaseResult declares; getters and setters give plain access, and toString
 * prints the nested data for logging.
 */
package com.welsatec.fz.http.bean;

public class UnionIdResult extends BaseResult {

    /**
     * A non-static inner class, so building one directly needs an enclosing UnionIdResult;
     * firstLinkTime stays 0 when it is never set.
     */
    public class UnionIdData {
        private String unionId;
        private String appDeviceId;
        private int firstLinkTime;

        public String getAppDeviceId() {
            return appDeviceId;
        }

        public int getFirstLinkTime() {
            return firstLinkTime;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setAppDeviceId(String appDeviceId) {
            this.appDeviceId = appDeviceId;
        }

        public void setFirstLinkTime(int firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        @Override
        public String toString() {
            return "UnionIdData{" +
                    "unionId='" + unionId + '\'' +
                    ", appDeviceId='" + appDeviceId + '\'' +
                    ", firstLinkTime=" + firstLinkTime +
                    '}';
        }
    }

    private UnionIdData data;

    public void setData(UnionIdData data) {
        this.data = data;
    }

    public UnionIdData getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, or data=null when no data object was set.
        return "UnionIdResult{" +
                "data=" + data +
                '}';
    }
}
