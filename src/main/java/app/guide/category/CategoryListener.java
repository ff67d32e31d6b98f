package app.guide.category;

import ui.list.Consumer2;

/**
 * Listener for category rows
 */
public interface CategoryListener extends Consumer2 { }
