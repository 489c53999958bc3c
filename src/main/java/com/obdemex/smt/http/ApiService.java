/*
 * Holds the server base URL and the relative endpoint paths that are appended to it.
 */
package com.obdemex.smt.http;

public class ApiService {
    /**
     * Read once, when the class loads, from the smt.base_url system property, with the built-in
     * value as fallback. Paths are joined to it with no separator, so it must end with a slash. It
     * is not final, so reassigning it redirects every later request.
     */
    public static String base_url = System.getProperty("smt.base_url", "http://localhost:18080/");
    /**
     * Each path is relative to base_url and must not start with a slash.
     */
    public static final String agreement = "api/agreement";
    public static final String getAddressList = "api/getAddressList";
    public static final String login = "api/login";
    public static final String sendCode = "api/sendCode";
    public static final String threeLogin = "api/threeLogin";
    public static final String showDialog = "api/showDialog";
    public static final String getPrize = "api/getPrize";
    public static final String getUserInfo = "api/getUserInfo";
    public static final String resetPwd = "api/resetPwd";
    public static final String setPassword = "api/setPassword";
    public static final String index = "api/index";
    public static final String upgradeVip = "api/upgradeVip";
    public static final String getGoodsList = "api/getGoodsList";
    public static final String uploadYjImg = "api/uploadYjImg";
    public static final String upload = "api/upload";
    public static final String getBindWxOpenid = "api/getBindWxOpenid";
    public static final String updateUserInfo = "api/updateUserInfo";
    public static final String addReceivingAddress = "api/addReceivingAddress";
    public static final String getGameEyeList = "api/getGameEyeList";
    public static final String endGameEye = "api/endGameEye";
    public static final String getGamesList = "api/getGamesList";
    public static final String bindPhone = "api/bindPhone";
    public static final String getMsgNum = "api/getMsgNum";
    public static final String getGoodsDetail = "api/getGoodsDetail";
    public static final String addCar = "api/addCar";
    public static final String order = "api/order";
    public static final String getGroupDetail = "api/getGroupDetail";
    public static final String wxCode = "api/wxCode";
    public static final String carList = "api/carList";
    public static final String groupList = "api/groupList";
    public static final String vipList = "api/vipList";
    /**
     * Both h5/ paths sit outside api/, and HttpHelp posts to neither of them.
     */
    public static final String scoreRecord = "h5/scoreRecord";
    public static final String scoreRanking = "h5/scoreRanking";
}
