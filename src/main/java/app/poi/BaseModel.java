package app.poi;

public class BaseModel {
}
