package uikit;

public class Directions {

}
