/*
 * Groups four message summaries and one link. Each summary is a single MessageSimpleBean holding
 * title, send time and status as Strings, so callers null-check each one before reading it.
 */
package com.garnevel.garnevel.model.bean;

/**
 * Description: 消息
 */
public class MessageHomePageBean {

    /**
     * friendsActivityList : {"titile":"活动标题","giveTime":"发出时间","status":"0，1，2"}
     * articleAfficheList : {"titile":"明天要下雨","giveTime":"发出时间","status":"0，1，2"}
     * myActiveMessageList : {"titile":"今天天气好","giveTime":"发出时间","status":"0，1，2"}
     * myMessageList : {"titile":"我是孙悟空","giveTime":"发出时间","status":"0，1，2"}
     */

    private MessageSimpleBean friendsActivityList;
    /**
     * Despite the List suffix in these names, each field holds one MessageSimpleBean object, not a
     * collection, and is null until set.
     */
    private MessageSimpleBean articleAfficheList;
    private MessageSimpleBean myActiveMessageList;
    private MessageSimpleBean myMessageList;
    /**
     * activeUrl : string			跳转H5地址
     */
    private String activeUrl;

    public MessageSimpleBean getFriendsActivityList() {
        return friendsActivityList;
    }

    public void setFriendsActivityList(MessageSimpleBean friendsActivityList) {
        this.friendsActivityList = friendsActivityList;
    }

    public MessageSimpleBean getArticleAfficheList() {
        return articleAfficheList;
    }

    public void setArticleAfficheList(MessageSimpleBean articleAfficheList) {
        this.articleAfficheList = articleAfficheList;
    }

    public MessageSimpleBean getMyActiveMessageList() {
        return myActiveMessageList;
    }

    public void setMyActiveMessageList(MessageSimpleBean myActiveMessageList) {
        this.myActiveMessageList = myActiveMessageList;
    }

    public MessageSimpleBean getMyMessageList() {
        return myMessageList;
    }

    public void setMyMessageList(MessageSimpleBean myMessageList) {
        this.myMessageList = myMessageList;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    /**
     * Static nested type shared by all four summary fields, so a change here changes each of them.
     */
    public static class MessageSimpleBean {
        /**
         * titile : 活动标题
         * giveTime : 发出时间
         * status : 0，1，2
         */

        private String title;
        /**
         * giveTime is kept as raw text; parsing or formatting it is left to the caller.
         */
        private String giveTime;
        /**
         * status is text, so the codes listed above compare as strings, e.g. "0".equals(status),
         * which returns false rather than throwing when status is null.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
