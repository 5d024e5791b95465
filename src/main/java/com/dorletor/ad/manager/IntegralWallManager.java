/*
 * Keeps offer-wall instances built from a JSON list of platform names, plus a running score stored
 * under one key in the app's default shared preferences. Each wall gets a listener that feeds
 * exchanged points into addScore; expenseScore subtracts from the score, and queryScore asks every
 * wall to exchange before it reads the stored value. Walls are shown by list index or by the
 * platform name set on them at load time.
 */
package com.dorletor.ad.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorletor.ad.IntegralWall;
import com.dorletor.ad.OnExchangeListener;
import com.dorletor.ad.helper.AdClassMapHelper;
import com.dorletor.ad.helper.InvokeInstanceHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralWallManager {
	private static final String TAG = IntegralWallManager.class.getName();
	/**
	 * 单例实例
	 */
	private volatile static IntegralWallManager mSingleInstance;
	/**
	 * 存取积分墙实例
	 */
	private ArrayList<IntegralWall> mIWList = new ArrayList<IntegralWall>();
	private Context mContext;
	/**
	 * 是否配置文件来初始化
	 */
	private boolean mIsInitByConfig = false;

	public static IntegralWallManager getInstance(Context context) {
		if (mSingleInstance == null) {
			synchronized (IntegralWallManager.class) {
				if (mSingleInstance == null) {
					// The context from the first call is kept for the manager's whole life;
					// contexts passed in later calls are ignored.
					mSingleInstance = new IntegralWallManager(context);
				}
			}
		}
		return mSingleInstance;
	}

	private IntegralWallManager(Context context) {
		mContext = context;
	}

	public void initByConfig(String config) {
		if (!mIsInitByConfig) {
			initIWConfig(config);
		}
	}

	/**
	 * 通过指定的对应的积分墙配置文件来初始化对应的资源
	 */
	private void initIWConfig(String config) {
		// The flag is set before parsing, so a malformed or empty config still blocks any later
		// attempt to load one.
		mIsInitByConfig = true;
		try {
			JSONArray jsonArray = new JSONArray(config);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject iwObj = jsonArray.getJSONObject(i);
				String platName = iwObj.getString("name");
				String fullClassName = AdClassMapHelper
						.getIWFullClassName(platName);
				if (!TextUtils.isEmpty(fullClassName)) {
					IntegralWall wall = InvokeInstanceHelper
							.getIntegralWallInstance(mContext, fullClassName,
									new OnExchangeListener() {

										@Override
										public void onExchange(int score) {
											addScore(score);
										}
									});
					if (wall != null) {
						// Storing the name lets show(String) find this wall.
						wall.platName = platName;
						mIWList.add(wall);
						Log.i(TAG, "add weight intergral wall instance: " + fullClassName);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分墙计分
	 * 
	 * @param score
	 *            积分
	 */
	public void addScore(int score) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Example: with 10 stored, a score of 5 writes 15; a missing key counts as 0.
		int scoreRecord = sharedPreferences.getInt("HWSCORERECODE", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("HWSCORERECODE", score + scoreRecord);
		editor.commit();
	}

	/**
	 * 销毁所有积分墙
	 */
	public void destroy() {
		Iterator<IntegralWall> iterator = mIWList.iterator();
		while (iterator.hasNext()) {
			iterator.next().destroy();
		}
	}

	/**
	 * 兑换积分
	 */
	public void exchange() {
		Iterator<IntegralWall> iterator = mIWList.iterator();
		while (iterator.hasNext()) {
			iterator.next().exchange();
		}
	}

	/**
	 * 扣除指定的积分
	 * 
	 * @param amount
	 *            积分
	 */
	public void expenseScore(int amount) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		int scoreRecord = sharedPreferences.getInt("HWSCORERECODE", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// There is no floor at zero: with 3 stored, an amount of 5 writes -2.
		scoreRecord -= amount;
		editor.putInt("HWSCORERECODE", scoreRecord);
		editor.commit();
	}

	/**
	 * 查询当前积分
	 * 
	 * @return 返回现有积分
	 */
	public int queryScore() {
		// Each wall's exchange runs before the read, so points its listener adds during that call
		// are included.
		exchange();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return sharedPreferences.getInt("HWSCORERECODE", 0);
	}

	/**
	 * 展示指定的积分墙
	 * 
	 * @param index
	 *            指定的积分墙的索引
	 */
	public void show(int index) {
		if (index >= 0 && index < mIWList.size()) {

			mIWList.get(index).show();
		}
	}

	/**
	 * 根据平台名称显示对应的积分墙
	 * 
	 * @param platName
	 *            平台名称
	 */
	public void show(String platName) {
		for (int i = 0; i < mIWList.size(); i++) {
			// Every wall with a matching name is shown, not only the first.
			if (mIWList.get(i).platName.equals(platName)) {
				show(i);
			}
		}
	}
}
