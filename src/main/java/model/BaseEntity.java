package model;

public class BaseEntity {
}
