package model;

public class CurrencyInfo {
}
