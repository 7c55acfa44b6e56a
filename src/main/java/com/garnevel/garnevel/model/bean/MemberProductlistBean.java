/*
 * Maps the points-mall product list: outer status fields, and a body with the exchange items and a
 * pre_url string.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 积分商城商品
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberProductlistBean {

    private String errorDesc;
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

        /**
         * Field names keep the payload's underscores; if the mapper matches by field name,
         * renaming these leaves them null.
         */
        private List<ExchangeItemListBean> exchange_item_list;
        private String pre_url;

        public List<ExchangeItemListBean> getExchange_item_list() {
            return exchange_item_list;
        }

        public String getPre_url() {
            return pre_url;
        }

        public static class ExchangeItemListBean {

            private String item_id;
            private String title;
            private String image;
            /**
             * price is a string, so sorting or totals need parsing, e.g. "9" sorts after "10" as
             * text.
             */
            private String price;

            public String getItem_id() {
                return item_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
