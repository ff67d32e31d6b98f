package com.velbevik.osm.views;

public class MarkerVector {
}
