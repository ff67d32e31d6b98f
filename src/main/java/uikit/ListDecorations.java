package uikit;

public class ListDecorations {

}
