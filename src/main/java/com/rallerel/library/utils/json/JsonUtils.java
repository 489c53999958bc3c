/*
 * Shared instance wrapping fastjson array parsing; buildFastJson returns the same instance so
 * calls can chain.
 */
package com.rallerel.library.utils.json;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    static final JsonUtils INSTANCE = new JsonUtils();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public JsonUtils buildFastJson() {
        return this;
    }

    /** 解析失败返回空集合 */
    public <T> List<T> jsonToList(String json, Class<T> cls) {
        try {
            List<T> list = JSON.parseArray(json, cls);
            // A parse exception or a null result both end in a new empty list, so null is never
            // returned.
            if (list != null) return list;
        } catch (Exception e) {
            // 返回空集合
        }
        return new ArrayList<>();
    }
}
