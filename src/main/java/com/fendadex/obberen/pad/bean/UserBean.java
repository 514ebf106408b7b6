package com.fendadex.obberen.pad.bean;

/** The login record (cookie, user data, tokens); stored by {@link UserBeanDoKV}. */
public class UserBean {
    private CookieBean cookie;
    private DataBean data;
    private String klzzOlHomeAuth;
    private BelrotecTokenBean belrotec_cookie;
    private int newUser;
    private String openid;
    private int smsStatus;
    private String tokenExpired;
    private String unionid;
    private boolean test;

    public CookieBean getCookie() {
        return cookie;
    }

    public void setCookie(CookieBean cookie) {
        this.cookie = cookie;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getKlzzOlHomeAuth() {
        return klzzOlHomeAuth;
    }

    public void setKlzzOlHomeAuth(String klzzOlHomeAuth) {
        this.klzzOlHomeAuth = klzzOlHomeAuth;
    }

    public BelrotecTokenBean getBelrotec_cookie() {
        return belrotec_cookie;
    }

    public void setBelrotec_cookie(BelrotecTokenBean belrotec_cookie) {
        this.belrotec_cookie = belrotec_cookie;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getTokenExpired() {
        return tokenExpired;
    }

    public void setTokenExpired(String tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    /** The session cookie sent as the klzz_ol_home_* headers. */
    public static class CookieBean {
        private String uid;
        private String time;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /** The user part of the login record. */
    public static class DataBean {
        private String id;
        private String nickname;
        private int sex;
        private int pay_status;
        private int is_new_user;
        private int isRegister;
        private String avatarPath;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(int is_new_user) {
            this.is_new_user = is_new_user;
        }

        public String getName() {
            return name;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public int getIsRegister() {
            return isRegister;
        }

        public void setIsRegister(int isRegister) {
            this.isRegister = isRegister;
        }
    }
}
