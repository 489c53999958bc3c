/*
 * Tells event subscribers which change happened, one constant per kind.
 */
package com.obdemex.smt.kytool;

public enum EventBusType {
    wx_login, forget_pwd, update_user_info, shop_pay_ok, updage_game
}
