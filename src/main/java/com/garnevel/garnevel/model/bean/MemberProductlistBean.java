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

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        private List<ExchangeItemListBean> exchange_item_list;
        private String pre_url;

        public List<ExchangeItemListBean> getExchange_item_list() {
            return exchange_item_list;
        }

        public void setExchange_item_list(List<ExchangeItemListBean> exchange_item_list) {
            this.exchange_item_list = exchange_item_list;
        }

        public String getPre_url() {
            return pre_url;
        }

        public void setPre_url(String pre_url) {
            this.pre_url = pre_url;
        }

        public static class ExchangeItemListBean {

            private String item_id;
            private String title;
            private String image;
            private String price;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
