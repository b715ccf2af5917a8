/*
 * Holds the Facebook email, user ID and token in static fields shared by the whole process,
 * through plain setters and getters. Until a value is set, its getter returns the four-letter
 * string "null", not a Java null.
 */
package com.lorvadex.norseChronicle;

public class FacebookService {

    private static String FB_EMAIL = "null";
    private static String FB_USER_ID = "null";
    private static String FB_TOKEN = "null";
    
    public static void setEmail(String email) {
        FB_EMAIL = email;
    }

    public static String getEmail() {
        return FB_EMAIL;
    }
    
    public static void setUserID(String id) {
        FB_USER_ID = id;
    }

    public static String getUserID() {
        return FB_USER_ID;
    }
    
    public static void setCurrentToken(String token) {
        FB_TOKEN = token;
    }

    public static String getCurrentToken() {
        return FB_TOKEN;
    }
}
