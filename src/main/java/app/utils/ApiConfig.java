package app.utils;

/**
 * Where the app finds its API: the system property api.base.url, always ending in a slash.
 */
public class ApiConfig {

    public static final String DEFAULT_BASE_URL = "https://movies.example/api/";

    public static String getBaseUrl() {
        String url = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    // image paths in the answers are relative to the API root
    public static String getImageBaseUrl() {
        return getBaseUrl();
    }
}
