/*
 * Keeps the DetailView it fills, as a public field.
 */
package app.presenters;

public class ListPresenter {
    public DetailView callback;
}
