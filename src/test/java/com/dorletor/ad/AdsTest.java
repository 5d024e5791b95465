package com.dorletor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorletor.ad.libwandoujia.R;
import com.dorletor.ad.libwandoujia.WandoujiaAd;
import com.dorletor.ad.manager.BannerAdManage;
import com.dorletor.ad.manager.IntegralWallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void weightedBannerShowsOverContentAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The config mixes an unknown name and a zero weight with one usable wandoujia entry; the
        // assertions below expect the wandoujia banner regardless.
        BannerAdManage manager = BannerAdManage.getInstance(activity,
                "[{\"name\":\"unknown\",\"weight\":5},{\"name\":\"wandoujia\",\"weight\":2},"
                        + "{\"name\":\"wandoujia\",\"weight\":0}]", activity);
        manager.show();
        // A second show must not stack another container or banner: both counts below stay at one.
        manager.show();
        View container = activity.findViewById(R.id.wdj_banner_ad_container);
        assertNotNull(container);
        assertEquals(1, content.getChildCount());
        assertEquals(1, ((ViewGroup) container).getChildCount());
        manager.closeAd();
        assertNull(activity.findViewById(R.id.wdj_banner_ad_container));
        manager.destroy();
    }

    @Test
    public void offerWallScoreAndShowByName() {
        IntegralWallManager walls = IntegralWallManager.getInstance(RuntimeEnvironment.getApplication());
        walls.initByConfig("[{\"name\":\"wandoujia\"},{\"name\":\"unknown\"}]");
        walls.addScore(30);
        // 30 added less 12 spent leaves 18, which must also be stored under HWSCORERECODE in
        // default preferences.
        walls.expenseScore(12);
        assertEquals(18, walls.queryScore());
        assertEquals(18, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("HWSCORERECODE", 0));

        walls.show("wandoujia");
        // The stub toast ends with the slot id, so this checks which id the adapter passed.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("YOUR_WANDOUJIA_APPWALL_ID"));
        walls.destroy();
    }

    @Test
    public void interstitialShows() {
        assertTrue(new WandoujiaAd(RuntimeEnvironment.getApplication()).show());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("YOUR_WANDOUJIA_INTERSTITIAL_ID"));
    }
}
