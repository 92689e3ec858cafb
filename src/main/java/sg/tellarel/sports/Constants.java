/*
 * Holds the shared string keys, server URLs, font file names and two mutable static settings used
 * across the app. The Web API URLs, image folder URLs and server address are separate literals
 * that all begin with the same server base. Utility reads ADMOB_MEDIATION_ID when it builds the
 * banner ad, and its getTypeface prefixes the font names with "fonts/" to load them from assets.
 */
package sg.tellarel.sports;

/**
 * Constants for Keys/Keywords used during application runtime Also used for
 * Web API Format
 */
public class Constants {

    /**
     * Passed by Utility.createAdView to AdView.setAdUnitId. Unlike most fields here it is not
     * final, so code can reassign it before the ad is created.
     */
    public static String ADMOB_MEDIATION_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String URL_GET_SPORTS = "http://fixtures.example/v2/index.php/myjson/getSports";
    /**
     * Each URL from here to URL_UPDATE_MATCH ends in a slash, so a value joined on by
     * concatenation becomes its own path segment. URL_GET_SPORTS ends without one.
     */
    public static final String URL_GET_LEAGUE = "http://fixtures.example/v2/index.php/myjson/getLeagues/";
    public static final String URL_GET_FIXTURES = "http://fixtures.example/v2/index.php/myjson/getFixtures/";
    public static final String URL_GET_RESULTS = "http://fixtures.example/v2/index.php/myjson/getResults/";
    public static final String URL_GET_LEAGUE_TABLE = "http://fixtures.example/v2/index.php/myjson/getLeagueTable/";
    public static final String URL_GET_VENUES = "http://fixtures.example/v2/index.php/myjson/getVenues/";
    public static final String URL_GET_TEAMS = "http://fixtures.example/v2/index.php/myjson/getTeams/";
    public static final String URL_UPDATE_MATCH = "http://fixtures.example/v2/index.php/myjson/updateMatch/";
    public static final String DEFAULT_USER = "ANDROID_USER";

    /**
     * This is mutable state shared by the whole process. It starts at -1 until some code assigns
     * it, so readers must allow for that value.
     */
    public static int SELECTED_SPORTS_ID = -1;


    /**
     * Names of font files, not paths. For example, Utility.getTypeface(FONT_MAIN, style) loads
     * "fonts/Graduate-Regular.ttf" from the assets.
     */
    public static final String FONT_MAIN = "Graduate-Regular.ttf";

    public static final String FONT_TEXT = "Comfortaa-Regular.ttf";
    public static final String FONT_TEXT_BOLD = "Comfortaa-Bold.ttf";
    public static final String FONT_TEXT_LIGHT = "Comfortaa-Light.ttf";

    public static final String SELECTED_SPORT = "SELECTED_SPORT";
    public static final String SELECTED_LEAGUE = "SELECTED_LEAGUE";
    public static final String USER = "USER";
    public static final String SELECTED_MATCH = "SELECTED_MATCH";

    // All Keys (Non shared values)
    public static final String ID = "ID";
    public static final String SPORT_ID = "SPORT_ID";
    public static final String SPORT_NAME = "SPORT_NAME";
    public static final String LEAGUE_ID = "LEAGUE_ID";
    public static final String LEAGUE_NAME = "LEAGUE_NAME";
    public static final String MATCH_NAME = "MATCH_NAME";
    public static final String ROUND_ID = "ROUND_ID";
    public static final String ROUND_NAME = "ROUND_NAME";
    public static final String TEAM_HOME = "TEAM_HOME";
    public static final String TEAM_AWAY = "TEAM_AWAY";
    public static final String SCORE_HOME = "SCORE_HOME";
    public static final String SCORE_AWAY = "SCORE_AWAY";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String NAME = "NAME";
    public static final String ORG_ID = "ORG_ID";
    public static final String ORG_NAME = "ORG_NAME";
    public static final String ORG_IMAGE = "ORG_IMAGE";
    public static final String VENUE_ID = "VENUE_ID";
    public static final String VENUE_NAME = "VENUE_NAME";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    /**
     * A relative directory with a trailing slash, so a file name can be appended directly.
     */
    public static final String LOCAL_IMAGE_DIRECTORY = "images/";
    /**
     * This is an int, unlike the string keys around it. At -1 it cannot be confused with a real
     * score of 0.
     */
    public static final int DEFAULT_SCORE = -1;
    public static final String STATUS = "STATUS";

    /**
     * The field names and their values differ, e.g. TEAM_GOALS_DIFFERENCE holds "GOALS_DIFF". The
     * value is the key that is actually matched.
     */
    public static final String TEAM_POINTS = "POINTS";
    public static final String TEAM_WIN = "WIN";
    public static final String TEAM_LOSS = "LOSS";
    public static final String TEAM_DRAW = "DRAW";
    public static final String TEAM_GOALS_AGAINST = "GOALS_AGAINST";
    public static final String TEAM_GOALS_FOR = "GOALS_FOR";
    public static final String TEAM_GOALS_DIFFERENCE = "GOALS_DIFF";

    public static final String DATETIME = "DATETIME";
    public static final String COMMENTS = "COMMENTS";


    // Image folder
    public static final String URL_IMAGE_FOLDER = "http://fixtures.example/v2/uploads/images/";
    public static final String URL_IMAGE_FOLDER_SPORTS = "http://fixtures.example/v2/uploads/images/sports/";
    /**
     * Every URL_GET_ and URL_UPDATE_ literal starts with this prefix plus "myjson/". None are
     * built from it or from SERVER, so moving the server means editing each literal.
     */
    public static final String URL_PREFIX = "http://fixtures.example/v2/index.php/";

    // Server to connect
    public static final String SERVER = "http://fixtures.example/v2/";


}
