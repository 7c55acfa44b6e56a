/*
 * Startup configuration holding string values for about, help, insurance and the service phone,
 * plus one banner object.
 */
package com.garnevel.garnevel.model.bean;

/**
 * 启动初始化配置
 */
public class InitBean {

    private String aboutUrl;
    /**
     * A single object, not a list, carrying one image URL.
     */
    private BannerListVoBean bannerListVo;
    private String help;
    private String insurance;
    private String serviceMobile;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public BannerListVoBean getBannerListVo() {
        return bannerListVo;
    }

    public String getHelp() {
        return help;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public static class BannerListVoBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
