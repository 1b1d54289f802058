package evtalio.blackfox.teachersday.wishes;

/**
 * Base address of the sheet service; a sheet id is appended to it. The system property
 * "sheets.url" points it at the service on this machine.
 */
public class Urls {
    /**
     * Read once, when the class loads. Setting the property later has no effect unless this field
     * is assigned again.
     */
    public static String baseUrl = System.getProperty("sheets.url", "http://127.0.0.1:8080/sheet?id=");
}
