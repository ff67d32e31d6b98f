package model;

public class DocumentEntry {
}
