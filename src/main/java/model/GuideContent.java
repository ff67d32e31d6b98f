package model;

public class GuideContent {
}
