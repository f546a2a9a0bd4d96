// Stand-in for the InMobi SDK: its settings, kept where a test can read them.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

/**
 * Only stores each setting in a static field; the real InMobi SDK also initializes and uses them.
 */
public class InMobiSdk {

    public enum Gender {
        MALE,
        FEMALE
    }

    public static String accountId;
    public static Location location;
    public static int age;
    public static int yearOfBirth;
    public static Gender gender;
    public static String interests;
    public static String language;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void setLocation(Location location) {
        InMobiSdk.location = location;
    }

    public static void setAge(int age) {
        InMobiSdk.age = age;
    }

    public static void setYearOfBirth(int yearOfBirth) {
        InMobiSdk.yearOfBirth = yearOfBirth;
    }

    public static void setGender(Gender gender) {
        InMobiSdk.gender = gender;
    }

    public static void setInterests(String interests) {
        InMobiSdk.interests = interests;
    }

    public static void setLanguage(String language) {
        InMobiSdk.language = language;
    }
}
