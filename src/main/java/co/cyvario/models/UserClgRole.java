/*
 * Holds the role string that SessionManager.getUserClgRole parses from saved JSON.
 */
package co.cyvario.models;

public class UserClgRole {
    private String role;

    public String getRole() {
        return role;
    }
}
