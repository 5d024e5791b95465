/*
 * Upload endpoint URLs, each built once at class initialization by appending a fixed path to
 * ServerConfig.baseUrl. PrefsStore implements this interface, which lets it use the nested Paths
 * class directly.
 */
package cn.obvotor.module.collect.storage;

import cn.obvotor.module.collect.ServerConfig;

/**
 * 数据上报路径
 * <p>上传数据到相应的接口</p>
 * */
public interface CollectPaths {

    public static class Paths {

        /**手机相关信息等数据上传地址*/
        public static final String mobilesPath = ServerConfig.baseUrl + "/data/mobiles";
        /**上传记录*/
        public static final String recordsPath = ServerConfig.baseUrl + "/data/records";
        /**注册设备地址*/
        public static final String bindPath = ServerConfig.baseUrl + "/device/bind";
        /**崩溃日志上传地址*/
        public static final String crashdumpsPath = ServerConfig.baseUrl + "/data/crashdumps";
    }
}
