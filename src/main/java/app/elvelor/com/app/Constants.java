/*
 * Holds the API root URL and the four explore source values.
 */
package app.elvelor.com.app;

public class Constants {
    public static String Api_Root = "https://store-api.example/api_app/";
    public enum AppExploreSource {
        CATEGORY,
        SEARCH,
        DEVELOPER,
        SIMILAR
    }
}
