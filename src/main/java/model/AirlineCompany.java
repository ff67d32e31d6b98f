package model;

public class AirlineCompany {
}
