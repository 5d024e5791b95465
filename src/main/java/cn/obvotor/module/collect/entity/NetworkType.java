package cn.obvotor.module.collect.entity;

/**
 * 运营商类型
 */
public enum NetworkType {
    /** 中国移动 */
    MOBILE(1),
    /** 中国联通 */
    UNICOME(2),
    /** 中国电信 */
    TELECOMMUNICATIONS(3);

    private final int code;

    NetworkType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
