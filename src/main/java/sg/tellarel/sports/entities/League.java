/*
 * Holds one league's identity, fixed at construction, and the sport and organisation details
 * filled in afterwards through setters. Being Serializable, it is passed whole as an Intent extra
 * under SELECTED_LEAGUE, so any field added here must be serializable too.
 */
package sg.tellarel.sports.entities;

import java.io.Serializable;

/**
 * A league of a sport, run by an organisation; it travels between screens in Intents.
 */
public class League implements Serializable {
    private int id;
    private String name;
    private int sportsId;
    private String sportsName;
    private int organizationId;
    private String organizationName;
    private String organizationLogo;

    /**
     * Only id and name are required; every other field stays 0 or null until its setter runs.
     */
    public League(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSportsId(int sportsId) {
        this.sportsId = sportsId;
    }

    public void setSportsName(String sportsName) {
        this.sportsName = sportsName;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationLogo(String organizationLogo) {
        this.organizationLogo = organizationLogo;
    }
}
