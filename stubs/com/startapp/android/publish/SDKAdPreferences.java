/*
 * Stand-in for the StartApp ad SDK's targeting preferences: only the members that the Fragments
 * call. The stand-in SDK shows no ads, so nothing reads them.
 */
package com.startapp.android.publish;

public class SDKAdPreferences {

    public enum Gender {
        FEMALE
    }

    /**
     * This stub drops the age, while the real SDKAdPreferences keeps it.
     */
    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
