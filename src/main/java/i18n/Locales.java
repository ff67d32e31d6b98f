/*
 * Holds one mutable static DEFAULT, null until something assigns it.
 */
package i18n;

public class Locales {

    public static Object DEFAULT;
}
