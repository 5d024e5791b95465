/*
 * Builds a set of banner ads from a JSON weight list and shows one, chosen at random in proportion
 * to its weight. The constructor parses the list once; each accepted entry puts a banner instance
 * and its name and weight at the same index in two parallel lists and raises the weight total.
 * show draws a number below the total and walks the cumulative weights to find the slot; if that
 * banner fails, it tries the others in ring order. closeAd and destroy pass through to every
 * instance.
 */
package com.dorletor.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorletor.ad.BannerAd;
import com.dorletor.ad.entity.AdWeight;
import com.dorletor.ad.helper.AdClassMapHelper;
import com.dorletor.ad.helper.InvokeInstanceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 这个类可以从配置文件获取广告平台及广告平台对应的权重,并且还会根据权重大小, 来设置广告的显示几率. </br> 权重配置文件的格式
 * <code>[{"name":"adpot","weight":1},{"name":"hg", "weight":3}]</code>
 * </br></br> 注: 因为该类为单例模式, 所以必须先调用
 * {@link #getInstance(Context, String, Activity)}
 * 之后, 再调用
 * {@link #getInstance()}
 * 才能正常使用, 否则getInstance会返回null.
 * 
 */
public class BannerAdManage {
	private static final String TAG = BannerAdManage.class.getName();
	/**
	 * 单例类实例
	 */
	private volatile static BannerAdManage mSingleInstance;
	/**
	 * 存有广告比重的数据
	 */
	private ArrayList<AdWeight> mAdWeightDataList = new ArrayList<AdWeight>();
	/**
	 * 存取广告实例
	 */
	private ArrayList<BannerAd> mAdList = new ArrayList<BannerAd>();
	/**
	 * 广告权重总和, 用于计算概率的的分母
	 */
	private int mSumWeight = 0;
	private Context mContext;

	private Activity mActivity;

	private BannerAdManage(Context context, String adWeightConfig,
			Activity activity) {
		mContext = context;
		mActivity = activity;
		initAdConfig(adWeightConfig);

	}

	public static BannerAdManage getInstance() {
		return mSingleInstance;
	}

	public static BannerAdManage getInstance(Context context,
			String adWeightConfig, Activity activity) {
		if (mSingleInstance == null) {
			synchronized (BannerAdManage.class) {
				// The second null check inside the lock stops two racing callers from building two
				// managers; once one exists, later arguments are ignored.
				if (mSingleInstance == null) {
					mSingleInstance = new BannerAdManage(context, adWeightConfig,
							activity);
				}
			}
		}
		return mSingleInstance;
	}

	/**
	 * 将从配置文件中获取到的广告实例名称转成json对象,从json对象中获取所需的数据
	 * 
	 * @param weightConfig
	 *            权重的配置文件
	 */
	private void initAdConfig(String weightConfig) {

		try {
			String name;
			int weight;
			JSONArray array = new JSONArray(weightConfig);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				name = obj.getString("name");
				weight = obj.getInt("weight");
				String adFullClazzName = AdClassMapHelper
						.getBannerFullClassName(name);
				// Entries with an unknown name or a weight of zero or less are skipped, so they
				// never count toward the total.
				if (!TextUtils.isEmpty(adFullClazzName) && weight > 0) {
					BannerAd adInstance = InvokeInstanceHelper
							.getBannerInstance(mContext, adFullClazzName,
									mActivity);
					if (adInstance != null) {
						Log.i(TAG, "add weight ad instance: "
								+ adFullClazzName);
						mAdList.add(adInstance);
						mSumWeight += weight;
						mAdWeightDataList.add(new AdWeight(name, weight));
					}
				}
			}
		} catch (JSONException e) {
			// A malformed entry ends parsing there; entries added before it are kept.
			e.printStackTrace();
		}
	}

	/**
	 * 关闭广告
	 */
	public void closeAd() {
		Iterator<BannerAd> iterator = mAdList.iterator();
		while (iterator.hasNext()) {
			iterator.next().closeAd();
		}

	}

	/**
	 * 销毁广告
	 */
	public void destroy() {
		Iterator<BannerAd> iterator = mAdList.iterator();
		while (iterator.hasNext()) {
			iterator.next().destroy();
		}
	}

	/**
	 * 展示广告
	 */
	public void show() {
		if (mSumWeight <= 0) {
			Log.i(TAG, "sum weight: 0");
			return;
		}
		Random ran = new Random();
		// Example: weights 1 and 3 give a total of 4; randNum 0 picks the first banner, and 1 to 3
		// pick the second.
		int randNum = ran.nextInt(mSumWeight);
		int tempWeightSum = 0;
		Log.i(TAG, "rand num: " + randNum);
		for (int i = 0; i < mAdWeightDataList.size(); i++) {
			AdWeight aw = mAdWeightDataList.get(i);
			// Once a slot has matched, the running sum is above randNum, so every later slot fails
			// this test and only one banner is chosen.
			if (randNum >= tempWeightSum) {
				tempWeightSum += aw.getWeight();
				if (randNum < tempWeightSum) {
					Log.i(TAG, "Weight Ad Name: " + aw.getAdName());
					if (!mAdList.get(i).show()) {
						// 失败的情况
						int currentIndex = i;
						int nextIndex = (currentIndex + 1)
								% mAdWeightDataList.size();
						// Stops at the first banner that shows, or after wrapping back to the
						// failed one, which is not retried; with a single banner the loop never
						// runs.
						while (currentIndex != nextIndex
								&& !mAdList.get(nextIndex).show()) {
							nextIndex = (nextIndex + 1)
									% mAdWeightDataList.size();
						}
					}
				}
			}
		}

	}

}
