/*
 * Holds a team's name and id, fixed at construction, plus its group and league-table figures as
 * the caller sets them. Every figure is stored exactly as given, goal difference and points
 * included, and none is recomputed from goals or results; only games played is derived.
 */
package sg.tellarel.sports.entities;

/**
 * A team, with its group and its standing in the league table.
 */
public class Team {
    private String name;
    private int id;
    private int groupId;
    private String groupName;
    private int win;
    private int draw;
    private int loss;
    private int goalsFor;
    private int goalsAgainst;
    private int goalsDifference;
    private int points;

    public Team(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public int getGoalsDifference() {
        return goalsDifference;
    }

    /**
     * Stored as given, without being checked against goals for minus goals against.
     */
    public void setGoalsDifference(int goalsDifference) {
        this.goalsDifference = goalsDifference;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Games played, counted from the wins, draws and losses, as the server sends no such field.
     */
    public int getPlayed() {
        // For example, Tampines Rovers in the Premier League table, with 1 win, 0 draws and 0
        // losses, gives 1 played.
        return win + draw + loss;
    }

    /**
     * The name, as the team spinners show it.
     */
    @Override
    public String toString() {
        // ArrayAdapter shows an item's toString when the item is not text, which is how
        // TeamArrayAdapter gets names without overriding getView.
        return name;
    }
}
