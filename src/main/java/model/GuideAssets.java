package model;

public class GuideAssets {
}
