package model;

public class BrowseSource {
}
