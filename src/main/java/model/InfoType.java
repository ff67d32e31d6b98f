package model;

public class InfoType {
}
