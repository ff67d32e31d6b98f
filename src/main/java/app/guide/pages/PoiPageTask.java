package app.guide.pages;

public class PoiPageTask {
}
