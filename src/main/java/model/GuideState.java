package model;

public class GuideState {
}
