/*
 * Receives the chosen province, city and area ids and the address text.
 */
package com.obdemex.smt.listen;

public interface AddressManageCallback {
    void callback(String provinceId, String cityId, String areaId, String addr);
}
