package com.fendadex.obberen.annotation.dokv;

/**
 * Converts objects to and from strings; serialize also receives the key its result is stored
 * under.
 */
public interface IDoKVHolder {


    /**
     * 反序列化
     *
     * @param value    需要反序列化的值
     * @param classOfT 需要反序列化的类型
     * @param <T>      泛型
     * @return 泛型
     */
    <T> T deserialize(String value, Class<T> classOfT);

    /**
     * 序列化
     *
     * @param key   键
     * @param value 需要序列化的类对象或数组
     * @return String
     */
    String serialize(String key, Object value);

    /**
     * 删除
     *
     * @param key 键
     */
    void remove(String key);
}
