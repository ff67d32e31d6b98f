package com.velbevik.view;

/**
 * Supplies the preference keys under which a screen keeps its current subject (title key) and
 * its current item (subtitle).
 */
public interface TitledItem {
    String getSubtitle();

    String getTitleKey();
}
