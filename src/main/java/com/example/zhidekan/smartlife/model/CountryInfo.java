/*
 * Holds one country entry as four strings (a code, a compact name, a display name and a sort key),
 * each read and written through plain getters and setters with no checks or derived values.
 */
package com.example.zhidekan.smartlife.model;

public class CountryInfo extends BaseModel {

    /**
     * Stored under an m-prefixed name but reached through getSortLetters and setSortLetters; it
     * stays null until setSortLetters runs.
     */
    private String mSortLetters;
    private String countryCode;
    private String compactCountry;
    private String displayCountry;

    public String getCompactCountry() {
        return compactCountry;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayCountry() {
        return displayCountry;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public void setCompactCountry(String compactCountry) {
        this.compactCountry = compactCountry;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDisplayCountry(String displayCountry) {
        this.displayCountry = displayCountry;
    }

    public void setSortLetters(String sortString) {
        this.mSortLetters = sortString;
    }

}
