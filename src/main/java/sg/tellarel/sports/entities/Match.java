/*
 * Carries one match between screens as a Serializable Intent extra, with every field except the id
 * set one by one after construction. The date and time are kept as the server's text and parsed by
 * Utility each time getDateTime is called, so a malformed string shows up only there, as null.
 */
package sg.tellarel.sports.entities;

import java.io.Serializable;
import java.util.Date;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.Utility;

/**
 * One match of a league; a score of -1 means none has been entered yet.
 */
public class Match implements Serializable {
    private int id;
    private String dateTimeString;
    private String teamHome;
    private String teamAway;
    private int teamHomeId;
    private int teamAwayId;
    private String status;
    private String venue;
    private int venueId;
    private String matchName;
    /**
     * Both scores start at Constants.DEFAULT_SCORE, so a match whose scores are never set reads as
     * unscored rather than as 0 : 0.
     */
    private int scoreHome = Constants.DEFAULT_SCORE;
    private int scoreAway = Constants.DEFAULT_SCORE;
    private int roundId;
    private String roundName;
    private String comments;

    /**
     * Only the id is fixed here; every other field is null, 0 or the default score until its
     * setter runs.
     */
    public Match(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    /**
     * The date and time read from the date time string, as Singapore time; null if it does not
     * parse.
     */
    public Date getDateTime() {
        // Parsed afresh on each call, so a new string from setDateTimeString changes the result at
        // once; callers must handle null.
        return Utility.convertDateTimeFromString(dateTimeString);
    }

    public String getTeamHome() {
        return teamHome;
    }

    public void setTeamHome(String teamHome) {
        this.teamHome = teamHome;
    }

    public String getTeamAway() {
        return teamAway;
    }

    public void setTeamAway(String teamAway) {
        this.teamAway = teamAway;
    }

    public void setTeamHomeId(int teamHomeId) {
        this.teamHomeId = teamHomeId;
    }

    public void setTeamAwayId(int teamAwayId) {
        this.teamAwayId = teamAwayId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public int getScoreHome() {
        return scoreHome;
    }

    /**
     * Any int is accepted; nothing here checks it against the default score or keeps the two
     * scores in step with the status.
     */
    public void setScoreHome(int scoreHome) {
        this.scoreHome = scoreHome;
    }

    public int getScoreAway() {
        return scoreAway;
    }

    public void setScoreAway(int scoreAway) {
        this.scoreAway = scoreAway;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
