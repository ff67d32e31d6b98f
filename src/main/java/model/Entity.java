package model;

public class Entity {
}
