/*
 * Holds a country code that LanguageListLoader compares, ignoring case, with each language code.
 */
package util.locale;

public final class CountryCode {

    public final String code;

    public CountryCode(String countryCode) {
        this.code = countryCode;
    }
}
