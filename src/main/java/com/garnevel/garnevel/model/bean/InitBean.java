package com.garnevel.garnevel.model.bean;

/**
 * 启动初始化配置
 */
public class InitBean {

    private String aboutUrl;
    private BannerListVoBean bannerListVo;
    private String help;
    private String insurance;
    private String serviceMobile;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public BannerListVoBean getBannerListVo() {
        return bannerListVo;
    }

    public void setBannerListVo(BannerListVoBean bannerListVo) {
        this.bannerListVo = bannerListVo;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public static class BannerListVoBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
