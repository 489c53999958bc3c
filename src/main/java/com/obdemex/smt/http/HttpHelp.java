/*
 * Sends each server call as a parameter map to base_url plus an ApiService path, with the stored
 * user token added to every map. The varargs helper map builds parameters from alternating keys
 * and values and then calls token. Methods that receive a ready map from the caller pass it
 * straight through token. Replies come back through the caller's StringCallBack. Every method
 * except upload goes through post, while upload sends the file with HttpUtils.upload.
 */
package com.obdemex.smt.http;

import com.obdemex.smt.MyApplication;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.http.listern.StringCallBack;

import java.io.File;
import java.util.HashMap;

public class HttpHelp {

    /**
     * Adds the token saved by SharePreUtils, or an empty string when no Application instance is
     * set. It changes and returns the caller's own map and overwrites any token key already in it.
     */
    static HashMap<String, Object> token(HashMap<String, Object> map) {
        map.put("token", MyApplication.instance == null ? "" : SharePreUtils.getToken(MyApplication.instance));
        return map;
    }

    /**
     * Keys sit at even positions and each needs a following value: map("id", "7") gives id and
     * token entries. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key
     * throws ClassCastException.
     */
    static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return token(map);
    }

    /**
     * Plain concatenation of base_url and path.
     */
    static void post(String path, HashMap<String, Object> map, StringCallBack cb) {
        HttpUtils.requestPost(ApiService.base_url + path, map, cb);
    }

    public static void agreement(String type, StringCallBack cb) {
        post(ApiService.agreement, map("type", type), cb);
    }

    public static void getAddressList(String parentId, int flag, StringCallBack cb) {
        post(ApiService.getAddressList, map("parentId", parentId, "flag", flag), cb);
    }

    /**
     * Values keep their Java types in the map, such as a Boolean here; HttpUtils decides how they
     * are encoded.
     */
    public static void login(String name, String pwd, String code, boolean isTel, StringCallBack cb) {
        post(ApiService.login, map("name", name, "pwd", pwd, "code", code, "isTel", isTel), cb);
    }

    public static void sendCode(String phone, StringCallBack cb) {
        post(ApiService.sendCode, map("phone", phone), cb);
    }

    public static void threeLogin(String openId, String name, String imgHead, StringCallBack cb) {
        post(ApiService.threeLogin, map("openId", openId, "name", name, "imgHead", imgHead), cb);
    }

    /**
     * Calls without arguments still send the token.
     */
    public static void showDialog(StringCallBack cb) {
        post(ApiService.showDialog, map(), cb);
    }

    public static void getPrize(StringCallBack cb) {
        post(ApiService.getPrize, map(), cb);
    }

    public static void getUserInfo(StringCallBack cb) {
        post(ApiService.getUserInfo, map(), cb);
    }

    public static void resetPwd(String tel, String code, String pwd, StringCallBack cb) {
        post(ApiService.resetPwd, map("tel", tel, "code", code, "pwd", pwd), cb);
    }

    public static void setPassword(String tel, String pwd, StringCallBack cb) {
        post(ApiService.setPassword, map("tel", tel, "pwd", pwd), cb);
    }

    public static void index(StringCallBack cb) {
        post(ApiService.index, map(), cb);
    }

    public static void upgradeVip(StringCallBack cb) {
        post(ApiService.upgradeVip, map(), cb);
    }

    /**
     * page stays an Integer in the map, not a string.
     */
    public static void getGoodsList(String flag, int page, StringCallBack cb) {
        post(ApiService.getGoodsList, map("flag", flag, "page", page), cb);
    }

    public static void uploadYjImg(String path, StringCallBack cb) {
        post(ApiService.uploadYjImg, map("path", path), cb);
    }

    public static void upload(File file, StringCallBack cb) {
        // Uses the same token-only map as a call without arguments and passes it with the file to
        // HttpUtils.upload.
        HttpUtils.upload(ApiService.base_url + ApiService.upload, map(), file, cb);
    }

    public static void getBindWxOpenid(String openid, String nickname, StringCallBack cb) {
        post(ApiService.getBindWxOpenid, map("openid", openid, "nickname", nickname), cb);
    }

    /**
     * token adds its entry to the caller's map, so the same map keeps the token if it is reused.
     */
    public static void updateUserInfo(HashMap<String, Object> map, StringCallBack cb) {
        post(ApiService.updateUserInfo, token(map), cb);
    }

    public static void addReceivingAddress(HashMap<String, Object> map, StringCallBack cb) {
        post(ApiService.addReceivingAddress, token(map), cb);
    }

    public static void getGameEyeList(StringCallBack cb) {
        post(ApiService.getGameEyeList, map(), cb);
    }

    public static void endGameEye(String id, StringCallBack cb) {
        post(ApiService.endGameEye, map("id", id), cb);
    }

    public static void getGamesList(StringCallBack cb) {
        post(ApiService.getGamesList, map(), cb);
    }

    public static void bindPhone(String tel, String code, StringCallBack cb) {
        post(ApiService.bindPhone, map("tel", tel, "code", code), cb);
    }

    public static void getMsgNum(StringCallBack cb) {
        post(ApiService.getMsgNum, map(), cb);
    }

    public static void getGoodsDetail(String id, StringCallBack cb) {
        post(ApiService.getGoodsDetail, map("id", id), cb);
    }

    /**
     * num goes as an Integer, the rest as Strings.
     */
    public static void addCar(String goodsId, String color, String size, int num, StringCallBack cb) {
        post(ApiService.addCar, map("goodsId", goodsId, "color", color, "size", size, "num", num), cb);
    }

    public static void order(HashMap<String, Object> map, StringCallBack cb) {
        post(ApiService.order, token(map), cb);
    }

    public static void getGroupDetail(String id, StringCallBack cb) {
        post(ApiService.getGroupDetail, map("id", id), cb);
    }

    public static void wxCode(String code, StringCallBack cb) {
        post(ApiService.wxCode, map("code", code), cb);
    }
}
