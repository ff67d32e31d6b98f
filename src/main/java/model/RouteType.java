package model;

public class RouteType {
}
