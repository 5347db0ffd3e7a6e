package cn.norbelia.browser.bean;

import java.io.Serializable;

/**
 * One day of a city's forecast, copied from the weather SDK's daily bean so a page can carry it.
 */
public class DailyBean implements Serializable {

    private String tempMax;
    private String tempMin;
    private String iconDay;
    private String textDay;
    private String windDirDay;
    private String windSpeedDay;
    private String humidity;
    private String uvIndex;

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public String getWindSpeedDay() {
        return windSpeedDay;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvIndex() {
        return uvIndex;
    }
}
