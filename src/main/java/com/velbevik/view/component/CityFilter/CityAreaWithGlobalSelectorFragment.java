/*
 * Empty subclass that inherits all of its behavior from FilterButtonFragment.
 */
package com.velbevik.view.component.CityFilter;

import app.filter.FilterButtonFragment;

public class CityAreaWithGlobalSelectorFragment extends FilterButtonFragment {
}
