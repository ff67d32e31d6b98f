package com.velbevik.view;

/**
 * Supplies the title and subtitle text an item shows.
 */
public interface TitledItem {
    String getSubtitle();

    String getTitle();
}
