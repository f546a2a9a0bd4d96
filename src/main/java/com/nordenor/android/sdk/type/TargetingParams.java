/*
 * Holds optional user data that the app sets on an ad and adapters read back through its
 * ParamParser. Each field stays null or 0 until set, and the InMobi tests expect unset fields to
 * be left out of the request.
 */
package com.nordenor.android.sdk.type;

import android.location.Location;

import java.util.List;

/** What the app knows of its user, handed to the networks that take targeting. */
public class TargetingParams {

    private Location location;
    private int age;
    /** 0 for unset. */
    private int birthYear;
    private Gender gender;
    private List<String> interests;
    private String language;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public List<String> getInterests() {
        return interests;
    }

    /**
     * The list is stored as given, not copied, so changes the app makes to it later reach the
     * adapters.
     */
    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
