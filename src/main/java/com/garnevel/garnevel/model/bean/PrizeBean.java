/*
 * Holds one prize record and its attached coupon and activity lists as plain serializable data,
 * with no logic beyond storing and returning values. A PrizeBean owns four lists, each typed by a
 * nested static class, and a fifth nested class, ActiveCodeBean, sits beside them without being
 * held by any list here. Each getter returns exactly what its setter last stored, so no call order
 * is needed. Every list and String starts null until something sets it.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a PrizeBean works for the whole object graph only because every list element type
 * below also implements Serializable, and the List instances stored must be serializable too. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field therefore makes previously serialized copies unreadable.
 */
public class PrizeBean implements Serializable {
    /**
     * The list setters keep the caller's list itself, not a copy, so later changes the caller
     * makes to that list show through the getter here, and the reverse.
     */
    private List<ActiveListBean> activeList;
    private List<ActivitysListBean> activitysList;
    private List<CouponListBean> couponList;
    private List<CouponPrizeListEntity> couponPrizeList;
    private String grantTime;
    /**
     * The only primitive field, so an unset prize reads as 0 rather than null, and a real id of 0
     * cannot be told apart from a missing one.
     */
    private int prizeId;
    private String prizeName;
    /**
     * Counts and amounts are held as text, and nothing in this class parses them. Callers must
     * handle null, empty or non-numeric strings themselves.
     */
    private String prizeNum;
    private String prizeType;
    private String prizeValue;

    /**
     * An explicit no-argument constructor leaves all fields at their defaults, so reflective tools
     * can create an instance first and fill it through the setters afterwards.
     */
    public PrizeBean() {
    }

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveListBean> activeList) {
        this.activeList = activeList;
    }

    public List<ActivitysListBean> getActivitysList() {
        return activitysList;
    }

    public void setActivitysList(List<ActivitysListBean> activitysList) {
        this.activitysList = activitysList;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }

    public List<CouponPrizeListEntity> getCouponPrizeList() {
        return couponPrizeList;
    }

    public void setCouponPrizeList(List<CouponPrizeListEntity> couponPrizeList) {
        this.couponPrizeList = couponPrizeList;
    }

    /**
     * Describes one coupon. The class is static, so it can be created without an enclosing
     * PrizeBean. Each field is a private String reached only through its getter and setter pair.
     */
    public static class CouponListBean  implements Serializable{
        private String couponName;
        private String couponAmt;
        private String couponSn;
        private String couponType;
        private String parentId;
        /**
         * Although the name starts with "is", this is a String. getIsLimitRateDays is therefore an
         * ordinary getter, and bean tools name the property isLimitRateDays, distinct from
         * limitRateDays below.
         */
        private String isLimitRateDays;
        private String limitRateDays;
        private String subtagType;
        private String scaleCouponAmt;
        private String scaleCouponLimitAmt;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponSn() {
            return couponSn;
        }

        public void setCouponSn(String couponSn) {
            this.couponSn = couponSn;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getIsLimitRateDays() {
            return isLimitRateDays;
        }

        public void setIsLimitRateDays(String isLimitRateDays) {
            this.isLimitRateDays = isLimitRateDays;
        }

        public String getLimitRateDays() {
            return limitRateDays;
        }

        public void setLimitRateDays(String limitRateDays) {
            this.limitRateDays = limitRateDays;
        }

        public String getSubtagType() {
            return subtagType;
        }

        public void setSubtagType(String subtagType) {
            this.subtagType = subtagType;
        }

        public String getScaleCouponAmt() {
            return scaleCouponAmt;
        }

        public void setScaleCouponAmt(String scaleCouponAmt) {
            this.scaleCouponAmt = scaleCouponAmt;
        }

        public String getScaleCouponLimitAmt() {
            return scaleCouponLimitAmt;
        }

        public void setScaleCouponLimitAmt(String scaleCouponLimitAmt) {
            this.scaleCouponLimitAmt = scaleCouponLimitAmt;
        }
    }




    /**
     * Unlike the coupon types, this class exposes its fields as public. Code may read or write
     * them directly or through the accessors; both routes reach the same storage, so no setter can
     * be relied on to run for every write.
     */
    public static class ActivitysListBean  implements Serializable{
        public String activityName;
        public String channel;
        public String prizeCount;
        public String prizeCountDesc;
        public String startTime;
        public String endTime;
        public String id;
        public String activityType;
        /**
         * activeCode also appears in ActiveListBean and ActiveCodeBean. Nothing in this file links
         * records by it, so any matching on that code is done by callers.
         */
        public String activeCode;
        public String status;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPrizeCount() {
            return prizeCount;
        }

        public void setPrizeCount(String prizeCount) {
            this.prizeCount = prizeCount;
        }

        public String getPrizeCountDesc() {
            return prizeCountDesc;
        }

        public void setPrizeCountDesc(String prizeCountDesc) {
            this.prizeCountDesc = prizeCountDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getActiveCode() {
            return activeCode;
        }

        public void setActiveCode(String activeCode) {
            this.activeCode = activeCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One link entry per active code, stored in PrizeBean.activeList. Its fields are public, like
     * those of ActivitysListBean.
     */
    public static class ActiveListBean  implements Serializable{
        public String activeCode;
        public String activeLinkUrl;
        public String activeLinkUrlH5;
        /**
         * A single String, not a collection, so any structure inside it must be parsed by the
         * caller.
         */
        public String payActivityMaps;

        public String getActiveLinkUrlH5() {
            return activeLinkUrlH5;
        }

        public void setActiveLinkUrlH5(String activeLinkUrlH5) {
            this.activeLinkUrlH5 = activeLinkUrlH5;
        }

        public String getPayActivityMaps() {
            return payActivityMaps;
        }

        public void setPayActivityMaps(String payActivityMaps) {
            this.payActivityMaps = payActivityMaps;
        }

        public String getActiveLinkUrl() {
            return activeLinkUrl;
        }

        public void setActiveLinkUrl(String activeLinkUrl) {
            this.activeLinkUrl = activeLinkUrl;
        }

        public String getActiveCode() {
            return activeCode;
        }

        public void setActiveCode(String activeCode) {
            this.activeCode = activeCode;
        }
    }


    /**
     * Carries an active code with its count description and link. None of PrizeBean's fields holds
     * this type, so serializing a PrizeBean never includes one. Its public fields mirror parts of
     * ActiveListBean and ActivitysListBean, but the classes share no supertype.
     */
    public static class ActiveCodeBean  implements Serializable{
        public String activeCode;
        public String prizeCountDesc;
        public String activeLinkUrl;
        public String payActivityMaps;

        public String getPayActivityMaps() {
            return payActivityMaps;
        }

        public void setPayActivityMaps(String payActivityMaps) {
            this.payActivityMaps = payActivityMaps;
        }

        public String getActiveLinkUrl() {
            return activeLinkUrl;
        }

        public void setActiveLinkUrl(String activeLinkUrl) {
            this.activeLinkUrl = activeLinkUrl;
        }

        public String getPrizeCountDesc() {
            return prizeCountDesc;
        }

        public void setPrizeCountDesc(String prizeCountDesc) {
            this.prizeCountDesc = prizeCountDesc;
        }

        public String getActiveCode() {
            return activeCode;
        }

        public void setActiveCode(String activeCode) {
            this.activeCode = activeCode;
        }
    }
    /**
     * Element type of couponPrizeList. It has private fields like CouponListBean but a different
     * field set, and the two share no supertype, so code handling both couponList and
     * couponPrizeList must treat them separately.
     */
    public static class CouponPrizeListEntity implements Serializable {
        private String couponName;
        private String couponNodeType;
        private String couponType;
        private String couponValue;
        private String couponValueType;
        /**
         * The field is named iD while its accessors are getID and setID. Bean introspection names
         * this property ID, whereas tools that map by field name see iD. Renaming either side
         * changes the name that external data must use.
         */
        private String iD;
        private String isValidStatus;
        private String minInvestAmt;
        private String validDays;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponNodeType() {
            return couponNodeType;
        }

        public void setCouponNodeType(String couponNodeType) {
            this.couponNodeType = couponNodeType;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getCouponValueType() {
            return couponValueType;
        }

        public void setCouponValueType(String couponValueType) {
            this.couponValueType = couponValueType;
        }

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getIsValidStatus() {
            return isValidStatus;
        }

        public void setIsValidStatus(String isValidStatus) {
            this.isValidStatus = isValidStatus;
        }

        public String getMinInvestAmt() {
            return minInvestAmt;
        }

        public void setMinInvestAmt(String minInvestAmt) {
            this.minInvestAmt = minInvestAmt;
        }

        public String getValidDays() {
            return validDays;
        }

        /**
         * Like the other numeric-looking values, validDays is stored unparsed, and null means it
         * was never set.
         */
        public void setValidDays(String validDays) {
            this.validDays = validDays;
        }
    }
}
