/*
 * Holds one page of a product list: an addRate string, three int paging counters and a list of
 * ProductListEntity rows. The outer addRate and each product's addRate are separate fields with no
 * link in this code, so setting one never changes the other. Apart from the ints, which default to
 * 0, every value is a nullable string.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class TransferPlanListBean {
    private String  addRate;
    private int  currentPage;
    private int  pageSize;
    /**
     * Stored as given, and nothing here derives it from or checks it against productList.size(). A
     * caller works out the page count itself; for example, totalCount 25 with pageSize 10 gives 25
     * over 10, which rounds up to 3 pages.
     */
    private int  totalCount;

    /**
     * Null until setProductList runs; the getter hands back the same list reference.
     */
    private List<ProductListEntity> productList;

    public String  getAddRate() {
        return addRate;
    }

    public void setAddRate(String  addRate) {
        this.addRate = addRate;
    }

    public int  getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int  currentPage) {
        this.currentPage = currentPage;
    }

    public int  getPageSize() {
        return pageSize;
    }

    public void setPageSize(int  pageSize) {
        this.pageSize = pageSize;
    }

    public int  getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int  totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProductListEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListEntity> productList) {
        this.productList = productList;
    }

    /**
     * One product row whose thirteen fields are all strings. Rates and remainAmt must be parsed
     * before they are compared or summed; for example, comparing as text puts "10.5" before "9.0".
     */
    public static class ProductListEntity {
        private String  addRate;
        /**
         * qualifiedFlag, isCoupon and isActivityProduct are strings rather than booleans, so they
         * are compared as text, and null means not set.
         */
        private String  qualifiedFlag;
        private String  productCode;
        private String  productVersion;
        /**
         * The base, sum and add rates are three independent fields; this class does not compute
         * productSumRate from the other two.
         */
        private String  productBaseRate;
        private String  productSumRate;
        private String  productAddRate;
        private String  dueTimeType;
        private String  closePeriod;
        private String  isCoupon;
        private String  productName;
        private String  remainAmt;
        private String  isActivityProduct;

        public String  getAddRate() {
            return addRate;
        }

        public void setAddRate(String  addRate) {
            this.addRate = addRate;
        }

        public String  getQualifiedFlag() {
            return qualifiedFlag;
        }

        public void setQualifiedFlag(String  qualifiedFlag) {
            this.qualifiedFlag = qualifiedFlag;
        }

        public String  getProductCode() {
            return productCode;
        }

        public void setProductCode(String  productCode) {
            this.productCode = productCode;
        }

        public String  getProductVersion() {
            return productVersion;
        }

        public void setProductVersion(String  productVersion) {
            this.productVersion = productVersion;
        }

        public String  getProductBaseRate() {
            return productBaseRate;
        }

        public void setProductBaseRate(String  productBaseRate) {
            this.productBaseRate = productBaseRate;
        }

        public String  getProductSumRate() {
            return productSumRate;
        }

        public void setProductSumRate(String  productSumRate) {
            this.productSumRate = productSumRate;
        }

        public String  getProductAddRate() {
            return productAddRate;
        }

        public void setProductAddRate(String  productAddRate) {
            this.productAddRate = productAddRate;
        }

        public String  getDueTimeType() {
            return dueTimeType;
        }

        public void setDueTimeType(String  dueTimeType) {
            this.dueTimeType = dueTimeType;
        }

        public String  getClosePeriod() {
            return closePeriod;
        }

        public void setClosePeriod(String  closePeriod) {
            this.closePeriod = closePeriod;
        }

        public String  getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(String  isCoupon) {
            this.isCoupon = isCoupon;
        }

        public String  getProductName() {
            return productName;
        }

        public void setProductName(String  productName) {
            this.productName = productName;
        }

        public String  getRemainAmt() {
            return remainAmt;
        }

        public void setRemainAmt(String  remainAmt) {
            this.remainAmt = remainAmt;
        }

        public String  getIsActivityProduct() {
            return isActivityProduct;
        }

        public void setIsActivityProduct(String  isActivityProduct) {
            this.isActivityProduct = isActivityProduct;
        }
    }
}
