package model;

public class SubjectMarker {
}
