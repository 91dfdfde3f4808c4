package tw.com.velvenex.tlife.activity.city;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.event.TextEvent;

@RunWith(RobolectricTestRunner.class)
public class CityTabFragmentTest {
    @Test
    public void eachTabListsItsOwnKeyForTheCityAfterItsViewIsMadeAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityTabFragment city = CityTabFragment.newInstance("taipei", activity);
        // commitNow builds the view at once, so detach and attach act on a view that exists.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, city).commitNow();
        // the same instance makes its view a second time
        activity.getFragmentManager().beginTransaction().detach(city).commitNow();
        activity.getFragmentManager().beginTransaction().attach(city).commitNow();
        CityPagerAdapter pages = (CityPagerAdapter) ((ViewPager) city.getView().findViewById(R.id.container)).getAdapter();
        StringBuilder log = new StringBuilder();
        // an empty answer for a key shows "no article" only in the tab that lists that key
        for (String key : new String[] {"food-taipei", "taipei", "art_taipei", "news-taipei", "travel-taipei", "people_taipei"}) {
            // Keys are posted one after another, and a no-article text never goes back to hidden.
            // Each step's titles therefore build on the last: "food-taipei" adds 美食, "taipei" adds
            // 全部, and so on. "people_taipei" changes nothing.
            EventBus.getDefault().post(new TextEvent(key));
            log.append('|');
            for (int i = 0; i < pages.getCount(); i++) {
                // the pager shows the tab fragments it made first again, found by their tags
                View tab = city.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + i).getView();
                if (tab.findViewById(R.id.tv_no_article).getVisibility() == View.VISIBLE) {
                    log.append(pages.getPageTitle(i));
                }
            }
        }
        assertEquals("|美食|全部美食|全部美食藝文|全部新鮮事美食藝文|全部新鮮事旅遊美食藝文|全部新鮮事旅遊美食藝文", log.toString());
    }
}
