/*
 * Maps the member-center reply carrying carousel banners and scrolling notices: the outer object
 * holds retCode and errorDesc, and the nested body holds the two lists side by side. Check retCode
 * before reading the body, because responseBody and either list are null whenever the reply omits
 * them.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 会员中心轮播图和滚动公告
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberBinnerNoticeBean {

    private String errorDesc;
    /**
     * A string, so success checks compare text, not numbers.
     */
    private String retCode;
    private ResponseBodyBean responseBody;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private List<BannerListBean> bannerList;
        private List<DetailListBean> detailList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * One carousel slide: picture address, link target and display name.
         */
        public static class BannerListBean {

            private String imgUrl;
            private String linkUrl;
            private String name;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * 公告
         */
        public static class DetailListBean {

            /**
             * Identifier string for the notice, read apart from its display title.
             */
            private String announcementId;
            private String title;

            public String getAnnouncementId() {
                return announcementId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
