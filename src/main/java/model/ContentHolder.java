package model;

public class ContentHolder {
}
