package tw.com.velvenex.tlife.event;

/**
 * A class for a city event.
 *
 */
public class CityEvent {
    public String cityName;

    /**
     * ArticleFragment opens a CityTabFragment in the root frame for this name.
     */
    public CityEvent(String cityName) {
        this.cityName = cityName;
    }
}
