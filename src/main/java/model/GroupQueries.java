package model;

public class GroupQueries {
}
