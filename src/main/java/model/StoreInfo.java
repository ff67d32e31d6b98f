package model;

public class StoreInfo {
}
