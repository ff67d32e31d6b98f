package model;

public class FilterSetting {
}
