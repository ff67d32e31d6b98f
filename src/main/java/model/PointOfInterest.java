package model;

public class PointOfInterest {
}
