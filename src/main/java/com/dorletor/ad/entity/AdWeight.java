package com.dorletor.ad.entity;

/**
 * 广告平台及其权重
 */
public class AdWeight {

    private String adName;
    private int weight;

    public AdWeight(String adName, int weight) {
        this.adName = adName;
        this.weight = weight;
    }

    public String getAdName() {
        return adName;
    }

    public int getWeight() {
        return weight;
    }
}
