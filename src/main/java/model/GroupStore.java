package model;

public class GroupStore {
}
