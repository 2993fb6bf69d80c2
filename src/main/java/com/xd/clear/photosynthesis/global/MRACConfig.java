/*
 * Holds one process-wide weatherApi setting, which starts at 0, in a singleton that is created on
 * first use; getInstance uses double-checked locking on the volatile instance field.
 */
package com.xd.clear.photosynthesis.global;

public class MRACConfig {

    private int weatherApi = 0;
    private volatile static MRACConfig instance;

    public static MRACConfig getInstance() {
        if (instance == null) {
            synchronized (MRACConfig.class) {
                if (instance == null) {
                    instance = new MRACConfig();
                }
            }
        }
        return instance;
    }

    public int getWeatherApi() {
        return weatherApi;
    }

    public void setWeatherApi(int weatherApi) {
        this.weatherApi = weatherApi;
    }
}
