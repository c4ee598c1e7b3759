/*
 * Response holder for the shop's registration details and review state: identity and contact
 * fields, location as names, ids and coordinates, logo and licence images, industry, shipping and
 * delivery options, and the platform's cut. cutProportion and the three region names are public
 * fields read directly; everything else goes through getters.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 店铺资料及审核状态（getShopState）
 * data : {"username":"","shopName":"","legalPerson":"","personId":"","phone":"","address":"","longitude":"","dimension":"",
 * "provinceName":"","cityName":"","countyName":"","provinceId":0,"cityId":0,"countyId":0,"shopLogo":"","businessLicense":"",
 * "industryId":0,"isPackage":"1","deliveryWayId":"1","cutProportion":0.1}
 */
public class ShopStateBean {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 平台抽成比例，0.1 即 10%
         */
        public double cutProportion;
        /**
         * Region names are public fields with no getters, matching by meaning the provinceId,
         * cityId and countyId below.
         */
        public String provinceName;
        public String cityName;
        public String countyName;

        private String username;
        private String shopName;
        private String legalPerson;
        private String personId;
        private String phone;
        private String address;
        private String longitude;
        /**
         * 纬度
         */
        private String dimension;
        /**
         * Region ids are 0 when absent, which cannot be told apart from a real id of 0.
         */
        private int provinceId;
        private int cityId;
        private int countyId;
        private String shopLogo;
        private String businessLicense;
        private int industryId;
        /**
         * "1" 包邮，"0" 不包邮
         */
        private String isPackage;
        /**
         * "1" 商家配送，"2" 平台配送
         */
        private String deliveryWayId;

        public String getUsername() {
            return username;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDimension() {
            return dimension;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public int getIndustryId() {
            return industryId;
        }

        public String getIsPackage() {
            return isPackage;
        }

        public String getDeliveryWayId() {
            return deliveryWayId;
        }
    }
}
